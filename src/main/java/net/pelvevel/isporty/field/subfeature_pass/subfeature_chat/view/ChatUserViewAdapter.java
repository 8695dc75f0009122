/*
 * Displays ChatUser rows for ChatUserView and reads that activity's isSend, message and
 * currentUser directly. Each row shows the name, a profile picture with a placeholder while it
 * loads, and a verified badge when admin_verified is "1". Tapping the picture opens the profile,
 * and tapping the row opens a chat only outside send mode. In send mode the send button starts a
 * private chat and then sends the activity's message. The recipient's id is recorded in sendData,
 * so after its row is rebound the button stays hidden for that user.
 */
package net.pelvevel.isporty.field.subfeature_pass.subfeature_chat.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import net.pelvevel.isporty.models.ChatUser;
import net.pelvevel.isporty.utils.CommonUtils;

public class ChatUserViewAdapter extends RecyclerView.Adapter {
    private final List<ChatUser> mValues = new ArrayList<>();
    ChatUserView context;
    /**
     * Ids already sent to for as long as this adapter lives; updateItems clears only mValues, so
     * these survive searches and reloads.
     */
    private final List<String> sendData = new ArrayList<>();

    public ChatUserViewAdapter(ChatUserView context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .chat_user_view_cell, parent, false);
        return new ChatUserViewAdapter.UserView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ChatUser current = mValues.get(position);
        final UserView view    = (UserView) holder;
        // admin_verified must be non-null; "1" in any case shows the badge, and any other value
        // hides it.
        if (current.admin_verified.equalsIgnoreCase("1")) {
            view.verified.setVisibility(View.VISIBLE);
        } else {
            view.verified.setVisibility(View.GONE);
        }
        // In send mode the button shows only for users not in sendData; outside send mode it never
        // shows. INVISIBLE keeps the button's space, so row layout does not shift.
        if (context.isSend){
            if (sendData.contains(current.id)){
                view.btnsend.setVisibility(View.INVISIBLE);
            }else {
                view.btnsend.setVisibility(View.VISIBLE);
            }
        }else {
            view.btnsend.setVisibility(View.INVISIBLE);
        }
        view.username.setText(current.username);
        // The stored profile value is decoded by CommonUtils.decodeUrl before Glide loads it; the
        // placeholder shows while loading.
        Glide.with(context)
                .load(CommonUtils.decodeUrl(current.profile))
                .placeholder(R.drawable.profileimage)
                .into(view.profileImg);

        view.profileImg.setOnClickListener(v -> {
            new PublicFunctions().openProfiel(context, current.id);
        });
        view.btnsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded first, so the rebind requested below already hides this user's button.
                sendData.add(current.id);
                ArrayList<String> targetUsers = new ArrayList<>();
                // The participants are the current user first and the recipient second.
                targetUsers.add(context.currentUser.id);
                targetUsers.add(current.id);
                // Both chat entries must exist before the message can update them.
                ChatRelatedFunctions chat = new ChatRelatedFunctions();
                // sendMessage is the completion callback of startPrivateChat, so it runs only
                // after startPrivateChat reports done, never before.
                chat.startPrivateChat(context, current.myInfo(context), current,
                        done -> chat.sendMessage(context.message, targetUsers, context.currentUser.id, current));
                // Rebinds only this row, using the position captured when it was bound, to hide
                // its send button.
                notifyItemChanged(position);
            }
        });
        view.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!context.isSend){
                    new PublicFunctions().openChat(current, context);
                }

            }
        });
    }


    @Override
    public int getItemCount() {
        return mValues.size();
    }


    /**
     * Copies data into the adapter's own list, so passing allChatUsers does not let clear() empty
     * the activity's master list.
     */
    public void updateItems(List<ChatUser> data) {
        mValues.clear();
        mValues.addAll(data);
        notifyDataSetChanged();

    }

    /**
     * Static holder whose four annotated fields are filled by the generated UserView binding when
     * ButterKnife.bind runs.
     */
    static class UserView extends RecyclerView.ViewHolder {
        View mView;
        @BindView(R.id.profileImg)
        CircleImageView profileImg;
        @BindView(R.id.userName)
        TextView        username;
        @BindView(R.id.btnSend)
        Button btnsend;
        @BindView(R.id.verfied)
        ImageView verified;

        public UserView(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, mView);
        }
    }
}
