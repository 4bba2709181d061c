/*
 * Keeps the loaded items of a paged list in one list shared with subclasses and draws them as
 * content cards, with a progress row after them while the footer is on. Subclasses say how to get
 * a card's ContentDataDto from an item and when to show album fields; this class binds the card,
 * picks its thumbnail and shows the My List icon as a tick or a plus according to likedContentIds.
 * Paging is driven from outside: the caller adds the footer while a page is fetched, removes it
 * afterwards and appends each page with addAll. Tapping the icon calls the add-or-remove API and,
 * on success, updates the saved user data and the ids so the card redraws.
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
import com.dornenix.vidly.models.ErrorDto;
import com.dornenix.vidly.models.ThumbnailListDto;
import com.dornenix.vidly.models.UserDetailsDto;
import com.dornenix.vidly.modules.baseclasses.activity.ActivityUtil;
import com.dornenix.vidly.sharedprefs.ProfileSharedPref;
import com.dornenix.vidly.utils.views.AlertOP;
import com.dornenix.vidly.utils.views.SnackBarUtil;
import com.dornenix.vidly.utils.views.dialog.ConfirmOrCancelDialogListener;
import com.dornenix.vidly.webservices.apis.mylist.AddRemoveMyListContentApi;
import com.dornenix.vidly.webservices.helpers.ICallBackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The paged grid of content cards that ContentByTypeAdapter (items of a type or category) and
 * MediaListingAdapter (items of a section) share: each card shows its item's title and art, or the
 * album's for albums and seasons, and the My List toggle while showAddIcon is set. While a next page
 * loads, a progress row follows the items; it is not one of them.
 */
