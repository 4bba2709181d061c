/*
 * Fills rows that a screen pages through. addAll appends a page, and addLoadingFooter and
 * removeLoadingFooter show and hide one progress row after the items. getItemCount and
 * getItemViewType count that row only while isLoadingAdded is set. Binding picks the title and
 * thumbnail by whether the item is an album or season, and ticks items the stored profile has
 * liked if the adapter was built with showMyListMark. Focused rows scale up, and clicks go to the
 * listener set with SetOnItemClickListener.
 */
package com.dornenix.vidly.tv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dornenix.vidly.R;
import com.dornenix.vidly.models.ContentDataDto;
import com.dornenix.vidly.models.ThumbnailListDto;
import com.dornenix.vidly.models.UserContentDto;
import com.dornenix.vidly.sharedprefs.ProfileSharedPref;
import com.dornenix.vidly.utils.ui.GlideImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the TV listing of an album's items. Row type 0 is an item and type 1 the loading
 * row shown after the last item while another page may follow.
 */
public class SimilarItemsMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ArrayList<ContentDataDto> items;
    // When true, items in the signed-in user's list show a tick.
    private final boolean showMyListMark;
    /**
     * True while the progress row follows the items; it adds one row to the count.
     */
    private boolean isLoadingAdded = false;
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public SimilarItemsMediaAdapter(Context context, boolean showMyListMark) {
        this.context = context;
        this.showMyListMark = showMyListMark;
        this.items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The progress row is a bare ProgressBar with no layout file and is never bound to data.
        if (viewType == 1) {
            return new LoadingVH(new ProgressBar(parent.getContext()));
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_item_media, parent, false);
        return new MediaViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The progress row has nothing to bind.
        if (getItemViewType(position) != 0) {
            return;
        }
        MediaViewHolder h = (MediaViewHolder) holder;
        ContentDataDto item = items.get(position);
        if (item == null) {
            return;
        }
        // Albums and seasons show the album title, falling back to the content title when it is
        // null or empty, and prefer the album's thumbnails. Every other type, null included, uses
        // the content title and prefers the content thumbnails. A SEASON whose album title is ""
        // shows its content title.
        boolean isAlbum = "ALBUM".equalsIgnoreCase(item.getContentType()) || "SEASON".equalsIgnoreCase(item.getContentType());
        ThumbnailListDto thumbs;
        if (isAlbum) {
            String albumTitle = item.getAlbumTitle();
            h.tvTrackName.setText(albumTitle != null && !albumTitle.isEmpty() ? albumTitle : item.getContentTitle());
            thumbs = item.getAlbumThumbnailList() != null ? item.getAlbumThumbnailList() : item.getContentThumbnailList();
        } else {
            h.tvTrackName.setText(item.getContentTitle());
            thumbs = item.getContentThumbnailList() != null ? item.getContentThumbnailList() : item.getAlbumThumbnailList();
        }
        h.subTitle1.setText(item.getCategoryTitle());
        h.subTitle2.setText(item.getGenreTitle());

        if (thumbs != null) {
            // The horizontal image wins over the mobile one; when neither thumbnail set exists the
            // placeholder is shown.
            String url = thumbs.getHorizontal() != null ? thumbs.getHorizontal() : thumbs.getMobileHorizontal();
            Glide.with(context).load(url).apply(GlideImageUtils.getOption2()).into(h.ivMediaThumb);
        } else {
            h.ivMediaThumb.setImageResource(R.drawable.placeholder);
        }

        // Hidden first on every bind, so a recycled row drops a tick left from the item it showed
        // before; it turns visible only when marks are wanted and the id is liked.
        h.ivAdd.setVisibility(View.GONE);
        if (showMyListMark) {
            // The liked ids are read from the stored profile each time a row binds, so a row
            // reflects the list as stored then; with no stored user or no liked ids no tick
            // appears.
            UserContentDto user = ProfileSharedPref.getUserData();
            List<Long> liked = user != null ? user.getLikedContentIds() : null;
            if (liked != null && liked.contains(item.getContentId())) {
                h.ivAdd.setImageResource(R.drawable.ic_tick);
                h.ivAdd.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // E.g. 10 items with the progress row shown give 11 rows.
        return items.size() + (isLoadingAdded ? 1 : 0);
    }

    // 1 = the loading row after the last item, 0 = an item
    @Override
    public int getItemViewType(int position) {
        // With 10 items, position 10 is the progress row; this holds because that row is the only
        // position past the items.
        return position >= items.size() ? 1 : 0;
    }

    public ContentDataDto getItem(int position) {
        // Only item positions are valid; the progress row's position throws from the list.
        return items.get(position);
    }

    public void addAll(List<ContentDataDto> list) {
        int start = items.size();
        items.addAll(list);
        // While the progress row is shown it sits at the old item count, so the new page is
        // inserted at that spot and pushes the row down after it.
        notifyItemRangeInserted(start, list.size());
    }

    public void addLoadingFooter() {
        // The guard keeps a second call from announcing a row that getItemCount would never count.
        if (isLoadingAdded) return;
        isLoadingAdded = true;
        notifyItemInserted(items.size());
    }

    public void removeLoadingFooter() {
        if (!isLoadingAdded) return;
        isLoadingAdded = false;
        // The flag is cleared first, yet items.size() is still the row's position, since the row
        // always sits right after the last item.
        notifyItemRemoved(items.size());
    }

    public void SetOnItemClickListener(OnItemClickListener clickListener) {
        mItemClickListener = clickListener;
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvTrackName;
        public TextView subTitle1;
        public TextView subTitle2;
        public ImageView ivMediaThumb;
        public ImageView ivAdd;

        public MediaViewHolder(View itemView) {
            super(itemView);
            tvTrackName = itemView.findViewById(R.id.tvTrackName);
            subTitle1 = itemView.findViewById(R.id.subTitle1);
            subTitle2 = itemView.findViewById(R.id.subTitle2);
            ivMediaThumb = itemView.findViewById(R.id.ivMediaThumb);
            ivAdd = itemView.findViewById(R.id.ivAdd);
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // setFillAfter keeps the animation's end state, so a focused row stays
                    // enlarged until focus leaves and the shrinking animation runs.
                    Animation anim = AnimationUtils.loadAnimation(context, hasFocus ? R.anim.scale_in_tv : R.anim.scale_out_tv);
                    anim.setFillAfter(true);
                    v.startAnimation(anim);
                }
            });
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped when no listener is set or the row's position is unknown, so the
            // listener never gets NO_POSITION.
            if (mItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    protected static class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }
}
