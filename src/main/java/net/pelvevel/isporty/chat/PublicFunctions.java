/*
 * Converts timestamps between UTC and the device zone and turns them into short relative labels,
 * starts app activities with the extras each one reads, writes presence and push-token fields to
 * Firestore, and caches video thumbnails as JPEG files in the app cache directory. Thumbnails go
 * through getThumbnail: it reads the cache on the caller's thread and, on a miss, runs
 * getThumbnial in the background to grab a frame, save it and then set the view. activeText shows
 * plain text first, then setActiveText matches hashtags, mentions and web URLs off the main
 * thread. Once that finishes, the text is replaced with clickable spans whose clicks come back
 * through an ItemClickListener. Cache reads and writes both name files with filterUrl, so the two
 * sides find the same file.
 */
package net.pelvevel.isporty.chat;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.pelvevel.isporty.AppController;
import net.pelvevel.isporty.R;
import net.pelvevel.isporty.field.subfeature_pass.subfeature_chat.view.ChatUserView;
import net.pelvevel.isporty.field.subfeature_pass.subfeature_chat.view.PassChatActivity;
import net.pelvevel.isporty.listeners.ItemClickListener;
import net.pelvevel.isporty.mediaviewer.MediaViewer;
import net.pelvevel.isporty.models.ChatUser;
import net.pelvevel.isporty.models.Hashtags;
import net.pelvevel.isporty.models.Message;
import net.pelvevel.isporty.models.User;
import net.pelvevel.isporty.models.UserDetail;
import net.pelvevel.isporty.search.SearchActivity;
import net.pelvevel.isporty.search.searchresult.SearchResult;
import net.pelvevel.isporty.userProfile.view.UserProfileActivity;
import net.pelvevel.isporty.utils.FileUtils;
import net.pelvevel.isporty.videoplayer.VideoViewActivity;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.text.StringEscapeUtils;

public class PublicFunctions {
    private static final Pattern UNICODE_HEX_PATTERN = Pattern.compile("\\\\u([0-9A-Za-z]{1,4})\\b");
    private static final Pattern UNICODE_OCT_PATTERN = Pattern.compile("\\\\([0-7]{3})");


    public String LTU(){ //local to UTC time
        // The pattern gives second precision, and the same pattern is used for parsing and output.
        // Example with a device zone of UTC+2: local 14:30:00 comes back as 12:30:00 on the same
        // day.
        SimpleDateFormat dateFormatter = new SimpleDateFormat();
        dateFormatter.applyPattern("yyyy-MM-dd HH:mm:ss");
        dateFormatter.setTimeZone(TimeZone.getDefault());
        String date = dateFormatter.format(new Date());
        Date dateNow = new Date();
        try {
            // The string is parsed back in the device zone and then formatted again in UTC. If
            // parsing fails, the local string is returned unchanged.
            dateNow = dateFormatter.parse(date);
            dateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            dateFormatter.applyPattern("yyyy-MM-dd HH:mm:ss");
            date = dateFormatter.format(dateNow);
        } catch ( ParseException ex ) {
        }
        return date;
    }

    /**
     * The receiving viewer gets the whole URL list under "allUrls" and the index to show first
     * under "current".
     */
    public void showMediaViewer(Context context, ArrayList<String> mUrls, int current) {
        Intent mMediaViewer = new Intent(context, MediaViewer.class);
        mMediaViewer.putExtra("allUrls",mUrls);
        mMediaViewer.putExtra("current",current);
        context.startActivity(mMediaViewer);
    }

    /**
     * The token is always stored in the session. It is written to Firestore only when a user with
     * details is logged in, at User/<user id>.
     */
    public static void updateToken(final Context context, String token, final FirebaseFirestore firestore){
        AppController.getInstance(context).getSessionManager().setDeviceToken(token);
        User user = AppController.getInstance(context).getSessionManager().getCurrentLoggedInUser();
        if ( user != null && user.userDetails != null ) {
            Map<String, Object> tokenMap = new HashMap<>();
            tokenMap.put("Token", token);
            // A set without merge options replaces the stored fields with this map, so this write
            // leaves only Token in the document.
            firestore.collection("User").document(user.userDetails.id).set(tokenMap);
        }
    }

    /**
     * Runs in the background to produce a thumbnail for a video URL and stores it in the cache
     * that getThumbnail reads. A failed frame grab never reaches the caller: it falls back to the
     * black drawable's bitmap.
     */
    private static class getThumbnial extends AsyncTask<Void, Void, Bitmap> {

