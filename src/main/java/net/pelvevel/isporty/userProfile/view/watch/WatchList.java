package net.pelvevel.isporty.userProfile.view.watch;

import android.os.Bundle;

import net.pelvevel.isporty.userProfile.view.fans.FansActivity;
import net.pelvevel.isporty.userProfile.view.fans.FansViewAdapter;

/**
 * The users a profile watches: the fans screen over the "watchlist" extra, with its rows in
 * watch mode.
 */
public class WatchList extends FansActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("fanslist", getIntent().getParcelableArrayListExtra("watchlist"));
        super.onCreate(savedInstanceState);
        txtTitle.setText("Watch list");
        mAdapter = new FansViewAdapter(this, fansList, true, mNetworkFragment);
        recyclerView.setAdapter(mAdapter);
    }
}
