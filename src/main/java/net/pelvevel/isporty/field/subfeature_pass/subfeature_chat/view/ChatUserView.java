/*
 * Lists other users so the current user can open a chat with one, or, when started with the extra
 * "send" set to true, forward a message to them. onCreate reads the extras, binds views and
 * requests all users through the EmptyFragment declared in the layout. The response is turned into
 * ChatUser entries that leave out the current user and anyone blocked both ways and muted. Those
 * entries are kept in allChatUsers as the master copy, while the adapter shows either all of them
 * or a search subset. Search matches names as case-insensitive substrings, and opening or closing
 * the search box restores the full list. The adapter reads isSend, message and currentUser from
 * this activity directly.
 */
package net.pelvevel.isporty.field.subfeature_pass.subfeature_chat.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import net.pelvevel.isporty.AppController;
import net.pelvevel.isporty.R;
import net.pelvevel.isporty.field.subfeature_pass.view.Filter;
import net.pelvevel.isporty.fragments.EmptyFragment;
import net.pelvevel.isporty.models.AllUsersResponse;
import net.pelvevel.isporty.models.ChatUser;
import net.pelvevel.isporty.models.Message;
import net.pelvevel.isporty.models.RetrofitError;
import net.pelvevel.isporty.models.UserDetail;

public class ChatUserView extends AppCompatActivity {
    /**
     * Read by the adapter as well, to build the pair of chat participants when sending.
     */
    UserDetail          currentUser;
    ChatUserViewAdapter mAdapter;
    @BindView(R.id.searchtext)
    SearchView     searchbar;
    @BindView(R.id.empty_view)
    TextView       emptyView;
    @BindView(R.id.progress_view)
    RelativeLayout mProgressView;
    @BindView(R.id.userback)
    ImageView      backBtn;
    @BindView(R.id.titleofpage)
    TextView titleofpage;
    /**
     * Read by the adapter: it decides whether the send button shows and whether tapping a row
     * opens a chat.
     */
    boolean isSend = false;
    /**
     * Set only in send mode; it is the message the adapter forwards.
     */
    Message message;


