package net.pelvevel.isporty.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * File names and paths of Uris.
 */
public class FileUtils {

    /**
     * The last path segment, such as "clip.mp4" for ".../videos/clip.mp4".
     */
    public static String getFileName(Uri uri) {
        String name = uri.getLastPathSegment();
        return name == null ? "" : name;
    }

    /**
     * The file path behind a content or file Uri, or null when the provider gives none.
     */
    public static String getContentUriPath(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) return cursor.getString(index);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
