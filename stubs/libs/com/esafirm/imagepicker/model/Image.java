/*
 * Stand-in for ImagePicker's Image, which is not served here: a picked file. See ImagePicker.
 */
package com.esafirm.imagepicker.model;

public class Image {

    private final String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
