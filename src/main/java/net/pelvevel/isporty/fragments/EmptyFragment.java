package net.pelvevel.isporty.fragments;

import net.pelvevel.isporty.R;

/**
 * A NetworkFragment with nothing to show: activities declare it in their layouts to make their
 * network calls through it.
 */
public class EmptyFragment extends NetworkFragment {

    @Override
    protected int getLayout() {
        return R.layout.fragment_empty;
    }
}
