package com.selverel.hairtracking.tf.hairtracker;

/**
 * The Build Configurator
 */

public final class BuildConfig {
}
