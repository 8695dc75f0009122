/*
 * Renders a chat's messages in a RecyclerView as four row kinds: incoming or outgoing, text or
 * media. updateValues fills the adapter's list; getItemViewType classifies each message by MsgType
 * and SenderId, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it and
 * attaches long-press delete, share and play handlers. A confirmed delete updates the list
 * locally, then passes the message to ChatRelatedFunctions.deleteMessage with ids taken from the
 * PassChatActivity. myInfo must be non-null, since every type check reads its id.
 */
package net.pelvevel.isporty.field.subfeature_pass.subfeature_chat.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import net.pelvevel.isporty.models.Message;
import net.pelvevel.isporty.utils.CommonUtils;

public class ChatViewAdapter extends RecyclerView.Adapter {

    /**
     * Adapter-owned list of messages; only updateValues and a confirmed delete change it, and
     * every position-based call reads from it.
     */
    private final List<Message> mValues = new ArrayList<>();
    PublicFunctions pf = new PublicFunctions();
    /**
     * Supplies chatId(), myId and the context used for Glide loads, dialogs and video playback.
     */
    PassChatActivity mContext;
    ChatRelatedFunctions chatRelatedFunctions = new ChatRelatedFunctions();
    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder and onBindViewHolder switch
     * on them, so the three must agree.
     */
    public static final int IN_Text = 0;
    public static final int IN_Media = 1;
    public static final int OU_Text = 2;
    public static final int OU_Media = 3;
    /**
     * Current user; comparing its id with each message's SenderId decides incoming versus
     * outgoing.
     */
    ChatUser myInfo;

    public ChatViewAdapter(PassChatActivity context, ChatUser myInfo) {
        this.mContext = context;
        this.myInfo = myInfo;
    }


    /**
     * Inflates the layout for viewType without attaching it, since RecyclerView adds the row
     * itself. The default branch covers OU_Text (2) and also any unrecognised code, which
     * therefore gets the outgoing text row.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case IN_Text: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.insmstext, parent, false);
                return new IncomingTextView(view);
            }
            case IN_Media: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.insmsmedia, parent, false);
                return new IncomingMediaView(view);
            }
            case OU_Media: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ousmsmedia, parent, false);
                return new OutgoingMediaView(view);
            }
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ousmstext, parent, false);
                return new OutgoingTextView(view);
            }


        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
        // Read once and captured by the listeners below, so each action targets the message bound
        // now.
        final Message message = mValues.get(i);
        // The first item shows the message status instead of its sent time
        boolean b = false;
        switch (getItemViewType(i)) {
            case IN_Text: {
                final IncomingTextView inr = ((IncomingTextView) holder);
                // Every bind replaces the long-press listener, so a recycled row never keeps a
                // previous message's handler; returning true consumes the press.
                inr.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        deleteMessage(message, i);
                        return true;
                    }
                });
                // The body goes through PublicFunctions.decode before display, and the avatar URL
                // through CommonUtils.decodeUrl, with the placeholder shown while Glide loads it.
                inr.insms.setText(PublicFunctions.decode(message.Msg));
                Glide.with(mContext).load(CommonUtils.decodeUrl(message.Profile)).placeholder(R.drawable.profileimage).into(inr.profile);
                if (i == 0)
                    b = true;
                if (b)
                    inr.status.setText(message.Status);
                else
                    inr.status.setText(pf.getTime(message.SentTime));
                break;
            }
            case OU_Text: {
                final OutgoingTextView ouSnd = ((OutgoingTextView) holder);
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        deleteMessage(message, i);
                        return true;
                    }
                });
                ouSnd.ousms.setText(PublicFunctions.decode(message.Msg));
                Glide.with(mContext).load(CommonUtils.decodeUrl(message.Profile)).placeholder(R.drawable.profileimage).into(ouSnd.profile);
                if (i == 0)
                    b = true;
                if (b)
                    ouSnd.status.setText(message.Status);
                else
                    ouSnd.status.setText(pf.getTime(message.SentTime));
                break;
            }
            case OU_Media: {
                final OutgoingMediaView ouSsms = ((OutgoingMediaView) holder);
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        deleteMessage(message, i);
                        return true;
                    }
                });
                ouSsms.oushare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareMsg(message);
                    }
                });
                Glide.with(mContext).load(CommonUtils.decodeUrl(message.Profile)).placeholder(R.drawable.profileimage).into(ouSsms.profile);

                // Preview source: a Msg of exactly "Video" (case-sensitive) loads ThumbNail;
                // anything else loads the first URLS entry as the image itself.
                String url;
                if ("Video".equals(message.Msg))
                    url = message.ThumbNail;
                else
                    url = message.URLS.get(0);
                // asBitmap forces a still bitmap decode, so an animated preview shows a single
                // frame here, unlike the incoming row.
                Glide.with(mContext)
                        .asBitmap()
                        .load(url)
                        .into(ouSsms.mediaImage);

                // Visibility is set in both branches because holders are recycled; a play button
                // left visible by a video row would otherwise stay visible on an image row. The
                // test uses the decoded first URL, not Msg.
                if (pf.isVideo(CommonUtils.decodeUrl(message.URLS.get(0))))
                    ouSsms.playbtn.setVisibility(View.VISIBLE);
                else
                    ouSsms.playbtn.setVisibility(View.GONE);
                if (i == 0)
                    b = true;
                if (b)
                    ouSsms.status.setText(message.Status);
                else
                    ouSsms.status.setText(pf.getTime(message.SentTime));

                // Plays the decoded first URL through PublicFunctions in the activity; the
                // listener is attached even when the button is hidden.
                ouSsms.playbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pf.playVideo(mContext, CommonUtils.decodeUrl(message.URLS.get(0)));
                    }
                });

                break;
            }
            case IN_Media: {
                final IncomingMediaView inSsms = ((IncomingMediaView) holder);
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        deleteMessage(message, i);
                        return true;
                    }
                });
                inSsms.inshare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareMsg(message);
                    }
                });
                Glide.with(mContext).load(CommonUtils.decodeUrl(message.Profile)).placeholder(R.drawable.profileimage).into(inSsms.profile);

                String url;
                if ("Video".equals(message.Msg))
                    url = message.ThumbNail;
                else
                    url = message.URLS.get(0);
                // Loaded as a drawable, so animated images keep animating, unlike the outgoing
                // media row.
                Glide.with(mContext)
                        .load(url)
                        .into(inSsms.mediaImage);

                if (pf.isVideo(CommonUtils.decodeUrl(message.URLS.get(0))))
                    inSsms.playbtn.setVisibility(View.VISIBLE);
                else
                    inSsms.playbtn.setVisibility(View.GONE);

                if (i == 0)
                    b = true;
                if (b)
                    inSsms.status.setText(message.Status);
                else
                    inSsms.status.setText(pf.getTime(message.SentTime));

                inSsms.playbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pf.playVideo(mContext, CommonUtils.decodeUrl(message.URLS.get(0)));
                    }
                });

                break;
            }

        }
    }

    /**
     * Sharing is handed entirely to PublicFunctions.sendMessage with the activity as context.
     */
    private void shareMsg(Message msg) {
        pf.sendMessage(msg, mContext);
    }

