/*
 * Reads a list of media URLs and a start index from the launching intent and shows them in a
 * ViewPager, one ImageView per page, with a counter of the form "n / total". Each page decodes its
 * URL with CommonUtils.decodeUrl. PublicFunctions then decides whether the page is a picture,
 * which Glide loads, or a video, which gets its thumbnail from PublicFunctions and plays on a
 * click.
 */
package net.pelvevel.isporty.mediaviewer;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.chat.PublicFunctions;
import net.pelvevel.isporty.utils.CommonUtils;
import net.pelvevel.isporty.utils.GlideUtils;

/**
 * Pages through the media of "allUrls", starting at "current": pictures are shown, videos show
 * their thumbnail and play on a tap.
 */
public class MediaViewer extends AppCompatActivity {

    private final PublicFunctions pf = new PublicFunctions();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_viewer);
        final ArrayList<String> urls = getIntent().getStringArrayListExtra("allUrls");
        // A missing "allUrls" extra gives an empty list instead of null, so getCount and the
        // counter work with zero pages.
        final ArrayList<String> allUrls = urls != null ? urls : new ArrayList<>();
        ViewPager viewPager = findViewById(R.id.viewpager);
        final TextView txtCounter = findViewById(R.id.txtCounter);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return allUrls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a page's view
                // and its key are the same object.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                String url = CommonUtils.decodeUrl(allUrls.get(position));
                ImageView imageView = new ImageView(MediaViewer.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The test runs on the decoded URL, and that same decoded string is the one loaded
                // or played.
                if (pf.isImage(url)) {
                    GlideUtils.getGlide(MediaViewer.this).load(url).placeholder(R.drawable.black).into(imageView);
                } else {
                    pf.getThumbnail(MediaViewer.this, url, imageView);
                    imageView.setOnClickListener(v -> pf.playVideo(MediaViewer.this, url));
                }
                // The pager needs instantiateItem to add the view to the container itself, and
                // destroyItem removes it again.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so for five URLs the first page reads "1 / 5".
                txtCounter.setText(String.format("%d / %d", position + 1, allUrls.size()));
            }
        });
        // The "current" extra is clamped into 0..size-1, so with 5 URLs a value of 7 becomes 4 and
        // -2 becomes 0. With an empty list, size-1 is -1, min gives -1 and max lifts it back to 0,
        // so the counter reads "1 / 0".
        int current = Math.max(0, Math.min(getIntent().getIntExtra("current", 0), allUrls.size() - 1));
        viewPager.setCurrentItem(current, false);
        // Sets the counter for the starting page. After that, onPageSelected keeps it in step with
        // swipes.
        txtCounter.setText(String.format("%d / %d", current + 1, allUrls.size()));
    }
}
