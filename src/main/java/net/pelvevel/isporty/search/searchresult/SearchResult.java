/*
 * Shows the results of a search whose text arrives in the launching intent under "SearchText",
 * split into four sections: kicks with no files or with mixed media, kicks whose files all pass
 * isImage, kicks whose files all fail it, and users. onCreate binds the views and sets up the
 * lists and adapters, then loadSearchResult sends the query through the network fragment.
 * filterResult sorts the response into four shared lists that back the adapters, and addAllViews
 * shows each section that has items. The filter buttons rebuild mainLinear from those same lists.
 * Kick actions from the adapters arrive at mItemClickListener, and their outcomes, like results
 * from the detail screen under request code 200, are applied by position through updateItem and
 * removeItem.
 */
package net.pelvevel.isporty.search.searchresult;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.UpdateColors;
import net.pelvevel.isporty.chat.PublicFunctions;
import net.pelvevel.isporty.field.subfeature_kicks.view.KicksViewAdapter;
import net.pelvevel.isporty.field.subfeature_kicks_detail.view.KicksDetailActivity;
import net.pelvevel.isporty.fragments.EmptyFragment;
import net.pelvevel.isporty.fragments.NetworkFragment;
import net.pelvevel.isporty.listeners.ItemClickListener;
import net.pelvevel.isporty.models.BaseResponse;
import net.pelvevel.isporty.models.RetrofitError;
import net.pelvevel.isporty.models.SearchResponse;
import net.pelvevel.isporty.models.UserDetail;
import net.pelvevel.isporty.models.UserKicks;
import net.pelvevel.isporty.userProfile.view.UserProfileActivity;

public class SearchResult extends AppCompatActivity  {

    @BindView(R.id.all)
    Button allBtn;
    @BindView(R.id.kick)
    Button kickBtn;
    @BindView(R.id.photo)
    Button photoBtn;
    @BindView(R.id.video)
    Button videoBtn;
    @BindView(R.id.user)
    Button userBtn;

    @BindView(R.id.userback)
    ImageView backBtn;

    @BindView(R.id.mainLinear)
    LinearLayout mainLinear;

    @BindView(R.id.kickView)
    LinearLayout kickView;
    @BindView(R.id.photosView)
    LinearLayout photosView;
    @BindView(R.id.videoView)
    LinearLayout videoView;
    @BindView(R.id.userView)
    LinearLayout userView;

    @BindView(R.id.kicks)
    RecyclerView kicks;
    @BindView(R.id.photos)
    RecyclerView photos;
    @BindView(R.id.videos)
    RecyclerView videos;
    @BindView(R.id.Users)
    RecyclerView users;

    @BindView(R.id.empty_view)
    TextView emptyview;
    @BindView(R.id.appBar)
    AppBarLayout appBarLayout;

    /**
     * One adapter per kick section, each built over its matching list below; currentAdapte selects
     * which of them removeItem and updateItem change.
     */
    KicksViewAdapter kicksAdapter, photosAdapter, videosAdapter;
    public KicksViewAdapter currentAdapte;
    UserViewAdapter usersAdapter;

    /**
     * Backing lists for the sections; filterResult refills them, and addAllViews and viewHider
     * read their sizes to decide which sections appear.
     */
    ArrayList<Object> allKicks = new ArrayList<>(),allphotos = new ArrayList<>(),allvideos = new ArrayList<>();
    ArrayList<UserDetail> allusers = new ArrayList<>();

    PublicFunctions pf = new PublicFunctions();
    String searchQuery = "";
    UserDetail userDetail;
    /**
     * Loaded from UpdateColors in onCreate: index 0 colours the app bar and index 1 the selected
     * filter button.
     */
    Integer[] colors;
    NetworkFragment mNetworkFragment;

