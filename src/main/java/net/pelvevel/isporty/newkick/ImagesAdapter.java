/*
 * Shows the photos and videos picked for a new kick as a list, and lets the user delete, crop or
 * trim each one. Each item is a HashMap keyed by string constants: the source Uri, an optional
 * cropped Bitmap, an optional trimmed-video Uri, and a Video entry set on bind. onBindViewHolder
 * picks a row's display from those keys. The crop button then opens either a square crop dialog
 * that writes its result back into the map, or TrimmerActivity.
 */
package net.pelvevel.isporty.newkick;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.TrimmerActivity;
import net.pelvevel.isporty.chat.PublicFunctions;

class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ViewHolder> {

    /**
     * Row data. Delete and crop change it in place, so each change is followed by a notify call to
     * redraw.
     */
    ArrayList<HashMap> allImages = new ArrayList<>();
    NewKickActivity newKickActivity;
    PublicFunctions pf = new PublicFunctions();

    public ImagesAdapter(NewKickActivity newKickActivity) {
        this.newKickActivity = newKickActivity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(newKickActivity).inflate(R.layout.newkickimages, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Picks the display by precedence: a cropped Bitmap wins, then a video path, then a plain
     * image Uri. A cropped row never reaches the video branch, and the other two branches need a
     * non-null source Uri.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String croppedVideo = "";
        Uri uri = (Uri) allImages.get(position).get("net.pelvevel.isporty_uri_");
        Bitmap bitmap = (Bitmap) allImages.get(position).get("net.pelvevel.isporty_CROPIMG_");

        if (bitmap != null) {
            holder.crop.setVisibility(View.VISIBLE);
            holder.playBtn.setVisibility(View.GONE);
            holder.img.setImageBitmap(bitmap);
        } else if (pf.isVideo(uri.getPath())) {
            // if video
            holder.playBtn.setVisibility(View.VISIBLE);
            // Stores the source Uri under the Video key on every bind of a video row; repeated
            // binds overwrite the same entry.
            allImages.get(position).put("Video", uri);

            // When a trimmed clip exists, it replaces the source for both the thumbnail and the
            // play button.
            Uri croppedVideoUri = (Uri) allImages.get(position).get("net.pelvevel.isportyCropVideoUri");
            if (croppedVideoUri != null) {
                croppedVideo = croppedVideoUri.getPath();
                Glide.with(newKickActivity)
                        .asBitmap()
                        .load(croppedVideoUri.getPath())
                        .error(R.drawable.black)
                        .into(holder.img);

            } else {
                croppedVideo = uri.getPath();
                Glide.with(newKickActivity)
                        .asBitmap()
                        .load(uri.getPath())
                        .error(R.drawable.black)
                        .into(holder.img);
            }
            holder.crop.setVisibility(View.VISIBLE);
        } else {
            holder.playBtn.setVisibility(View.GONE);
            // A video frame still loading for a recycled row must not replace the picture.
            Glide.with(newKickActivity).clear(holder.img);
            holder.img.setImageURI(uri);
            holder.crop.setVisibility(View.VISIBLE);

        }
        // Copied into an effectively final local so the lambda can capture it; image rows hide the
        // play button, so it goes unused there.
        final String vid = croppedVideo;

        holder.playBtn.setOnClickListener(view -> pf.playVideo(newKickActivity, vid));


        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the item at the position captured at bind time, then redraws every row
                // so the remaining ones rebind with their new positions.
                allImages.remove(position);
                notifyDataSetChanged();
            }
        });

        holder.crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Play-button visibility, set during bind, decides whether the row is a video;
                // cropped images always hide it.
                if (holder.playBtn.getVisibility() == View.VISIBLE) {
                    showVideoCroper(position);
                } else {
                    showCrop(position, 1, 1, uri, bitmap);
                }
            }
        });

    }

    /**
     * Starts TrimmerActivity on the row's original path, not on any earlier trimmed clip, with the
     * row index as an extra. The result reaches NewKickActivity's onActivityResult under request
     * code 12.
     */
    private void showVideoCroper(int position) {
        Uri uri = (Uri) allImages.get(position).get("net.pelvevel.isporty_uri_");
        Intent intent = new Intent(newKickActivity, TrimmerActivity.class);
        intent.putExtra("net.pelvevel.isporty_uri_", uri.getPath());
        intent.putExtra("net.pelvevel.isportyitem_position", position);

        newKickActivity.startActivityForResult(intent, 12);
    }

    /**
     * Shows the bitmap or Uri in a plain ImageView so its drawable can be read back as a Bitmap
     * for CropImageView. The caller passes 1 by 1, so the crop frame is square.
     */
    private void showCrop(final int position, int aspectRatioX, int aspectRatioY, Uri uri, Bitmap bitmap) {
        LayoutInflater inflater = (LayoutInflater) newKickActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View cropDialogView = inflater.inflate(R.layout.activity_crop, null);
        final CropImageView mCropImageView = cropDialogView.findViewById(R.id.cropImageView);
        final Button cropButton = cropDialogView.findViewById(R.id.crop);
        final Button cancelButton = cropDialogView.findViewById(R.id.cancel);
        final Button rotate_right = cropDialogView.findViewById(R.id.rotate_right);
        final ImageView v = cropDialogView.findViewById(R.id.bitmap);

        if (bitmap != null) {
            v.setImageBitmap(bitmap);
        } else {
            v.setImageURI(uri);
        }

        // The cast expects a BitmapDrawable: setImageBitmap gives one, and setImageURI must give
        // one too.
        final BitmapDrawable drawable = (BitmapDrawable) v.getDrawable();

        final Bitmap bm = drawable.getBitmap();

        mCropImageView.setAspectRatio(aspectRatioX, aspectRatioY);
        mCropImageView.setAutoZoomEnabled(true);
        mCropImageView.setImageBitmap(bm);


        final AlertDialog.Builder alert = new AlertDialog.Builder(newKickActivity);
        alert.setView(cropDialogView);

        final AlertDialog dialog = alert.create();
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        rotate_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCropImageView.rotateImage(90);
            }
        });

        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Takes the crop from the rotated, square-framed image and stores it under the
                // CROPIMG key. The next bind then shows it, and a later crop starts from it.
                Bitmap croppedBitmap = mCropImageView.getCroppedImage();
                allImages.get(position).put("net.pelvevel.isporty_CROPIMG_", croppedBitmap);
                notifyItemChanged(position);
                dialog.dismiss();

            }
        });


        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        dialog.show();

    }

    public void setData(ArrayList<HashMap> data) {
        allImages.clear();
        allImages.addAll(data);
        notifyDataSetChanged();
    }

    public void update() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return allImages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        @BindView(R.id.pickImg)
        ImageView img;

        @BindView(R.id.cropVideo)
        Button crop;

        @BindView(R.id.removeImage)
        Button delete;

        @BindView(R.id.playBtn)
        Button playBtn;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, mView);
        }
    }

}
