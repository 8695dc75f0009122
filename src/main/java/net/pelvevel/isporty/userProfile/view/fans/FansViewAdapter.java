/*
 * Backs the fans list, where each row shows a user's picture, full name, a verified badge and
 * watch buttons. Tapping the picture opens the profile, and tapping a button sends a follow or
 * unfollow request. The list is used as passed in. The signed-in user's details are read once in
 * the constructor, because every request sends that user's id. Requests go through the
 * NetworkFragment given by the screen; its callbacks show the server's message on success and hand
 * errors to the fragment's callback. Which of the three buttons shows depends only on the watch
 * flag set at construction.
 */
package net.pelvevel.isporty.userProfile.view.fans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.chat.PublicFunctions;
import net.pelvevel.isporty.fragments.NetworkFragment;
import net.pelvevel.isporty.models.BaseResponse;
import net.pelvevel.isporty.models.RetrofitError;
import net.pelvevel.isporty.models.UserDetail;
import net.pelvevel.isporty.utils.CommonUtils;

public class FansViewAdapter extends RecyclerView.Adapter<FansViewAdapter.ViewHolder> {

    private List<UserDetail> mData = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;
    private Context context;
    PublicFunctions pf = new PublicFunctions();
    /**
     * When true, rows show only the watching button; when false, only the watch button.
     * FansActivity passes false.
     */
    boolean isWatch = false;
    UserDetail myInfo;
    NetworkFragment mNetworkFragment;

    /**
     * The list is stored as given rather than copied, and getItemCount reads its size directly.
     */
    public FansViewAdapter(Context context, List<UserDetail> data, boolean watch, NetworkFragment networkFragment) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mData = data;
        this.isWatch = watch;
        this.context = context;
        myInfo = pf.myInfo(context);
        mNetworkFragment = networkFragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_fans_fragment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        UserDetail o = mData.get(position);

        // The row image is loaded from the decoded profilePic value, with the profile image
        // drawable shown while it loads.
        String imgurl = CommonUtils.decodeUrl(o.profilePic);
        Glide.with(context).load(imgurl).placeholder(context.getResources().getDrawable(R.drawable.profileimage)).into(holder.imgPostThumb);

        // Every visibility is set on each bind because holders are recycled; otherwise a row could
        // keep a previous user's buttons or badge.
        holder.watchingbtn.setVisibility(View.INVISIBLE);
        // admin_verified is compared with the text "1", ignoring case. Any other value hides the
        // badge and removes its space.
        if (o.admin_verified.equalsIgnoreCase("1")) {
            holder.verified.setVisibility(View.VISIBLE);
        } else {
            holder.verified.setVisibility(View.GONE);
        }

        if (isWatch){
            holder.unwatchbtn.setVisibility(View.INVISIBLE);
            holder.watchbtn.setVisibility(View.INVISIBLE);
            holder.watchingbtn.setVisibility(View.VISIBLE);
        }else {
            holder.unwatchbtn.setVisibility(View.INVISIBLE);
            holder.watchbtn.setVisibility(View.VISIBLE);
            holder.watchingbtn.setVisibility(View.INVISIBLE);
        }

        if (o.admin_verified.equalsIgnoreCase("1")) {
            holder.verified.setVisibility(View.VISIBLE);
        } else {
            holder.verified.setVisibility(View.GONE);
        }
        // For example, a firstname of "A" and a lastname of "B" give "A B"; a null part would
        // appear as the text "null".
        holder.txtUserName.setText(o.firstname + " " + o.lastname);

        // Listeners are replaced on each bind and capture this row's user, so a recycled holder
        // acts on the user it now shows.
        holder.imgPostThumb.setOnClickListener(v -> pf.openProfiel(context, o.id));
        holder.watchbtn.setOnClickListener(v -> performAction(0, o.id));
        holder.unwatchbtn.setOnClickListener(v -> performAction(1, o.id));
        holder.watchingbtn.setOnClickListener(v -> performAction(2, o.id));
    }

    /**
     * type 0 posts a follow with to_follow_id. Type 1 and every other value post an unfollow with
     * to_unfollow_id. Both send user_id from the signed-in user, so tapping watching (type 2)
     * sends the same request as unwatch (type 1).
     */
    private void performAction(int type, String userId) {

        if (type == 0) { //follow user
            HashMap<String, Object> params = new HashMap<>();
            params.put("user_id", myInfo.id);
            params.put("to_follow_id", userId);

            mNetworkFragment.enqueue(mNetworkFragment.getApi().followUserRequest(params),
                    Objects.requireNonNull(mNetworkFragment).new CallBack<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            // Shows the server's message. The row's buttons are not changed here,
                            // so they keep their state until the row is bound again.
                            Toast.makeText(FansViewAdapter.this.context, response.message, Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onError(RetrofitError error, boolean showDefaultError) {
                            // Errors are handed to the fragment's callback unchanged.
                            super.onError(error, showDefaultError);
                        }
                    });

        } else if (type == 1) { //unfollow user
            HashMap<String, Object> params = new HashMap<>();
            params.put("user_id", myInfo.id);
            params.put("to_unfollow_id", userId);

            mNetworkFragment.enqueue(mNetworkFragment.getApi().unFollowUserRequest(params),
                    Objects.requireNonNull(mNetworkFragment).new CallBack<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            Toast.makeText(FansViewAdapter.this.context, response.message, Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onError(RetrofitError error, boolean showDefaultError) {
                            super.onError(error, showDefaultError);
                        }
                    });

        } else { //unfollow user
            HashMap<String, Object> params = new HashMap<>();
            params.put("user_id", myInfo.id);
            params.put("to_unfollow_id", userId);

            mNetworkFragment.enqueue(mNetworkFragment.getApi().unFollowUserRequest(params),
                    Objects.requireNonNull(mNetworkFragment).new CallBack<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            Toast.makeText(FansViewAdapter.this.context, response.message, Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onError(RetrofitError error, boolean showDefaultError) {
                            super.onError(error, showDefaultError);
                        }
                    });
        }
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds one row's views, bound from the row's root view when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgPostThumb)
        CircleImageView imgPostThumb;
        @BindView(R.id.txtUserName)
        TextView txtUserName;
        @BindView(R.id.watchbtn)
        Button watchbtn;
        @BindView(R.id.unwatchbtn)
        Button unwatchbtn;
        public final View mView;
        @BindView(R.id.watchingbtn)
        Button watchingbtn;
        @BindView(R.id.verfied)
        ImageView verified;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, mView);
        }
    }
}
