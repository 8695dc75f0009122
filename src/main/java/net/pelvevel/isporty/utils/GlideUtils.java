/*
 * Static shortcuts that return Glide request managers for a Context or a View, plus a fresh
 * RequestOptions with animation turned off.
 */
package net.pelvevel.isporty.utils;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide entry points with the app's options.
 */
public class GlideUtils {

    public static RequestManager getGlide(Context context) {
        return Glide.with(context);
    }

    /**
     * Requests tied to a View follow the lifecycle of that view's fragment or activity.
     */
    public static RequestManager getGlide(View view) {
        return Glide.with(view);
    }

    public static RequestOptions getOptionDontAnimate() {
        return new RequestOptions().dontAnimate();
    }
}