    /**
     * Master list of users; searches filter it, and it is replaced only when a non-empty response
     * arrives.
     */
    ArrayList<ChatUser> allChatUsers = new ArrayList<>();
    private boolean             isSearch        = false;
    @BindView(R.id.userView)
    RecyclerView userView;
    private EmptyFragment mNetworkFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_user_view);
        ButterKnife.bind(this);
        // The intent must carry extras; Bundle.getBoolean returns false when "send" is absent.
        isSend = getIntent().getExtras().getBoolean("send");
        if (isSend){
            message = getIntent().getExtras().getParcelable("message");
        }

        // getUsers enqueues its request through this fragment, so the layout must contain it with
        // the id network_fragment.
        mNetworkFragment = (EmptyFragment) getSupportFragmentManager().findFragmentById(R.id.network_fragment);

        // Kept hidden until a response decides whether the list is empty.
        emptyView.setVisibility(View.GONE);
        // Requires a logged-in user; the id is sent in the request and used to filter the list.
        currentUser = AppController.getInstance(this).getSessionManager().getCurrentLoggedInUser().userDetails;
        userView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChatUserViewAdapter(ChatUserView.this);
        userView.setAdapter(mAdapter);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getUsers();
        searchbar.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleofpage.setVisibility(View.GONE);
                // Opening the search box shows the full list again before any text is typed.
                mAdapter.updateItems(allChatUsers);
            }
        });
        searchbar.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                titleofpage.setVisibility(View.VISIBLE);
                // Restores the full list; returning false keeps SearchView's default close
                // behaviour of clearing and collapsing the box.
                mAdapter.updateItems(allChatUsers);
                searchbar.clearFocus();
                return false;
            }
        });
        searchbar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to SearchView's default handling; filtering
                // already happens as each character is typed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                // Filters on every change, so deleting all text gives an empty query that matches
                // every user.
                searchUsers(newText);
                return false;
            }
        });

    }



    /**
     * The progress view stays visible until one of the callbacks hides it.
     */
    private void getUsers() {
        mProgressView.setVisibility(View.VISIBLE);
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", currentUser.id);
        mNetworkFragment.enqueue(AppController.getInstance(ChatUserView.this).getApiServices().getAllUsers(map), Objects.requireNonNull(mNetworkFragment).new CallBack<AllUsersResponse>() {
            @Override
            public void onSuccess(AllUsersResponse model) {
                mProgressView.setVisibility(View.GONE);
                // With zero users the empty view is shown, and allChatUsers and the adapter keep
                // whatever they held before.
                if (model.allUsers.size()==0){
                    emptyView.setVisibility(View.VISIBLE);
                }else {
                    emptyView.setVisibility(View.INVISIBLE);
                    List<ChatUser> chatUsers = getUserChat(model);
                    // Clearing before adding keeps repeated loads from duplicating users in the
                    // master list.
                    allChatUsers.clear();
                    allChatUsers.addAll(chatUsers);
                    mAdapter.updateItems(chatUsers);
                }
            }

            @Override
            public void onError(RetrofitError error, boolean shouldRetry) {
                super.onError(error, shouldRetry);
                mProgressView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Builds the display list: it copies the users with filterData, skips the current user by id,
     * and skips a user only when all three block and mute conditions hold.
     */
    private List<ChatUser> getUserChat(AllUsersResponse model) {
        //Filter the currentUser
        ArrayList<UserDetail> allUsers  = filterData(model.allUsers);
        List<ChatUser>        chatUsers = new ArrayList<>();
        for (int i = 0; i < allUsers.size(); i++) {
            UserDetail user = allUsers.get(i);
            // Ids are compared ignoring case, so a differently cased copy of the current user's id
            // is still skipped.
            if (user.id.equalsIgnoreCase(currentUser.id)) {
                //Continue if it is the current user
                continue;
            }
            //Check for muted and blocked users

            boolean isBLockedBySelectedUser = user.blocked_users.contains(currentUser.id);
            // Each user's blocked_users and muted_users must be non-null lists of user ids.
            boolean isMuteBySelectedUser    = user.muted_users.contains(currentUser.id);

            // Example: if the current user blocks X and X blocks the current user without muting
            // them, X is still listed; all three must be true to skip X.
            if (currentUser.blocked_users.contains(user.id) && isBLockedBySelectedUser && isMuteBySelectedUser) {
                //Skipping user only when blocked both ways and muted
                continue;
            }
            // The display name is firstname, a space, then lastname; a null part shows up as the
            // text "null".
            ChatUser chatUser = new ChatUser(user.id, user.firstname + " " + user.lastname, user.profilePic, user.admin_verified);
            chatUsers.add(chatUser);
        }
        return chatUsers;
    }

    /**
     * Returns the result of Filter.filter in a new ArrayList, which getUserChat then reads by
     * index.
     */
    private ArrayList filterData(List<UserDetail> allUsers) {
        Filter.Predicate<UserDetail> predicate = new Filter.Predicate<UserDetail>()
        {
            @Override
            public boolean apply(UserDetail type)
            {
                return type.id != currentUser.id;
            }

        };
        return new ArrayList<>(Filter.filter(allUsers, predicate));
    }

    /**
     * Example: "an" matches "Dana Smith" and "ANNA", because both the name and the query are
     * lowercased before contains is checked.
     */
    private void searchUsers(final String text) {
        Filter.Predicate<ChatUser> predicate = new Filter.Predicate<ChatUser>()
        {
            @Override
            public boolean apply(ChatUser type)
            {
                return type.username.toLowerCase().contains(text.toLowerCase());
            }

        };
       //filter from all users

        List<ChatUser> filteredData = (List<ChatUser>) Filter.filter(allChatUsers, predicate);

        // Only the rows shown change; allChatUsers stays whole, so later searches always start
        // from every user.
        mAdapter.updateItems(filteredData);
    }
}
