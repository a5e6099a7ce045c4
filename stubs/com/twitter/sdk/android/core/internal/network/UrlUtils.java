// Stand-in for Twitter Kit's UrlUtils: Twitter Kit is not available here; plain UTF-8 percent-encoding.
package com.twitter.sdk.android.core.internal.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UrlUtils {
    private UrlUtils() {
    }

    /** Percent-encodes per RFC 3986 (space as %20); null gives "". */
    public static String urlEncode(String value) {
        if (value == null)
            return "";
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
