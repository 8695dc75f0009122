/*
 * Builds a media preview grid inside a given FrameLayout from a list of URL strings. updateViews
 * inflates one layout that holds four alternative containers, for one, two, three and four-or-more
 * items. hideView leaves only the matching container visible. defineUrl fills each slot, choosing
 * GIF, video thumbnail or still image loading, and wires a tap that opens the media viewer at that
 * item. A null or empty list hides the FrameLayout instead, and each call replaces whatever the
 * FrameLayout held before.
 */
package net.pelvevel.isporty.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.chat.PublicFunctions;

public class UtilKickImgs {

    /**
     * Public entry point; image_view is the host container whose children get replaced, and
     * publicFunctions supplies extension and video detection, thumbnails and the media viewer.
     */
    public static void setImages(ArrayList<String> images, FrameLayout
            image_view, Context context, PublicFunctions publicFunctions) {
        updateViews(images, image_view, context, publicFunctions);
    }

    private static void updateViews(ArrayList<String> imgs, FrameLayout imageView, Context context, PublicFunctions publicFunctions) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // A new view tree is inflated on every call with no parent, so its root layout parameters
        // from XML only take effect once it is added to imageView.
        View view = inflater.inflate(R.layout.kick_images_view, null);

        ArrayList<View> listUrlsView;


        RelativeLayout one_img = view.findViewById(R.id.oneImage);
        LinearLayout two_imgs = view.findViewById(R.id.twoImage);
        LinearLayout three_imgs = view.findViewById(R.id.threeImage);
        LinearLayout four_imgs = view.findViewById(R.id.fourImage);

        // Order matters because hideView picks a container by index: index 0 must be the one-item
        // layout and index 3 the four-item layout.
        listUrlsView = new ArrayList<>();
        listUrlsView.add(one_img);
        listUrlsView.add(two_imgs);
        listUrlsView.add(three_imgs);
        listUrlsView.add(four_imgs);

        ArrayList<String> listUrls;

        // The copy turns null input into an empty list, and it gives the click listeners a list
        // that later changes to the caller's list do not touch.
        listUrls = new ArrayList<>();
        if (imgs != null) {
            listUrls.addAll(imgs);
        }

