/*
 * Supplies a RecyclerView with cards built from a list of ContentResponseDto entries that only
 * grows. Each bind chooses album-style or content-style text and thumbnail from the entry's own
 * type, or from the section type given at construction when the entry has none. It also shows a
 * tick when the entry's content id is in the list given to setMyListContentIds. Cards report
 * clicks and focus changes to optional listeners by adapter position and scale up or down on
 * focus. Callers append entries with addAll and turn a reported position back into data with
 * getItem.
 */
package com.dornenix.vidly.adapters;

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
import com.dornenix.vidly.models.ContentDataDto;
import com.dornenix.vidly.models.ContentResponseDto;
import com.dornenix.vidly.models.ThumbnailListDto;
import com.dornenix.vidly.utils.ui.GlideImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for one horizontal row of the TV home screen. Each card shows an item of a content
 * section; album and season sections show the album's title and thumbnail, other sections the
 * content's. Items in the user's list carry a tick.
 */
public class TVMediaAdapter extends RecyclerView.Adapter<TVMediaAdapter.MediaViewHolder> {

    /**
     * Used both for Glide loads and for loading the focus animations.
     */
    private final Context context;
    /**
     * Used as the type of entries whose own content type is null, and compared case-insensitively
     * against ALBUM and SEASON.
     */
    private final String sectionType;
    /**
     * Nothing here removes or replaces entries; addAll only appends, so positions given to the
     * listeners index this list directly.
     */
    private final ArrayList<ContentResponseDto> items;
    /**
     * Null until setMyListContentIds is called, and while it is null no card shows the tick.
     */
    private List<Long> likedContentIds;
    /**
     * Both listeners are optional; while one is unset, the card still runs its own focus
     * animation.
     */
    private OnItemClickListener mItemClickListener;
    private OnItemFocusChangedListener mFocusChangedListener;

    public interface OnItemClickListener {
        /**
         * The position is the adapter position at click time, usable with getItem.
         */
        void onItemClick(View view, int position);
    }

    public interface OnItemFocusChangedListener {
        /**
         * state is true when the card gained focus and false when it lost it.
         */
        void onFocusChanged(View view, int position, boolean state);
    }

    public TVMediaAdapter(Context context, String sectionType) {
        this.context = context;
        this.sectionType = sectionType;
        // Starts empty, so getItemCount is 0 until the first addAll.
        this.items = new ArrayList<>();
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself; passing the parent
        // still lets its layout params apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_item_media, parent, false);
        return new MediaViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        // An entry with null data returns before any view is set, so the holder keeps what an
        // earlier bind put there.
        ContentResponseDto dto = items.get(position);
        if (dto == null || dto.getData() == null) {
            return;
        }
        ContentDataDto item = dto.getData();
        // The item's own type decides; when it has none, the section's type does.
        String type = item.getContentType() != null ? item.getContentType() : sectionType;
        // Example: with a null content type and section type "season" the album branch runs;
        // content type "MOVIE" overrides a section type "ALBUM" and the content branch runs.
        boolean isAlbum = "ALBUM".equalsIgnoreCase(type) || "SEASON".equalsIgnoreCase(type);

        ThumbnailListDto thumbs;
        if (isAlbum) {
            String albumTitle = item.getAlbumTitle();
            // A null or empty album title falls back to the content title.
            holder.tvTrackName.setText(albumTitle != null && !albumTitle.isEmpty() ? albumTitle : item.getContentTitle());
            holder.subTitle1.setText(item.getGenreTitle());
            // Album cards hide the second subtitle and its divider, and the content branch sets
            // both visible again, which recycled holders need.
            holder.divider.setVisibility(View.GONE);
            holder.subTitle2.setVisibility(View.GONE);
            // Album cards prefer the album thumbnails, while content cards prefer their own and
            // fall back to the album's.
            thumbs = item.getAlbumThumbnailList() != null ? item.getAlbumThumbnailList() : item.getContentThumbnailList();
        } else {
            holder.tvTrackName.setText(item.getContentTitle());
            holder.subTitle1.setText(item.getCategoryTitle());
            holder.subTitle2.setText(item.getGenreTitle());
            holder.divider.setVisibility(View.VISIBLE);
            holder.subTitle2.setVisibility(View.VISIBLE);
            thumbs = item.getContentThumbnailList() != null ? item.getContentThumbnailList() : item.getAlbumThumbnailList();
        }

        // The horizontal thumbnail is preferred and the mobile horizontal one is the fallback.
        if (thumbs != null) {
            String url = thumbs.getHorizontal() != null ? thumbs.getHorizontal() : thumbs.getMobileHorizontal();
            Glide.with(context).load(url).apply(GlideImageUtils.getOption2()).into(holder.ivMediaThumb);
        } else {
            // With neither thumbnail list present the card shows the placeholder drawable.
            holder.ivMediaThumb.setImageResource(R.drawable.placeholder);
        }

        // Both branches set the visibility, so a recycled holder does not carry a tick over from
        // another entry.
        if (likedContentIds != null && likedContentIds.contains(item.getContentId())) {
            holder.ivAdd.setImageResource(R.drawable.ic_tick);
            holder.ivAdd.setVisibility(View.VISIBLE);
        } else {
            holder.ivAdd.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An inner class, so the listeners and context it reads are the adapter's current ones when
     * each event happens.
     */
    public class MediaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvTrackName;
        public TextView subTitle1;
        public TextView subTitle2;
        public ImageView ivMediaThumb;
        public ImageView ivAdd;
        public View divider;

        public MediaViewHolder(View itemView) {
            super(itemView);
            tvTrackName = itemView.findViewById(R.id.tvTrackName);
            subTitle1 = itemView.findViewById(R.id.subTitle1);
            subTitle2 = itemView.findViewById(R.id.subTitle2);
            ivMediaThumb = itemView.findViewById(R.id.ivMediaThumb);
            ivAdd = itemView.findViewById(R.id.ivAdd);
            divider = itemView.findViewById(R.id.divider);
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // getAdapterPosition is NO_POSITION while the holder has no settled position;
                    // the listener is skipped then but the scale animation still runs.
                    if (mFocusChangedListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mFocusChangedListener.onFocusChanged(v, getAdapterPosition(), hasFocus);
                    }
                    // The card keeps the end scale of the animation until focus changes again.
                    Animation anim = AnimationUtils.loadAnimation(context, hasFocus ? R.anim.scale_in_tv : R.anim.scale_out_tv);
                    anim.setFillAfter(true);
                    v.startAnimation(anim);
                }
            });
            // The holder itself handles clicks, in onClick below.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The same guard as for focus: no callback while the holder has no position.
            if (mItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null turns click callbacks off.
     */
    public void SetOnItemClickListener(OnItemClickListener clickListener) {
        mItemClickListener = clickListener;
    }

    public void setOnItemFocusChangedListener(OnItemFocusChangedListener focusChangedListener) {
        mFocusChangedListener = focusChangedListener;
    }

    /**
     * Example: with 10 items and a list of 5, only positions 10 to 14 are reported as inserted.
     * Entries that are already present are added again.
     */
    public void addAll(List<ContentResponseDto> list) {
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public ContentResponseDto getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() - 1.
        return items.get(position);
    }

    /**
     * The ids of the items in the user's list; those items show a tick.
     */
    public void setMyListContentIds(List<Long> likedContentIds) {
        // The list is kept by reference, so later changes to it appear only on the next rebind.
        this.likedContentIds = likedContentIds;
        // Every card is rebound, since any of them may gain or lose the tick.
        notifyDataSetChanged();
    }
}
