/*
 * Backs a spinner with a list of Country values, showing each one's niceName in the text1 view of
 * the closed-spinner row layout or the drop-down row layout. The list is copied once in the
 * constructor and is not changed afterwards, so positions stay stable for the adapter's life.
 */
package net.pelvevel.isporty.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.models.Country;

public class CountrySpinnerAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    /**
     * Own copy of the items, so later changes to the caller's list do not reach the spinner.
     */
    private final List<Country> mData = new ArrayList<>();

    public CountrySpinnerAdapter(Context context, List<Country> items) {
        mLayoutInflater = LayoutInflater.from(context);
        mData.addAll(items);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Country getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so two rows never share an id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        // Reuses the recycled row when the spinner passes one and inflates spinner_item only when
        // it does not; the layout must hold a TextView with id text1, because its text is set with
        // no null check.
        if (rowView == null) rowView = mLayoutInflater.inflate(R.layout.spinner_item, parent, false);
        TextView tvTitle = rowView.findViewById(android.R.id.text1);
        tvTitle.setText(getItem(position).niceName);
        return rowView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        // The open list uses the spinner_item_dripdown layout instead, with the same text1
        // requirement.
        if (rowView == null)
            rowView = mLayoutInflater.inflate(R.layout.spinner_item_dripdown, parent, false);
        TextView tvTitle = rowView.findViewById(android.R.id.text1);

        tvTitle.setText(getItem(position).niceName);
        return rowView;
    }

}
