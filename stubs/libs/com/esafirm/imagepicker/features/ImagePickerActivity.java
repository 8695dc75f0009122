/*
 * Stand-in for ImagePicker's picker screen, which is not served here: lists the image (and, when
 * asked, video) files on the device's storage; a tap picks or unpicks one, Done returns them.
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ImagePickerActivity extends Activity {

    private static final List<String> IMAGES = java.util.Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");
    private static final List<String> VIDEOS = java.util.Arrays.asList("mp4", "3gp", "mkv", "webm", "mov");

    private final ArrayList<String> files = new ArrayList<>();
    private final ArrayList<String> picked = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent request = getIntent();
        boolean video = request.getBooleanExtra(ImagePicker.EXTRA_VIDEO, false);
        boolean onlyVideo = request.getBooleanExtra(ImagePicker.EXTRA_ONLY_VIDEO, false);
        final int limit = request.getIntExtra(ImagePicker.EXTRA_LIMIT, 1);
        final boolean atOnce = request.getBooleanExtra(ImagePicker.EXTRA_RETURN_AT_ONCE, false);
        // Files are found by walking the external storage root and matching file extensions,
        // whereas the library queries the MediaStore, so files outside that root or with other
        // extensions are not listed.
        collect(Environment.getExternalStorageDirectory(), onlyVideo ? Collections.<String>emptyList() : IMAGES, video ? VIDEOS : Collections.<String>emptyList());
        Collections.sort(files);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, files));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String path = files.get(position);
            // At the limit, a tap on an unpicked file is silently ignored, where the library shows
            // a message instead.
            if (picked.contains(path)) picked.remove(path);
            else if (picked.size() < limit) picked.add(path);
            list.setItemChecked(position, picked.contains(path));
            if (atOnce && !picked.isEmpty()) done();
        });
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(v -> done());
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(done);
        setContentView(root);
    }

    private void collect(File dir, List<String> images, List<String> videos) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, images, videos);
            } else {
                String name = child.getName();
                String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
                if (images.contains(ext) || videos.contains(ext)) files.add(child.getAbsolutePath());
            }
        }
    }

    private void done() {
        if (picked.isEmpty()) {
            setResult(Activity.RESULT_CANCELED);
        } else {
            setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_PATHS, picked));
        }
        finish();
    }
}
