package net.pelvevel.isporty.remotenotifications;

/**
 * Title and text of the last push received.
 */
public class Config {
    public static String title;
    public static String content;
}
