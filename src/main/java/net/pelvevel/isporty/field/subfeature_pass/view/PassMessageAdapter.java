/*
 * Renders recent-chat entries as list rows and handles taps on them. mValues is the adapter's own
 * list: updateItems swaps its contents for each new snapshot, and delete removes one entry after
 * the user confirms. onBindViewHolder fills a ViewHolder from one Recent and shows the counter
 * only when it is non-zero. A tap opens PassChatActivity, and a long press opens the delete
 * dialog.
 */
package net.pelvevel.isporty.field.subfeature_pass.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.chat.ChatRelatedFunctions;
import net.pelvevel.isporty.chat.PublicFunctions;
import net.pelvevel.isporty.field.subfeature_pass.subfeature_chat.view.PassChatActivity;
import net.pelvevel.isporty.models.Recent;
import net.pelvevel.isporty.utils.CommonUtils;

public class PassMessageAdapter extends RecyclerView.Adapter<PassMessageAdapter.ViewHolder> {

    /**
     * Owned by the adapter and never reassigned, only cleared and refilled.
     */
    private final List<Recent> mValues = new ArrayList<>();
    Context mContext;
    private int index = 0;
    PublicFunctions pf = new PublicFunctions();
    ChatRelatedFunctions chatRelatedFunctions = new ChatRelatedFunctions();

    public PassMessageAdapter(final Context context) {
        mContext = context;
    }

    @Override
    public PassMessageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pass_message_fragment, parent, false);
        return new PassMessageAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PassMessageAdapter.ViewHolder holder, int position) {
        // mItem and current hold the same entry; the listeners below capture current and position
        // from this bind.
        holder.mItem = mValues.get(position);
        final Recent current = mValues.get(position);
        this.index = position;
        // Counter is unboxed for the comparison; INVISIBLE keeps the badge's space in the row, so
        // the layout does not shift.
        if (current.Counter == 0) {
            holder.counter.setVisibility(View.INVISIBLE);
        } else {
            holder.counter.setVisibility(View.VISIBLE);
            holder.counter.setText(current.Counter.toString());
        }


        PublicFunctions cf = new PublicFunctions();
        String lastmessageT = cf.decode(current.LastMsg);
        // Strip the shared-post marker from the preview text
        if (lastmessageT.contains("@!ShareKick!@")) {
            lastmessageT = lastmessageT.replace("@!ShareKick!@", "");
        }

        holder.lastMessage.setText(lastmessageT);
        holder.timeLabel.setText(pf.getTime(current.LastDate));
        holder.username.setText(current.OtherUserName);

        // The profile value is decoded into a URL first; the placeholder shows while Glide loads.
        Glide.with(mContext).load(CommonUtils.decodeUrl(current.Profile)).placeholder(R.drawable.profileimage).into(holder.profilePic);

        // Returning true consumes the long press, so the click listener does not also fire.
        holder.mView.setOnLongClickListener(v -> {
            delete(current,position);
            return true;
        });


        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PassChatActivity.class);
                // The whole Recent is passed as an extra, which the putExtra overloads accept only
                // for Serializable or Parcelable types.
                intent.putExtra("recent", current);

                mContext.startActivity(intent);

            }


        });


    }

    /**
     * Removes the entry locally first so the row disappears at once, then asks
     * ChatRelatedFunctions to delete it for the current user. If that changes the query results,
     * the fragment's listener will replace the list through updateItems.
     */
    private void delete(final Recent recent, final int pos) {
        new AlertDialog.Builder(mContext)
                .setTitle("Delete Chat")
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // remove(Object) drops the first element equal to recent, and then every
                        // row is rebound.
                        mValues.remove(recent);
                        notifyDataSetChanged();
                        chatRelatedFunctions.deleteRecent(recent.ChatRoomId, recent.RecentId, pf.myInfo(mContext).id,mContext);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();


    }



    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Clears the list and then copies the new items in, so the caller's list is not shared with
     * the adapter; an empty list shows no rows.
     */
    void updateItems(ArrayList<Recent> newItems) {
        mValues.clear();
        mValues.addAll(newItems);
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.counter)
        TextView counter;
        @BindView(R.id.imgPostThumb)
        CircleImageView profilePic;

        @BindView(R.id.txtUserName)
        TextView username;

        @BindView(R.id.txtTimeStamp)
        TextView timeLabel;
        @BindView(R.id.txtLastMessage)
        TextView lastMessage;


        public final View mView;
        public Recent mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, mView);


        }


    }
}