        private String url;
        private Context context;

        getThumbnial(Context context,String url){
            this.url = url;
            this.context = context;
        }

        /**
         * Any Throwable from the frame grab is caught and logged, so a bad URL or unreadable video
         * ends in the fallback image rather than a crash.
         */
        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap bitmap = null;
            try {
                bitmap = PublicFunctions.VideoFrameFromVideo(context, url);
            }catch (Throwable throwable){
                throwable.printStackTrace();
            }
            // Falling back to R.drawable.black means the result is never null. getThumbnail
            // therefore always sets some image, and the fallback is cached as well.
            if (bitmap == null) {
                BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.black);
                bitmap = drawable.getBitmap();
            }
            // This saves under the same filterUrl-derived name that getFromCache reads. A URL that
            // once failed therefore keeps showing the black image until the cache file is removed.
            saveInCache(context,bitmap,url);
            return bitmap;
        }
        private void downloadVideo(final Context context, String url){
            String dirPath = context.getExternalCacheDir() + "/";
            initializeDownloader(context);
            PRDownloader.download(url, dirPath , filterVideoUrl(url)).build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {

                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {

                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(com.downloader.Progress progress) {

                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            try{
                                Bitmap bitmap =  ThumbnailUtils.createVideoThumbnail(dirPath + filterVideoUrl(url), MediaStore.Video.Thumbnails.MINI_KIND);
                                if (bitmap == null) {
                                    BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.black);
                                    bitmap = drawable.getBitmap();
                                }
                                saveInCache(context,bitmap,url);
                                final File file = new File(dirPath + filterVideoUrl(url));
                                file.delete();
                                if(file.exists()){
                                    file.getCanonicalFile().delete();
                                    if(file.exists()){
                                        context.deleteFile(file.getName());
                                    }
                                }
                            }catch (Throwable e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            Log.d("download_errir",error.getServerErrorMessage());
                        }

                    });
        }

        private void initializeDownloader(Context context) {
            PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                    .setReadTimeout(30_000)
                    .setConnectTimeout(30_000)
                    .build();
            PRDownloader.initialize(context, config);
        }
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
        }
    }

    /**
     * Opens ChatUserView in send mode: the "send" flag is true and the message to forward goes
     * under "message".
     */
    public void sendMessage(Message message,Context context){
        Intent intent = new Intent(context,ChatUserView.class);
        intent.putExtra("send",true);
        intent.putExtra("message",message);
        context.startActivity(intent);
    }

    /**
     * PassChatActivity reads the chat partner from the "user" extra.
     */
    public  void openChat(ChatUser chatUser,Context context){
        final Intent intent = new Intent(context,PassChatActivity.class);
        intent.putExtra("user",chatUser);
        context.startActivity(intent);
    }

    /**
     * Overwrites the presence document with status "Online" and the current token. goOffline later
     * replaces it with a map that has no Token field.
     */
    public void goOnline(DocumentReference documentReference, String token) {
        Map<String, Object> status = new HashMap<>();
        status.put("status","Online");
        status.put("Token",token);
        documentReference.set(status);
    }

    /**
     * A cache hit sets the bitmap at once on the calling thread. On a miss, a getThumbnial
     * subclass sets the view in onPostExecute, which runs on the main thread after doInBackground
     * returns.
     */
    public void getThumbnail(Context context, String url, ImageView imageView){
        Bitmap bitmap = getFromCache(context,url);
        if (bitmap != null){
            imageView.setImageBitmap(bitmap);
        }else {
            new getThumbnial(context,url) {
                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    super.onPostExecute(bitmap);
                    if (bitmap != null)
                        imageView.setImageBitmap(bitmap);
                }
            }.execute();
        }
    }


    /**
     * Turns a URL into a cache file name: the dots are removed and ".jpg" is added. If FileUtils
     * returns the name clip.mp4, the result is clipmp4.jpg. getFromCache and saveInCache both
     * depend on this rule.
     */
    private static String filterUrl(String url){
        String fName = FileUtils.getFileName(Uri.parse(url));
        fName = fName.replace(".","");
        fName += ".jpg";
        return fName;
    }

    private static String filterVideoUrl(String url){
        ArrayList<String> list = new ArrayList<String>();
        try {
            String[] strLineArr = url.split("/");
            for (int i = 0; i < strLineArr.length; i++) {
                String key = strLineArr[i];
                list.add(key);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return list.size() < 1 ? url : list.get(list.size()-1);
    }


    /**
     * A missing file throws FileNotFoundException, which is an IOException, so it is logged and
     * null is returned. An existing file that BitmapFactory cannot decode also gives null. Either
     * way the caller generates a new thumbnail.
     */
    private Bitmap getFromCache(Context context, String url) {
        String path = context.getCacheDir() + "/" + filterUrl(url);
        File file = new File(path);

        Bitmap bitmap = null;
        try (FileInputStream stream = new FileInputStream(file)) {
            bitmap = BitmapFactory.decodeStream(stream);

        }catch (IOException e){
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * True only when an active network exists and is connected or connecting. Any exception,
     * including a null manager, gives false.
     */
    public boolean isNetworkAvailable(Context context){
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * JPEG quality 50 keeps cache files small. A FileNotFoundException skips the write and only
     * logs it, and the stream is closed in finally whether or not opening succeeded.
     */
    private static void saveInCache(Context context, Bitmap bitmap, String url) {
        String path = context.getCacheDir() + "/" + filterUrl(url);
        File file = new File(path);
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);

        }catch (FileNotFoundException e){
            e.printStackTrace();
        }finally {
            try{
                if (stream != null){
                    stream.close();
                }
            }catch (IOException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * The set without merge replaces the whole document, so after this call only the status field
     * remains.
     */
    public void goOffline(DocumentReference documentReference) {
        Map<String, Object> status = new HashMap<>();
        status.put("status","Offline");
        documentReference.set(status);
    }

    public void openSearchPage(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    /**
     * UserProfileActivity must read the user id under this exact key,
     * "net.pelvevel.isportyuser_id".
     */
    public void openProfiel(Context context,String UserID){
        Intent i = new Intent(context, UserProfileActivity.class);
        i.putExtra("net.pelvevel.isportyuser_id",UserID);
        context.startActivity(i);
    }

    /**
     * Starts SearchResult with the query under "SearchText"; hashtag clicks in activeText land
     * here.
     */
    public void openSearch(Context context,String text){
        Intent intent = new Intent(context,SearchResult.class);
        intent.putExtra("SearchText",text);
        context.startActivity(intent);
    }

    /**
     * Reverse of LTU: parses a UTC "yyyy-MM-dd HH:mm:ss" string and formats it in the device zone.
     * A null input is replaced by the current UTC time, so the result is the current local time.
     * Text that does not parse is returned unchanged, and getTime relies on this.
     */
    public String UTL(String date) {
        SimpleDateFormat dateFormatter = new SimpleDateFormat();
        dateFormatter.applyPattern("yyyy-MM-dd HH:mm:ss");
        dateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date dateNow = new Date();
        date = date == null ? dateFormatter.format(dateNow) : date;
        try {
            dateNow = dateFormatter.parse(date);
            dateFormatter.setTimeZone(TimeZone.getDefault());
            dateFormatter.applyPattern("yyyy-MM-dd HH:mm:ss");
            date = dateFormatter.format(dateNow);
        } catch ( ParseException ex ) {
        }
        return date;
    }

    public String encode(String str){
        String escapedStr;

        try {
            escapedStr = StringEscapeUtils.escapeJava(str);
        }catch (Exception e){
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < str.length(); i++) {
                char ch = str.charAt(i);
                if (ch < 0x80)
                    buffer.append(ch);
                else {
                    String hex = Integer.toHexString(ch);
                    buffer.append("\\u0");
                    buffer.append(hex);
                }
            }
            escapedStr = buffer.toString();
        }
        return escapedStr;
    }

    public static String decode(String src) {
        if (src == null) return "";
        String str;

        try{
            str = StringEscapeUtils.unescapeJava(src);
        }catch (Exception e){
            Matcher matcher;
            matcher = UNICODE_HEX_PATTERN.matcher(src);
            StringBuffer buffer = new StringBuffer(src.length());
            while (matcher.find()) {
                // Matcher.quoteReplacement is needed because a decoded backslash or dollar sign
                // would otherwise be read as a group reference by appendReplacement.
                String ch = String.valueOf((char) Integer.parseInt(matcher.group(1), 16));
                matcher.appendReplacement(buffer, Matcher.quoteReplacement(ch));
            }
            matcher.appendTail(buffer);
            str = buffer.toString();
        }

        return str;
    }

    /**
     * Returns the text after the last dot of the file name, or an empty string when there is no
     * extension.
     */
    public String extension(String path) {
        return FilenameUtils
                .getExtension(path);
    }

    /**
     * Expects a logged-in user. Unlike updateToken, it does not check for null before reading
     * userDetails.
     */
    public UserDetail myInfo(Context context){
        return AppController.getInstance(context).getSessionManager().getCurrentLoggedInUser().userDetails;
    }

    /**
     * Builds a relative label from a UTC timestamp. UTL converts it to local time, it is parsed
     * back in the device zone, and the elapsed whole seconds choose the label.
     */
    public String getTime(String MainDate) {

        String d = null;

        final int count;
        SimpleDateFormat dateFormatter = new SimpleDateFormat();
        dateFormatter.applyPattern("yyyy-MM-dd HH:mm:ss");

        Date currentDate = new Date();

        Date date;
        try {
            date = dateFormatter.parse(UTL(MainDate));

        } catch ( ParseException ex ) {
            ex.printStackTrace();
            date = null;
        }

        if (date != null) {
            long diff = currentDate.getTime() - date.getTime();
            // Example: a difference of 90 seconds gives "1 m", 7,500 seconds gives 7500/3600 = "2
            // hr", and 100,000 seconds is below 172,800 and gives "Yesterday". A future time makes
            // count negative, which shows "Just now".
            count = (int) (diff / 1000);


            if ( count < 60 ) {
                d = "Just now";
            } else if ( count < 3600 ) {
                d = String.valueOf((count / 60)) + " m";
            } else if ( count < 86400 ) {
                d = String.valueOf((count / 3600)) + " hr";
            } else if ( count < (2 * 86400) ) {
                d = "Yesterday";
            } else {
                // Two days or more shows the calendar date only, such as 05 Mar 2021, formatted in
                // the device zone.
                dateFormatter.applyPattern("dd MMM yyyy");
                d = dateFormatter.format(date);
            }
        } else {
            // Text that is no date is shown as it is.
            d = MainDate;
        }

        return d;
    }

    /**
     * Shows a 12-hour clock time followed by the local date. If the input cannot be parsed,
     * getTime decides the output instead.
     */
    public String getTimeandDate(String MainDate) {

        String d = null;

        SimpleDateFormat dateFormatter = new SimpleDateFormat();
        dateFormatter.applyPattern("yyyy-MM-dd HH:mm:ss");

        Date date = null;
        try {
            date = dateFormatter.parse(UTL(MainDate));
        } catch ( ParseException ex ) {
            // handled below by falling back to getTime
        }

        if (date != null) {
            String format;
            Calendar cal = GregorianCalendar.getInstance();
            cal.setTime(date);
            int hours24 = cal.get(Calendar.HOUR_OF_DAY);
            int h = hours24;
            int minutes = cal.get(Calendar.MINUTE);
            // Converts the hour to 12-hour form. 0 becomes 12 AM, 12 stays 12 with PM because 12 -
            // 12 is not below zero, and 15 becomes 3 PM. So 15:07 on a day in March shows "3:07 PM
            // 05 Mar 2021", with two spaces before the date.
            if ( h - 12 > 0 )
                h -= 12;
            if ( h == 0 )
                h = 12;
            format = hours24 - 12 < 0 ? "AM" : "PM";
            dateFormatter.applyPattern("dd MMM yyyy");
            d = dateFormatter.format(date);
            d = String.valueOf(h) + ':' + String.format("%02d", minutes) + ' ' + format + "  " + d;
        } else {
            d = getTime(MainDate);
        }

        return d;
    }

    /**
     * VideoViewActivity reads the address from the "net.pelvevel.isporty_uri_" extra.
     */
    public void playVideo(Context context,String uri){
        Intent intent = new Intent(context,VideoViewActivity.class);
        intent.putExtra("net.pelvevel.isporty_uri_",uri);
        context.startActivity(intent);
    }
    /**
     * Asks TelephonyManager for the ISO country code of the current mobile network. Devices
     * without a cellular network may return an empty string.
     */
    public String getCountry(Context context){
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkCountryIso();
    }

    /**
     * The path is lowercased before the extension is taken, so "Movie.MP4" gives "mp4" and returns
     * true. A path without an extension gives an empty string and false.
     */
    public boolean isVideo(String path){
        String ext = extension((path).toLowerCase());
        switch (ext){
            case "m4v":
            case "mpeg":
            case "mpg":
            case "wmv":
            case "avi":
            case "flv":
            case "webm":
            case "m4a":
            case "mov":
            case "mp4":
            case "3gp":
                return true;
            default:
                return false;
        }
    }

    /**
     * Because the path is lowercased first, "PHOTO.JPEG" matches the "jpeg" case.
     */
    public boolean isImage(String path){
        String ext = extension((path).toLowerCase());
        switch (ext){
            case "jpg":
            case "JPEG":
            case "png":
            case "gif":
            case "tif":
            case "jpeg":
                return true;
            default:
                return false;
        }
    }

    /**
     * Grabs one frame from a local path or network URL. The overload that takes a header map, used
     * here with an empty map, accepts remote URLs. Any failure is logged and rethrown as a
     * Throwable carrying the cause's message, and release in finally frees the native retriever on
     * every path.
     */
    public static Bitmap VideoFrameFromVideo(Context context,String videoPath)throws Throwable
    {
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try
        {
            mediaMetadataRetriever = new  MediaMetadataRetriever();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            else
                mediaMetadataRetriever.setDataSource(videoPath);
            return mediaMetadataRetriever.getFrameAtTime();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)"+ex.getMessage());
        }finally {
            if (mediaMetadataRetriever != null)
            {
                mediaMetadataRetriever.release();
            }
        }
    }

    /**
     * Shows the raw text at once and then swaps in clickable spans once the background matching
     * finishes. Hashtag names are decoded before matching, so encoded stored tags compare against
     * the visible text. A null hashtag list leaves hashtags empty, so no hashtag becomes a link.
     */
    public void activeText(final Context context, final TextView textView, final String text, List<Hashtags> hashtag_list, final List<UserDetail> mentions){
        textView.setText(text);

        final List<String> hashtags = new ArrayList<>();
        if (hashtag_list != null)
            for (Hashtags hashtag : hashtag_list){
                hashtags.add(decode(hashtag.hashtag));
            }

        (new setActiveText(text,hashtags,mentions,new ItemClickListener<String>() {

            @Override
            public void onItemClick(String value, int status) {
            }

            @Override
            public void isMention(final String userId) {
                super.isMention(userId);
                // The callback is posted to the main looper, so opening the profile always happens
                // on the UI thread whatever thread delivers the click.
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        openProfiel(context,userId);
                    }
                });
            }

            @Override
            public void isUrl(String value) {
                super.isUrl(value);
                try {
                    if(!value.contains("http")) {
                        value = "https://"+value;
                    }
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
                    context.startActivity(browserIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "Incorent Link", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void isHashtag(final String value) {
                super.isHashtag(value);
                // Like mentions, the search is opened through the main looper.
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        openSearch(context,value);
                    }
                });
            }

        }) {
            @Override
            protected void onPostExecute(ArrayList<Link> links) {
                super.onPostExecute(links);
                // The span is built only when there is at least one link, which avoids needless
                // work. LinkMovementMethod is required for clicks on the spans to reach their
                // listeners.
                if (!links.isEmpty()){
                    CharSequence span = LinkBuilder.from(context,text)
                            .addLinks(links).build();
                    textView.setText(span);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }).execute();
    }

    /**
     * Finds clickable parts of a text using the patterns in Regex and returns one Link per match,
     * each styled in the same colour and wired back to itemClickListener. Hashtags and mentions
     * become links only when they appear in the supplied lists, while every web URL match becomes
     * a link.
     */
    private static class setActiveText extends AsyncTask<Void, Void, ArrayList<Link>> {
        ItemClickListener<String> itemClickListener;
        private String text;
        List<UserDetail> mentions;
        List<String> hashtags;

        setActiveText(String text,List<String> hashtags, List<UserDetail> mentions, ItemClickListener<String> itemClickListener){
            this.text = text;
            this.mentions = mentions;
            this.hashtags = hashtags;
            this.itemClickListener = itemClickListener;
        }

        @Override
        protected ArrayList<Link> doInBackground(Void... params) {

            // Mentions are copied into name/id maps so that isExist and the click handler can look
            // up a username without the UserDetail objects.
            final ArrayList<HashMap> mentionList = new ArrayList<>();

            int color = Color.parseColor("#00ddff");

            if (mentions != null && mentions.size() > 0){
                for (UserDetail detail : mentions){
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("name",detail.username);
                    map.put("id",detail.id);
                    mentionList.add(map);
                }
            }

            Pattern hashtag_pat = Regex.HASHTAG_PATTERN;
            Pattern mention_pat = Regex.MENTION_PATTERN;
            Pattern webURL_pat = Regex.WEB_URL_PATTERN;

            final Matcher hashtag_match = hashtag_pat.matcher(text);
            final Matcher mention_match = mention_pat.matcher(text);
            Matcher webURL_match = webURL_pat.matcher(text);

            ArrayList<Link> Linklist = new ArrayList<Link>();

            // Hashtag links are skipped when the list is null. A tag that matches the pattern but
            // is not in the list stays plain text.
            if (hashtags != null){
                while (hashtag_match.find()) {
                    final String tag = hashtag_match.group(0);
                    if (isExist(tag,hashtags,null)){
                        Link link = new Link(tag).setTextColor(color)
                                .setTextColorOfHighlightedLink(color)
                                .setHighlightAlpha(.1f)
                                .setUnderlined(false)
                                .setBold(true)
                                .setOnClickListener(new Link.OnClickListener() {
                                    @Override
                                    public void onClick(String clickedText) {
                                        itemClickListener.isHashtag(clickedText);
                                    }
                                });
                        Linklist.add(link);
                    }
                }
            }

            // With no mentioned users, no @ text becomes a link, even if it matches the pattern.
            if (mentionList.size() > 0){
                while (mention_match.find()) {
                    final String mention = mention_match.group(0);
                    if (isExist(mention,null,mentionList)){
                        Link link = new Link(mention).setTextColor(color)
                                .setTextColorOfHighlightedLink(color)
                                .setHighlightAlpha(.1f)
                                .setUnderlined(false)
                                .setBold(true)
                                .setOnClickListener(new Link.OnClickListener() {
                                    @Override
                                    public void onClick(String clickedText) {
                                        // On click, the mentioned user is found again by comparing
                                        // the text without @ to each username, ignoring case. The
                                        // first match's id is reported, so duplicate usernames
                                        // resolve to the earliest entry.
                                        for (HashMap<String, Object> map : mentionList) {
                                            if (mention.replace("@","").equalsIgnoreCase((String) map.get("name"))) {
                                                String userId = (String) map.get("id");
                                                itemClickListener.isMention(userId);
                                                break;
                                            }
                                        }
                                    }
                                });
                        Linklist.add(link);
                    }
                }

            }

            // URLs are always linked, and nothing filters them out. Text that matches both the URL
            // and another pattern can produce two Link objects.
            while (webURL_match.find()) {
                final String url = webURL_match.group(0);

                Link link = new Link(url).setTextColor(color)
                        .setTextColorOfHighlightedLink(color)
                        .setHighlightAlpha(.1f)
                        .setUnderlined(false)
                        .setBold(true)
                        .setOnClickListener(new Link.OnClickListener() {
                            @Override
                            public void onClick(String clickedText) {
                                itemClickListener.isUrl(clickedText);
                            }
                        });
                Linklist.add(link);

            }
            return Linklist;
        }

        // Checks a matched tag or mention against the known hashtags, or else the known usernames
        private boolean isExist(String name,List<String> hashtagList,ArrayList<HashMap> usernameList){
            // Example: "@Ann" becomes "ann". A hashtag list is checked with exact contains after
            // lowercasing, so a match needs the stored entry in lowercase. Usernames are compared
            // ignoring case. When hashtagList is non-null, usernameList is never consulted.
            name = name.replace("@","").toLowerCase();
            boolean b = false;
            if (hashtagList != null ){
                b = hashtagList.contains(name);
            }else if (usernameList != null){
                for (HashMap<String,Object> map : usernameList){
                    if (name.equalsIgnoreCase((String) map.get("name"))){
                        b = true;
                        break;
                    }
                }
            }
            return b;
        }

        @Override
        protected void onPostExecute(ArrayList<Link> Linklist) {
            super.onPostExecute(Linklist);
        }
    }

    /**
     * Only the first character is checked. It counts as right-to-left if it lies in U+0590 to
     * U+06FF, the Hebrew and Arabic blocks. So "שלום" returns true, while "a שלום" and empty or
     * null text return false.
     */
    public static boolean checkRtl(String string){
        boolean rtl = false;
        if (TextUtils.isEmpty(string)){
            return false;
        }

        char ch = string.charAt(0);
        if (ch >= 0x0590 && ch <= 0x06FF){
            rtl = true;
        }
        return rtl;
    }
}
