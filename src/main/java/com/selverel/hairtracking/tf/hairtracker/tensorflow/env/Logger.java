package com.selverel.hairtracking.tf.hairtracker.tensorflow.env;

import java.util.HashSet;
import java.util.Set;

public final class Logger {
  /**
   * Frames from these classes are stepped over when finding the caller: the stack-walking frames
   * and Logger's own constructors.
   */
  private static final Set<String> skippedClassNames = new HashSet<>(3);

  static {
    skippedClassNames.add("dalvik.system.VMStack");
    skippedClassNames.add("java.lang.Thread");
    skippedClassNames.add(Logger.class.getCanonicalName());
  }

  private final String tag;
  private final String messagePrefix;
  private int stackDepth = 3;

  /**
   * Creates a Logger using a default tag and the caller's class name as the message prefix.
   */
  public Logger() {
    this("tensorflow", null);
  }

  /**
   * Creates a Logger using the specified tag and a message prefix.
   *
   * @param messagePrefix a message prefix String; when null, the caller's simple class name is used.
   */
  public Logger(final String tag, final String messagePrefix) {
    this.tag = tag;
    final String prefix = messagePrefix == null ? getCallerSimpleName() : messagePrefix;
    // An empty prefix stays empty; any other prefix gets a colon and space, so "Foo" becomes "Foo:
    // ".
    this.messagePrefix = (prefix.length() > 0) ? prefix + ": " : prefix;
  }

  /**
   * Return caller's simple name.
   *
   * This function returns the simple version of the first non-filtered name
   * in the current call stack.
   *
   * @return caller's simple name
   */
  private static String getCallerSimpleName() {
    // Get the current callstack so we can pull the class of the caller off of it.
    final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
    // Walks from the innermost frame outward; the first class not in the skip set is the one that
    // constructed this Logger.
    for (final StackTraceElement elem : stackTrace) {
      final String className = elem.getClassName();
      if (!skippedClassNames.contains(className)) {
        // We're only interested in the simple name of the class, not the complete package.
        final String[] classParts = className.split("\\.");
        // Keeps the text after the last dot, so a nested class keeps its Outer$Inner form.
        return classParts[classParts.length - 1];
      }
    }

    // Reached only when every frame on the stack is skipped.
    return Logger.class.getSimpleName();
  }
}