    /**
     * Opens a confirmation dialog; nothing changes unless Delete is pressed, and Cancel with a
     * null listener only dismisses it.
     */
    private void deleteMessage(final Message msg, final int position) {
        new AlertDialog.Builder(mContext)
                .setTitle("Delete Message")
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // remove(Object) drops the first equal Message, not the item at position.
                        // The full notifyDataSetChanged rebinds every row, so if the first message
                        // is deleted, the new first one switches from its time to its Status text.
                        mValues.remove(msg);
                        notifyDataSetChanged();
                        // Called after the local removal, with the message id plus the activity's
                        // chat id and myId.
                        chatRelatedFunctions.deleteMessage(msg.MessageId, mContext.chatId(), mContext.myId, mContext);

                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }


    /**
     * Copies the given messages into the adapter's own list, so later edits to the caller's
     * ArrayList show only after another updateValues call. An empty list empties the chat; a null
     * list throws after the list has already been cleared.
     */
    public void updateValues(ArrayList<Message> mValues) {
        this.mValues.clear();
        this.mValues.addAll(mValues);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Text versus media comes from MsgType and direction from SenderId; both comparisons ignore
     * case. For example, MsgType "TEXT" sent by myInfo.id gives OU_Text (2), while MsgType "Image"
     * from another sender gives IN_Media (1): any MsgType other than text counts as media.
     */
    @Override
    public int getItemViewType(int i) {
        Message t = mValues.get(i);

        if (t.MsgType.equalsIgnoreCase("Text"))
            if (t.SenderId.equalsIgnoreCase(myInfo.id))
                return OU_Text;
            else
                return IN_Text;

        else if (t.SenderId.equalsIgnoreCase(myInfo.id))
            return OU_Media;
        else
            return IN_Media;


    }

    static class IncomingTextView extends RecyclerView.ViewHolder {
        @BindView(R.id.profile)
        CircleImageView profile;

        @BindView(R.id.insms)
        TextView insms;

        @BindView(R.id.status)
        TextView status;

        public IncomingTextView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Same as the incoming text holder, except that the body view id is ousms.
     */
    static class OutgoingTextView extends RecyclerView.ViewHolder {
        @BindView(R.id.profile)
        CircleImageView profile;
        @BindView(R.id.ousms)
        TextView ousms;
        @BindView(R.id.status)
        TextView status;

        public OutgoingTextView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Outgoing media rows hold a share button with id oushare; the other four ids are shared with
     * the incoming media holder.
     */
    static class OutgoingMediaView extends RecyclerView.ViewHolder {
        @BindView(R.id.profile)
        CircleImageView profile;
        @BindView(R.id.oushare)
        Button oushare;
        @BindView(R.id.mediaimage)
        ImageView mediaImage;
        @BindView(R.id.status)
        TextView status;

        @BindView(R.id.playBtn)
        Button playbtn;

        public OutgoingMediaView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Mirrors OutgoingMediaView, with inshare as the share button id.
     */
    static class IncomingMediaView extends RecyclerView.ViewHolder {
        @BindView(R.id.profile)
        CircleImageView profile;
        @BindView(R.id.inshare)
        Button inshare;
        @BindView(R.id.mediaimage)
        ImageView mediaImage;
        @BindView(R.id.status)
        TextView status;

        @BindView(R.id.playBtn)
        Button playbtn;

        public IncomingMediaView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }


}