public abstract class PagedContentAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types: ITEM for a content card, LOADING for the progress row.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    protected final Context context;
    /**
     * Shared with subclasses, which read and clear it directly; positions below items.size() are
     * cards and the position equal to items.size() is the progress row.
     */
    protected final ArrayList<T> items = new ArrayList<>();
    /**
     * Whether getItemCount counts the progress row; subclasses may reset it, as when they clear
     * the items.
     */
    protected boolean isLoadingAdded = false;
    protected boolean showAddIcon;
    /**
     * Null until setMyListContentIds or a successful toggle sets it; while null no card shows as
     * in My List.
     */
    private List<Long> likedContentIds;
    private OnItemClickListener mItemClickListener;

    protected PagedContentAdapter(Context context, boolean showAddIcon) {
        this.context = context;
        this.showAddIcon = showAddIcon;
    }

    /** The content that the item's card shows. */
    protected abstract ContentDataDto getData(T item);

    /** Whether the card shows the album's title and art (albums and seasons). */
    protected abstract boolean isAlbum(ContentDataDto data);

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
        return new MediaViewHolder(inflater.inflate(R.layout.item_media_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The progress row has nothing to bind.
        if (getItemViewType(position) == LOADING) return;
        MediaViewHolder mViewHolder = (MediaViewHolder) holder;
        // Only position items.size() is LOADING, so any position reaching here indexes a loaded
        // item.
        ContentDataDto data = getData(items.get(position));
        String image;
        if (isAlbum(data)) {
            mViewHolder.tvTitle.setText(data.getAlbumTitle());
            image = getThumbnail(data.getAlbumThumbnailList());
        } else {
            mViewHolder.tvTitle.setText(data.getContentTitle());
            image = getThumbnail(data.getContentThumbnailList());
        }
        Glide.with(context)
                .load(image)
                .placeholder(R.drawable.vidly_poster_placeholder)
                .error(R.drawable.vidly_poster_placeholder)
                .into(mViewHolder.ivThumb);

        if (showAddIcon) {
            mViewHolder.ivAdd.setVisibility(View.VISIBLE);
            // A card shows the tick only when its content id is in likedContentIds; with no list
            // every card gets the plus.
            boolean isInMyList = likedContentIds != null && likedContentIds.contains(data.getContentId());
            mViewHolder.ivAdd.setImageResource(isInMyList ? R.drawable.ic_tick : R.drawable.ic_plus);
        } else {
            // GONE also takes the icon out of the layout, and setting it on every bind keeps a
            // recycled card from carrying over a visible icon.
            mViewHolder.ivAdd.setVisibility(View.GONE);
        }
    }

    private static String getThumbnail(ThumbnailListDto thumbnails) {
        if (thumbnails == null) return null;
        // Prefers the mobile crop: with both set it gives the mobile one, with only the horizontal
        // one set it gives that, and with neither it gives null and the card keeps the
        // placeholder.
        return thumbnails.getMobileHorizontal() != null ? thumbnails.getMobileHorizontal() : thumbnails.getHorizontal();
    }

    @Override
    public int getItemCount() {
        // Example: 20 items with the footer on gives 21, the last one, at position 20, being the
        // progress row.
        return items.size() + (isLoadingAdded ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Position items.size() is only reached when the footer is counted, so without it every
        // position is an ITEM.
        return position == items.size() ? LOADING : ITEM;
    }

    /**
     * Appends after the items already loaded (and before the progress row, if shown).
     */
    public void addAll(List<T> list) {
        // The start is taken before adding so the notice covers exactly the new positions: with 20
        // items and 10 new ones, positions 20 to 29 are inserted and a shown progress row moves to
        // 30.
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

    /**
     * The content ids in the user's My List, which get the tick instead of the plus.
     */
    public void setMyListContentIds(List<Long> likedContentIds) {
        this.likedContentIds = likedContentIds;
        // A full rebind, since the icon of any card may change with the new ids.
        notifyDataSetChanged();
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Adds the item to My List, or removes it when it is already there; a guest is sent to sign in.
     */
    private void toggleMyList(final int position) {
        // A guest is sent to the login screen and no request is made.
        if (!ProfileSharedPref.getIsLogedin()) {
            ActivityUtil.launchLoginActivity(context);
            return;
        }
        final ContentDataDto data = getData(items.get(position));
        // The current state picks the action: an item already in the list is removed, any other is
        // added.
        final boolean isInMyList = likedContentIds != null && likedContentIds.contains(data.getContentId());
        String userId = ProfileSharedPref.getUserData().getUserId();
        new AddRemoveMyListContentApi(context).addOrRemoveFromListApi(isInMyList ? "REMOVE" : "ADD",
                String.valueOf(data.getContentId()), userId, new ICallBackListener() {
                    @Override
                    public void onSuccess(Object response) {
                        UserDetailsDto userDetailsDto = (UserDetailsDto) response;
                        // Only response code "00" counts as success; any other code leaves the
                        // icon and the saved user data as they were, with no message.
                        if (userDetailsDto.getRespCode().equalsIgnoreCase("00")) {
                            SnackBarUtil.showSnackbar(context, isInMyList ? "Removed From My List" : "Added to My List", false);
                            // The returned user data replaces the saved copy and its liked ids
                            // replace the adapter's, so every card reads the server's list from
                            // here on.
                            ProfileSharedPref.saveUserData(userDetailsDto.getRespData());
                            likedContentIds = userDetailsDto.getRespData().getLikedContentIds();
                            // Only this card redraws now; other cards pick up the new ids when
                            // they next bind.
                            notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void onFailure(ErrorDto errorDto) {
                        // Only server codes 500 and 502 offer a retry; confirming runs the same
                        // toggle again, which rechecks login and the current list state. Other
                        // failures pass silently.
                        if (errorDto.serverCode == 500 || errorDto.serverCode == 502) {
                            AlertOP.showInternetAlert(context, new ConfirmOrCancelDialogListener() {
                                @Override
                                public void onPositiveButtonPressed() {
                                    toggleMyList(position);
                                }
                            });
                        }
                    }
                });
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * ivAdd has its own click listener, so a tap on it toggles My List and does not reach the
         * card's item listener.
         */
        public ImageView ivThumb, ivAdd;
        public TextView tvTitle;

        public MediaViewHolder(View v) {
            super(v);
            ivThumb = v.findViewById(R.id.iv_media_thumb);
            ivAdd = v.findViewById(R.id.iv_add);
            tvTitle = v.findViewById(R.id.tv_media_title);
            v.setOnClickListener(this);
            ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so it follows inserts made since binding.
                    toggleMyList(getAdapterPosition());
                }
            });
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
