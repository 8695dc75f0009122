package net.pelvevel.isporty.userProfile.subfeature_team.view.teamviews;

import android.content.Context;

import net.pelvevel.isporty.listeners.ItemClickListener;

/**
 * The members of one team as cards of the stack carousel: the same cells as the grid, one
 * centred at a time.
 */
public class StackTeamUserCell extends GridTeamUserCell {

    public StackTeamUserCell(Context context, ItemClickListener<Integer> listener, int teamPosition, boolean isAdmin) {
        super(context, listener, teamPosition, isAdmin);
    }
}
