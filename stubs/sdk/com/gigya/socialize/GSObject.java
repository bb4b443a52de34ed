/*
 * Stand-in for com.gigya.socialize.GSObject of the Gigya sign-in SDK (not served by any registry
 * here): a key-value object with the members the project calls.
 */
package com.gigya.socialize;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class GSObject {
    /**
     * Keys in the order they were put; a value may be null.
     */
    final Map<String, Object> mValues = new LinkedHashMap<>();

    public GSObject() {
    }

    public void put(String key, String value) {
        mValues.put(key, value);
    }

    public void put(String key, int value) {
        mValues.put(key, value);
    }

    public void put(String key, long value) {
        mValues.put(key, value);
    }

    public void put(String key, boolean value) {
        mValues.put(key, value);
    }

    /**
     * The value as text, or defaultValue when the key is missing or null.
     */
    public String getString(String key, String defaultValue) {
        Object value = mValues.get(key);
        return value == null ? defaultValue : value.toString();
    }

    /**
     * A boolean, or text read as one ("true" in any case); defaultValue otherwise.
     */
    public boolean getBool(String key, boolean defaultValue) {
        Object value = mValues.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return Boolean.parseBoolean((String) value);
        }
        return defaultValue;
    }

    /**
     * A number, or text holding an integer; defaultValue otherwise.
     */
    public int getInt(String key, int defaultValue) {
        Object value = mValues.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * Puts every parameter of the URL's query and fragment, decoded, as a String.
     */
    public void parseURL(String url) {
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            parseParameters(url.substring(query + 1, fragment > query ? fragment : url.length()));
        }
        if (fragment >= 0) {
            parseParameters(url.substring(fragment + 1));
        }
    }

    private void parseParameters(String parameters) {
        for (String pair : parameters.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String key = equals >= 0 ? pair.substring(0, equals) : pair;
            String value = equals >= 0 ? pair.substring(equals + 1) : "";
            mValues.put(decode(key), decode(value));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
