/*
 * Lists search strings, showing each one decoded and trimmed, and opens a new search for a row
 * when it is tapped. setData replaces the whole list and redraws every row; rows are inflated from
 * a one-text layout and bound through ViewHolder.
 */
package net.pelvevel.isporty.search.searchresult;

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
import net.pelvevel.isporty.chat.PublicFunctions;

public class StringSearchAdapter extends RecyclerView.Adapter<StringSearchAdapter.ViewHolder> {

    List<String> mData = new ArrayList<>();

    private final PublicFunctions pf = new PublicFunctions();
    private final LayoutInflater mLayoutInflater;
    private final Context context;
    public StringSearchAdapter(Context context  ) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.simple_string_list_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Stored strings are decoded before display, and the click handler reads the shown text,
        // so the search opens with the decoded, trimmed value rather than the stored one.
        holder.textView.setText( pf.decode( mData.get(position)  ).trim()  );
        holder.mView.setOnClickListener( view -> {
            new PublicFunctions().openSearch( context , holder.textView.getText().toString() );
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setData(List<String> newItems) {
        // The list is cleared and refilled in place, then a full refresh redraws all rows.
        mData.clear();
        mData.addAll(newItems);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        @BindView(R.id.text)
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            ButterKnife.bind(this, mView );
        }
    }
}
