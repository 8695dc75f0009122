/*
 * Stand-in for ImagePicker's ReturnMode, which is not served here: ALL returns as soon as one
 * file is picked, NONE waits for Done. See ImagePicker.
 */
package com.esafirm.imagepicker.features;

public enum ReturnMode {
    ALL, NONE
}
