/*
 * Adapter for a scrolling list of content rows, each with a thumbnail, title, subtitle lines and a
 * button that adds the item to or removes it from the signed-in user's list through a web call.
 * Rows come from the items list; an empty placeholder appended by addLoadingFooter is drawn with
 * the progress layout instead. The liked-id list starts null and is replaced from each successful
 * add or remove response, after which rows are redrawn so the button shows a tick or a plus. The
 * footer sits in the last slot, so removeLoadingFooter should run before addAll appends the next
 * page.
 */
package com.dornenix.vidly.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dornenix.vidly.R;
import com.dornenix.vidly.models.ContentDataDto;
import com.dornenix.vidly.models.ErrorDto;
import com.dornenix.vidly.models.UserContentDto;
import com.dornenix.vidly.models.UserDetailsDto;
import com.dornenix.vidly.modules.baseclasses.activity.ActivityUtil;
import com.dornenix.vidly.sharedprefs.ProfileSharedPref;
import com.dornenix.vidly.utils.ui.GlideImageUtils;
import com.dornenix.vidly.utils.views.AlertOP;
import com.dornenix.vidly.utils.views.SnackBarUtil;
import com.dornenix.vidly.utils.views.dialog.ConfirmOrCancelDialogListener;
import com.dornenix.vidly.webservices.apis.mylist.AddRemoveMyListContentApi;
import com.dornenix.vidly.webservices.helpers.ICallBackListener;

import java.util.ArrayList;
import java.util.List;

