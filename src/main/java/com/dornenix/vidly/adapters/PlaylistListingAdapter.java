/*
 * Keeps the loaded playlists of a paged list and draws each as a card from item_media_grid with
 * the playlist's name and thumbnail, with a progress row from item_progress after them while the
 * footer is on. The caller drives paging: addLoadingFooter while a page is fetched,
 * removeLoadingFooter when it is done, and addAll to append each page. A tap reaches the optional
 * listener with a position that the caller can turn into a playlist with getItem.
 */
package com.dornenix.vidly.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dornenix.vidly.R;
import com.dornenix.vidly.models.ThumbnailListDto;
import com.dornenix.vidly.models.playlist.PlayListDto;

import java.util.ArrayList;
import java.util.List;

/**
 * The paged grid of a section's playlists: each card shows the playlist's name and art. While a
 * next page loads, a progress row follows the playlists; getItem gives null for it.
 */
public class PlaylistListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types: ITEM for a playlist card, LOADING for the progress row.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    private final Context context;
    /**
     * Owned by the adapter and only grown through addAll; nothing here clears it.
     */
    private final ArrayList<PlayListDto> items = new ArrayList<>();
    /**
     * Whether getItemCount counts the progress row after the playlists.
     */
    private boolean isLoadingAdded = false;
    private OnItemClickListener mItemClickListener;

    public PlaylistListingAdapter(Context context) {
        this.context = context;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == LOADING) {
            return new LoadingVH(inflater.inflate(R.layout.item_progress, parent, false));
        }
        return new PlaylistViewHolder(inflater.inflate(R.layout.item_media_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The progress row has nothing to bind.
        if (getItemViewType(position) == LOADING) return;
        PlaylistViewHolder viewHolder = (PlaylistViewHolder) holder;
        PlayListDto playlist = items.get(position);
        viewHolder.tvTitle.setText(playlist.getPlaylistName());
        ThumbnailListDto thumbnails = playlist.getPlaylistThumbnailList();
        String image = null;
        if (thumbnails != null) {
            // Here the plain horizontal image comes first and the mobile crop is the fallback:
            // with both set it gives the horizontal one, with only the mobile one set it gives
            // that, and with neither, or no list, it stays null and the card keeps the
            // placeholder.
            image = thumbnails.getHorizontal() != null ? thumbnails.getHorizontal() : thumbnails.getMobileHorizontal();
        }
        Glide.with(context)
                .load(image)
                .placeholder(R.drawable.vidly_poster_placeholder)
                .error(R.drawable.vidly_poster_placeholder)
                .into(viewHolder.ivThumb);
    }

    @Override
    public int getItemCount() {
        // Example: 10 playlists with the footer on gives 11, the last one, at position 10, being
        // the progress row.
        return items.size() + (isLoadingAdded ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Position items.size() is only reached when the footer is counted, so without it every
        // position is an ITEM.
        return position == items.size() ? LOADING : ITEM;
    }

    /**
     * The playlist at position, or null for the progress row.
     */
    public PlayListDto getItem(int position) {
        // Example: with 10 playlists and the footer on, position 10 gives null and positions 0 to
        // 9 give playlists.
        return position < items.size() ? items.get(position) : null;
    }

    /**
     * Appends after the playlists already loaded (and before the progress row, if shown).
     */
    public void addAll(List<PlayListDto> list) {
        // The start is taken before adding so the notice covers exactly the new positions: with 10
        // playlists and 5 new ones, positions 10 to 14 are inserted and a shown progress row moves
        // to 15.
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void addLoadingFooter() {
        // The guard keeps at most one progress row; without it a second call would notify an
        // insert that getItemCount does not reflect.
        if (isLoadingAdded) return;
        isLoadingAdded = true;
        notifyItemInserted(items.size());
    }

    public void removeLoadingFooter() {
        if (!isLoadingAdded) return;
        isLoadingAdded = false;
        // The footer sits at items.size(), so that is the position reported as removed.
        notifyItemRemoved(items.size());
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    public class PlaylistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView ivThumb;
        public TextView tvTitle;

        public PlaylistViewHolder(View v) {
            super(v);
            ivThumb = v.findViewById(R.id.iv_media_thumb);
            tvTitle = v.findViewById(R.id.tv_media_title);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, so it follows pages appended since the card was
            // bound.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
