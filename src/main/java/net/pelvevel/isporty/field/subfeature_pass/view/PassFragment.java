/*
 * Shows the logged-in user's recent chats as a list that stays in sync with Firestore.
 * onViewCreated binds the views, sets up PassMessageAdapter and calls getRecents, which registers
 * a snapshot listener on the user's Recent documents. Each snapshot is decoded one document at a
 * time, filtered, and pushed into the adapter through updateItems; when there are no usable
 * results the empty view is shown instead. The ListenerRegistration field is the shared state:
 * swipe-to-refresh replaces it and onDetach removes it. The button opens ChatUserView with the
 * "send" extra set to false.
 */
package net.pelvevel.isporty.field.subfeature_pass.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.pelvevel.isporty.AppController;
import net.pelvevel.isporty.R;
import net.pelvevel.isporty.field.subfeature_pass.subfeature_chat.view.ChatUserView;
import net.pelvevel.isporty.fragments.NetworkFragment;
import net.pelvevel.isporty.models.Recent;
import net.pelvevel.isporty.models.UserDetail;
import net.pelvevel.isporty.widgets.EmptyViewRecyclerView;

public class PassFragment extends NetworkFragment {


    /**
     * Its spinner is switched on before each query and switched off on every snapshot callback.
     */
    @BindView(R.id.progress_view)
    SwipeRefreshLayout mProgressView;
    @BindView(R.id.recycler_view)
    EmptyViewRecyclerView recyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.fabNewKick)
    Button fabNewKick;

    /**
     * Created once in onViewCreated; every snapshot replaces its whole list.
     */
    private PassMessageAdapter mAdapter;

    /**
     * Registration of the live query, kept so that a repeated getRecents or onDetach can stop the
     * previous listener.
     */
    private ListenerRegistration updatedListner;


    @Override
    protected int getLayout() {
        return R.layout.fragment_pass;
    }

    @Override
    public void onViewCreated(@NonNull final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before any bound field is used, because it fills the four @BindView fields from
        // the inflated view; a missing id throws here.
        ButterKnife.bind(this, view);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mAdapter = new PassMessageAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);
        recyclerView.setEmptyView(emptyView);
        fabNewKick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), ChatUserView.class);
                i.putExtra("send", false);
                startActivity(i);
            }
        });

        // A pull re-runs getRecents, which replaces the listener; the spinner stops when the new
        // listener's first snapshot arrives.
        mProgressView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRecents();
            }
        });

        // Initial load; after this the listener keeps the list current without further calls.
        getRecents();

    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Requires a logged-in user, since userDetails and its id are read without a null check.
     */
    private void getRecents() {
        mProgressView.setRefreshing(true);
        UserDetail currentUser = AppController.getInstance(requireContext()).getSessionManager().getCurrentLoggedInUser().userDetails;

        // Live query on Recent documents whose UserId is the logged-in user's id. The callback
        // runs once with the current results and again after every change, so the list updates
        // without a swipe. Each call removes the stored registration and registers a new one.
        if (updatedListner != null) updatedListner.remove();
        updatedListner = FirebaseFirestore.getInstance().collection(FCR.Recent.name()).whereEqualTo(RecentKey.UserId.name(), currentUser.id).
                addSnapshotListener(new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(@Nullable QuerySnapshot queryDocumentSnapshots, @Nullable FirebaseFirestoreException e) {
                        // Runs on every callback, whether it brings data or an error, so the
                        // spinner never stays on after a result.
                        mProgressView.setRefreshing(false);
                        // An error (null snapshot) and an empty result both show the empty view,
                        // and the adapter is emptied.
                        if (!(queryDocumentSnapshots == null || queryDocumentSnapshots.isEmpty())) {
                            emptyView.setVisibility(View.INVISIBLE);
                            ArrayList<Recent> decodedRecents = new ArrayList<>();
                            // Each document is decoded separately, so one bad document does not
                            // drop the rest.
                            ArrayList<DocumentSnapshot> snapshots = (ArrayList<DocumentSnapshot>) queryDocumentSnapshots.getDocuments();
                            for (int i = 0; i < snapshots.size(); i++) {
                                HashMap<String, Object> map = (HashMap<String, Object>) snapshots.get(i).getData();
                                if (getRecentFromMap(map) != null)
                                    decodedRecents.add(getRecentFromMap(map));
                            }
                            // Example: three documents, one with no Profile and one with LastMsg
                            // "", give one row; getRecentFromMap drops the first and filterData
                            // drops the second.
                            ArrayList<Recent> fil = filterData(decodedRecents);

                            // Replaces the list instead of appending to it, so entries removed on
                            // the server also disappear from the list.
                            mAdapter.updateItems(fil);


                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            mAdapter.updateItems(new ArrayList<>());
                        }

                    }
                });

    }

    // Drops recents whose last message is empty
    private ArrayList<Recent> filterData(ArrayList<Recent> decodedRecents) {
        Filter.Predicate<Recent> predicate = new Filter.Predicate<Recent>() {
            @Override
            public boolean apply(@Nullable Recent recent) {
                // A null LastMsg is kept, because "".equals(null) is false; only the exact empty
                // string is dropped.
                return !"".equals(recent.LastMsg);
            }
        };

        // Copied into a new ArrayList because updateItems takes that type.
        return new ArrayList<>(Filter.filter(decodedRecents, predicate));
    }

    // Returns null when a required field is missing from the document
    private Recent getRecentFromMap(HashMap<String, Object> recent) {
        try {
            // Each field is read by its RecentKey constant's name. A missing Profile makes
            // toString() throw NullPointerException, which becomes null here; other missing String
            // or List fields pass through as null unless the Recent constructor throws.
            return new Recent((String) recent.get(RecentKey.RecentId.name()), recent.get(RecentKey.Profile.name()).toString(),
                    (String) recent.get(RecentKey.ChatRoomId.name()), (Long) recent.get(RecentKey.Counter.name()),
                    (String) recent.get(RecentKey.LastDate.name()), (String) recent.get(RecentKey.LastMsg.name()),
                    (String) recent.get(RecentKey.type.name()), (String) recent.get(RecentKey.UserId.name()),
                    (String) recent.get(RecentKey.OtherUserName.name()), (String) recent.get(RecentKey.OtherUserId.name()),
                    (List<String>) recent.get(RecentKey.Members.name()), (List<String>) recent.get(RecentKey.MembersToPush.name()));
        } catch (NullPointerException e) {
            return null;
        }

    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Stops further snapshot callbacks once the fragment leaves its activity; otherwise the
        // listener would keep updating this fragment's views.
        if (updatedListner != null) updatedListner.remove();

    }
}
