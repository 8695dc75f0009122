/*
 * Stand-in for Crashlytics, which is not served here: crash reporting is not rebuilt, this kit
 * only lets the app start.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
