/*
 * Screen that loads the video whose URI string arrives in the intent into a trimming view with a
 * maximum duration of 120. It returns the trimmed file's URI to the caller. The item position
 * passed in is sent back unchanged with the result and defaults to 50 when absent.
 */
package net.pelvevel.isporty;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

public class TrimmerActivity extends AppCompatActivity implements OnTrimVideoListener {

    int position = 50;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trimmer);
        String path = getIntent().getStringExtra("net.pelvevel.isporty_uri_");
        position = getIntent().getIntExtra("net.pelvevel.isportyitem_position",50);

        K4LVideoTrimmer timeLine = findViewById(R.id.timeLine);
        if (timeLine != null) {
            timeLine.setVideoURI(Uri.parse(path));
            timeLine.setMaxDuration(120);
            timeLine.setOnTrimVideoListener(this);
        }
    }

    @Override
    public void getResult(final Uri uri) {
        // Posting to the main looper keeps setResult and finish on the UI thread, whatever thread
        // calls getResult.
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("net.pelvevel.isporty_uri_",uri);
                intent.putExtra("net.pelvevel.isportyitem_position",position);

                // The caller takes the trimmed video under its request code 12 with RESULT_OK.
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    public void cancelAction() {
        // Cancelling finishes without setResult, so the caller gets RESULT_CANCELED and no data.
        finish();
    }
}
