/*
 * Drives the compose screen for a new kick under Robolectric, from typing to sending. The test
 * seeds two users, an earlier kick with a hashtag, two picture files and one short video file on
 * external storage. It then checks mention and hashtag suggestions, the character counter and its
 * cap, picking media, cropping a picture, trimming and playing the video, and posting. The picker
 * and trimmer are built as real activities from the intents the compose screen starts, and their
 * results are handed back by hand. Each step depends on the one before it: positions 0 and 2 of
 * the media list only mean a picture and the video once all three have been picked.
 */
package net.pelvevel.isporty.newkick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import net.pelvevel.isporty.AppTestCase;
import net.pelvevel.isporty.R;
import net.pelvevel.isporty.TrimmerActivity;
import net.pelvevel.isporty.models.User;
import net.pelvevel.isporty.videoplayer.VideoViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ComposeTest extends AppTestCase {

    /**
     * Writes the bytes to a path under external storage, creating any missing parent directories
     * first. FileOutputStream truncates an existing file, so a rerun overwrites it. The file is
     * returned so a caller can use its path, as the video's metadata is keyed by that path.
     */
    private static File file(String path, byte[] bytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** Opens the gallery for the kind asked, picks every file the picker lists, and returns. */
    private static void pickAll(NewKickActivity compose, String kind) {
        // The gallery button opens a chooser, and its entry with the given label ("Image" or
        // "Video") starts the picker.
        tap(compose.findViewById(R.id.galleryBtn));
        tapText(kind);
        // The picker is built from the very intent the compose screen started, so its own list and
        // Done button do the choosing.
        Intent request = nextStarted(compose);
        Activity picker = Robolectric.buildActivity(com.esafirm.imagepicker.features.ImagePickerActivity.class, request).setup().get();
        ListView files = first(picker.getWindow().getDecorView(), ListView.class);
        // Clicks each listed position in turn, so every seeded file of that kind is selected.
        for (int i = 0; i < files.getAdapter().getCount(); i++) files.performItemClick(files.getChildAt(i), i, i);
        tapText("Done");
        // Robolectric does not route results between separately built activities, so the picker's
        // result code and intent are delivered to the compose screen here.
        shadowOf(compose).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Looks up a child view by id inside the row at the given position of the media list. For
     * example, position 2 with the crop button gives the video's trim control.
     */
    private static View media(NewKickActivity compose, int position, int id) {
        return row(compose.findViewById(R.id.mediaView), position).findViewById(id);
    }

    @Test
    public void composeSuggestsCountsAttachesCropsTrimsAndPosts() throws Exception {
        // The second user exists only to be found by the @ search, and the earlier kick makes
        // #derby the one hashtag the # suggestion can offer.
        User ann = register("compann", "secret1");
        register("compbob", "secret1");
        postKick(ann, "Old #derby kick");
        // Both permissions are granted up front, so the screen and the picker read the seeded
        // files without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        byte[] png = new byte[8192];
        try (java.io.InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.drawable.profileimage)) {
            // The buffer is cut down to the byte count the single read returned, so the written
            // pictures hold only the drawable's bytes.
            png = java.util.Arrays.copyOf(png, in.read(png));
        }
        file("Pictures/a.png", png);
        file("Pictures/b.png", png);
        // These four bytes are not a real video. The clip's length comes only from the shadow
        // metadata registered for this exact path, 30000 ms.
        File clip = file("Movies/clip.mp4", new byte[]{0, 0, 0, 24});
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "30000");

        signIn(ann);
        NewKickActivity compose = start(NewKickActivity.class);
        EditText text = compose.findViewById(R.id.edtKickComment);
        RecyclerView suggestions = compose.findViewById(R.id.popView);

        // @ offers users, # offers hashtags; the choice goes into the text. The screen loads
        // both lists when it opens, and a user types once they are there.
        waitFor(() -> !((List<?>) ReflectionHelpers.getField(compose, "allUsers")).isEmpty() && !((List<?>) ReflectionHelpers.getField(compose, "allhashtags")).isEmpty());
        // A bare @ must list at least one user, and narrowing it to "compb" leaves exactly one
        // match.
        text.setText("Hi @");
        waitFor(() -> suggestions.getVisibility() == View.VISIBLE && suggestions.getAdapter().getItemCount() > 0);
        text.setText("Hi @compb");
        waitFor(() -> suggestions.getAdapter().getItemCount() == 1);
        tap(row(suggestions, 0));
        // Choosing a suggestion replaces the partial mention with the full username followed by a
        // space.
        assertEquals("Hi @compbob ", text.getText().toString());
        text.setText(text.getText() + " #");
        // Only one hashtag has ever been posted, so a bare # yields a single suggestion.
        waitFor(() -> suggestions.getAdapter().getItemCount() == 1);
        assertEquals("#derby", ((TextView) row(suggestions, 0).findViewById(R.id.text)).getText().toString());
        tap(row(suggestions, 0));
        assertTrue(text.getText().toString().endsWith("#derby "));
        // The counter shows the characters left out of 280. For example, 20 characters of text
        // show 260.
        assertEquals(String.valueOf(280 - text.length()), ((TextView) compose.findViewById(R.id.charCounter)).getText().toString());
        String written = text.getText().toString();
        // A 300-character string is cut to 280 by the field, and the counter stops at 0 instead of
        // going negative.
        text.setText(new String(new char[300]).replace('\0', 'x'));
        assertEquals(280, text.length());
        assertEquals("0", ((TextView) compose.findViewById(R.id.charCounter)).getText().toString());
        // Restores the composed text, so the kick sent below still carries the mention and the
        // hashtag.
        text.setText(written);

        // Two pictures and a video from the picker.
        pickAll(compose, "Image");
        pickAll(compose, "Video");
        RecyclerView media = compose.findViewById(R.id.mediaView);
        // Two images and then one video give three entries in pick order.
        assertEquals(3, media.getAdapter().getItemCount());

        // Crop a picture.
        tap(media(compose, 0, R.id.cropVideo));
        Dialog crop = ShadowDialog.getLatestDialog();
        tap(crop.findViewById(R.id.crop));
        // Confirming the crop dialog stores the cropped image under the crop key in the first
        // entry's map.
        assertNotNull(((ImagesAdapter) media.getAdapter()).allImages.get(0).get("net.pelvevel.isporty_CROPIMG_"));

        // Trim the video, then play it.
        tap(media(compose, 2, R.id.cropVideo));
        Intent trim = nextStarted(compose);
        assertEquals(TrimmerActivity.class.getName(), trim.getComponent().getClassName());
        TrimmerActivity trimmer = start(TrimmerActivity.class, trim);
        tapText("Save");
        // Save finishes the trimmer asynchronously, and only then is its result ready to hand
        // back.
        waitFor(trimmer::isFinishing);
        shadowOf(compose).receiveResult(trim, shadowOf(trimmer).getResultCode(), shadowOf(trimmer).getResultIntent());
        assertNotNull(((ImagesAdapter) media.getAdapter()).allImages.get(2).get("net.pelvevel.isportyCropVideoUri"));
        tap(media(compose, 2, R.id.playBtn));
        Intent play = nextStarted(compose);
        assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
        // Playback is given the original clip path, even after the trim.
        assertEquals(clip.getPath(), play.getStringExtra("net.pelvevel.isporty_uri_"));

        // Send posts the kick with its media and returns.
        tap(compose.findViewById(R.id.btnSend));
        // The screen finishes once the kick is posted. The kick read back must keep the composed
        // prefix, all three files and the mentioned user as its first tagged user.
        waitFor(compose::isFinishing);
        net.pelvevel.isporty.models.UserKicks posted = kicksOf(ann).get(0);
        assertTrue(posted.description.startsWith("Hi @compbob "));
        assertEquals(3, posted.files.size());
        assertEquals("compbob", posted.user_objects.get(0).username);
    }
}
