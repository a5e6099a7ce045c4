// Stand-in for the app's API server: a minimal multipart/form-data parser for compose.php.
package apiserver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Splits a multipart/form-data body on the Content-Type boundary into parts keyed by
 * Content-Disposition name, each keeping only its filename and the bytes up to the next
 * CRLF-delimiter. Unnamed parts are dropped, a repeated name keeps the last part, and parsing
 * stops at the closing delimiter or at an incomplete part.
 */
final class Multipart {

    static final class Part {
        String name;
        String filename;
        byte[] data;
    }

    private Multipart() {
    }

    /** Parts by their Content-Disposition name; empty when there is no boundary or no part. */
    static Map<String, Part> parse(String contentType, byte[] body) {
        Map<String, Part> parts = new HashMap<>();
        String boundary = contentType == null ? null : param(contentType, "boundary");
        if (boundary == null || boundary.isEmpty()) {
            return parts;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blankLine = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            int headerEnd = indexOf(body, blankLine, start);
            if (headerEnd < 0) {
                break;
            }
            int end = indexOf(body, nextDelimiter, headerEnd + blankLine.length);
            if (end < 0) {
                break;
            }
            Part part = new Part();
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    part.name = param(line, "name");
                    part.filename = param(line, "filename");
                }
            }
            part.data = Arrays.copyOfRange(body, headerEnd + blankLine.length, end);
            if (part.name != null) {
                parts.put(part.name, part);
            }
            pos = end + 2;
        }
        return parts;
    }

    /** The value of key=value (quotes removed) in a header of ';'-separated items, or null. */
    private static String param(String header, String key) {
        for (String item : header.split(";")) {
            int eq = item.indexOf('=');
            if (eq > 0 && item.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String value = item.substring(eq + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