    @BindView(R.id.progress_view)
    RelativeLayout mProgressView;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_search_result );
        ButterKnife.bind( this );

        // Must be set before initSetup, which highlights the All button with colors[1].
        colors = UpdateColors.getUserColors(this);


        initSetup();
        appBarLayout.setBackgroundColor( colors[0] );

        // The network fragment and the user info must both be ready before loadSearchResult, which
        // uses them to build and send the request.
        mNetworkFragment = (EmptyFragment) getSupportFragmentManager().findFragmentById( R.id.network_fragment);

        userDetail = pf.myInfo( this );


        searchQuery = getIntent().getStringExtra( "SearchText" );

        // Each filter button rebuilds mainLinear with only its own section, or with every
        // non-empty section for All, and then moves the highlight to itself.
        allBtn.setOnClickListener( view -> {
            viewHider(null,null);
            activeButton( allBtn);
        } );

        kickBtn.setOnClickListener( view -> {
            viewHider(kickView,allKicks);
            activeButton( kickBtn);
        } );

        photoBtn.setOnClickListener( view -> {
            viewHider(photosView, allphotos);
            activeButton( photoBtn);
        } );

        videoBtn.setOnClickListener( view -> {
            viewHider(videoView,allvideos);
            activeButton( videoBtn);
        } );

        userBtn.setOnClickListener( view -> {
            viewHider(userView,allusers);
            activeButton( userBtn);
        } );

        backBtn.setOnClickListener( view -> {
            onBackPressed();
        } );

        loadSearchResult();
    }

    private void initSetup() {
        // set up the RecyclerViews
        kicks.setLayoutManager(new LinearLayoutManager(this));
        // All three kick adapters share mItemClickListener, so taps, deletes and other actions
        // from any section go through it; the field is already set because field initializers run
        // before onCreate.
        kicksAdapter = new KicksViewAdapter(this, mItemClickListener, allKicks,true);
        kicks.setAdapter(kicksAdapter);

        photos.setLayoutManager(new LinearLayoutManager(this));
        photosAdapter = new KicksViewAdapter(this, mItemClickListener, allphotos,true);
        photos.setAdapter(photosAdapter);

        videos.setLayoutManager(new LinearLayoutManager(this));
        videosAdapter = new KicksViewAdapter(this, mItemClickListener, allvideos,true);
        videos.setAdapter(videosAdapter);

        // Users show three per row in a grid, unlike the single-column kick lists.
        users.setLayoutManager(new GridLayoutManager(this, 3));
        usersAdapter = new UserViewAdapter(this,  allusers);
        users.setAdapter(usersAdapter);

        // Clearing mainLinear hides every section until results arrive, and the All button starts
        // out highlighted.
        mainLinear.removeAllViews();
        activeButton( allBtn);

    }

    /**
     * With next null, shows every non-empty section; otherwise shows only next, and only if list
     * has items, so picking an empty category leaves the area blank without showing the empty
     * message.
     */
    private void viewHider(LinearLayout next, List list) {
        mainLinear.removeAllViews();
        if (next == null){
            addAllViews();
        }else {
            if (list.size() > 0) {
                mainLinear.addView(next);
            }
        }
    }

    /**
     * Sections are added in a fixed order (kicks, photos, videos, users), and any section whose
     * list is empty is left out.
     */
    private void addAllViews() {
        mainLinear.removeAllViews();
        if (allKicks.size() > 0){
            mainLinear.addView(kickView);
        }
        if (allphotos.size() > 0){
            mainLinear.addView(photosView);
        }
        if (allvideos.size() > 0){
            mainLinear.addView(videoView);
        }
        if (allusers.size() > 0){
            mainLinear.addView(userView);
        }

    }

    /**
     * Paints the given button with colors[1] and every other filter button light gray, so exactly
     * one of the five looks selected when active is one of them.
     */
    private void activeButton(Button active ){
        for (Button btn : new Button[]{allBtn,kickBtn,photoBtn,videoBtn,userBtn})
            if (btn == active){
                btn.setBackgroundColor( colors[1] );
            }
            else {
                btn.setBackgroundColor( getResources().getColor(R.color.lightGray) );
            }
    }

    private void loadSearchResult() {
        HashMap<String, Object> body = new HashMap<>();
        // Hash signs are stripped before encoding, so "#goal" and "goal" send the same search
        // text.
        body.put("search_text", pf.encode(searchQuery.replace( "#","" )));
        body.put("user_id", userDetail.id);

        // The empty message is hidden and the spinner shown while the request is in flight; both
        // callbacks hide the spinner again.
        emptyview.setVisibility(View.GONE);
        mProgressView.setVisibility( View.VISIBLE );

        mNetworkFragment.enqueue(mNetworkFragment.getApi().getSearchReults(body) , mNetworkFragment.new CallBack<SearchResponse>() {
            @Override
            public void onSuccess( SearchResponse response  ) {
                mProgressView.setVisibility( View.GONE );
                // Results are processed only when there is at least one hashtag kick or user; for
                // example 0 kicks and 2 users still reaches filterResult, while 0 and 0 shows the
                // empty message.
                if ( response.hashtagSearch.size() + response.usersSearch.size() > 0)
                    filterResult(response);
                else emptyview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(RetrofitError error,boolean isServerError) {
                super.onError( error,isServerError );
                // On failure the base callback handles the error first, then the empty message is
                // shown.
                emptyview.setVisibility(View.VISIBLE);
                mProgressView.setVisibility( View.GONE );
            }
        });
    }

    private void filterResult(SearchResponse response) {
        // Clearing first keeps a repeated load from appending to earlier results.
        allKicks.clear(); allphotos.clear(); allvideos.clear(); allusers.clear();

        for (UserKicks kick : response.hashtagSearch) {
            // Kicks with no files, whether the list is null or empty, go to the general kick
            // section; the rest are sorted by media type in insertItem.
            if(kick.files == null || kick.files.size() == 0)
                allKicks.add( kick );
            else{
                insertItem( kick);
            }
        }

        // Users are added only when the list is present and not empty.
        if (response.usersSearch != null && response.usersSearch.size() > 0)
            allusers.addAll( response.usersSearch );


        // Each adapter receives its refilled list, then addAllViews shows every non-empty section.
        kicksAdapter.setData(allKicks);
        photosAdapter.setData(allphotos);
        videosAdapter.setData(allvideos);
        usersAdapter.setData( allusers );

        addAllViews();
    }

    /**
     * found is set when any file passes isImage and found2 when any file fails it. Example: files
     * judged image, image, non-image set both flags, so the kick goes to allKicks; all images send
     * it to allphotos; no images send it to allvideos.
     */
    private void insertItem(UserKicks item) {
        boolean found = false, found2=false;
        for (String txt : item.files) {
            if(pf.isImage( txt )) found = true; else found2 = true;
        }

        if (found && found2) allKicks.add( item );
        else if (found && !found2) allphotos.add( item );
        else allvideos.add( item );

    }

    /**
     * Removes position from the list belonging to currentAdapte and has that adapter drop the same
     * row, keeping list and adapter aligned; if currentAdapte is none of the three kick adapters,
     * nothing changes.
     */
    private void removeItem(int position) {
        if( currentAdapte == kicksAdapter){
            allKicks.remove( position);
            currentAdapte.removeItem( position );
        }
        else if( currentAdapte == photosAdapter){
            allphotos.remove( position);
            currentAdapte.removeItem( position );
        }
        else if( currentAdapte == videosAdapter){
            allvideos.remove( position);
            currentAdapte.removeItem( position );
        }

    }

    /**
     * Replaces the item at position in the list matching currentAdapte and refreshes the same row
     * in that adapter; like removeItem, it changes nothing when currentAdapte matches no kick
     * adapter.
     */
    private void updateItem(int position,UserKicks item) {
        if( currentAdapte == kicksAdapter){
            allKicks.set( position,item );
            currentAdapte.updateItem( item,position );
        }
        else if( currentAdapte == photosAdapter){
            allphotos.set( position,item );
            currentAdapte.updateItem( item,position );
        }
        else if( currentAdapte == videosAdapter){
            allvideos.set( position,item );
            currentAdapte.updateItem( item,position );
        }

    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data);
        // Only results from the kick detail screen, launched with request code 200, are handled;
        // position falls back to 0 when the extra is absent.
        if (requestCode == 200 && data != null){
            String action = data.getStringExtra( "action" );
            int position = data.getIntExtra( "position" ,0);
            switch ( action ){
                // "Update" replaces the row with the kick returned under "kick", "Delete" removes
                // the row, and any other action is ignored.
                case "Update" :
                    updateItem( position ,data.getParcelableExtra( "kick" ) );
                    break;

                case "Delete" :
                    removeItem( position );
                    break;
            }
        }
    }

    /**
     * Receives actions from the three kick adapters; the position given is the row within the
     * tapped section and is later passed to updateItem or removeItem.
     */
    private final ItemClickListener<UserKicks> mItemClickListener = new ItemClickListener<UserKicks>() {
        @Override
        public void onItemClick(UserKicks item, int position) {
            // Opens the detail screen with the kick and its row under request code 200, so its
            // outcome comes back through onActivityResult.
            Intent intent = new Intent(SearchResult.this, KicksDetailActivity.class);
            intent.putExtra("net.pelvevel.isporty_data_d", item);
            intent.putExtra("net.pelvevel.isportyitem_position", position);
            startActivityForResult(intent, 200);
        }

        @Override
        public void onlyComments(UserKicks item, int position) {
            // Open the kick detail screen showing only its comments.
            Intent intent = new Intent(SearchResult.this, KicksDetailActivity.class);
            intent.putExtra("net.pelvevel.isporty_data_d", item);
            intent.putExtra("net.pelvevel.isportyitem_position", position);
            intent.putExtra("onlyComments", true);

            startActivityForResult(intent, 200);
        }

        @Override
        public void onItemDelete(UserKicks item, int position) {

            // The spinner stays up until the delete call returns, and the row is removed only
            // after the server reports success.
            mProgressView.setVisibility( View.VISIBLE );

            HashMap<String, Object> body = new HashMap<>();
            body.put("user_id",userDetail.id);
            body.put("kick_id",item.id);

            mNetworkFragment.enqueue(mNetworkFragment.getApi().deleteKick(body), mNetworkFragment.new CallBack() {
                @Override
                public void onSuccess(BaseResponse response) {
                    mProgressView.setVisibility( View.GONE );
                    removeItem( position);
                }

                @Override
                public void onError(RetrofitError error, boolean isServerError) {
                    super.onError(error, isServerError);
                    mProgressView.setVisibility( View.GONE );
                }
            });
        }

        @Override
        public void onItemBlockUser(UserKicks item, int position) {
            HashMap<String, Object> body = new HashMap<>();
            body.put("kick_id", item.id);
            body.put("target_user_id", item.user_id);
            // Blocking is sent as the string "true"; on success the kick's row is removed from
            // this screen.
            body.put("is_blocked", "true");

            mProgressView.setVisibility( View.VISIBLE );

            mNetworkFragment.enqueue(mNetworkFragment.getApi().blockAndUnblockKick(body), mNetworkFragment.new CallBack() {
                @Override
                public void onSuccess(BaseResponse response) {
                    mProgressView.setVisibility( View.GONE );
                    removeItem(position);
                }

                @Override
                public void onError(RetrofitError error, boolean isServerError) {
                    super.onError( error, isServerError);
                    mProgressView.setVisibility( View.GONE );
                }
            });
        }

        @Override
        public void onItemFavouriteKick(UserKicks item,int position) {

            HashMap<String, Object> body = new HashMap<>();
            body.put("kick_id",item.id);
            body.put("user_id", pf.myInfo( getApplicationContext() ).id);

            mNetworkFragment.enqueue(mNetworkFragment.getApi().addFavouriteKick(body), mNetworkFragment.new CallBack() {
                @Override
                public void onSuccess(BaseResponse response) {
                    Toast.makeText( getApplicationContext(), response.message,Toast.LENGTH_SHORT ).show();

                    // On success the local favourite flag flips, true to false or false to true,
                    // and the row is redrawn through updateItem.
                    if (item.user_favourite)
                        item.user_favourite = false;
                    else item.user_favourite = true;

                    updateItem( position, item );

                }

                @Override
                public void onError(RetrofitError error, boolean isServerError) {
                    super.onError( error, isServerError);
                }
            });
        }

        @Override
        public void onItemMuteUser(UserKicks item, int position) {
            HashMap<String, Object> body = new HashMap<>();
            body.put("kick_id", item.id);
            body.put("target_user_id", item.user_id);
            // Muting only shows the server message; the kick stays in its list.
            body.put("is_muted", "true");

            mProgressView.setVisibility( View.VISIBLE );
            mNetworkFragment.enqueue(mNetworkFragment.getApi().muteAndUnmuteKick(body), mNetworkFragment.new CallBack() {
                @Override
                public void onSuccess(BaseResponse response) {
                    mProgressView.setVisibility( View.GONE );
                    Toast.makeText( getApplicationContext(), response.message,Toast.LENGTH_SHORT ).show();

                }

                @Override
                public void onError(RetrofitError error, boolean isServerError) {
                    super.onError( error, isServerError);
                    mProgressView.setVisibility( View.GONE );
                }
            });
        }

        @Override
        public void onItemReKick(UserKicks item, int position) {
            HashMap<String, Object> body = new HashMap<>();
            body.put("kick_id",item.id);
            body.put("user_id", userDetail.id);

            mNetworkFragment.enqueue( mNetworkFragment.getApi().addReKick(body) , mNetworkFragment.new CallBack() {
                @Override
                public void onSuccess(BaseResponse response) {
                    String msg = response.message;
                    Toast.makeText( getApplicationContext(),msg,Toast.LENGTH_SHORT ).show();
                    int total = item.total_re_kicks;
                    // The outcome is judged by the exact server message, ignoring case. Example:
                    // with 3 re-kicks, that message gives 4 and marks the kick re-kicked; any
                    // other message gives 2 and clears the mark, and a count of 0 stays 0.
                    if (msg.equalsIgnoreCase( "Kick has been re-kicked successfully!" )){
                        total = total + 1; item.user_re_kicked = true;
                    }
                    else {
                        item.user_re_kicked = false;
                        if(total > 0)
                            total = total - 1;
                        else
                            total = 0;
                    }

                    item.total_re_kicks = total;

                    updateItem( position ,item );
                }

            });
        }

        @Override
        public void onProfileClick( String userId ) {
            Intent intent = new Intent(getApplicationContext(), UserProfileActivity.class);
            intent.putExtra("net.pelvevel.isportyuser_id", userId);
            // Request code 300 is not handled in onActivityResult, so returning from the profile
            // changes nothing here.
            startActivityForResult(intent, 300 );
        }
    };


}
