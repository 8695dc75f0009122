/*
 * Backs the notifications list: it keeps its own list of NotificationsModel, and setmValues
 * replaces that list wholesale before redrawing. Each row shows the title, the body and a time
 * string from the item's datetime. The body is set as plain text first and is then handed,
 * decoded, to PublicFunctions.activeText along with the same TextView. One PublicFunctions
 * instance serves all rows.
 */
package net.pelvevel.isporty.field.subfeature_notif.view;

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
import net.pelvevel.isporty.models.NotificationsModel;

/**
 * {@link RecyclerView.Adapter} that can display a {@link NotificationsModel}.
 */
public class NotificationViewAdapter extends RecyclerView.Adapter<NotificationViewAdapter.ViewHolder> {
    /**
     * Owned by the adapter: setmValues copies the entries in, so the caller's list can change
     * later without affecting the rows shown.
     */
    private final List<NotificationsModel> mValues = new ArrayList<>();
    Context mContext;
    /**
     * One helper is shared by all rows for text handling and time formatting.
     */
    PublicFunctions pf = new PublicFunctions();

    public NotificationViewAdapter(Context context) {
      this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notifications, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // RecyclerView only asks for positions from 0 to getItemCount() - 1, so this lookup stays
        // in range.
        final NotificationsModel current = mValues.get(position);

        holder.notification_title.setText(current.notification_title);
        holder.notification_body.setText(current.notification_body);
        pf.activeText(mContext, holder.notification_body, PublicFunctions.decode(current.notification_body), null, null);

        holder.mView.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The raw datetime is converted into display text by PublicFunctions.getTime.
        holder.txtPostTime.setText(pf.getTime(current.datetime));

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }


    /**
     * Clears the old items and then adds the new ones; passing null makes ArrayList.addAll throw a
     * NullPointerException after the list has already been cleared. notifyDataSetChanged redraws
     * every row.
     */
    public void setmValues(List<NotificationsModel> notifications) {
        mValues.clear();
        mValues.addAll(notifications);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        @BindView(R.id.notification_title)
        TextView notification_title;
        @BindView(R.id.notification_body)
        TextView notification_body;
        @BindView(R.id.txtPostTime)
        TextView txtPostTime;

        /**
         * ButterKnife.bind fills the three annotated TextViews from the inflated item layout.
         */
        public ViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this,mView);

        }
    }

}
