/*
 * Fills a horizontal row of cards from a list of ContentResponseDto wrappers, taking each card's
 * title and image from the wrapped ContentDataDto. The section type given at construction decides
 * which fields every card uses, not anything in the item: game sections convert the data to a game
 * UI model, album and season sections use the album's title and thumbnails, and every other type
 * uses the content's own. Thumbnails are chosen by getThumbnail and loaded with Glide behind a
 * poster placeholder. A tap reaches the optional listener with the card's position, which the
 * caller can turn back into the wrapper with getItem.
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
import com.dornenix.vidly.models.ContentDataDto;
import com.dornenix.vidly.models.ContentResponseDto;
import com.dornenix.vidly.models.ThumbnailListDto;
import com.dornenix.vidly.models.games.uimodel.GamesItemUiModel;

import java.util.ArrayList;

/**
 * The horizontal row of one home section: the items of the section's first playlist, in order, so
 * a position here is also a position in that playlist. Album and season sections show the album's
 * title and art, game sections the game's.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {

    private final Context context;
    private final ArrayList<ContentResponseDto> items;
    /**
     * Compared against the literals "GAME", "ALBUM" and "SEASON"; any other value, including null,
     * makes cards show the content's own title and art.
     */
    private final String sectionType;
    private OnItemClickListener mItemClickListener;

    public MediaAdapter(Context context, ArrayList<ContentResponseDto> items, String sectionType) {
        this.context = context;
        this.items = items;
        this.sectionType = sectionType;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media, parent, false);
        return new MediaViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {
        // All three branches below read from the wrapped data, never from the wrapper itself.
        ContentDataDto data = items.get(position).getData();
        String title;
        String image;
        // The literal goes first in equals, so a null sectionType falls through to the content
        // branch instead of throwing.
        if ("GAME".equals(sectionType)) {
            GamesItemUiModel game = data.toGameUIItemModel();
            title = game.getTitle();
            image = game.getImgUrl();
        } else if ("ALBUM".equals(sectionType) || "SEASON".equals(sectionType)) {
            title = data.getAlbumTitle();
            image = getThumbnail(data.getAlbumThumbnailList());
        } else {
            title = data.getContentTitle();
            image = getThumbnail(data.getContentThumbnailList());
        }
        holder.tvTitle.setText(title);
        Glide.with(context)
                .load(image)
                .placeholder(R.drawable.vidly_poster_placeholder)
                .error(R.drawable.vidly_poster_placeholder)
                .into(holder.ivThumb);
    }

    /**
     * The mobile crop when there is one, else the plain horizontal one.
     */
    private static String getThumbnail(ThumbnailListDto thumbnails) {
        // No thumbnail list gives a null URL, which leaves the card on the poster placeholder.
        if (thumbnails == null) return null;
        // Example: with mobile "m.jpg" and horizontal "h.jpg" this gives "m.jpg"; with only the
        // horizontal one set it gives "h.jpg"; with neither it gives null.
        return thumbnails.getMobileHorizontal() != null ? thumbnails.getMobileHorizontal() : thumbnails.getHorizontal();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the wrapper, not just its data, so a listener holding a position can reach the whole
     * item.
     */
    public ContentResponseDto getItem(int position) {
        return items.get(position);
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView ivThumb;
        public TextView tvTitle;

        public MediaViewHolder(View v) {
            super(v);
            ivThumb = v.findViewById(R.id.iv_media_thumb);
            tvTitle = v.findViewById(R.id.tv_media_title);
            // The whole card is the click target; the holder handles it to read its position at
            // tap time.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // The position is read when tapped, so it matches the list after any inserts or
                // removals since binding.
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
