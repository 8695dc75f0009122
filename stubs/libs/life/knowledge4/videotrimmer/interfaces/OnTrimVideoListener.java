/*
 * Stand-in for K4LVideoTrimmer's OnTrimVideoListener, which is not served here.
 */
package life.knowledge4.videotrimmer.interfaces;

import android.net.Uri;

public interface OnTrimVideoListener {
    void getResult(Uri uri);

    void cancelAction();
}
