/*
 * Appends each loaded page with addAll, announcing only the new range, and marks rows through
 * setMyListContentIds, which rebinds every row. Binding reads each entry's ContentDataDto, numbers
 * the row from its position, picks a thumbnail and shows or hides the tick from the stored id
 * list. Each row passes its clicks and focus changes to the listeners the screen sets with
 * SetOnItemClickListener and SetOnFocusChangedListener. While a listener is null, that event does
 * nothing.
 */
package com.dornenix.vidly.tv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Adapter for the items of a playlist on TV. Each row shows the item's thumbnail with a play
 * button, its title, its number in the list and a short description. The focus listener set by
 * the screen decides how a focused row looks.
 */
public class PlaylistTvAdapter extends RecyclerView.Adapter<PlaylistTvAdapter.ItemViewHolder> {

    private final Context context;
    // The content type of the items, e.g. "VIDEO"; it names the numbering ("Video 3" / "Episode 3").
    private final String contentType;
    /**
     * Starts empty and only addAll adds to it; the adapter never removes entries.
     */
    private final ArrayList<ContentResponseDto> items;
    /**
     * Null until setMyListContentIds is called; while it is null no row shows the tick.
     */
    private List<Long> likedContentIds;
    /**
     * Clicks are dropped while this is null.
     */
    private OnItemClickListener mItemClickListener;
    private View.OnFocusChangeListener mFocusChangeListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public PlaylistTvAdapter(Context context, String contentType) {
        this.context = context;
        this.contentType = contentType;
        this.items = new ArrayList<>();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_item_episode, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder h, int position) {
        ContentResponseDto dto = items.get(position);
        // A null entry, or one without data, leaves the row's views as they were last bound.
        if (dto == null || dto.getData() == null) {
            return;
        }
        ContentDataDto item = dto.getData();
        h.tvTitle.setText(item.getContentTitle());
        // The match ignores case, so "video" also gets the video numbering; any other type, null
        // included, reads as episodes. Position 0 of a VIDEO list shows "Video 1".
        int numberRes = "VIDEO".equalsIgnoreCase(contentType) ? R.string.g_video_number : R.string.g_episode_number;
        h.tvEpisodeCount.setText(context.getString(numberRes, position + 1));
        h.tvShortDesc.setText(item.getDescription());

        // Content thumbnails win over album ones, and within the chosen set the horizontal image
        // wins over the mobile one; when neither set exists the placeholder is shown.
        ThumbnailListDto thumbs = item.getContentThumbnailList() != null ? item.getContentThumbnailList() : item.getAlbumThumbnailList();
        if (thumbs != null) {
            String url = thumbs.getHorizontal() != null ? thumbs.getHorizontal() : thumbs.getMobileHorizontal();
            Glide.with(context).load(url).apply(GlideImageUtils.getOption2()).into(h.ivThumb);
        } else {
            h.ivThumb.setImageResource(R.drawable.placeholder);
        }

        // Visibility is set both ways on every bind, so a recycled row never keeps the tick of the
        // item it showed before.
        boolean inMyList = likedContentIds != null && likedContentIds.contains(item.getContentId());
        h.ivMyList.setVisibility(inMyList ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ContentResponseDto getItem(int position) {
        // Valid only from 0 to getItemCount() - 1; other positions throw from the list.
        return items.get(position);
    }

    public void addAll(List<ContentResponseDto> list) {
        int start = items.size();
        // New items go after the old ones and only their range is announced, e.g. 10 rows plus a
        // page of 5 insert positions 10 to 14; an empty page announces a range of zero.
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * The ids of the items in the user's list; those rows show a tick.
     */
    public void setMyListContentIds(List<Long> likedContentIds) {
        this.likedContentIds = likedContentIds;
        // Every row is rebound, since any of them may gain or lose the tick.
        notifyDataSetChanged();
    }

    public void SetOnItemClickListener(OnItemClickListener clickListener) {
        mItemClickListener = clickListener;
    }

    public void SetOnFocusChangedListener(View.OnFocusChangeListener focusChangeListener) {
        mFocusChangeListener = focusChangeListener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView ivThumb;
        public ImageView ivMyList;
        public TextView tvTitle;
        public TextView tvEpisodeCount;
        public TextView tvShortDesc;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.iv_episode_thumb);
            ivMyList = itemView.findViewById(R.id.iv_mylist_tick);
            tvTitle = itemView.findViewById(R.id.tv_episode_title);
            tvEpisodeCount = itemView.findViewById(R.id.tv_episode_count);
            tvShortDesc = itemView.findViewById(R.id.tv_short_desc);
            // The listener is read when focus changes, so one set after the rows exist still applies.
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (mFocusChangeListener != null) {
                        mFocusChangeListener.onFocusChange(v, hasFocus);
                    }
                }
            });
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION when the row's place is unknown, such as
            // after it was removed; those clicks are dropped so the listener never gets -1.
            if (mItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
