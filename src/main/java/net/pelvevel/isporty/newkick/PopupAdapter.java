/*
 * Lists strings as tappable text rows and reports each tap to the given ItemClickListener with the
 * row's text and position.
 */
package net.pelvevel.isporty.newkick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.listeners.ItemClickListener;

public class PopupAdapter extends RecyclerView.Adapter<PopupAdapter.ViewHolder>  {
    private final LayoutInflater mLayoutInflater;
    List<String> mData = new ArrayList<>();
    private final ItemClickListener<String> mItemClickListener;
    private final Context context;

    public PopupAdapter(Context context, ItemClickListener<String> itemClickListener) {
        mLayoutInflater = LayoutInflater.from(context);
        mItemClickListener = itemClickListener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        view = mLayoutInflater.inflate(R.layout.popup_text, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.text.setText(mData.get(position));


        // Passes the text read back from the view and the position fixed at bind time. setData
        // rebinds every row, so both match the current list.
        holder.mView.setOnClickListener(view -> mItemClickListener.onItemClick(holder.text.getText().toString(),position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Replaces the whole list and redraws every row; the caller's list is copied into mData, not
     * kept.
     */
    public void setData(ArrayList<String> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }



    /**
     * ButterKnife.bind fills the text field from the popup_text layout's text id.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;

        @BindView(R.id.text)
        TextView text;


        public ViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, mView);
        }
    }

}
