/*
 * The screen pages through episodes: addItems appends a page to the caller's list, and
 * addLoadingFooter and removeLoadingFooter show and hide one progress row after them. getItemCount
 * and getItemViewType count that row only while isLoadingAdded is set. Binding numbers each
 * episode by its position and picks a thumbnail. A focused row animates its play button and
 * recolors its texts. Clicks go to the listener set with SetOnItemClickListener.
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dornenix.vidly.R;
import com.dornenix.vidly.models.ContentDataDto;
import com.dornenix.vidly.models.ThumbnailListDto;
import com.dornenix.vidly.utils.ui.GlideImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the episodes of a season on TV. Row type 0 is an episode and type 1 the loading row
 * shown after the last episode while another page may follow. Images load through the hosting
 * fragment, so they stop with it.
 */
public class TvEpisodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final Fragment fragment;
    /**
     * The caller's list itself: addItems grows that same list, and a caller that changes it
     * directly must notify the adapter.
     */
    private final ArrayList<ContentDataDto> items;
    /**
     * True while the progress row follows the episodes; it adds one row to the count.
     */
    private boolean isLoadingAdded = false;
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public TvEpisodeAdapter(Context context, Fragment fragment, ArrayList<ContentDataDto> items) {
        this.context = context;
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The progress row is a bare ProgressBar with no layout file and is never bound to data.
        if (viewType == 1) {
            return new LoadingVH(new ProgressBar(parent.getContext()));
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_item_episode, parent, false);
        return new EpisodeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The progress row has nothing to bind.
        if (getItemViewType(position) != 0) {
            return;
        }
        EpisodeViewHolder h = (EpisodeViewHolder) holder;
        ContentDataDto item = items.get(position);
        // A null episode leaves the row's views as they were last bound.
        if (item == null) {
            return;
        }
        h.tvTitle.setText(item.getContentTitle());
        // Episodes are numbered by their place in the list, e.g. the third row reads "Episode 3".
        h.tvEpisodeCount.setText(context.getString(R.string.g_episode_number, position + 1));
        h.tvShortDesc.setText(item.getDescription());

        // Content thumbnails win over album ones, and within the chosen set the horizontal image
        // wins over the mobile one; when neither set exists the placeholder is shown.
        ThumbnailListDto thumbs = item.getContentThumbnailList() != null ? item.getContentThumbnailList() : item.getAlbumThumbnailList();
        if (thumbs != null) {
            String url = thumbs.getHorizontal() != null ? thumbs.getHorizontal() : thumbs.getMobileHorizontal();
            Glide.with(fragment).load(url).apply(GlideImageUtils.getOption2()).into(h.ivThumb);
        } else {
            h.ivThumb.setImageResource(R.drawable.placeholder);
        }
    }

    @Override
    public int getItemCount() {
        // E.g. 8 episodes with the progress row shown give 9 rows.
        return items.size() + (isLoadingAdded ? 1 : 0);
    }

    // 1 = the loading row after the last episode, 0 = an episode
    @Override
    public int getItemViewType(int position) {
        // With 8 episodes, position 8 is the progress row; this holds because that row is the only
        // position past the episodes.
        return position >= items.size() ? 1 : 0;
    }

    public ContentDataDto getItem(int position) {
        // Only episode positions are valid; the progress row's position throws from the list.
        return items.get(position);
    }

    public void addItems(List<ContentDataDto> list) {
        int start = items.size();
        // While the progress row is shown it sits at the old episode count, so the new page is
        // inserted there and the row moves down after it.
        items.addAll(list);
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
        // After the flag is cleared, items.size() is still the row's old position, since the row
        // always sits right after the last episode.
        notifyItemRemoved(items.size());
    }

    public void SetOnItemClickListener(OnItemClickListener clickListener) {
        mItemClickListener = clickListener;
    }

    public class EpisodeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView ivThumb;
        public ImageView ivPlay;
        public TextView tvTitle;
        public TextView tvEpisodeCount;
        public TextView tvShortDesc;

        public EpisodeViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.iv_episode_thumb);
            // Held only for the focus animation.
            ivPlay = itemView.findViewById(R.id.iv_playbtn);
            tvTitle = itemView.findViewById(R.id.tv_episode_title);
            tvEpisodeCount = itemView.findViewById(R.id.tv_episode_count);
            tvShortDesc = itemView.findViewById(R.id.tv_short_desc);
            // The focused row enlarges its play button and brightens its texts.
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // setFillAfter keeps the animation's end state, so the play button stays
                    // enlarged while the row has focus.
                    Animation anim = AnimationUtils.loadAnimation(context, hasFocus ? R.anim.scale_in_tv : R.anim.scale_out_tv);
                    anim.setFillAfter(true);
                    ivPlay.startAnimation(anim);
                    // The title keeps its color; only the episode number and description switch
                    // between white and gray.
                    int color = ContextCompat.getColor(context, hasFocus ? R.color.white : R.color.gray_3);
                    tvEpisodeCount.setTextColor(color);
                    tvShortDesc.setTextColor(color);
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
