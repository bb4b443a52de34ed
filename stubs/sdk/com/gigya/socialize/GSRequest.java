/*
 * Stand-in for com.gigya.socialize.GSRequest of the Gigya sign-in SDK (not served here): only the
 * query-string builder the project calls.
 */
package com.gigya.socialize;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class GSRequest {
    private GSRequest() {
    }

    /**
     * key=value pairs joined by '&', both URL-encoded; keys whose value is null are left out.
     */
    public static String buildQS(GSObject params) {
        StringBuilder qs = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.mValues.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (qs.length() > 0) {
                qs.append('&');
            }
            qs.append(encode(entry.getKey())).append('=').append(encode(entry.getValue().toString()));
        }
        return qs.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
