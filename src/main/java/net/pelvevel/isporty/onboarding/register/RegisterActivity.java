/*
 * A three-step account registration screen that shows one of three sections at a time: basic info,
 * account info, then final step. The proceed button works out the step from which section is
 * visible, validates that step's input and sends the matching phase request through the network
 * fragment. Each successful reply saves the returned user in the session and moves the display on.
 * Picked images are routed by the isProfiel flag to the profile or cover view, cropped in a dialog
 * and kept as view tags for the multipart uploads. A user restored from the session resumes at
 * step two or the final step. Countries load first and select the sport types fetched for the
 * chosen country.
 */
package net.pelvevel.isporty.onboarding.register;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.model.Image;
import com.google.android.material.textfield.TextInputLayout;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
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
import net.pelvevel.isporty.models.CountriesResponse;
import net.pelvevel.isporty.models.Country;
import net.pelvevel.isporty.models.RetrofitError;
import net.pelvevel.isporty.models.SportType;
import net.pelvevel.isporty.models.SportTypesResponse;
import net.pelvevel.isporty.models.User;
import net.pelvevel.isporty.utils.CommonUtils;
import net.pelvevel.isporty.utils.GlideUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RegisterActivity extends BaseActivity {


    @BindView(R.id.lblRegFirstName)
    TextInputLayout firstName;

    @BindView(R.id.lblRegLastName)
    TextInputLayout lastName;

    @BindView(R.id.lblRegUsername)
    TextInputLayout userName;

    @BindView(R.id.lblRegEmail)
    TextInputLayout email;

    @BindView(R.id.lblRegPassword)
    TextInputLayout password;

    @BindView(R.id.btnProceed)
    Button btnProceed;

    @BindView(R.id.btnCancel)
    Button btnCancel;

    @BindView(R.id.imgCover)
    ImageView imgCover;

    @BindView(R.id.lblFollowSteps)

    TextView lblFollowSteps;
    @BindView(R.id.lblCreateAccount)

    TextView lblCreateAccount;

    /**
     * Request helper found in the layout. Every server call in this screen goes through its
     * enqueue and its CallBack subclasses.
     */
    private EmptyFragment mNetworkFragment;

    @BindView(R.id.imgUser)
    ImageView userImage;


    @BindView(R.id.lblRegAboutYourself)
    TextInputLayout aboutYourself;

    @BindView(R.id.Rules)

    Button rules;

    @BindView(R.id.code)

    TextView phoneCode;
    @BindView(R.id.country)

    AutoCompleteTextView country;

    @BindView(R.id.phone)
    AppCompatEditText phone;

    @BindView(R.id.terms)
    Button terms;

    @BindView(R.id.privacy)
    Button privacy;

    @BindView(R.id.alternative_color)

    ImageView alternativeColor;

    @BindView(R.id.primary_color)

    ImageView primaryColor;


    @BindView(R.id.sportType)
    AutoCompleteTextView sportType;

    @BindView(R.id.rlBasicInfo)
    RelativeLayout rlBasicInfo;

    @BindView(R.id.rlAccountInfo)
    RelativeLayout rlAccountInfo;

    @BindView(R.id.rlFinalStep)
    RelativeLayout rlFinalStep;
    @BindView(R.id.progress_view)
    RelativeLayout mProgressView;

    @BindView(R.id.imgUserTop)

    ImageView imgUserTop;


    @BindView(R.id.acceptp)
    CheckBox acceptp;
    @BindView(R.id.accepttr)
    CheckBox accepttr;
    @BindView(R.id.cropBtn)
    Button cropBtn;

    @BindView(R.id.Covercrop)
    ImageView Covercrop;

    @BindView(R.id.profile_pic2)
    ImageView profilePic2;


    /**
     * Theme colour sent as theme_color in the last step. onCreate replaces this start value with
     * the colorPrimary resource, and the colour picker can change it later.
     */
    Integer primaryClr = Color.parseColor("#324323");
    /**
     * Alternate colour. It is only stored locally through UpdateColors after the last step
     * succeeds and is not sent to the server.
     */
    Integer alterClr = 0 ;
    private User mUser;
    /**
     * Tells attachImage, startCroping and the crop dialog whether the profile image (true) or the
     * cover image (false) is being worked on. It must be set before the picker or cropper opens,
     * because their results are routed by it.
     */
    private boolean isProfiel = false;
    /**
     * Countries sorted by id once loaded. It stays empty until getAllCountries succeeds.
     */
    private ArrayList<Country> allCounteris = new ArrayList<>();
    private ArrayList<SportType> allSports = new ArrayList<>();
    /**
     * Country text, matched against a country's iso or niceName, that picks the preselected
     * country. onCreate overwrites it with the value from PublicFunctions.
     */
    private String locale = "USA";

    PublicFunctions pf = new PublicFunctions();

    @BindView(R.id.txtTitle)
    TextView titleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must happen before any of the annotated views below are touched.
        ButterKnife.bind(this);
        mNetworkFragment = (EmptyFragment) getSupportFragmentManager().findFragmentById(R.id.network_fragment);
       // Both colour swatches are tinted with the resource colours so they match the values the
       // fields start with.
       alterClr = getResources().getColor(R.color.textColorAlternate);
       primaryClr = getResources().getColor(R.color.colorPrimary);
        setColor(alternativeColor,alterClr );
        setColor(primaryColor,primaryClr );


        // Must be read before getAllCountries returns, since its callback uses locale to preselect
        // a country.
        locale = pf.getCountry(RegisterActivity.this);



        // The visible section tells which registration step is active.
        btnProceed.setOnClickListener(view -> {
            // Each branch runs only when exactly one section is visible. Any other mix of
            // visibilities makes the button do nothing.
            if (rlBasicInfo.getVisibility() == View.VISIBLE && rlAccountInfo.getVisibility() == View.GONE && rlFinalStep.getVisibility() == View.GONE) {
                if (isValid(firstName, lastName, userName, email, password)) {
                    // Step one also needs both the privacy and rules checkboxes ticked. If either
                    // is unticked, the request is never sent.
                    if (!acceptp.isChecked() || !accepttr.isChecked()) {
                        Toast.makeText(RegisterActivity.this, "Please Accept Rules and Privacy!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    saveBasicInfo();
                }
            } else if (rlBasicInfo.getVisibility() == View.GONE && rlAccountInfo.getVisibility() == View.VISIBLE && rlFinalStep.getVisibility() == View.GONE) {
                // The phone is checked as the shown dial code plus the typed digits, e.g. "+33"
                // and "612345678" give "+33612345678", which is the same string saveAccountInfo
                // sends.
                if (isValid(aboutYourself) && isValidPhone(phoneCode.getText() + phone.getText().toString())) {
                    // The uri tag is set only in attachImage, so step two needs an image picked in
                    // this session. A cropped bitmap alone is not enough.
                    if (userImage.getTag(R.id.uri) == null) {
                        Toast.makeText(RegisterActivity.this, "Select Profile Image!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    saveAccountInfo();
                }
            } else if (rlBasicInfo.getVisibility() == View.GONE && rlAccountInfo.getVisibility() == View.GONE && rlFinalStep.getVisibility() == View.VISIBLE) {
                // Same rule for the cover image: it must have been picked through the picker.
                if (imgCover.getTag(R.id.uri) == null) {
                    Toast.makeText(RegisterActivity.this, "Select cover image!", Toast.LENGTH_SHORT).show();
                    return;
                }
                finaliseRegistration();
            }
        });

        terms.setOnClickListener(view -> openWebView("http://playfield.example/tos.htm", "Playfield Terms of Service"));
        rules.setOnClickListener(view -> openWebView("http://playfield.example/rules.htm", "Playfield Rules"));
        privacy.setOnClickListener(view -> openWebView("http://playfield.example/privacy.htm", "Playfield Privacy Policy"));
        // Starts the chain that fills the country list, presets the dial code and then loads sport
        // types.
        getAllCountries();


        alternativeColor.setOnClickListener(view -> showColorPickerDialog((envelope, fromUser) -> {
            // The picker's hex code has no leading '#', so one is added before parsing.
            Integer clr = Color.parseColor("#"+envelope.getHexCode());
            setColor(alternativeColor,clr );
            alterClr = clr ;

        }));


        primaryColor.setOnClickListener(view -> showColorPickerDialog((envelope, fromUser) -> {
            Integer clr = Color.parseColor("#"+envelope.getHexCode());
            primaryClr = clr;
            setColor(primaryColor,clr );
            // The primary colour is also shown at once on the title bar.
            titleTextView.setBackgroundColor(clr);
        }));


        btnCancel.setOnClickListener(view -> finish());



        sportType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                SportType currentType = allSports.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        country.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Items are niceName strings, so the Country is looked up again by name.
                // getCountry also writes the name and dial code into the fields.
                String countryName = (String) adapterView.getAdapter().getItem(i);
                Country country = getCountry(countryName);
                phoneCode.setText(String.format("+%s",country.phonecode));
                // Sport types depend on the country, so picking a new country reloads them.
                getAllSportTypes(country);
            }
        });


        User user = AppController.getInstance(RegisterActivity.this).getSessionManager().getCurrentLoggedInUser();
        // Resumes a registration that was started earlier. Without a stored user with details, the
        // screen starts at step one.
        if (user != null && user.userDetails != null) {
            mUser = user;
            // Step one done but no phone saved means step two is still open. Otherwise a stored
            // profile picture means step two is done, so the final step is shown with the picture
            // and the congratulations text.
            if (mUser.userDetails.registrationStatus.equals("1") && (TextUtils.isEmpty(mUser.userDetails.phoneNumber))) {
                rlBasicInfo.setVisibility(View.GONE);
                rlAccountInfo.setVisibility(View.VISIBLE);
                rlFinalStep.setVisibility(View.GONE);
                imgUserTop.setVisibility(View.GONE);

            }else if(!TextUtils.isEmpty(mUser.userDetails.profilePic)) {
                lblCreateAccount.setText("Congratulations!");
                lblFollowSteps.setText("Your account has been setup");

                GlideUtils.getGlide(RegisterActivity.this)
                        .applyDefaultRequestOptions(GlideUtils.getOptionDontAnimate())
                        .load(CommonUtils.decodeUrl(mUser.userDetails.profilePic))
                        .into(profilePic2);
                mProgressView.setVisibility(View.GONE);
                rlBasicInfo.setVisibility(View.GONE);
                rlAccountInfo.setVisibility(View.GONE);
                imgUserTop.setVisibility(View.GONE);
                rlFinalStep.setVisibility(View.VISIBLE);

            }
        }

        // The crop buttons re-crop the profile and the cover image.
        cropBtn.setOnClickListener(view -> {
            // Re-crops the image already picked. startCroping returns without a dialog if no uri
            // tag is set yet.
            isProfiel = true;
            startCroping();
        });

        Covercrop.setOnClickListener(view -> {
            isProfiel = false;
            startCroping();

        });

    }


    /**
     * true fills the country list and selects the locale's country, which also sets its dial code
     * and requests its sport types. false fills the sport-type list from allSports. A threshold of
     * 1 shows suggestions after one typed character.
     */
    private void setAdapter(boolean isCountries) {
        if (isCountries) {
            ArrayList<String> countries = getStringList(false);
            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, countries);
            country.setAdapter(adapter);
            Country country = getCountry(locale);
            this.country.setText(country.niceName);
            getAllSportTypes(country);
            this.country.setThreshold(1);
        } else {
            ArrayList<String> countries = getStringList(true);
            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, countries);
            sportType.setAdapter(adapter);
            sportType.setThreshold(1);
        }

    }

    /**
     * Builds the display strings in list order: sportType names when isSports is true, country
     * niceName values otherwise.
     */
    private ArrayList<String> getStringList(boolean isSports) {
        ArrayList<String> strings = new ArrayList<>();
        if (isSports) {
            for (SportType type : allSports) {
                strings.add(type.sportType);
            }
        } else {
            for (Country country : allCounteris) {
                strings.add(country.niceName);
            }
        }
        return strings;
    }

    /**
     * Matches case-insensitively on iso, or on niceName when iso is null. If nothing matches, it
     * falls back to the first country of the full list, so "xx" gives list item 0. The list must
     * not be empty. As a side effect it shows the chosen name and dial code, e.g. phonecode 44
     * gives "+44".
     */
    private Country getCountry(String locale) {
        Collection<Country> results = Filter.filter(allCounteris, new Filter.Predicate<Country>() {
            @Override
            public boolean apply(Country candidate) {
                if (candidate.iso == null)
                    return candidate.niceName.equalsIgnoreCase(locale);
                return candidate.iso.equalsIgnoreCase(locale) ||
                        candidate.niceName.equalsIgnoreCase(locale);
            }
        });
        ArrayList<Country> list = new ArrayList<>(results);

        if (list.size() <= 0) {
            list = allCounteris;
        }
        Country country = list.get(0);
        this.country.setText(country.niceName);
        phoneCode.setText(String.format("+%s", country.phonecode));
        return country;
    }

    private void openWebView(String pageFile, String title) {
        Intent i = new Intent(RegisterActivity.this, WebView.class);
        i.putExtra("url", pageFile);
        i.putExtra("title", title);
        // Opens the page screen with request code 221. onActivityResult passes on any result the
        // image picker does not claim.
        startActivityForResult(i, 221);
    }

    private String getPrimeColor() {
        // toHexString of the whole ARGB int keeps the alpha byte, so opaque red 0xFFFF0000 becomes
        // "#ffff0000". A transparent colour such as 0x00112233 gives "#112233", because leading
        // zeros are dropped.
        return "#"+Integer.toHexString(primaryClr);
    }
    /////////////////////////////////////////////////
