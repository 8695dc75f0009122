/*
 * Stand-in for Fabric's Kit, which is not served here: see Fabric in this folder.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
