/*
 * Shows a user's photos and videos inside the profile screen, loaded once when the view is
 * created. onViewCreated binds the layout, attaches three adapters (a three-column photo grid, a
 * one-column video list and a combined list), wires three buttons that switch which container is
 * visible, then calls getMedia. getMedia sends the profile id held by the host
 * UserProfileActivity. On success it gives the same image and video lists to all three adapters
 * and picks the starting tab from which lists are non-empty. Both the success and error paths mark
 * the activity's media load as finished and hide its progress dialog.
 */
package net.pelvevel.isporty.userProfile.subfeature_media.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.fragments.NetworkFragment;
import net.pelvevel.isporty.models.MediaResponse;
import net.pelvevel.isporty.models.RetrofitError;
import net.pelvevel.isporty.userProfile.view.UserProfileActivity;
import net.pelvevel.isporty.widgets.EmptyViewRecyclerView;

public class MediaFragment extends NetworkFragment {

    @BindView(R.id.recyclerViewPhotos)
    EmptyViewRecyclerView recyclerViewPhotos;
    @BindView(R.id.recyclerViewVideos)
    EmptyViewRecyclerView recyclerViewVideos;
    @BindView(R.id.recyclerViewAll)
    EmptyViewRecyclerView recyclerViewAll;
    @BindView(R.id.lltPhotosMain)
    LinearLayout lltPhotosMain;
    @BindView(R.id.lltVideosMain)
    LinearLayout lltVideosMain;
    @BindView(R.id.lltAllMain)
    LinearLayout lltAllMain;
    @BindView(R.id.lltVideoHeader)
    LinearLayout lltVideoHeader;
    @BindView(R.id.btnView)
    LinearLayout btnView;
    @BindView(R.id.all)
    Button allBtn;
    @BindView(R.id.photos)
    Button photosBtn;
    @BindView(R.id.videos)
    Button videosBtn;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.tvImgSize)
    TextView tvImgSize;
    @BindView(R.id.tvVideoSize)
    TextView tvVideoSize;
    @BindView(R.id.profile_media_progress_view)
    LinearLayout progressView;

    /**
     * Host activity, set in onViewCreated; it supplies the profile id and the progress dialog, and
     * receives the load-finished flag.
     */
    UserProfileActivity activity;

    private MediaViewPhotosAdapter mediaViewPhotosAdapter;
    private MediaViewVideosAdapter mediaViewVideosAdapter;
    private MediaViewAllAdapter mediaViewAllAdapter;


    public MediaFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before any bound field is touched; every binding is required, so a view missing
        // from fragment_media makes this call fail.
        ButterKnife.bind(this, view);

        // The cast means this fragment can only be hosted by UserProfileActivity; any other host
        // fails here with a ClassCastException.
        activity = (UserProfileActivity) getActivity();

        //photos
        recyclerViewPhotos.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        mediaViewPhotosAdapter = new MediaViewPhotosAdapter(requireContext());
        recyclerViewPhotos.setAdapter(mediaViewPhotosAdapter);

        //videos
        recyclerViewVideos.setLayoutManager(new GridLayoutManager(requireContext(), 1));
        mediaViewVideosAdapter = new MediaViewVideosAdapter(requireContext());
        recyclerViewVideos.setAdapter(mediaViewVideosAdapter);

        //all
        recyclerViewAll.setLayoutManager(new GridLayoutManager(requireContext(), 1));

        mediaViewAllAdapter = new MediaViewAllAdapter(requireContext());
        recyclerViewAll.setAdapter(mediaViewAllAdapter);

        allBtn.setOnClickListener(view1 -> all());
        photosBtn.setOnClickListener(view12 -> onlyPhoto());
        videosBtn.setOnClickListener(view13 -> onlyVideo());

        // Runs last, after all three adapters exist, because the success callback calls setData on
        // each of them.
        getMedia();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_media;
    }

    /**
     * Each of the three tab handlers shows exactly one of the three containers and highlights its
     * own button through activeButton.
     */
    private void all() {
        lltPhotosMain.setVisibility(View.GONE);
        lltVideosMain.setVisibility(View.GONE);
        lltAllMain.setVisibility(View.VISIBLE);
        activeButton(allBtn);
    }


    private void onlyPhoto() {
        lltPhotosMain.setVisibility(View.VISIBLE);
        lltVideosMain.setVisibility(View.GONE);
        lltAllMain.setVisibility(View.GONE);
        activeButton(photosBtn);
    }

    private void onlyVideo() {
        lltVideosMain.setVisibility(View.VISIBLE);
        lltPhotosMain.setVisibility(View.GONE);
        lltAllMain.setVisibility(View.GONE);
        activeButton(videosBtn);
    }

    /**
     * Matches by reference: the given button gets the primary color and the other two get light
     * gray, so exactly one looks active when btn is one of the three.
     */
    private void activeButton(Button btn) {
        for (Button b : new Button[]{allBtn, photosBtn, videosBtn}) {
            if (b == btn) {
                b.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            } else {
                b.setBackgroundColor(getResources().getColor(R.color.lightGray));
            }
        }
    }

    private void getMedia() {
        HashMap<String, Object> map = new HashMap<>();
        // The request carries only the viewed profile's id, read from the host activity.
        map.put("user_id", activity.userProfileId);
        // Hidden while loading so the empty message appears only once a response shows no media at
        // all.
        emptyView.setVisibility(View.GONE);
        activity.showProgressDialog();
        enqueue(getApi().getUserAllMedia(map), new CallBack<MediaResponse>() {
            @Override
            public void onSuccess(MediaResponse response) {
                tvImgSize.setText(String.valueOf(response.userImages.size()));
                tvVideoSize.setText(String.valueOf(response.userVideos.size()));

                // The four checks run in order and each may override the active button set before
                // it; 2 photos and 3 videos end with All active and only lltAllMain visible, 0
                // photos and 3 videos end with Videos active, and 2 photos with 0 videos end with
                // Photos active.
                if ((response.userImages.size() + response.userVideos.size()) > 0) {
                    emptyView.setVisibility(View.GONE);
                    allBtn.setVisibility(View.VISIBLE);
                    btnView.setVisibility(View.VISIBLE);
                    activeButton(allBtn);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    btnView.setVisibility(View.GONE);
                }
                if (response.userVideos.size() > 0) {
                    videosBtn.setVisibility(View.VISIBLE);
                    lltVideosMain.setVisibility(View.VISIBLE);
                    activeButton(videosBtn);
                } else {
                    // An empty list of either kind also hides the All button, so All is offered
                    // only when both lists are non-empty.
                    lltVideosMain.setVisibility(View.GONE);
                    videosBtn.setVisibility(View.GONE);
                    allBtn.setVisibility(View.GONE);
                }
                if (response.userImages.size() > 0) {
                    photosBtn.setVisibility(View.VISIBLE);
                    lltPhotosMain.setVisibility(View.VISIBLE);
                    activeButton(photosBtn);
                } else {
                    lltPhotosMain.setVisibility(View.GONE);
                    photosBtn.setVisibility(View.GONE);
                    allBtn.setVisibility(View.GONE);
                }

                if (response.userVideos.size() > 0 && response.userImages.size() > 0) {
                    activeButton(allBtn);
                    lltAllMain.setVisibility(View.VISIBLE);
                    lltPhotosMain.setVisibility(View.GONE);
                    lltVideosMain.setVisibility(View.GONE);
                } else {
                    lltAllMain.setVisibility(View.GONE);
                }

                // All three adapters receive the same lists, so switching tabs needs no further
                // request.
                mediaViewPhotosAdapter.setData(response.userImages);
                mediaViewVideosAdapter.setData(response.userVideos);
                mediaViewAllAdapter.setData(response.userImages, response.userVideos);

                try {
                    // The combined adapter reads these counts for its header numbers and to map a
                    // tapped video back to its index, so they must match the lists just given to
                    // setData.
                    mediaViewAllAdapter.setMediaSize(response.userImages.size(), response.userVideos.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Set on both paths so the activity learns the load ended whether or not it
                // succeeded.
                activity.isLoadMediaFinish = true;
                activity.hideProgressDialog();
            }

            @Override
            public void onError(RetrofitError e, boolean isCanceled) {
                super.onError(e, isCanceled);
                activity.isLoadMediaFinish = true;
                activity.hideProgressDialog();
            }
        });
    }

    private void isLastVisible(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        layoutManager.findLastCompletelyVisibleItemPosition();
    }
}
