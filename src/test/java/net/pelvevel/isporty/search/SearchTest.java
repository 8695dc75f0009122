/*
 * Robolectric tests for the search page and its results screen. Kicks are seeded through the API
 * before sign-in, either with postKick or with postWithFile, which adds one file. The search page
 * lists hashtags for the selected country and hands a tapped tag or a submitted query to the
 * results screen as the SearchText extra. The results screen splits matches into kick, photo,
 * video and user lists, and its filter buttons change which sections stay in its layout.
 */
package net.pelvevel.isporty.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.pelvevel.isporty.AppTestCase;
import net.pelvevel.isporty.R;
import net.pelvevel.isporty.models.User;
import net.pelvevel.isporty.models.UserKicks;
import net.pelvevel.isporty.networking.ApiFactory;
import net.pelvevel.isporty.search.searchresult.SearchResult;
import net.pelvevel.isporty.userProfile.view.UserProfileActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestCase {

    /**
     * Builds the multipart upload by hand: user_id and description go in as form fields, plus one
     * part under kick_images[] carrying the given file name and a one-byte body. blockingFirst
     * waits for the server's reply, so the kick exists before the test searches. The two callers
     * differ only in text and file name.
     */
    private static void postWithFile(User user, String text, String file) {
        HashMap<String, RequestBody> fields = new HashMap<>();
        fields.put("user_id", RequestBody.create(MultipartBody.FORM, user.userDetails.id));
        fields.put("description", RequestBody.create(MultipartBody.FORM, text));
        List<MultipartBody.Part> files = new ArrayList<>();
        files.add(MultipartBody.Part.createFormData("kick_images[]", file, RequestBody.create(MediaType.parse("application/octet-stream"), new byte[]{1})));
        ApiFactory.get().addKick(files, fields).blockingFirst();
    }

    @Test
    public void searchPageShowsTheCountrysHashtagsAndOpensResults() {
        User ann = register("srchann", "secret1");
        accountInfo(ann, "Fan", false);
        postKick(ann, "What a #Derby");
        postKick(ann, "Another #derby and a #final");
        signIn(ann);
        SearchActivity search = start(SearchActivity.class);
        Spinner countries = search.findViewById(R.id.countryBtn);
        RecyclerView tags = search.findViewById(R.id.recyclerView);
        waitFor(() -> tags.getAdapter().getItemCount() == 2);
        assertEquals("United States", countries.getSelectedItem().toString());
        assertEquals("#derby", ((TextView) row(tags, 0).findViewById(R.id.text)).getText().toString());

        countries.setSelection(2);
        waitFor(() -> search.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(0, tags.getAdapter().getItemCount());
        countries.setSelection(0);
        waitFor(() -> tags.getAdapter().getItemCount() == 2);

        // Row 1 is #final. Tapping it and submitting a query both start the results screen with
        // the text as SearchText.
        tap(row(tags, 1));
        assertEquals("#final", nextStarted(search).getStringExtra("SearchText"));
        ((SearchView) search.findViewById(R.id.searchtext)).setQuery("goal", true);
        Intent results = nextStarted(search);
        assertEquals(SearchResult.class.getName(), results.getComponent().getClassName());
        assertEquals("goal", results.getStringExtra("SearchText"));
    }

    @Test
    public void resultsSplitKicksPhotosVideosAndUsers() {
        User ann = register("resann", "secret1");
        User fan = register("derbyfan", "secret1");
        postKick(ann, "Derby talk");
        postWithFile(ann, "Derby photo", "shot.jpg");
        postWithFile(fan, "Derby clip", "clip.mp4");
        postKick(ann, "Nothing to see");
        signIn(ann);
        SearchResult results = start(SearchResult.class, new Intent().putExtra("SearchText", "#derby"));
        RecyclerView kicks = results.findViewById(R.id.kicks), photos = results.findViewById(R.id.photos);
        RecyclerView videos = results.findViewById(R.id.videos), users = results.findViewById(R.id.Users);
        waitFor(() -> users.getAdapter().getItemCount() == 1);
        assertEquals(1, kicks.getAdapter().getItemCount());
        assertEquals(1, photos.getAdapter().getItemCount());
        assertEquals(1, videos.getAdapter().getItemCount());
        LinearLayout sections = results.findViewById(R.id.mainLinear);
        assertEquals(4, sections.getChildCount());

        // The video filter leaves only the video section in the layout, and All puts all four
        // sections back.
        tap(results.findViewById(R.id.video));
        assertEquals(1, sections.getChildCount());
        assertEquals(R.id.videoView, sections.getChildAt(0).getId());
        tap(results.findViewById(R.id.all));
        assertEquals(4, sections.getChildCount());

        // Each kick row carries its UserKicks as its tag, and the trophy marks that kick as a
        // favourite once the reply arrives.
        tap(row(kicks, 0).findViewById(R.id.imgTrophy));
        waitFor(() -> ((UserKicks) row(kicks, 0).getTag()).user_favourite);

        tap(row(users, 0));
        Intent profile = nextStarted(results);
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(fan.userDetails.id, profile.getStringExtra("net.pelvevel.isportyuser_id"));
    }
}
