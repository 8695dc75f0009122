package net.pelvevel.isporty.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Helpers shared by the screens.
 */
public class CommonUtils {

    /**
     * The backend sends file URLs percent-encoded; this gives them back in plain form. Null stays
     * null, and text that doesn't decode is returned as it came.
     */
    public static String decodeUrl(String url) {
        if (url == null) return null;
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return url;
        }
    }
}
