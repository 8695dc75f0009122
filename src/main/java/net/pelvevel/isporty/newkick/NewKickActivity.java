/*
 * Lets the user compose a new kick, a comment on a kick or news item, or a reply to a comment,
 * with up to 280 characters of text, hashtag and mention suggestions, and media from the gallery
 * picker or the camera. Intent extras read in onCreate set which of these it is, and postNew uses
 * them to choose addKick, postNewsCommnet or postKickCommnet. A TextWatcher follows a trailing "#"
 * or "@" and filters the user and hashtag lists that loadUsersAndHashtags fetches at start; the
 * popup's click listener then writes the chosen item back into the text. Attached media live in
 * mAdapter.allImages as HashMaps under fixed string keys: onActivityResult writes them, and
 * getData turns them into multipart parts after isAcceptableVideos checks video lengths.
 */
package net.pelvevel.isporty.newkick;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.model.Image;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import net.pelvevel.isporty.AppController;
import net.pelvevel.isporty.BaseActivity;
import net.pelvevel.isporty.R;
import net.pelvevel.isporty.UpdateColors;
import net.pelvevel.isporty.chat.PublicFunctions;
import net.pelvevel.isporty.field.subfeature_pass.view.Filter;
import net.pelvevel.isporty.fragments.EmptyFragment;
import net.pelvevel.isporty.listeners.ItemClickListener;
import net.pelvevel.isporty.models.AllUsersResponse;
import net.pelvevel.isporty.models.CommentResponse;
import net.pelvevel.isporty.models.Hashtags;
import net.pelvevel.isporty.models.HashtagsResponse;
import net.pelvevel.isporty.models.RetrofitError;
import net.pelvevel.isporty.models.User;
import net.pelvevel.isporty.models.UserDetail;
import net.pelvevel.isporty.utils.FileUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class NewKickActivity extends BaseActivity {

    @BindView(R.id.btnSend)
    Button btnSend;
    @BindView(R.id.popView)
    RecyclerView popView;
    /**
     * Popup list of suggestions; hideMenu empties its mData directly and showMenu refills it
     * through setData.
     */
    PopupAdapter adapter;

    /**
     * Assigned in onCreate and used as the context for toasts.
     */
    Context mContext;
    /**
     * Found by id in the layout; every network request is queued through it with a CallBack whose
     * onSuccess or onError runs with the result.
     */
    EmptyFragment mNetworkFragment;
    /**
     * Holds allImages, the attached media list; each entry is a HashMap keyed by the strings read
     * in getData and getVideos.
     */
    ImagesAdapter mAdapter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.newtitle)
    TextView newtitle;
    @BindView(R.id.galleryBtn)
    Button galleryBtn;
    @BindView(R.id.cameraBtn)
    Button cameraBtn;
    @BindView(R.id.edtKickComment)
    EditText edtKickComment;
    @BindView(R.id.mediaView)
    RecyclerView mediaView;
    @BindView(R.id.progress_view)
    RelativeLayout mProgressView;
    @BindView(R.id.charCounter)
    TextView charCounter;

    /**
     * A non-empty value means a reply to an existing comment; it disables media and switches to
     * the reply endpoints.
     */
    String commentid = "";
    /**
     * Id of the kick or news item being commented on, sent as kick_id or news_id.
     */
    String kickid = "";
    /**
     * Set when commenting: changes the title, limits media to one item and routes postNew to the
     * comment methods.
     */
    boolean fromComment = false;
    /**
     * With fromComment, selects the news comment endpoints instead of the kick ones.
     */
    boolean fromNews = false;
    String replyTo = "";


    /**
     * True when the active trigger is "@", so users are filtered and the click inserts a username;
     * false for "#" and hashtags.
     */
    boolean isMention = false;
    /**
     * True while the watcher is following a trigger and the popup should follow the text.
     */
    boolean isActive = false;
    /**
     * Index of the trigger character in the text; for "hi #" it is 3, and the filter is whatever
     * follows it.
     */
    int rangeText = 0;

    /**
     * Fetched once at start; an empty response leaves it as it was, so suggestions are empty until
     * a reply arrives.
     */
    private ArrayList<UserDetail> allUsers = new ArrayList<>();
    /**
     * The users currently in the popup, in the same order as their display names, so a popup
     * position indexes this list.
     */
    private ArrayList<UserDetail> filterUsers = new ArrayList<>();
    /**
     * Hashtag texts already decoded with PublicFunctions.decode, so filtering compares readable
     * text.
     */
    private ArrayList<String> allhashtags = new ArrayList<>();
    private ArrayList<String> filterhashtags = new ArrayList<>();

    PublicFunctions pf = new PublicFunctions();
    @BindView(R.id.replyto)
    TextView replyto;
    /**
     * Remembers the camera mode so openCamera can run again with it once the camera permission is
     * granted.
     */
    boolean isImage = false;
    /**
     * Inserts the chosen suggestion into the text in place of the trigger and what follows it.
     */
    ItemClickListener<String> itemClickListener = new ItemClickListener<String>() {
        @Override
        public void onItemClick(String item, int position) {
            String text = edtKickComment.getText().toString();
            // The trigger character is not kept by the substring below, so for hashtags the item
            // text is inserted exactly as listed.
            String itemToShow = item.subSequence(0, item.length()).toString();

            // The popup shows full names, so the username is taken from filterUsers at the same
            // position and given an "@".
            if(isMention)
                itemToShow = "@" + filterUsers.get(position).username;
            // The trigger at rangeText and the filter typed after it, up to the end of the text,
            // are replaced by the chosen item plus a space.
            String newText = text.substring(0, rangeText) + itemToShow + " ";
            isActive = false;

            hideMenu();
            // A result over 279 characters is refused and the text is left as typed; for example
            // "hi " plus "#football" plus a space gives 13 characters and is accepted.
            if (newText.length() <= 279) {
                edtKickComment.setText(newText);
                edtKickComment.setSelection(newText.length());
            } else {
                Toast.makeText(NewKickActivity.this, "Maximum 280 Characters Allowed", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_kick);
        ButterKnife.bind(this);
        toolbar.setBackgroundColor(UpdateColors.getUserColors(this)[0]);

        // Missing extras become empty strings, so the later isEmpty checks never see null.
        kickid = getIntent().getStringExtra("kickId") != null ? getIntent().getStringExtra("kickId") : "";
        fromComment = getIntent().getBooleanExtra("fromComment",false);
        replyTo = getIntent().getStringExtra("replyTo") != null ? getIntent().getStringExtra("replyTo") : "";

        fromNews = getIntent().getBooleanExtra("fromNews",false);
        commentid = getIntent().getStringExtra("commentid") != null ? getIntent().getStringExtra("commentid") : "";

        galleryBtn.setEnabled(true);
        cameraBtn.setEnabled(true);
        // Only comments get the reply heading; replyTo is shown as typed after "@".
        if(fromComment){
            newtitle.setText("New Comment");
            replyto.setText("Replying to @"+replyTo+" ");
        }
        // News comments and replies to comments take no media, so both media buttons are turned
        // off.
        if(fromNews || !commentid.isEmpty()) {
            galleryBtn.setEnabled(false);
            cameraBtn.setEnabled(false);
        }
        // The layout is reversed, so the first suggestion sits at the bottom, nearest the text
        // field.
        popView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, true));
        adapter = new PopupAdapter(NewKickActivity.this,itemClickListener);

        popView.setAdapter(adapter);

        mNetworkFragment = (EmptyFragment) getSupportFragmentManager().findFragmentById(R.id.network_fragment);
        mContext = this;
        mediaView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        mAdapter = new ImagesAdapter(this);
        mediaView.setAdapter(mAdapter);
        // The LengthFilter stops input at 280 characters, which keeps the counter below from going
        // negative.
        edtKickComment.setFilters(new InputFilter[]{new InputFilter.LengthFilter(280)});

        edtKickComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the characters left; 275 typed characters show "5".
                int countInt = s.length();
                charCounter.setText(String.valueOf(280 - countInt));

                // a trailing "#" or "@" opens the suggestion menu, a space or empty text closes it
                if(countInt == 0)
                {
                    isActive = false;
                    hideMenu();
                }
                else if (equalString(" ", s.toString()))
                {
                    isActive = false;
                    hideMenu();
                }
                else
                {
                    // A trigger typed at the end starts a new session at its index, even if one
                    // was already active.
                    if (equalString("#", s.toString())) {
                        isActive = true;
                        rangeText = countInt - 1;
                        isMention = false;
                    }
                    if (equalString("@", s.toString())) {
                        isActive = true;
                        rangeText = countInt - 1;
                        isMention = true;
                    }

                    if(isActive) {
                        // The text has shrunk to end before the trigger, which happens when the
                        // trigger itself is deleted: with rangeText 3 and length 3 the difference
                        // is 0.
                        boolean invalidRange = countInt - rangeText < 1;
                        if (invalidRange) {
                            isActive = false;
                            hideMenu();
                        } else {
                            // For "hi #fo", rangeText is 3 and the length is 6, so the filter is
                            // "fo"; right after the trigger it is "", which matches every entry.
                            String lastWord = s.toString().substring(rangeText + 1, countInt);

                            showMenu(lastWord);
                        }
                    }
                }

            }
        });
        imgBack.setOnClickListener(view -> onBackPressed());
        btnSend.setOnClickListener(view -> postNew());
        galleryBtn.setOnClickListener(view -> galleryFunc());
        cameraBtn.setOnClickListener(view -> cameraFunc());

        // Started last, once the views and adapters exist; the lists stay empty until the replies
        // arrive.
        loadUsersAndHashtags();

    }

    /**
     * Compares the last character of string, ignoring case; string must not be empty, which the
     * watcher ensures by handling length 0 first.
     */
    private boolean equalString(String character, String string) {
        return character.equalsIgnoreCase(string.substring(string.length() - 1));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        deleteAllCropVideoFiles();
        finish();
    }

    /**
     * load users and hashtags
     */
    private void loadUsersAndHashtags() {
        HashMap<String, Object> allhashtagsmap = new HashMap<>();
        allhashtagsmap.put("user_id", pf.myInfo(this).id);

        Observable<AllUsersResponse> getAllUsersCall = AppController.getInstance(this).getApiServices().getAllUsers(allhashtagsmap);
        mNetworkFragment.enqueue(getAllUsersCall, mNetworkFragment.new CallBack<AllUsersResponse>() {

            @Override
            public void onSuccess(AllUsersResponse response) {
                if (response.allUsers.size() > 0) {
                    allUsers.clear();
                    allUsers.addAll(response.allUsers);
                }

            }
        });
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", pf.myInfo(this).id);
        map.put("country", pf.myInfo(this).country);
        Observable<HashtagsResponse> hashTagsCall = mNetworkFragment.getApi().getSearchPageHashtags(map);
        mNetworkFragment.enqueue(hashTagsCall, mNetworkFragment.new CallBack<HashtagsResponse>() {

            @Override
            public void onSuccess(HashtagsResponse response) {
                if (response.hashtags.size() > 0) {
                    ArrayList<String> allHash = new ArrayList<>();
                    for (Hashtags h : response.hashtags) {
                        // Hashtags arrive encoded and are decoded here so the popup and the filter
                        // use plain text.
                        allHash.add(PublicFunctions.decode(h.hashtag));
                    }
                    allhashtags.clear();
                    allhashtags.addAll(allHash);
                }
            }
        });


    }

    /**
     * Clears the adapter's data as well as hiding the view, so old suggestions are not shown when
     * the popup opens again.
     */
    private void hideMenu() {
        popView.setVisibility(View.GONE);
        adapter.mData.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Any "@" or "#" inside the filter is removed; despite its name, getUserName returns hashtags
     * when isMention is false.
     */
    private void showMenu(String filter) {
        popView.setVisibility(View.VISIBLE);
        String filterString = filter.replace("@", "").replace("#", "");
        ArrayList<String> userName = getUserName(filterString);
            adapter.setData(userName);
    }

    /**
     * Builds "first last" display strings in the same order as the input list, which onItemClick
     * depends on when it looks up filterUsers by position.
     */
    private ArrayList<String> getStringList(ArrayList<UserDetail> filteredList) {
        ArrayList<String> listString = new ArrayList<>();
        for (UserDetail u : filteredList) {
            listString.add(u.firstname + " " + u.lastname);
        }
        return listString;
    }

    /**
     * Rebuilds filterUsers or filterhashtags for the current filter and returns the strings to
     * show; when nothing matches, the full list is shown instead of an empty popup.
     */
    private ArrayList<String> getUserName(String filterString) {

        if(isMention) {
            Filter.Predicate<UserDetail> userPredicate = new Filter.Predicate<UserDetail>() {
                @Override
                public boolean apply(UserDetail type) {

                    // First and last names are joined without a space, so "annsm" matches Ann
                    // Smith; the username is also matched, and both checks ignore case.
                    if ((type.firstname + type.lastname).toLowerCase().contains(filterString.toLowerCase()))
                        return true;
                    if (type.username.toLowerCase().contains(filterString.toLowerCase()))
                        return true;
                    return false;
                }
            };
            ArrayList<UserDetail> filteredList = new ArrayList<>(Filter.filter(allUsers, userPredicate));
            filterUsers.clear();
            if (filteredList.size() == 0)
                filterUsers.addAll(allUsers);
            else
                filterUsers.addAll(filteredList);


            return getStringList(filterUsers);
        }else {

            Filter.Predicate<String> hashPredicate = new Filter.Predicate<String>() {
                @Override
                public boolean apply(String type) {

                    // Plain case-insensitive substring match; an empty filter keeps every hashtag.
                    if (type.toLowerCase().contains(filterString.toLowerCase()))
                        return true;
                    return false;
                }
            };

            ArrayList<String> allHashFilterList = new ArrayList<>(Filter.filter(allhashtags, hashPredicate));
            filterhashtags.clear();
            if (allHashFilterList.size() == 0)
                filterhashtags.addAll(allhashtags);
            else
                filterhashtags.addAll(allHashFilterList);
            return filterhashtags;
        }
    }
    /**
     * open gallery
     */
    void galleryFunc() {
        // A comment takes a single image, while a kick takes up to 10 items; the limit passed on
        // is the number of free slots, so with 7 attached the picker allows 3.
        if (fromComment) {

            if (mAdapter.allImages.size() < 1) {
                optonView(true,true,1);
            } else {
                Toast.makeText(mContext, "You can add up to 1 image for one Comment.", Toast.LENGTH_SHORT).show();
            }

        } else {

            if (mAdapter.allImages.size() < 10) {
                    optonView(true,false,10 - mAdapter.allImages.size());

            } else {
                Toast.makeText(mContext, "You can add up to 10 Media for one Kick.", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * open camera
     */
    void cameraFunc() {
        // Same limits as galleryFunc; for comments isImage is true, so the camera opens straight
        // into photo capture.
        if (fromComment) {

            if (mAdapter.allImages.size() < 1) {

                optonView(false,true, 1);
            } else {

                Toast.makeText(mContext, "You can add up to 1 image for one Comment.", Toast.LENGTH_SHORT).show();
            }

        } else {

            if (mAdapter.allImages.size() < 10) {


                optonView(false,false ,10 - mAdapter .allImages.size());

            } else {
                Toast.makeText(mContext, "You can add up to 10 Media for one Kick.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sets up a picker that both paths share; isPick chooses the gallery, otherwise the camera,
     * which does not use the picker. The empty origin list means nothing starts out selected.
     */
    private void optonView(boolean isPick, boolean isImage, int count) {


        ArrayList<Image> images = new ArrayList<>();

        ImagePicker imagePicker = ImagePicker.create(this)
                .language("en") // Set image picker language
                .theme(R.style.ImagePickerTheme)
                .folderMode(true) // set folder mode
                .toolbarArrowColor(Color.RED) // set toolbar arrow up color
                .toolbarFolderTitle("Folder") // folder selection title
                .toolbarImageTitle("Tap to select") // image selection title
                .origin(images) // original selected images, used in multi mode
                .showCamera(false)
                .imageDirectory("Camera")   // directory name for captured image
                .imageFullDirectory(Environment.getExternalStorageDirectory().getPath()) // can be full path
                .toolbarDoneButtonText("DONE"); // done button text


        if(isPick) {
            openPicker(isImage, count, imagePicker);
        }else{
            openCamera(isImage);
        }

    }

    private void openPicker(boolean isImage, int count, ImagePicker imagePicker) {

        // Without storage permission a request is made and nothing opens; because
        // onRequestPermissionsResult acts only on code 14, the user has to tap again after
        // granting.
        if(checkReadWrightPermission()) {
            //select image or video
            new AlertDialog.Builder(this)
                    .setTitle("Select Image or Video")
                    .setPositiveButton("Image", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            imagePicker.returnMode(ReturnMode.NONE)
                                    .folderMode(false)
                                    .multi()
                                    .limit(count)
                                    .start();
                        }
                    })
                    .setNegativeButton("Video", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // onlyVideo gets !isImage, so for kicks this button lists only videos.
                            imagePicker.multi()
                                    .limit(count)
                                    .folderMode(false)
                                    .onlyVideo(!isImage)
                                    .start();
                        }
                    }).show();
        }
    }

    private void openCamera(boolean isImage) {
        // Stored before the permission check so that a grant delivered to
        // onRequestPermissionsResult can call openCamera again with the same mode.
        this.isImage = isImage;
        if(checkPermision()) {

            if (isImage) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Request code 17 is the one onActivityResult handles for camera results.
                startActivityForResult(cameraIntent, 17);
            } else {
                new AlertDialog.Builder(this)
                        .setTitle("Select Image or Video")
                        .setPositiveButton("Image", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                NewKickActivity.this.startActivityForResult(cameraIntent, 17);
                            }
                        })
                        .setNegativeButton("Video", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                                // Recording is capped at 120000 ms, the same two minutes
                                // isAcceptableVideos enforces before upload.
                                cameraIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 120000);
                                NewKickActivity.this.startActivityForResult(cameraIntent, 17);
                            }
                        }).show();
            }
        }

    }
    private boolean checkPermision() {
        // When the camera permission is missing it is requested with code 14 and false is
        // returned; the camera then opens from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    14);
            Toast.makeText(this, "Allow To Take Media From Camera", Toast.LENGTH_SHORT).show();
            return false;
        }
        else
        {
            return true;
        }
    }
    /**
     * Returns true only when write storage is already granted; on API levels below M nothing is
     * requested and false is returned.
     */
    private boolean checkReadWrightPermission() {

        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 15);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only a grant for the camera request re-enters openCamera; the storage request is not
        // handled here.
        if(requestCode == 14 && grantResults!=null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){

            openCamera(isImage);
        }
    }

    /**
     * post new
     */
    private void postNew() {
        // A post needs text or at least one media item; otherwise fromComment and fromNews choose
        // the endpoint, and commentid inside those methods chooses reply or top-level.
        if (edtKickComment.getText().toString().isEmpty() && mAdapter.allImages.size() <= 0) {
            Toast.makeText(mContext, "Write Something or Select Media.", Toast.LENGTH_SHORT).show();
        } else {
            if (!fromComment) {
                addKick();
            } else {
                if(fromNews){
                    postNewsCommnet();
                }else {

                    postKickCommnet();
                }
            }
        }
    }

    private void addKick() {

        // The progress view is shown first and hidden again if getData returns null because a
        // video was rejected.
        mProgressView.setVisibility(View.VISIBLE);
        List<MultipartBody.Part> data = getData(false);
        if(data == null) {
            mProgressView.setVisibility(View.GONE);
            return;
        }
        HashMap<String, RequestBody> params = new HashMap<String, RequestBody>();
        // The user id comes from the session manager here, while the comment methods use
        // pf.myInfo.
        String id = String.valueOf(AppController.getInstance(this).getSessionManager().getCurrentLoggedInUser().userDetails.id);
        params.put("user_id", RequestBody.create(MediaType.parse("multipart/form-data"), id));
        // With empty text a single space is sent as the description, so the part always has
        // content.
        String encoded = " ";
        if (!edtKickComment.getText().toString().isEmpty()) {
            encoded = pf().encode(edtKickComment.getText().toString());
        }
        params.put("description", RequestBody.create(MediaType.parse("multipart/form-data"), encoded));

        Observable<User> call = mNetworkFragment.getApi().addKick(data, params);
        mNetworkFragment.enqueue(call, mNetworkFragment.new CallBack<User>() {
            @Override
            public void onSuccess(User result) {
                // On success goBack cleans up and closes; on error only the progress view is
                // hidden, so the user can retry.
                goBack();
            }

            @Override
            public void onError(RetrofitError error, boolean silent) {
                super.onError(error, silent);
                mProgressView.setVisibility(View.GONE);
            }

        });
    }

    private void goBack() {
        deleteAllCropVideoFiles();
        // Posts Boolean true on the default EventBus for any subscriber, then closes with a
        // confirmation toast.
        EventBus.getDefault().post(true);
        mProgressView.setVisibility(View.GONE);
        Toast.makeText(mContext, "Kick has been uploaded.", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void deleteAllCropVideoFiles() {
        // getVideos(true) returns only the cropped copies, so the original videos are never
        // deleted; the result of delete is ignored.
        List<Uri> videos = getVideos(true);
        for (Uri u : videos) {
            File f = new File(u.getPath());
            // The cropped copies are removed here, once they are no longer needed.
            f.delete();
        }
    }

    /**
     * Sends text only: a reply carries comment_id and reply, a top-level news comment carries
     * news_id and comment; on success the screen closes without a toast.
     */
    private void postNewsCommnet() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", pf.myInfo(this).id);
        Observable<CommentResponse> observable = null;
        if (!commentid.isEmpty()) {

            params.put("reply", pf().encode(edtKickComment.getText().toString()));
            params.put("comment_id", commentid);

            observable = mNetworkFragment.getApi().addNewsCommentReply(params);
        } else {
            params.put("news_id", kickid);
            params.put("comment", pf().encode(edtKickComment.getText().toString()));

            observable = mNetworkFragment.getApi().addNewsComment(params);
        }
        mProgressView.setVisibility(View.VISIBLE);
        mNetworkFragment.enqueue(observable, mNetworkFragment.new CallBack<CommentResponse>() {
            @Override
            public void onSuccess(CommentResponse result) {
                mProgressView.setVisibility(View.GONE);

                finish();

            }

            @Override
            public void onError(RetrofitError error, boolean silent) {
                super.onError(error, silent);
                mProgressView.setVisibility(View.GONE);
            }

        });
    }

    /**
     * post comment to server
     */
    private void postKickCommnet() {
        // Replies to a kick comment go as a plain map with a parent id and no media; a top-level
        // comment is multipart and includes the single image from getData(true).
        Observable<CommentResponse> observable = null;
        if (!commentid.isEmpty()) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("user_id", pf.myInfo(this).id);
            params.put("kick_id", kickid);
            params.put("comment", pf().encode(edtKickComment.getText().toString()));
            params.put("parent", commentid);


            observable = mNetworkFragment.getApi().addKickCommentChild(params);
        } else {
            HashMap<String, RequestBody> params = new HashMap<String, RequestBody>();
            params.put("user_id", RequestBody.create(MediaType.parse("multipart/form-data"), pf.myInfo(this).id));
            params.put("kick_id", RequestBody.create(MediaType.parse("multipart/form-data"), kickid));
            params.put("comment", RequestBody.create(MediaType.parse("multipart/form-data"), pf().encode(edtKickComment.getText().toString())));


            observable = mNetworkFragment.getApi().addKickComment(getData(true), params);
        }
        mProgressView.setVisibility(View.VISIBLE);
        mNetworkFragment.enqueue(observable, mNetworkFragment.new CallBack<CommentResponse>() {
            @Override
            public void onSuccess(CommentResponse result) {
                mProgressView.setVisibility(View.GONE);


                finish();

            }

            @Override
            public void onError(RetrofitError error, boolean silent) {
                super.onError(error, silent);
                mProgressView.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Kick media go under the array key kick_images[], a comment image under comment_image; the
     * result is null only when isAcceptableVideos rejects a video.
     */
    private List<MultipartBody.Part> getData(boolean isCommentImage) {
        String key = "kick_images[]";
        if (isCommentImage) {
            key = "comment_image";
        }
        List<MultipartBody.Part> files = new ArrayList<>();
        PublicFunctions publicFunctions = new PublicFunctions();
        if (mAdapter.allImages.size() > 0) {
            if (!isAcceptableVideos()) {
                return null;
            }

            for (int i = 0; i < mAdapter.allImages.size(); i++) {

                // Each entry uses exactly one source: a camera bitmap if present, otherwise a
                // cropped video, otherwise the picked file's path.
                Bitmap CROPIMG = (Bitmap) mAdapter.allImages.get(i).get("net.pelvevel.isporty_CROPIMG_");
                Uri uri = (Uri) mAdapter.allImages.get(i).get("net.pelvevel.isporty_uri_");
                Uri croppedVideo = (Uri) mAdapter.allImages.get(i).get("net.pelvevel.isportyCropVideoUri");

                if (CROPIMG != null) {

                    // The bitmap is encoded as PNG bytes by getBitmapbytes and sent under the
                    // fixed file name postImg.jpg.
                    byte[] imaArray = getBitmapbytes(CROPIMG);
                    MultipartBody.Part body = MultipartBody.Part.createFormData(key, "postImg.jpg", RequestBody.create(MediaType.parse("jpg"), imaArray));
                    files.add(body);

                } else {
                    File photoFile = null;
                    String type;
                    if (croppedVideo != null) {
                        photoFile = new File(croppedVideo.getPath());
                        // The part's media type is parsed from whatever publicFunctions.extension
                        // returns for the path.
                        type = publicFunctions.extension(croppedVideo.getPath());

                    } else {
                        photoFile = new File(uri.getPath());
                        type = publicFunctions.extension(uri.getPath());

                    }
                    try {

                        RequestBody requestFile = RequestBody.create(MediaType.parse(type), photoFile);
                        MultipartBody.Part body = MultipartBody.Part.createFormData(key, photoFile.getName(), requestFile);
                        files.add(body);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        } else {

            // With no media a single empty form part is sent under the key, so the request still
            // carries the field.
            MultipartBody.Part body = MultipartBody.Part.createFormData(key, "", RequestBody.create(MultipartBody.FORM, ""));
            files.add(body);

        }


        return files;
    }

    /**
     * get videos URIS
     * @param allVideos when true only cropped videos are returned, otherwise uncropped videos too
     * @return list of videos URIS
     */
    private List<Uri> getVideos(boolean allVideos) {
        List<Uri> videos = new ArrayList<>();
        // Each entry adds at most one URI, with the cropped copy preferred: for entries {Video a},
        // {Video b, crop c} and {uri d}, false gives [a, c] and true gives [c].
        for (HashMap<String, Uri> hm : mAdapter.allImages) {
            Uri videoUri = hm.get("Video");
            Uri croppedUri = hm.get("net.pelvevel.isportyCropVideoUri");
            if (croppedUri != null) {
                videos.add(croppedUri);
            } else {
                if (!allVideos && videoUri != null) {
                    videos.add(videoUri);
                }
            }
        }
        return videos;
    }

    /**
     * check if videos is acceptable or not
     * @return true if contain video acceptable duration
     */
    private boolean isAcceptableVideos() {
        // Checks each original or cropped video that will be uploaded; the first failure shows a
        // toast and stops the check.
        List<Uri> videos = getVideos(false);
        for (Uri u : videos) {
            MediaMetadataRetriever m = new MediaMetadataRetriever();
            try {
                m.setDataSource(u.getPath());
                String durationStr = m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // The duration is in milliseconds and the division truncates, so 120999 ms counts
                // as 120 s and passes, while 121000 ms counts as 121 s and fails.
                long duration = Long.parseLong(durationStr) / 1000;
                if (duration > 120 /*seconds*/) {
                    Toast.makeText(this, "Maximum Video Duration 2 Min", Toast.LENGTH_SHORT).show();
                    m.release();
                    return false;
                }
                m.release();
            } catch (Exception e) {
                try { m.release(); } catch (Exception ignored) { }
                Toast.makeText(this, "The video cannot be read", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * convert image Bitmap to byte[]
     * @param bitmap Bitmap
     * @return byte[] object
     */
    private byte[] getBitmapbytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;

    }

    /**
     * Content URIs are resolved through the ContentResolver; other URIs are looked up by
     * lowercased file extension, so "clip.MP4" becomes "video/mp4"; the result is null when the
     * type is unknown.
     */
    public String getMimeType(Uri uri) {
        String mimeType = null;
        if (Objects.equals(uri.getScheme(), ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri
                    .toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileExtension.toLowerCase());
        }
        return mimeType;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked media are added after the current entries in a new list that then replaces the
        // adapter's data, so earlier attachments stay first.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            // Get a list of picked images
            List<Image> images = ImagePicker.getImages(data);
            ArrayList<HashMap> pickImages = new ArrayList<>();
            pickImages.addAll(mAdapter.allImages);
            for (Image i : images) {
                if (i != null) {
                    HashMap<String, Uri> map = new HashMap<>();
                    // The picker returns a file path, stored as a Uri so that getData can read it
                    // back with getPath.
                    map.put("net.pelvevel.isporty_uri_", Uri.parse(i.getPath()));
                    pickImages.add(map);
                }

            }

            mAdapter.setData(pickImages);
        }

        // Request 12 returns an item position and a cropped URI; the default of 50 marks a missing
        // position, and the URI is saved on that entry so getData and getVideos use the crop.
        if (requestCode == 12) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    int position = data.getIntExtra("net.pelvevel.isportyitem_position", 50);
                    Uri cd = data.getParcelableExtra("net.pelvevel.isporty_uri_");
                    if (position != 50 && cd != null) {
                        mAdapter.allImages.get(position).put("net.pelvevel.isportyCropVideoUri", cd);
                        mAdapter.notifyItemChanged(position);
                    }
                }
            }
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 17:// for camera
                    if (data != null) {
                        HashMap<String, Object> map = new HashMap<>();
                        // A returned data URI is converted to a file path and stored under the uri
                        // key; otherwise the "data" extra bitmap is stored under the bitmap key,
                        // which getData uploads as image bytes.
                        if (data.getData() != null) {
                            String filePath = FileUtils.getContentUriPath(this, data.getData());
                            if (filePath != null) {
                                map.put("net.pelvevel.isporty_uri_", Uri.parse(filePath));
                                mAdapter.allImages.add(map);
                            }
                        } else if (data.getExtras().get("data") != null) {
                            Bitmap BM = (Bitmap) data.getExtras().get("data");
                            map.put("net.pelvevel.isporty_CROPIMG_",BM);
                            mAdapter.allImages.add(map);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    break;

            }
        }
        // Runs after every result, so the strip scrolls to the newest item.
        if (mAdapter.allImages.size() > 0) {
            mediaView.scrollToPosition(mAdapter.allImages.size() - 1);
        }
    }


}