public class MediaAdapterVideoPlayer extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * True while the last element of items is the placeholder footer row; getItemViewType reads it
     * to choose the progress layout for that slot.
     */
    private boolean isLoadingAdded = false;
    /**
     * Decides whether the add button is shown at all; album and season rows hide it regardless.
     */
    private boolean isAddToListAllowed = false;
    private Context context;
    private ArrayList<ContentDataDto> items;
    private OnItemClickListener mItemClickListener;
    /**
     * Null until an add or remove call succeeds, since nothing else assigns it; while null the
     * button keeps its layout image and a click always sends an add.
     */
    private List<Long> likedContentIds;

    public MediaAdapterVideoPlayer(Context mContext) {

        this.context = mContext;
        items = new ArrayList<>();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 gives a media row and 1 a progress row; getItemViewType returns no other
        // value.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case 1:
                View view = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(view);
                break;
        }
        return viewHolder;
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_media_videoplayer, parent, false);
        return new MediaViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // On the footer slot this is the empty placeholder object, and type 1 binds nothing from
        // it.
        ContentDataDto item = items.get(position);
        switch (getItemViewType(position)) {
            case 0:
                final MediaViewHolder mViewHolder = (MediaViewHolder) holder;
                if (item != null) {
                    // The tick or plus is set only once the liked ids are known; membership is
                    // tested by content id.
                    if (isAddToListAllowed) {
                        mViewHolder.ivAdd.setVisibility(View.VISIBLE);
                        if (likedContentIds != null) {
                            if (likedContentIds.contains(item.getContentId())) {
                                mViewHolder.ivAdd.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tick));
                            } else {
                                mViewHolder.ivAdd.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_plus));
                            }
                        }
                    } else {
                        mViewHolder.ivAdd.setVisibility(View.GONE);
                    }

                    // A null content type falls into the album branch, and its subtitle then reads
                    // "null | " plus the genre through string concatenation; "ALBUM" with genre
                    // "Drama" gives "ALBUM | Drama".
                    if (item.getContentType() == null || item.getContentType().equalsIgnoreCase("ALBUM") || item.getContentType().equalsIgnoreCase("SEASON")) {
                        // The album title wins unless it is empty, in which case the content title
                        // is used.
                        if (item.getAlbumTitle().isEmpty()) {
                            mViewHolder.tvTrackName.setText(item.getContentTitle());
                        } else {
                            mViewHolder.tvTrackName.setText(item.getAlbumTitle());
                        }
                        // Hides the add button even when isAddToListAllowed made it visible above,
                        // so album and season rows never offer it.
                        mViewHolder.ivAdd.setVisibility(View.GONE);
                        mViewHolder.divider.setVisibility(View.GONE);
                        mViewHolder.subTitle2.setVisibility(View.GONE);
                        mViewHolder.subTitle1.setText(item.getContentType() + " | " + item.getGenreTitle());

                        // Album thumbnails are preferred over content thumbnails, and in either
                        // set the mobile horizontal image is used when present, otherwise the
                        // plain horizontal one.
                        if (item.getAlbumThumbnailList() != null) {
                            if (item.getAlbumThumbnailList().getMobileHorizontal() != null) {
                                Glide.with(context).load(item.getAlbumThumbnailList().getMobileHorizontal()).apply(GlideImageUtils.getOption2()).into(mViewHolder.ivMediaThumb);
                            } else {
                                Glide.with(context).load(item.getAlbumThumbnailList().getHorizontal()).apply(GlideImageUtils.getOption2()).into(mViewHolder.ivMediaThumb);
                            }
                        } else if (item.getContentThumbnailList() != null) {
                            if (item.getContentThumbnailList().getMobileHorizontal() != null) {
                                Glide.with(context).load(item.getContentThumbnailList().getMobileHorizontal()).apply(GlideImageUtils.getOption2()).into(mViewHolder.ivMediaThumb);
                            } else {
                                Glide.with(context).load(item.getContentThumbnailList().getHorizontal()).apply(GlideImageUtils.getOption2()).into(mViewHolder.ivMediaThumb);
                            }
                        }
                    } else if (item.getContentType().equalsIgnoreCase("MOVIE") || item.getContentType().equalsIgnoreCase("VIDEO") || item.getContentType().equalsIgnoreCase("TRAILER")) {
                        mViewHolder.tvTrackName.setText(item.getContentTitle());
                        mViewHolder.subTitle1.setText(item.getCategoryTitle());
                        mViewHolder.subTitle2.setText(item.getGenreTitle());
                        mViewHolder.divider.setVisibility(View.VISIBLE);
                        mViewHolder.subTitle2.setVisibility(View.VISIBLE);
                        // Loads the mobile horizontal image when present, else the horizontal one;
                        // with no thumbnail set, no image load is started.
                        if (item.getContentThumbnailList() != null && item.getContentThumbnailList().getMobileHorizontal() != null) {
                            Glide.with(context).load(item.getContentThumbnailList().getMobileHorizontal()).apply(GlideImageUtils.getOption2()).into(mViewHolder.ivMediaThumb);
                        } else if (item.getContentThumbnailList() != null) {
                            Glide.with(context).load(item.getContentThumbnailList().getHorizontal()).apply(GlideImageUtils.getOption2()).into(mViewHolder.ivMediaThumb);
                        }
                    }

                }
                break;
            case 1:

                break;
        }

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public ContentDataDto getItem(int position) {
        // Positions at or beyond the size give null; a negative position still reaches
        // ArrayList.get, which throws.
        if (items.size() > position) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last slot can be the progress row: with five elements and a footer added,
        // position 4 gives 1 and positions 0 to 3 give 0.
        return (position == items.size() - 1 && isLoadingAdded) ? 1 : 0;
    }

    public void isAddToListAllowed(boolean isAddtoListAllowed) {
        this.isAddToListAllowed = isAddtoListAllowed;
    }


    public void addAll(List<ContentDataDto> list) {
        items.addAll(list);
        // Redraws every row, since the appended range is not reported separately.
        notifyDataSetChanged();
    }

    public void removeAll() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Sets the flag and appends an empty placeholder row, shown with the progress layout until
     * removeLoadingFooter drops it.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        items.add(new ContentDataDto());
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Drops the placeholder row, the last element of items. The flag is cleared first, so that row
     * is never bound as a media row. Does nothing unless a footer was added.
     */
    public void removeLoadingFooter() {
        if (!isLoadingAdded) return;

        isLoadingAdded = false;

        try {
            // With an empty list this is -1, getItem(-1) throws IndexOutOfBoundsException and the
            // catch ends the call with nothing removed.
            int position = items.size() - 1;
            ContentDataDto item = getItem(position);
            if (item != null) {
                items.remove(position);
                notifyItemRemoved(position);
            }
        } catch (IndexOutOfBoundsException e) {
        }
    }

    // Registers the listener notified when an item row is clicked
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }

    }

    public class MediaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvTrackName, subTitle1, subTitle2;
        public ImageView ivMediaThumb, ivAdd;
        public View divider;

        public MediaViewHolder(View v) {
            super(v);

            tvTrackName = v.findViewById(R.id.tv_track_name);
            subTitle1 = v.findViewById(R.id.sub_title1);
            subTitle2 = v.findViewById(R.id.sub_title2);
            ivMediaThumb = v.findViewById(R.id.iv_media_thumb);
            ivAdd = v.findViewById(R.id.iv_add);
            divider = v.findViewById(R.id.divider);

            v.setOnClickListener(this);
            // The button click is separate from the row click, so pressing it sends no
            // onItemClick.
            ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A user who is not logged in is sent to login; context must therefore be an
                    // AppCompatActivity or the cast fails.
                    if (ProfileSharedPref.getIsLogedin()) {

                        if (likedContentIds != null) {
                            final ContentDataDto cDto = getItem(getAdapterPosition());
                            if (cDto == null) return;

                            // Toggles by membership: an id not in the list is added, one already
                            // in it is removed.
                            if (!likedContentIds.contains(cDto.getContentId())) {
                                addToMyListApi(getAdapterPosition());
                            } else {
                                removeMyListApi(getAdapterPosition());
                            }
                        } else {
                            addToMyListApi(getAdapterPosition());
                        }

                    } else {
                        ActivityUtil.launchLoginActivity((AppCompatActivity) context);
                    }
                }
            });

        }


        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // Reports the row's position to the registered listener; with no listener the
                // click is ignored.
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * Sends "ADD" with the content id as a string and the stored user id; a position past the end
     * of the list returns before any call.
     */
    private void addToMyListApi(int position) {

        final ContentDataDto cDto = getItem(position);
        if (cDto == null) return;

        UserContentDto userData = ProfileSharedPref.getUserData();


        new AddRemoveMyListContentApi(context).addOrRemoveFromListApi("ADD", String.valueOf(cDto.getContentId()), userData.getUserId(), new ICallBackListener() {
            @Override
            public void onSuccess(Object response) {
                UserDetailsDto userDetailsDto = (UserDetailsDto) response;
                // Only response code "00" counts as success; any other code changes nothing and
                // shows no message.
                if (userDetailsDto.getRespCode().equalsIgnoreCase("00")) {
                    SnackBarUtil.showSnackbar(context, "Added to My List", false);
                    // The stored profile and the in-memory liked ids are both replaced from the
                    // response, so the next bind reads the server's list.
                    ProfileSharedPref.saveUserData(userDetailsDto.getRespData());
                    likedContentIds = userDetailsDto.getRespData().getLikedContentIds();
                    // Every row is redrawn because the liked ids change for the whole list, not
                    // just for this item.
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(ErrorDto errorDto) {
                // Only server codes 500 and 502 bring up the alert; other failures end silently.
                if (errorDto.serverCode == 500 || errorDto.serverCode == 502) {

                    AlertOP.showInternetAlert(context, new ConfirmOrCancelDialogListener() {
                        @Override
                        public void onPositiveButtonPressed() {
                            // Retries with the position captured at the first call, so if the list
                            // changed meanwhile the retry acts on whatever item is now at that
                            // position.
                            addToMyListApi(position);
                        }
                    });
                }
            }
        });
    }

    private void removeMyListApi(int position) {
        final ContentDataDto cDto = getItem(position);
        UserContentDto userData = ProfileSharedPref.getUserData();
        // Without a stored user or user id, nothing is sent and the button state stays as it is.
        if (userData == null || userData.getUserId() == null) {
            return;
        }

        new AddRemoveMyListContentApi(context).addOrRemoveFromListApi("REMOVE", String.valueOf(cDto.getContentId()), userData.getUserId(), new ICallBackListener() {
            @Override
            public void onSuccess(Object response) {
                UserDetailsDto userDetailsDto = (UserDetailsDto) response;
                if (userDetailsDto.getRespCode().equalsIgnoreCase("00")) {
                    SnackBarUtil.showSnackbar(context, "Removed From My List", false);
                    ProfileSharedPref.saveUserData(userDetailsDto.getRespData());
                    likedContentIds = userDetailsDto.getRespData().getLikedContentIds();
                    // Only the pressed row is redrawn, which is enough for that row to switch from
                    // tick to plus.
                    notifyItemChanged(position);
                }
            }

            @Override
            public void onFailure(ErrorDto errorDto) {
                if (errorDto.serverCode == 500 || errorDto.serverCode == 502) {
                    AlertOP.showInternetAlert(context, new ConfirmOrCancelDialogListener() {
                        @Override
                        public void onPositiveButtonPressed() {
                            // Retries the removal with the same captured position each time the
                            // positive button is pressed.
                            removeMyListApi(position);
                        }
                    });
                }
            }
        });
    }

}
