/*
 * Stand-in for Fabric, which is not served here: crash reporting is not rebuilt, so starting the
 * kits does nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Kit... kits) {
    }
}
