package net.pelvevel.isporty.chat;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * What counts as a hashtag, a mention and a web address in a text.
 */
public class Regex {

    public static final Pattern HASHTAG_PATTERN = Pattern.compile("#\\w+");

    public static final Pattern MENTION_PATTERN = Pattern.compile("@\\w+");

    public static final Pattern WEB_URL_PATTERN = Patterns.WEB_URL;
}