//  COLOR DIALOG METHOD :
    ////////////////////////////////////////////////

    protected void showColorPickerDialog(ColorEnvelopeListener listener) {

        // The alpha and brightness bars let the chosen colour carry transparency, which
        // getPrimeColor keeps in its hex string.
        new ColorPickerDialog.Builder(this, 4)
                .setTitle("Choose Theme Color")
                .setPreferenceName("MyColorPickerDialog")
                .setPositiveButton("Ok", listener)
                .setNegativeButton(getString(R.string.cancel),
                        (dialogInterface, i) -> dialogInterface.dismiss())
                .attachAlphaSlideBar(true)
                .attachBrightnessSlideBar(true)
                .show();
    }

    ////////////////////////////////////////////////
//  COLOR SET ON DRAWABLE IMAGEVIEW METHOD :
    ////////////////////////////////////////////////
    private void setColor(ImageView imageView, Integer color) {
        // Tints the view's background drawable in place. On API 21 and later setTint is called on
        // it directly, and on older versions a DrawableCompat wrapper is used.
        Drawable d = imageView.getBackground();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            d.setTint(color);
        } else {
            Drawable wrapped = DrawableCompat.wrap(d);
            DrawableCompat.setTint(wrapped, color);
        }
        imageView.setBackground(d);
    }

    @OnClick(R.id.profile_pic)
    public void onClickProfileImage() {
        isProfiel = true;
        showPicker();
    }

    @OnClick(R.id.imgCover)
    public void onClickCoverImage() {
        isProfiel = false;
        showPicker();
    }

    private void showPicker() {
        // Empty list handed to origin, so no image is preselected. In single mode the picker
        // returns one image to onActivityResult.
        ArrayList<Image> images = new ArrayList<>();
        ImagePicker.create(this)
                .language("in") // Set image picker language
                .theme(R.style.ImagePickerTheme)
                .returnMode(ReturnMode.ALL) // set whether pick and / or camera action should return immediate result or not.
                .folderMode(true) // folder selection mode (false by default)
                .includeVideo(false) // include video (false by default)
                .onlyVideo(false) // only video (false by default)
                .toolbarArrowColor(Color.RED) // set toolbar arrow up color
                .toolbarFolderTitle("Folder") // folder selection title
                .toolbarImageTitle("Tap to select") // image selection title
                .single()
                .origin(images) // original selected images, used in multi mode
                .showCamera(true) // show camera or not (true by default)
                .imageDirectory("Camera") // directory name for captured image  ("Camera" folder by default)
                .imageFullDirectory(Environment.getExternalStorageDirectory().getPath()) // can be full path
                .toolbarDoneButtonText("DONE") // set text of done button
                .start();
    }

    /**
     * Stores the uri as a tag, which the proceed checks and startCroping read, and opens the
     * cropper right away.
     */
    private void attachImage(Uri uri) {
        if (isProfiel) {
            userImage.setImageURI(uri);
            userImage.setTag(R.id.uri, uri);
            startCroping();
        } else {
            imgCover.setImageURI(uri);
            imgCover.setTag(R.id.uri, uri);
            startCroping();

        }
    }

    private void startCroping() {
        ImageView targetView = isProfiel ? userImage : imgCover;
        Uri uri = (Uri) targetView.getTag(R.id.uri);
        if (uri == null) return;
        // Aspect ratio x:y is 1:1 for the profile image and 2:1 for the cover.
        int x = isProfiel ? 1 : 2;
        int y = 1;
        showCrop(x, y, uri);
    }

    private void showCrop(int x, int y, Uri uri) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.activity_crop, null);
        final CropImageView mCropImageView = view.findViewById(R.id.cropImageView);
        final Button cropButton = view.findViewById(R.id.crop);
        final Button cancelButton = view.findViewById(R.id.cancel);
        final Button rotateButton = view.findViewById(R.id.rotate_right);

        // The uri is loaded into the layout's bitmap ImageView only to get a Bitmap from its
        // BitmapDrawable, which is then handed to the crop view.
        ImageView bitmapView = view.findViewById(R.id.bitmap);
        bitmapView.setImageURI(uri);
        BitmapDrawable bitmapDrawable = (BitmapDrawable) bitmapView.getDrawable();

        mCropImageView.setAspectRatio(x, y);
        mCropImageView.setAutoZoomEnabled(true);
        mCropImageView.setImageBitmap(bitmapDrawable.getBitmap());

        builder.setView(view);
        AlertDialog dialog = builder.create();
        // A transparent window background lets the inflated crop layout set the dialog's look.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCropImageView.rotateImage(90);
            }
        });
        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cropped bitmap is stored under the bitmap tag, and getData uploads that tag
                // in preference to the view's drawable. Cancelling leaves both the previous tag
                // and the image unchanged.
                Bitmap croppedImage = mCropImageView.getCroppedImage();

                if (isProfiel) {
                    userImage.setImageBitmap(croppedImage);
                    userImage.setTag(R.id.bitmap, croppedImage);
                } else {
                    imgCover.setImageBitmap(croppedImage);
                    imgCover.setTag(R.id.bitmap, croppedImage);
                }

                dialog.dismiss();


            }
        });

        dialog.show();

        // Once the dialog is shown, its window is widened to the full width and centred.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }


    @OnClick(R.id.btnSkipReg)
    public void onSkip() {
    }


    private void getAllCountries() {
        mNetworkFragment.enqueue(mNetworkFragment.getApi().getAllCountries(), Objects.requireNonNull(mNetworkFragment).new CallBack<CountriesResponse>() {
            @Override
            public void onSuccess(final CountriesResponse response) {
                // Countries are sorted by ascending id before the list is stored, so list order
                // and the fallback first country follow the ids.
                Collections.sort(response.countries, new Comparator<Country>() {
                    @Override
                    public int compare(Country country, Country t1) {
                        return Long.compare(country.id, t1.id);
                    }
                });

                allCounteris = (ArrayList<Country>) response.countries;
                // With an empty reply nothing is filled, and the country stays blank until another
                // load.
                if (allCounteris.size() > 0) {
                    setAdapter(true);
                    getAllSportTypes(getCountry(locale));
                }
            }
        });
    }

    /**
     * Asks for the types of one country by its id. A non-empty reply preselects the first type's
     * name and refills the sport list. An empty reply leaves the previous list and text in place.
     */
    private void getAllSportTypes(Country country) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("country_id", country.id);

        mNetworkFragment.enqueue(mNetworkFragment.getApi().getAllSportTypes(params), Objects.requireNonNull(mNetworkFragment).new CallBack<SportTypesResponse>() {
            @Override
            public void onSuccess(SportTypesResponse sportTypesResponse) {
                allSports = (ArrayList<SportType>) sportTypesResponse.sportTypes;

                if (allSports.size() > 0) {
                    sportType.setText(allSports.get(0).sportType);
                    setAdapter(false);
                }
            }
        });
    }

    /**
     * Phase one sends the five text fields. On success the returned user, whose id later phases
     * send, is saved in the session and step two is shown. On error only the progress view is
     * hidden, so the user stays on step one.
     */
    private void saveBasicInfo() {
        mProgressView.setVisibility(View.VISIBLE);
        HashMap<String, Object> params = new HashMap<>();
        params.put("firstname", firstName.getEditText().getText().toString());
        params.put("lastname", lastName.getEditText().getText().toString());
        params.put("username", userName.getEditText().getText().toString());
        params.put("email", email.getEditText().getText().toString());
        params.put("password", password.getEditText().getText().toString());


        mNetworkFragment.enqueue(mNetworkFragment.getApi().registerFirstPhase(params), Objects.requireNonNull(mNetworkFragment).new CallBack<User>() {
            @Override
            public void onSuccess(User user) {
                mUser = user;
                AppController.getInstance(RegisterActivity.this).getSessionManager().saveUserObj(mUser); //save user
                mProgressView.setVisibility(View.GONE);
                rlBasicInfo.setVisibility(View.GONE);
                rlAccountInfo.setVisibility(View.VISIBLE);
                rlFinalStep.setVisibility(View.GONE);
                imgUserTop.setVisibility(View.GONE);

            }

            @Override
            public void onError(RetrofitError retrofitError, boolean isNetworkError) {
                super.onError(retrofitError, isNetworkError);
                mProgressView.setVisibility(View.GONE);
            }
        });
    }

    private void saveAccountInfo() {
        // The literal texts "Sports Type" and "Country Type" are treated like empty input.
        if (sportType.getText().toString().equalsIgnoreCase("") || sportType.getText().toString().equalsIgnoreCase("Sports Type")) {
            Toast.makeText(this, "Select Sports Type", Toast.LENGTH_SHORT).show();
            return;
        }

        if (country.getText().toString().equalsIgnoreCase("") || country.getText().toString().equalsIgnoreCase("Country Type")) {
            Toast.makeText(this, "Select Country Type", Toast.LENGTH_SHORT).show();
            return;
        }

        // The user id comes from mUser, set by phase one or restored from the session. Without it
        // the step does nothing.
        if (mUser == null) return;

        mProgressView.setVisibility(View.VISIBLE);
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("user_id", RequestBody.create(MultipartBody.FORM, String.valueOf(mUser.userDetails.id)));
        params.put("user_bio", RequestBody.create(MultipartBody.FORM, aboutYourself.getEditText().getText().toString()));
        params.put("phone_number", RequestBody.create(MultipartBody.FORM, phoneCode.getText() + phone.getText().toString()));
        // Every new profile is sent as not private.
        params.put("private_profile", RequestBody.create(MultipartBody.FORM, "false"));
        params.put("sport_type", RequestBody.create(MultipartBody.FORM, String.valueOf(sportType.getText().toString())));
        params.put("country", RequestBody.create(MultipartBody.FORM, String.valueOf(country.getText().toString())));
        // Built before the request, and the try below also covers this call, so an image-encoding
        // failure hides the progress view instead of leaving it shown.
        MultipartBody.Part profileImage = getData(true);
        try {
            mNetworkFragment.enqueue(mNetworkFragment.getApi().registerSecondPhase(profileImage, params), Objects.requireNonNull(mNetworkFragment).new CallBack<User>() {
                @Override
                public void onSuccess(User user) {
                    // On success the returned picture is shown, the session user is replaced and
                    // only the final-step section stays visible.
                    lblCreateAccount.setText("Congratulations!");
                    lblFollowSteps.setText("Your account has been setup");

                    mUser = user;
                    AppController.getInstance(RegisterActivity.this).getSessionManager().saveUserObj(mUser); //save user

                    Glide.with(getApplicationContext())
                            .load(CommonUtils.decodeUrl(mUser.userDetails.profilePic))
                            .placeholder(R.drawable.profileimage)
                            .into(profilePic2);
                    mProgressView.setVisibility(View.GONE);
                    rlBasicInfo.setVisibility(View.GONE);
                    rlAccountInfo.setVisibility(View.GONE);
                    rlFinalStep.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(RetrofitError retrofitError, boolean isNetworkError) {
                    super.onError(retrofitError, isNetworkError);
                    mProgressView.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mProgressView.setVisibility(View.GONE);
        }
    }

    /**
     * Prefers the cropped bitmap from the bitmap tag and otherwise uses the bitmap shown in the
     * view. The profile image goes in form field profile_pic and the cover in cover_picture, each
     * with a fixed file name.
     */
    private MultipartBody.Part getData(boolean isProfile) {
        MultipartBody.Part part;
        if (isProfile) {

            if (userImage.getTag(R.id.bitmap) != null) {
                byte[] data = getBitmapbytes((Bitmap) userImage.getTag(R.id.bitmap));
                part = MultipartBody.Part.createFormData("profile_pic", "profileimage.jpg", RequestBody.create(MediaType.parse("jpg/jpeg"), data));
            } else {
                byte[] data = getBitmapbytes(((BitmapDrawable) userImage.getDrawable()).getBitmap());
                part = MultipartBody.Part.createFormData("profile_pic", "profileimage.jpg", RequestBody.create(MediaType.parse("jpg/jpeg"), data));

            }
        } else {
            if (imgCover.getTag(R.id.bitmap) != null) {
                byte[] data = getBitmapbytes((Bitmap) imgCover.getTag(R.id.bitmap));
                part = MultipartBody.Part.createFormData("cover_picture", "backgorundimage.jpg", RequestBody.create(MediaType.parse("jpg/jpeg"), data));
            } else {
                byte[] data = getBitmapbytes(((BitmapDrawable) imgCover.getDrawable()).getBitmap());
                part = MultipartBody.Part.createFormData("cover_picture", "backgorundimage.jpg", RequestBody.create(MediaType.parse("jpg/jpeg"), data));
            }
        }

        return part;
    }

    private byte[] getBitmapbytes(Bitmap bitmap) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        // Encoded as PNG. The quality value 100 has no effect on PNG's lossless output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bo);
        return bo.toByteArray();
    }

    /**
     * Phase three uploads the cover image, the theme colour and the device token. On success both
     * colours are stored locally through UpdateColors and the screen closes. On error the final
     * step stays open for another try.
     */
    private void finaliseRegistration() {
        if (mUser == null) return;
        mProgressView.setVisibility(View.VISIBLE);

        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("user_id", RequestBody.create(MultipartBody.FORM, String.valueOf(mUser.userDetails.id)));
        params.put("theme_color", RequestBody.create(MultipartBody.FORM, getPrimeColor()));
        params.put("device_id", RequestBody.create(MultipartBody.FORM, AppController.getInstance(RegisterActivity.this).getSessionManager().getDeviceToken()));

        try {

            mNetworkFragment.enqueue(mNetworkFragment.getApi().registerThirdPhase(getData(false), params), Objects.requireNonNull(mNetworkFragment).new CallBack<User>() {
                @Override
                public void onSuccess(User user) {
                    mUser = user;
                    UpdateColors.saveUserColors(RegisterActivity.this, primaryClr, alterClr);
                    Toast.makeText(getApplicationContext(), "Your account has been created successfully. Please check your email and verify your account to proceed.", Toast.LENGTH_LONG).show();
                    mProgressView.setVisibility(View.GONE);
                    moveToNext();
                }

                @Override
                public void onError(RetrofitError retrofitError, boolean isNetworkError) {
                    super.onError(retrofitError, isNetworkError);
                    mProgressView.setVisibility(View.GONE);
                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();
            Toast.makeText(this, e1.getMessage(), Toast.LENGTH_SHORT).show();
            mProgressView.setVisibility(View.GONE);
        }
    }

    private void moveToNext() {
        finish();
    }

    /**
     * Content uris get their type from the ContentResolver. Any other uri is typed from its file
     * extension, lower-cased, through MimeTypeMap, which can give null for unknown extensions.
     */
    public String getMimeType(Uri uri) {
        String mimeType;
        if (Objects.equals(uri.getScheme(), ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileExtension.toLowerCase());
        }
        return mimeType;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results are handled here. The page screen's 221 result is passed over. The
        // image path is parsed as a uri and sent to whichever view isProfiel selects.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            List<Image> images = ImagePicker.getImages(data);
            Image image = images.get(0);
            if (image != null) {
                attachImage(Uri.parse(image.getPath()));
            }
        }
    }


}