        if (listUrls.size() > 0) {
            int photoCount = listUrls.size();
            imageView.setVisibility(View.VISIBLE);
            // Clearing first keeps repeated calls on the same container from stacking one inflated
            // layout on top of another.
            imageView.removeAllViews();
            hideView(listUrls.size(), listUrlsView);

            if (photoCount == 1) {
                ImageView one_img1 = view.findViewById(R.id.one_img1);
                ImageView one_play = view.findViewById(R.id.one_play);
                // Only the decoded URL is used for loading; listUrls, passed on for the viewer,
                // keeps the entries as they were given.
                defineUrl(context, CommonUtils.decodeUrl(listUrls.get(0)), one_img1, one_play
                        , publicFunctions, listUrls, 0);
            } else if (photoCount == 2) {
                ImageView two_img1 = view.findViewById(R.id.two_img1);
                ImageView two_img2 = view.findViewById(R.id.two_img2);
                ImageView two_play1 = view.findViewById(R.id.two_play1);
                ImageView two_play2 = view.findViewById(R.id.two_play2);
                defineUrl(context, CommonUtils.decodeUrl(listUrls.get(0)), two_img1, two_play1
                        , publicFunctions, listUrls, 0);
                defineUrl(context, CommonUtils.decodeUrl(listUrls.get(1)), two_img2, two_play2
                        , publicFunctions, listUrls, 1);

            } else if (photoCount == 3) {
                ImageView three_img1 = view.findViewById(R.id.three_img1);
                ImageView three_img2 = view.findViewById(R.id.three_img2);
                ImageView three_img3 = view.findViewById(R.id.three_img3);
                ImageView three_play1 = view.findViewById(R.id.three_play1);
                ImageView three_play2 = view.findViewById(R.id.three_play2);
                ImageView three_play3 = view.findViewById(R.id.three_play3);

                defineUrl(context, CommonUtils.decodeUrl(listUrls.get(0)), three_img1, three_play1
                        , publicFunctions, listUrls, 0);
                defineUrl(context, CommonUtils.decodeUrl(listUrls.get(1)), three_img2, three_play2
                        , publicFunctions, listUrls, 1);
                defineUrl(context, CommonUtils.decodeUrl(listUrls.get(2)), three_img3, three_play3
                        , publicFunctions, listUrls, 2);
            } else {
                ImageView four_img1 = view.findViewById(R.id.four_img1);
                ImageView four_img2 = view.findViewById(R.id.four_img2);
                ImageView four_img3 = view.findViewById(R.id.four_img3);
                ImageView four_img4 = view.findViewById(R.id.four_img4);
                ImageView four_play1 = view.findViewById(R.id.four_play1);
                ImageView four_play2 = view.findViewById(R.id.four_play2);
                ImageView four_play3 = view.findViewById(R.id.four_play3);
                ImageView four_play4 = view.findViewById(R.id.four_play4);
                View blurview = view.findViewById(R.id.blurview);
                TextView image_counter = view.findViewById(R.id.image_counter);

                defineUrl(context, CommonUtils.decodeUrl(listUrls.get(0)), four_img1, four_play1
                        , publicFunctions, listUrls, 0);
                defineUrl(context, CommonUtils.decodeUrl(listUrls.get(1)), four_img2, four_play2
                        , publicFunctions, listUrls, 1);
                defineUrl(context, CommonUtils.decodeUrl(listUrls.get(2)), four_img3, four_play3
                        , publicFunctions, listUrls, 2);
                defineUrl(context, CommonUtils.decodeUrl(listUrls.get(3)), four_img4, four_play4
                        , publicFunctions, listUrls, 3);


                // This is the number of items not drawn, shown as an overlay label. For example, 7
                // items gives count 3 and the label "+3", while exactly 4 gives 0 and hides both
                // the overlay and the label.
                int count = photoCount - 4;
                if (count > 0) {
                    image_counter.setVisibility(View.VISIBLE);
                    blurview.setVisibility(View.VISIBLE);
                    image_counter.setText("+" + String.valueOf(count));
                } else {
                    image_counter.setVisibility(View.GONE);
                    blurview.setVisibility(View.GONE);
                }

            }

            imageView.addView(view);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills one slot; index is the item's position in listUrls, so the viewer opens on the item
     * that was tapped.
     */
    private static void defineUrl(Context context, String urlS, ImageView img, ImageView video_icon
            , PublicFunctions publicFunctions, ArrayList<String> listUrls, int index) {
        // The badge is reset first so it shows only when the URL is detected as a video below.
        video_icon.setVisibility(View.GONE);

        img.setOnClickListener(v -> {
            publicFunctions.showMediaViewer(context, listUrls, index);
        });

        // Lower-casing makes "GIF" and "gif" take the same branch; every other extension falls
        // through to the video check.
        switch (publicFunctions.extension(urlS).toLowerCase()) {
            case "gif":
                loadGif(context, urlS, img);
                break;
            default:
                if (publicFunctions.isVideo(urlS)) {
                    loadVideo(context, urlS, img, publicFunctions);
                    video_icon.setVisibility(View.VISIBLE);
                } else {
                    loadImage(context, urlS, img);
                }
                break;

        }
    }

    private static void loadGif(Context context, String url, ImageView imageView) {
        // asGif makes Glide decode the file as an animation rather than a single frame; the
        // placeholder shows until loading finishes.
        Glide.with(context).asGif().load(url).placeholder(R.drawable.profileimage).into(imageView);
    }

    private static void loadVideo(Context context, String url, ImageView imageView
            , PublicFunctions publicFunctions) {
        // Thumbnail creation is handed entirely to PublicFunctions, which draws the result into
        // imageView.
        publicFunctions.getThumbnail(context, url, imageView);
    }

    private static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.drawable.profileimage).into(imageView);
    }

    /**
     * Hides all four containers, then shows the one at index size-1, capped at 3. For example,
     * size 2 shows the two-item row and size 9 shows the four-item grid. The caller only passes
     * sizes of 1 or more.
     */
    private static void hideView(int size, ArrayList<View> list) {
        if (size == 1) {
            for (View vv : list) {
                vv.setVisibility(View.GONE);
            }
            list.get(0).setVisibility(View.VISIBLE);
        } else if (size == 2) {
            for (View vv : list) {
                vv.setVisibility(View.GONE);
            }
            list.get(1).setVisibility(View.VISIBLE);
        } else if (size == 3) {
            for (View vv : list) {
                vv.setVisibility(View.GONE);
            }
            list.get(2).setVisibility(View.VISIBLE);
        } else {
            for (View vv : list) {
                vv.setVisibility(View.GONE);
            }
            list.get(3).setVisibility(View.VISIBLE);
        }
    }

}
