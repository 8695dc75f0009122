/*
 * Splash screen that starts an anonymous Firebase sign-in and Crashlytics. After a 3-second delay
 * it opens the field screen when a session is stored, or the sign-in screen otherwise. The choice
 * is made inside the delayed callback, so it reads the session state at that moment, not at
 * creation.
 */
package net.pelvevel.isporty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.auth.FirebaseAuth;

import io.fabric.sdk.android.Fabric;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import net.pelvevel.isporty.field.view.FieldActivity;
import net.pelvevel.isporty.onboarding.sign_in.SignInActivity;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spash);

        // The returned task is not awaited, so the routing below does not depend on this sign-in
        // finishing.
        FirebaseAuth.getInstance().signInAnonymously();

        Fabric.with(this, new Crashlytics());

        try {
            Log.d(">>>FuckingUrl", URLDecoder.decode("https%3A%2F%2Fres.cloudinary.com%2Fdemo0cloud%2Fimage%2Fupload%2Fv1560248790%2FiSporty%2Fuser_cover_pictures%2F1560248790.jpg","UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The Handler binds to the looper of the thread running onCreate, the main thread, so the
        // runnable runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                //hasnt already signed in
                if (!(AppController.getInstance(SplashActivity.this)
                        .getSessionManager()
                        .isUserSignedIn())) {

                    Intent intent = new Intent(SplashActivity.this, SignInActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                } else {
                    //already signed in
                    Intent intent = new Intent(SplashActivity.this, FieldActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                // Finishing removes the splash from the back stack so Back does not return to it.
                finish();
            }
        }, 3000);
    }
}
