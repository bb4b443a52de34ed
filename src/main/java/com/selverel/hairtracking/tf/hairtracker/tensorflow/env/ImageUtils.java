/*
 * Declares one static Logger field and no methods or other members.
 */
package com.selverel.hairtracking.tf.hairtracker.tensorflow.env;

public class ImageUtils {
  @SuppressWarnings("unused")
  private static final Logger logger = new Logger();
}
