/*
 * Stand-in for ImagePicker, which is not served here: start() opens ImagePickerActivity over the
 * device's image files (and videos, or only videos, when asked), one or many as single(),
 * multi() and limit() say; shouldHandle and getImages read the chosen paths back. Only the
 * members that the app calls; the look options are taken and not used.
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;

import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

public class ImagePicker {

    static final int RC_IMAGE_PICKER = 553;
    static final String EXTRA_PATHS = "imagepicker.paths";
    static final String EXTRA_MULTI = "imagepicker.multi";
    static final String EXTRA_LIMIT = "imagepicker.limit";
    static final String EXTRA_VIDEO = "imagepicker.video";
    static final String EXTRA_ONLY_VIDEO = "imagepicker.only_video";
    static final String EXTRA_RETURN_AT_ONCE = "imagepicker.return_at_once";

    private final Activity activity;
    private boolean multi = true;
    private int limit = 99;
    private boolean includeVideo;
    private boolean onlyVideo;
    private ReturnMode returnMode = ReturnMode.NONE;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker single() {
        multi = false;
        return this;
    }

    public ImagePicker multi() {
        multi = true;
        return this;
    }

    public ImagePicker limit(int limit) {
        this.limit = limit;
        return this;
    }

    public ImagePicker includeVideo(boolean include) {
        includeVideo = include;
        return this;
    }

    public ImagePicker onlyVideo(boolean only) {
        onlyVideo = only;
        return this;
    }

    public ImagePicker returnMode(ReturnMode mode) {
        returnMode = mode;
        return this;
    }

    public ImagePicker language(String language) { return this; }
    public ImagePicker theme(int theme) { return this; }
    public ImagePicker folderMode(boolean folderMode) { return this; }
    public ImagePicker toolbarArrowColor(int color) { return this; }
    public ImagePicker toolbarFolderTitle(String title) { return this; }
    public ImagePicker toolbarImageTitle(String title) { return this; }
    public ImagePicker toolbarDoneButtonText(String text) { return this; }
    /**
     * Ignored: earlier picks are not preselected here, while the library's origin marks these
     * images as already chosen when the picker opens.
     */
    public ImagePicker origin(ArrayList<Image> images) { return this; }
    /**
     * Ignored, so no camera entry appears, while the library's picker offers one for taking a new
     * photo when this is true.
     */
    public ImagePicker showCamera(boolean show) { return this; }
    public ImagePicker imageDirectory(String directory) { return this; }
    public ImagePicker imageFullDirectory(String path) { return this; }

    public void start() {
        Intent intent = new Intent(activity, ImagePickerActivity.class)
                .putExtra(EXTRA_MULTI, multi)
                .putExtra(EXTRA_LIMIT, multi ? limit : 1)
                .putExtra(EXTRA_VIDEO, includeVideo || onlyVideo)
                .putExtra(EXTRA_ONLY_VIDEO, onlyVideo)
                .putExtra(EXTRA_RETURN_AT_ONCE, !multi || returnMode == ReturnMode.ALL);
        activity.startActivityForResult(intent, RC_IMAGE_PICKER);
    }

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return requestCode == RC_IMAGE_PICKER && resultCode == Activity.RESULT_OK && data != null;
    }

    public static List<Image> getImages(Intent data) {
        List<Image> images = new ArrayList<>();
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(EXTRA_PATHS);
        if (paths != null) for (String path : paths) images.add(new Image(path));
        return images;
    }
}
