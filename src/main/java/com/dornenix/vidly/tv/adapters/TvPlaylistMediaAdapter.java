/*
 * Shows playlists as rows in a RecyclerView for a TV screen, each with its name, a video-count
 * caption and a thumbnail loaded with Glide. Callers append playlists through add or addAll, which
 * keep the list and the view in step by reporting each insertion. getItemViewType picks the layout
 * per position, and onCreateViewHolder and onBindViewHolder switch on that same number. Each row's
 * holder passes clicks and focus changes to listeners held by the adapter and scales the row when
 * it gains or loses focus.
 */
package com.dornenix.vidly.tv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dornenix.vidly.R;
import com.dornenix.vidly.models.playlist.PlayListDto;
import com.dornenix.vidly.utils.ui.GlideImageUtils;

import java.util.ArrayList;
import java.util.List;

public class TvPlaylistMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list in display order; adapter positions index straight into it.
     */
    private ArrayList<PlayListDto> items;
    private Context context;
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public interface OnItemFocusChangedListener {
        void onFocusChanged(View view, int position, boolean state);
    }
    private OnItemClickListener mItemClickListener;
    private OnItemFocusChangedListener mFocusChangedListener;
    /**
     * When true, the last position is rendered as a progress row instead of a playlist.
     */
    private boolean isLoadingAdded = false;


    public TvPlaylistMediaAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 0 or 1.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case 1:
                View v1 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v1);
                break;
        }

        return viewHolder;
    }


    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v1 = inflater.inflate(R.layout.tv_item_media, parent, false);
        viewHolder = new MediaViewHolder(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Read before the switch, so every position, a loading row included, must have an entry in
        // items.
        final PlayListDto video = items.get(position);
        // Only type 0 is bound; a progress row shows its layout unchanged.
        switch (getItemViewType(position)) {
            case 0:
                MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
                if (video != null) {
                    // The add button, divider and second subtitle are hidden on each bind so a
                    // recycled row never shows them.
                    mediaViewHolder.ivAdd.setVisibility(View.GONE);
                    mediaViewHolder.divider.setVisibility(View.GONE);
                    mediaViewHolder.subTitle2.setVisibility(View.GONE);
                    mediaViewHolder.tvTrackName.setText(video.getPlaylistName());
                    // A playlist with 12 videos reads "12 Videos".
                    mediaViewHolder.subTitle1.setText(video.getTotalContentSize() + " Videos");
                    if (video.getPlaylistThumbnailList() != null) {
                        // Prefers the mobile horizontal image and falls back to the plain
                        // horizontal one; with no thumbnail list, no image load starts.
                        if (video.getPlaylistThumbnailList().getMobileHorizontal() != null) {
                            Glide.with(context).load(video.getPlaylistThumbnailList().getMobileHorizontal()).apply(GlideImageUtils.getOption2()).into(mediaViewHolder.ivMediaThumb);
                        } else {
                            Glide.with(context).load(video.getPlaylistThumbnailList().getHorizontal()).apply(GlideImageUtils.getOption2()).into(mediaViewHolder.ivMediaThumb);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    // 1 = loading row at the end of the list, 0 = playlist item
    @Override
    public int getItemViewType(int position) {
        return (position == items.size() - 1 && isLoadingAdded) ? 1 : 0;
    }


    public class MediaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvTrackName;
        public TextView subTitle1;
        public TextView subTitle2;
        public ImageView ivMediaThumb;
        public ImageView ivAdd;
        public View divider;


        public MediaViewHolder(View itemView) {
            super(itemView);
            tvTrackName = (TextView) itemView.findViewById(R.id.tvTrackName);
            subTitle1 = (TextView) itemView.findViewById(R.id.subTitle1);
            subTitle2 = (TextView) itemView.findViewById(R.id.subTitle2);
            ivMediaThumb = (ImageView) itemView.findViewById(R.id.ivMediaThumb);
            ivAdd = (ImageView) itemView.findViewById(R.id.ivAdd);
            ivAdd.setVisibility(View.GONE);
            divider = itemView.findViewById(R.id.divider);
            // Listener fields are read when focus changes, so a listener set after the holder
            // exists still gets events.
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (mFocusChangedListener != null) {
                        mFocusChangedListener.onFocusChanged(v, getAdapterPosition(), hasFocus);
                    }
                    if (!hasFocus) {
                        // Losing focus shrinks the row with the scale-out animation.
                        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.scale_out_tv);
                        v.startAnimation(myAnim);
                        // Fill-after keeps the row at its end scale once the animation finishes
                        // rather than snapping back.
                        myAnim.setFillAfter(true);
                    } else {
                        // Gaining focus enlarges the row with the scale-in animation.
                        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.scale_in_tv);
                        v.startAnimation(myAnim);
                        myAnim.setFillAfter(true);
                    }
                }
            });
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped while no listener is set.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }


    /**
     * Replaces any earlier click listener; passing null turns clicks off.
     */
    public void SetOnItemClickListener(OnItemClickListener clickListener) {
        mItemClickListener = clickListener;
    }

    /**
     * Appends at the end and reports the new last index, so a list of 3 gets index 3.
     */
    public void add(PlayListDto video) {
        items.add(video);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Sends one insert notification per playlist; an empty list changes nothing.
     */
    public void addAll(List<PlayListDto> videoList) {
        for (PlayListDto video : videoList) {
            add(video);
        }
    }


    /**
     * Throws if position is outside the list, as ArrayList.get does.
     */
    public PlayListDto getItem(int position) {
        return items.get(position);
    }

    public void setOnItemFocusChangedListener(TvPlaylistMediaAdapter.OnItemFocusChangedListener itemFocusChangedListener) {
        mFocusChangedListener = itemFocusChangedListener;
    }

    /**
     * Holder for the progress row; it has no views to bind.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

}
