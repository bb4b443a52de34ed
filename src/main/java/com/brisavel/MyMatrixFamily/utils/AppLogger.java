package com.brisavel.MyMatrixFamily.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Debug logger tagged with the simple name of the class it was obtained for.
 */
public class AppLogger {
    private static final Map<Class<?>, AppLogger> sLoggers = new HashMap<>();
    private final String mTag;

    private AppLogger(Class<?> cls) {
        mTag = cls.getSimpleName().isEmpty() ? cls.getName() : cls.getSimpleName();
    }

    /**
     * One logger per class; anonymous classes log under their full name.
     */
    public static synchronized AppLogger getInstance(Class<?> cls) {
        AppLogger logger = sLoggers.get(cls);
        if (logger == null) {
            logger = new AppLogger(cls);
            sLoggers.put(cls, logger);
        }
        return logger;
    }

    /**
     * Writes the message at debug level. A null message is logged as "null".
     */
    public void Log(String message) {
        Log.d(mTag, String.valueOf(message));
    }
}
