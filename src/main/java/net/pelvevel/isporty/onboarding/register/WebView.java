/*
 * Activity that shows one web page: the intent's "url" extra is loaded into the layout's web view
 * and its "title" extra becomes the heading, while tapping the back image closes the activity.
 */
package net.pelvevel.isporty.onboarding.register;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.pelvevel.isporty.R;

public class WebView extends AppCompatActivity {
    @BindView(R.id.userback)
    ImageView backBtn;
    android.webkit.WebView webView;
    String url;
    @BindView(R.id.viewtitle)
    TextView viewtitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Binds backBtn and viewtitle; webView has no annotation and is looked up by hand on the
        // next line.
        ButterKnife.bind(this);
        webView = findViewById(R.id.webv);
        url = getIntent().getStringExtra("url");
        viewtitle.setText(getIntent().getStringExtra("title"));
        loadUrl();

        backBtn.setOnClickListener(v -> {
            finish();
        });
    }

    private void loadUrl(){
        webView.loadUrl(url);
    }
}
