/*
 * String helpers: building a query string, an MD5 signature over it, hex digests, HTML to Spanned
 * and Base64. sign hashes the unencoded string that createLinkString builds, so both sort keys and
 * skip null values the same way.
 */
package app.galmenix.com.hhsdk.utils;

import android.text.Html;
import android.text.Spanned;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class HHStringUtils {
    /**
     * The parameters as k=v pairs joined by &, keys sorted, values URL-encoded when encode is true.
     */
    public static String createLinkString(HashMap<String, Object> params, boolean encode) {
        // Sorting makes the output independent of HashMap order, e.g. {b=2, a=1} gives "a=1&b=2".
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            Object value = params.get(key);
            // A null value drops its key entirely, not just the value.
            if (value == null) {
                continue;
            }
            String text = String.valueOf(value);
            if (builder.length() > 0) {
                builder.append('&');
            }
            // With encode the value is form-encoded in UTF-8, e.g. "a b&c" becomes "a+b%26c"; keys
            // are never encoded.
            builder.append(key).append('=').append(encode ? URLEncoder.encode(text, StandardCharsets.UTF_8) : text);
        }
        return builder.toString();
    }

    /**
     * The MD5 of the sorted, unencoded parameters.
     */
    public static String sign(HashMap<String, Object> params) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(createLinkString(params, false).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps the leading zero, so a byte of 10 gives "0a" and the MD5 comes out as
                // 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // A digest failure gives an empty string instead of throwing.
            return "";
        }
    }

    public static Spanned formatHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    /** Hex SHA-1 of the text (names cache files after their URL). */
    public static String getSHA1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            // The fallback is the decimal hashCode, not a 40-character hex string; a null text
            // gives "0".
            return String.valueOf(text == null ? 0 : text.hashCode());
        }
    }

    public static String base64(byte[] data) {
        // NO_WRAP gives one line with no line breaks; null data gives an empty string.
        return data == null ? "" : android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
