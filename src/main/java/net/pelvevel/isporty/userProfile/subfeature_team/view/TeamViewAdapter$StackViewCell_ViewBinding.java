/*
 * Butter Knife binding for one stack row of the team view. The constructor resolves eight required
 * views from the row into the StackViewCell's fields, among them a DiscreteScrollView carousel,
 * and unbind sets the same eight fields back to null. The two lists must stay in step. A field
 * added only to the constructor would keep its view after unbind, and a field added only to unbind
 * would never be filled.
 */
package net.pelvevel.isporty.userProfile.subfeature_team.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import net.pelvevel.isporty.R;

/**
 * Fills the view fields of a TeamViewAdapter.StackViewCell from its row view, and clears them on unbind.
 */
public class TeamViewAdapter$StackViewCell_ViewBinding implements Unbinder {
  private TeamViewAdapter.StackViewCell target;

  @UiThread
  public TeamViewAdapter$StackViewCell_ViewBinding(TeamViewAdapter.StackViewCell target, View source) {
    this.target = target;

    target.stackteamHeading = Utils.findRequiredViewAsType(source, R.id.stackteamHeading, "field 'stackteamHeading'", TextView.class);
    target.stackteamName = Utils.findRequiredViewAsType(source, R.id.stackteamName, "field 'stackteamName'", TextView.class);
    // The view with this id in the row's layout must be a DiscreteScrollView, or the lookup
    // throws.
    target.carsoulView = Utils.findRequiredViewAsType(source, R.id.carsoulView, "field 'carsoulView'", DiscreteScrollView.class);
    // Uses the same empty_view id as the grid row. Each lookup searches only its own row view, so
    // the two rows don't clash.
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", TextView.class);
    target.nokicks = Utils.findRequiredViewAsType(source, R.id.noKicks, "field 'nokicks'", TextView.class);
    target.nofans = Utils.findRequiredViewAsType(source, R.id.noFans, "field 'nofans'", TextView.class);
    target.sportsType = Utils.findRequiredViewAsType(source, R.id.sportsType, "field 'sportsType'", TextView.class);
    target.userBio = Utils.findRequiredViewAsType(source, R.id.userBio, "field 'userBio'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamViewAdapter.StackViewCell target = this.target;
    // Nulling the target before clearing the fields makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stackteamHeading = null;
    target.stackteamName = null;
    target.carsoulView = null;
    target.empty_view = null;
    target.nokicks = null;
    target.nofans = null;
    target.sportsType = null;
    target.userBio = null;
  }
}
