/*
 * Checks with Robolectric that the video player, started with a clip URL as an intent extra, shows
 * its video view and saves a JPEG thumbnail of the clip in its cache directory. A frame is
 * registered for that URL in the shadow retriever first, so that the thumbnail step has a bitmap
 * to save.
 */
package net.pelvevel.isporty.videoplayer;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;

import java.io.File;

import net.pelvevel.isporty.AppTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class VideoTest extends AppTestCase {

    @Test
    public void videoPlaysFullScreenAndKeepsItsThumbnail() {
        String clip = "http://127.0.0.1/files/kick_1_clip.mp4";
        // The player seeks to 1 ms before it takes the thumbnail.
        ShadowMediaMetadataRetriever.addFrame(clip, new java.util.HashMap<>(), 1000, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        VideoViewActivity player = start(VideoViewActivity.class, new Intent().putExtra("net.pelvevel.isporty_uri_", clip));
        assertTrue(player.findViewById(net.pelvevel.isporty.R.id.video_view) instanceof com.devbrackets.android.exomedia.ui.widget.VideoView);
        // The expected name is the clip's file name with its dot dropped and ".jpg" added.
        assertTrue(new File(player.getCacheDir(), "kick_1_clipmp4.jpg").exists());
    }
}
