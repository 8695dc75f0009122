/*
 * Stand-in for K4LVideoTrimmer, which is not served here. Cutting video is not rebuilt: the view
 * shows the video with its maximum length, and Save hands the video's Uri back as it is.
 */
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

/**
 * Stacks a VideoView, a line showing the limit, and Cancel and Save buttons that forward to the
 * listener. Unlike the library, it shows no trim range or seek bar.
 */
public class K4LVideoTrimmer extends LinearLayout {

    private final VideoView video;
    private final TextView maxText;
    private OnTrimVideoListener listener;
    private Uri uri;

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        video = new VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        maxText = new TextView(context);
        addView(maxText);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> {
            if (listener != null) listener.cancelAction();
        });
        Button save = new Button(context);
        save.setText("Save");
        save.setOnClickListener(v -> {
            if (listener != null) listener.getResult(uri);
        });
        buttons.addView(cancel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(save, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(buttons);
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        video.setVideoURI(uri);
    }

    /** In seconds. */
    public void setMaxDuration(int seconds) {
        maxText.setText("Up to " + seconds + " s");
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        this.listener = listener;
    }
}
