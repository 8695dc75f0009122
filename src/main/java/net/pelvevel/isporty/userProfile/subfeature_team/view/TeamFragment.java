/*
 * Shows the teams of the profile open in UserProfileActivity. On view creation it reads the
 * profile id and the viewer's details from the host activity, and it shows the add-team button
 * only when the two ids match. It then sets up TeamViewAdapter and loads the teams through
 * getUserTeams. The two toggle buttons swap their backgrounds and switch the adapter between stack
 * and grid layouts. The fragment stays registered on the default EventBus from onViewCreated to
 * onDestroyView, and a posted true reloads the list. Every load shows the progress dialog and, on
 * success or error, sets activity.isLoadTeamFinish and hides the dialog.
 */
package net.pelvevel.isporty.userProfile.subfeature_team.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.fragments.NetworkFragment;
import net.pelvevel.isporty.models.RetrofitError;
import net.pelvevel.isporty.models.TeamResponse;
import net.pelvevel.isporty.models.UserTeam;
import net.pelvevel.isporty.userProfile.subfeature_team.view.addteam.AddTeamActivit;
import net.pelvevel.isporty.userProfile.view.UserProfileActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TeamFragment extends NetworkFragment {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toggleGrid)
    Button toggleGrid;
    @BindView(R.id.toggleStack)
    Button toggleStack;
    @BindView(R.id.addTeamImg)
    ImageView addTeamImg;
    @BindView(R.id.empty_view)
    TextView emptyView;

    private TeamViewAdapter teamViewAdapter;
    private UserProfileActivity activity;

    @Override
    protected int getLayout() {
        return R.layout.fragment_teams;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The cast requires the host to be UserProfileActivity; any other host throws
        // ClassCastException here.
        activity = (UserProfileActivity) getActivity();

        // The ids are compared case-insensitively, and userProfileId must not be null. Only the
        // owner of the profile gets the add-team button.
        if (activity.userProfileId.equalsIgnoreCase(activity.userDetail.id)) {
            addTeamImg.setVisibility(View.VISIBLE);
        } else {
            addTeamImg.setVisibility(View.GONE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter receives the viewer's details so each team cell can check whether the viewer
        // is that team's admin.
        teamViewAdapter = new TeamViewAdapter(requireContext(), activity.userDetail);
        recyclerView.setAdapter(teamViewAdapter);

        addTeamImg.setOnClickListener(view1 -> newTeam());

        // Grid passes false and stack passes true to viewChange; the backgrounds mark which mode
        // is active.
        toggleGrid.setOnClickListener(view1 -> {
            toggleGrid.setBackground(requireContext().getResources().getDrawable(R.drawable.btn_grid_active));
            toggleStack.setBackground(requireContext().getResources().getDrawable(R.drawable.btn_gal));
            teamViewAdapter.viewChange(false);

        });
        toggleStack.setOnClickListener(view1 -> {
            toggleGrid.setBackground(requireContext().getResources().getDrawable(R.drawable.btn_grid));
            toggleStack.setBackground(requireContext().getResources().getDrawable(R.drawable.btn_gal_active));
            teamViewAdapter.viewChange(true);
        });

        // Adding a team posts true, which reloads the teams.
        EventBus.getDefault().register(this);
        getUserTeam();
    }

    /**
     * Starts AddTeamActivit with all users and the viewer's id. Nothing waits for a result here;
     * the list is reloaded later through onEvent.
     */
    private void newTeam() {
        Intent intent = new Intent(requireContext(), AddTeamActivit.class);
        intent.putExtra("allUsers", activity.allUsers);
        intent.putExtra("myId", activity.userDetail.id);
        startActivity(intent);
    }


    private void getUserTeam() {
        activity.showProgressDialog();

        // Hides the empty message from any earlier load while the new request runs.
        emptyView.setVisibility(View.GONE);
        HashMap<String, Object> requestData = new HashMap<>();
        // Asks for the teams of the profile being viewed, which may differ from the viewer's own
        // id.
        requestData.put("user_id", activity.userProfileId);

        enqueue(
                getApi().getUserTeams(requestData),
                new CallBack<TeamResponse>() {
                    @Override
                    public void onSuccess(TeamResponse response) {

                        // An empty response only shows the empty message and does not call
                        // setmValues.
                        if (response.userTeams.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            teamViewAdapter.setmValues(response.userTeams);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);

                        }
                        // Both the success and error paths set this flag and hide the dialog, so
                        // the activity sees the load as finished either way.
                        activity.isLoadTeamFinish = true;
                        activity.hideProgressDialog();
                    }

                    @Override
                    public void onError(RetrofitError error, boolean canTryAgain) {
                        super.onError(error, canTryAgain);
                        emptyView.setVisibility(View.VISIBLE);
                        activity.isLoadTeamFinish = true;
                        activity.hideProgressDialog();
                    }
                });
    }


    /**
     * Builds two identical sample teams, each with the first five of activity.allUsers. allUsers
     * needs at least five entries, or subList throws IndexOutOfBoundsException.
     */
    List<UserTeam> dummyTeam() {
        List<UserTeam> dummy = new ArrayList<>();
        for (int i : new int[]{1, 2}) {
            UserTeam userTeam = new UserTeam();
            userTeam.teamName = "Team";
            userTeam.teamHeading = "Team Heading";
            userTeam.teamAdmin = "1";
            userTeam.allmembers= activity.allUsers.subList(0,5);
            dummy.add(userTeam);
        }
        return dummy;
    }

    /**
     * Receives every Boolean posted on the default bus while the fragment is registered; false is
     * ignored.
     */
    @Subscribe
    public void onEvent(Boolean refresh) {
        if (refresh)
            getUserTeam();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated. If the fragment stayed registered,
        // registering again on a recreated view would make EventBus throw.
        EventBus.getDefault().unregister(this);
    }
}
