/*
 * Fills a TV detail screen's header and list from an extras list carried by the hosting activity's
 * intent. onViewCreated reads that list by position and runs either album mode, a similar-items
 * list, or season mode, an episode or playlist list. Lists are loaded 20 items at a time from
 * START_INDEX. The first successful page installs a scroll listener that asks for the next page
 * one second after the end comes into view. A loaded page, or a focused playlist row, sets
 * contentID and requests its stream link; that response renders the header and then requests the
 * cast. Picking an item opens DetailsTvActivity with its id, its thumbnail and the album items
 * collected so far.
 */
package com.dornenix.vidly.tv.fragments.detailed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.vidly.R;
import com.dornenix.vidly.databinding.TvContentlistingfragmentBinding;
import com.dornenix.vidly.models.AlbumApiResponse;
import com.dornenix.vidly.models.CastApiResponseDto;
import com.dornenix.vidly.models.CastDto;
import com.dornenix.vidly.models.ContentDataDto;
import com.dornenix.vidly.models.ErrorDto;
import com.dornenix.vidly.models.KeepWatchingResponseDto;
import com.dornenix.vidly.models.StreamLinkResponseDto;
import com.dornenix.vidly.models.playlist.PlayListDto;
import com.dornenix.vidly.sharedprefs.ProfileSharedPref;
import com.dornenix.vidly.tv.activities.DetailsTvActivity;
import com.dornenix.vidly.tv.adapters.PlaylistTvAdapter;
import com.dornenix.vidly.tv.adapters.SimilarItemsMediaAdapter;
import com.dornenix.vidly.tv.adapters.TvEpisodeAdapter;
import com.dornenix.vidly.utils.dialogs.TvWaitDialog;
import com.dornenix.vidly.utils.ui.SpacesItemDecoration;
import com.dornenix.vidly.utils.views.AlertOP;
import com.dornenix.vidly.webservices.apis.home.GetCastContentApi;
import com.dornenix.vidly.webservices.apis.home.GetContentByAlbumApi;
import com.dornenix.vidly.webservices.apis.playlists.GetSectionPlayListContentApi;
import com.dornenix.vidly.webservices.apis.streaming.GetStreamLinkApi;
import com.dornenix.vidly.webservices.helpers.ICallBackListener;

import java.util.ArrayList;

/**
 * Adapters are created only when null, and the paging fields live on the fragment. A recreated
 * view therefore reattaches the same adapters, with their loaded items, instead of loading again.
 */
public class ContentListingTvFragment extends Fragment {
    /**
     * Assigned in onCreateView; every view access in this class goes through it.
     */
    TvContentlistingfragmentBinding binding;
    private Context mContext;
    private TvWaitDialog waitDialog;
    private LinearLayoutManager llManagerList;
    private LinearLayoutManager llManagerEpisodes;
    private SimilarItemsMediaAdapter mSimilarAdapter;
    private TvEpisodeAdapter mEpisodeAdapter;
    private PlaylistTvAdapter mMediaAdapter;
    private Bundle mExtras;
    /**
     * Set when the -99 album load starts, so a later onViewCreated does not start it again.
     */
    private boolean isForAlbumContentCheck = false;
    /**
     * True from the moment the scroll listener fires until a page request answers. While true, no
     * further page is requested.
     */
    private boolean isLoading = false;
    /**
     * Set once a page returns fewer than 20 items. After that, the scroll listeners stop asking
     * for pages.
     */
    private boolean isLastPage = false;
    /**
     * Offset sent with the next page request. It stays 0 until a full page of 20 arrives, and the
     * scroll listeners only page while it is above 0.
     */
    private int START_INDEX = 0;
    /**
     * Count of items received over all pages. After each full page it becomes the next
     * START_INDEX; for example, two pages of 20 give 40.
     */
    private int LIST_SIZE = 0;
    private boolean isSeason;
    /**
     * Id used for the stream link and cast requests. It starts from the extras and is replaced by
     * the first loaded item or the focused playlist row.
     */
    public long contentID;
    private String mSelectedImageURL;
    /**
     * Holds only the most recent album page.
     */
    private ArrayList<ContentDataDto> seasonsList;
    /**
     * Every album item received across pages. It is handed to the details screen when non-empty.
     */
    private ArrayList<ContentDataDto> finalSeasonsList = new ArrayList<>();
    /**
     * respData of the latest stream link response, read by renderContentData.
     */
    private ContentDataDto dataDto;
    private boolean isPlayList;
    private String contentName;
    private String contentDesc;
    /**
     * Count shown in the header. A positive value from the extras is kept; otherwise it is filled
     * from loaded data.
     */
    private int contentSize;
    /**
     * Album id from the extras. Outside playlist mode, the stream response's album id replaces it;
     * in playlist mode it is the playlist id.
     */
    public long albumID;


    private static final String TAG = ContentListingTvFragment.class.getSimpleName();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.tv_contentlistingfragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity serves as the Context for layout managers, adapters, dialogs, API clients
        // and alerts.
        mContext = getActivity();
        // Created once and kept when the view is recreated.
        if (waitDialog == null)
            waitDialog = new TvWaitDialog(getActivity());
        // Entries are read by position and unboxed by cast. The expected order is Long, Boolean,
        // Long and String, optionally followed by Boolean, String, String and Integer; a null or
        // mistyped entry throws here.
        mExtras = getActivity().getIntent().getBundleExtra("bundleExtra");
        ArrayList<Object> list = (ArrayList<Object>) mExtras.getSerializable("extras");
        albumID = (long) list.get(0);
        isSeason = (boolean) list.get(1);
        contentID = (long) list.get(2);
        mSelectedImageURL = (String) list.get(3);
        // Entries 4 to 7 are read together, and only when there are more than four entries.
        // Otherwise isPlayList stays false, the name and description stay null and contentSize
        // stays 0.
        if (list.size() > 4) {
            isPlayList = (boolean) list.get(4);
            contentName = (String) list.get(5);
            contentDesc = (String) list.get(6);
            contentSize = (int) list.get(7);
        }


        if (!isSeason) {
            listener();

            // a content id of -99 asks for the album's content to be loaded, once: a recreated
            // view gets the loaded items back with the kept adapter
            if (contentID == -99L && !isForAlbumContentCheck) {
                isForAlbumContentCheck = true;
                getAlbumContentFromServer();
            }
        } else {
            handleSeason();
        }

    }

    public void showWaitDialog() {
        waitDialog.showWaitDialog();
    }

    /**
     * Dismisses only while the dialog is active, and anything the dialog throws is ignored.
     * Callbacks can therefore call this even when no dialog was shown.
     */
    public void dismissWaitDialog() {
        try {
            if (waitDialog.isStillActive()) {
                waitDialog.dismissWaitDialog();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Album-mode list setup: a vertical list with 20 spacing and nested scrolling off. Its adapter
     * is reused when one already exists.
     */
    private void listener() {
        llManagerList = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        binding.rvContentList.setItemAnimator(new DefaultItemAnimator());
        binding.rvContentList.setLayoutManager(llManagerList);
        binding.rvContentList.addItemDecoration(new SpacesItemDecoration(20));
        ViewCompat.setNestedScrollingEnabled(binding.rvContentList, false);
        binding.rvContentList.setNestedScrollingEnabled(false);
        if (mSimilarAdapter == null) {
            mSimilarAdapter = new SimilarItemsMediaAdapter(mContext, false);
            binding.rvContentList.setAdapter(mSimilarAdapter);
        } else {
            binding.rvContentList.setAdapter(mSimilarAdapter);
        }
        applyListeners();
    }

    /**
     * Packs the id, the URL and, when non-empty, finalSeasonsList into a list under "extras"
     * inside "bundleExtra". These are the same keys onViewCreated reads, but here index 0 holds
     * the content id and index 1 the URL.
     */
    private void gotoDetailScreen(long contentID, String URL) {
        Bundle mBundle = new Bundle();
        ArrayList<Object> list = new ArrayList<>();
        list.add(contentID);
        list.add(URL);
        Log.i(TAG, "gotoDetailScreen: contentID = " + contentID);
        if (finalSeasonsList != null) {
            if (finalSeasonsList.size() > 0) {
                list.add(finalSeasonsList);
            }
        }
        mBundle.putSerializable("extras", list);
        Intent intent = new Intent(getActivity(), DetailsTvActivity.class);
        intent.putExtra("bundleExtra", mBundle);
        startActivity(intent);
    }

    /**
     * Chooses the page source. It serves the first season-mode load and the album/playlist scroll
     * listener.
     */
    private void getDataFromServer() {
        Log.i(TAG, "getDataFromServer: isPlayList = " + isPlayList);
        if (isPlayList) {
            getPlaylistContentFromServer();
        } else {
            getAlbumContentFromServer();
        }
    }

    private void applyListeners() {

        if (mSimilarAdapter != null) {
            mSimilarAdapter.SetOnItemClickListener(new SimilarItemsMediaAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // ALBUM and SEASON items open with their album thumbnail and other types with
                    // their content thumbnail. Both branches pass getContentId.
                    String contentType = mSimilarAdapter.getItem(position).getContentType();
                    if (contentType.equals("ALBUM") || contentType.equals("SEASON")) {
                        long albumId = mSimilarAdapter.getItem(position).getContentId();
                        String albumThumbUrl = mSimilarAdapter.getItem(position).getAlbumThumbnailList().getHorizontal();
                        gotoDetailScreen(albumId, albumThumbUrl);
                    } else {
                        long contentID = mSimilarAdapter.getItem(position).getContentId();
                        String movieThumbUrl = mSimilarAdapter.getItem(position).getContentThumbnailList().getHorizontal();
                        gotoDetailScreen(contentID, movieThumbUrl);
                    }

                }
            });
        }
    }

    /**
     * Runs only from the stream link callback, for response codes "00" and "03", and reads the
     * dataDto that callback stored.
     */
    private void renderContentData() {
        Log.i(TAG, "renderContentData: isPlayList = " + isPlayList);
        // The album id from the stream response replaces the one from the extras, so later page
        // loads use it. A playlist keeps the id from the extras, its own, for its later pages.
        if (!isPlayList) {
            albumID = dataDto.getAlbumId();
        }

        // In playlist mode, genre, title and description come from the stream response of the
        // current item, and the count is labelled "Videos".
        if (isPlayList) {
            binding.tvContentGenre.setText(dataDto.getGenreTitle());
            binding.tvContentName.setText(dataDto.getContentTitle());
            binding.tvContentDescription.setText(dataDto.getDescription());
            binding.tvTotalContent.setText(contentSize + " Videos");

        } else {
            binding.tvContentGenre.setText(dataDto.getGenreTitle());

            // Name precedence: the name from the extras, then the album title. If neither is set,
            // both the name view and the dvd view are hidden.
            if (contentName == null || contentName.isEmpty()) {
                if (dataDto.getAlbumTitle() != null && !dataDto.getAlbumTitle().equalsIgnoreCase("")) {
                    binding.tvContentName.setText(dataDto.getAlbumTitle());
                } else {
                    binding.tvContentName.setVisibility(View.GONE);
                    binding.dvd.setVisibility(View.GONE);
                }
            } else {
                binding.tvContentName.setText(contentName);
            }

            // The description comes only from the extras, so it is null when the extras had just
            // four entries.
            binding.tvContentDescription.setText(contentDesc);
            binding.tvTotalContent.setText(contentSize + " Episodes");
        }
        // Every render is followed by a cast request for the current contentID.
        getCastApi();
    }

    /**
     * Season-mode setup: a playlist adapter when isPlayList is true, otherwise an episode adapter.
     * Each one is created, and its first page requested, only while it is null.
     */
    private void handleSeason() {
        Log.i(TAG, "handleSeason: isPlayList = " + isPlayList);
        if (isPlayList) {
            if (mMediaAdapter == null) {
                llManagerList = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                binding.rvContentList.setItemAnimator(new DefaultItemAnimator());
                binding.rvContentList.setLayoutManager(llManagerList);
                binding.rvContentList.addItemDecoration(new SpacesItemDecoration(20));
                ViewCompat.setNestedScrollingEnabled(binding.rvContentList, false);
                binding.rvContentList.setNestedScrollingEnabled(false);
                mMediaAdapter = new PlaylistTvAdapter(mContext, "VIDEO");
                binding.rvContentList.setAdapter(mMediaAdapter);
                getDataFromServer();
            } else {
                binding.rvContentList.setAdapter(mMediaAdapter);
            }

            // Click and focus listeners are set again on each call, replacing the previous ones on
            // the reused adapter.
            mMediaAdapter.SetOnItemClickListener(new PlaylistTvAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    long contentID = mMediaAdapter.getItem(position).getData().getContentId();
                    String contentThumbURL = mMediaAdapter.getItem(position).getData().getContentThumbnailList().getHorizontal();
                    gotoDetailScreen(contentID, contentThumbURL);
                }
            });

            mMediaAdapter.SetOnFocusChangedListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean focused) {
                    Log.i(TAG, "onFocusChange: ");
                    if (focused) {
                        Animation scaleIn = AnimationUtils.loadAnimation(mContext, R.anim.scale_in_tv);
                        v.findViewById(R.id.iv_playbtn).startAnimation(scaleIn);
                        TextView tv_episode_count = v.findViewById(R.id.tv_episode_count);
                        TextView tv_short_desc = v.findViewById(R.id.tv_short_desc);
                        tv_episode_count.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        tv_short_desc.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        // Fill-after keeps the play button at the animation's end scale instead of
                        // snapping back.
                        scaleIn.setFillAfter(true);
                        // The focused row's layout position indexes the adapter, so the focused
                        // item's id drives the next request.
                        int index = binding.rvContentList.getChildLayoutPosition(v);
                        // Each focus gain retargets contentID and requests the stream link again,
                        // so the header and cast follow the focused item.
                        contentID = mMediaAdapter.getItem(index).getData().getContentId();
                        getStreamLinkApi();
                    } else {
                        Animation scaleOut = AnimationUtils.loadAnimation(mContext, R.anim.scale_out_tv);
                        v.findViewById(R.id.iv_playbtn).startAnimation(scaleOut);
                        TextView tv_episode_count = v.findViewById(R.id.tv_episode_count);
                        TextView tv_short_desc = v.findViewById(R.id.tv_short_desc);
                        tv_episode_count.setTextColor(ContextCompat.getColor(mContext, R.color.gray_3));
                        tv_short_desc.setTextColor(ContextCompat.getColor(mContext, R.color.gray_3));
                        scaleOut.setFillAfter(true);
                    }
                }
            });
        } else {
            // A fresh layout manager is created on every call. The season scroll listener reads
            // this llManagerEpisodes.
            llManagerEpisodes = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
            binding.rvContentList.setLayoutManager(llManagerEpisodes);
            if (mEpisodeAdapter == null) {
                mEpisodeAdapter = new TvEpisodeAdapter(mContext, this, new ArrayList<ContentDataDto>());
                binding.rvContentList.setAdapter(mEpisodeAdapter);
                getDataFromServer();
            } else {
                binding.rvContentList.setAdapter(mEpisodeAdapter);
            }

            mEpisodeAdapter.SetOnItemClickListener(new TvEpisodeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    String contentType = mEpisodeAdapter.getItem(position).getContentType();
                    // MOVIE, VIDEO and SEASON open with their content thumbnail and any other type
                    // with its album thumbnail. In the similar-items list, SEASON uses the album
                    // thumbnail instead.
                    if (contentType.equals("MOVIE") || contentType.equals("VIDEO") || contentType.equals("SEASON")) {
                        long contentID = mEpisodeAdapter.getItem(position).getContentId();
                        String movieThumbUrl = mEpisodeAdapter.getItem(position).getContentThumbnailList().getHorizontal();
                        gotoDetailScreen(contentID, movieThumbUrl);
                    } else {
                        long albumID = mEpisodeAdapter.getItem(position).getContentId();
                        String albumThumbUrl = mEpisodeAdapter.getItem(position).getAlbumThumbnailList().getHorizontal();
                        gotoDetailScreen(albumID, albumThumbUrl);
                    }
                }
            });
        }
    }

    /**
     * Called once, from the first successful page, while START_INDEX is still 0.
     */
    private void scrollListeners() {
        Log.i(TAG, "scrollListeners: isSeason = " + isSeason);
        // Season mode reads the episode layout manager and fetches album pages; album and playlist
        // modes read the list layout manager and fetch their own pages.
        if (isSeason && !isPlayList) {

            binding.rvContentList.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    int visibleItemCount = llManagerEpisodes.getChildCount();
                    int totalItemCount = llManagerEpisodes.getItemCount();
                    int firstVisibleItemPosition = llManagerEpisodes.findFirstVisibleItemPosition();
                    // Example: 6 visible rows, first visible position 14 and 20 items give 6 + 14
                    // >= 20, so the next page is requested.
                    if (!isLoading && !isLastPage && START_INDEX > 0) {
                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                            // isLoading is set before the one-second delay, so further
                            // scroll-state changes during the wait do not queue more requests.
                            isLoading = true;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Season-mode paging always fetches album pages.
                                    getAlbumContentFromServer();
                                }
                            }, 1000);
                        }

                    }
                }
            });
        } else {

            binding.rvContentList.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    int visibleItemCount = llManagerList.getChildCount();
                    int totalItemCount = llManagerList.getItemCount();
                    int firstVisibleItemPosition = llManagerList.findFirstVisibleItemPosition();
                    // Same end-of-list test as above, applied to llManagerList.
                    if (!isLoading && !isLastPage && START_INDEX > 0) {
                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                            isLoading = true;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getDataFromServer();
                                }
                            }, 1000);
                        }

                    }
                }
            });
        }
    }

    private void getStreamLinkApi() {
        // The user id is the logged-in profile's id, or an empty string when nobody is logged in.
        String userID = ProfileSharedPref.getIsLogedin() ? ProfileSharedPref.getUserData().getUserId() : "";
        Log.i(TAG, "getStreamLinkApi: contentID = " + contentID + ", userID = " + userID);
        GetStreamLinkApi getStreamLinkApi = new GetStreamLinkApi(mContext);
        getStreamLinkApi.getStreamLinkApi(String.valueOf(contentID), userID, new ICallBackListener() {
            @Override
            public void onSuccess(Object response) {
                Log.i(TAG, "onSuccess: ");
                StreamLinkResponseDto responseDto = (StreamLinkResponseDto) response;
                dismissWaitDialog();
                // dataDto is replaced before the switch, whatever the response code.
                dataDto = responseDto.getRespData();
                switch (responseDto.getRespCode()) {
                    // "00" marks the content free and renders; "03" renders unchanged; "01" only
                    // dismisses the dialog; any other code shows the server message.
                    case "00":
                        dataDto.setIsFree(1);
                        renderContentData();
                        break;
                    case "01":
                        break;
                    case "03":
                        renderContentData();
                        break;
                    default:
                        AlertOP.showResponseAlertOK(mContext, mContext.getResources().getString(R.string.app_name), responseDto.getMsg());
                }
            }

            @Override
            public void onFailure(ErrorDto response) {
                dismissWaitDialog();
                // Retry calls this method again with whatever contentID holds at that moment.
                AlertOP.showTvNoNetworkAlert(mContext, () -> getStreamLinkApi());
            }
        });
    }

    /**
     * On "00" the cast text is set; any other code leaves it as it was.
     */
    private void getCastApi() {
        GetCastContentApi getCastContentApi = new GetCastContentApi(mContext);
        getCastContentApi.getGetArtistContent(String.valueOf(contentID), new ICallBackListener() {
            @Override
            public void onSuccess(Object response) {
                Log.i(TAG, "onSuccess: ");
                CastApiResponseDto responseDto = (CastApiResponseDto) response;

                switch (responseDto.getRespCode()) {
                    case "00":
                        String content = "";

                        // Titles are joined with ", " and the trailing separator is cut. For
                        // example, A and B give "A, B, ", then "A, B"; an empty list leaves "".
                        for (CastDto cast : responseDto.getRespData()) {
                            content = content + cast.getTitle() + ", ";
                        }
                        if (content.endsWith(", ")) {
                            content = content.substring(0, content.length() - 2);
                        }
                        // Html.fromHtml interprets any markup inside the titles before display.
                        binding.tvContentCast.setText(Html.fromHtml(content));
                        break;
                }
            }

            @Override
            public void onFailure(ErrorDto response) {
                dismissWaitDialog();
            }
        });
    }

    /**
     * Requests one page of 20 for albumID at START_INDEX. It shows no wait dialog of its own.
     */
    private void getAlbumContentFromServer() {
        GetContentByAlbumApi getContentByAlbum = new GetContentByAlbumApi(mContext);
        getContentByAlbum.getContentByAlbumId(String.valueOf(albumID), START_INDEX, 20, new ICallBackListener() {
            @Override
            public void onSuccess(Object response) {
                Log.i(TAG, "onSuccess: ");
                AlbumApiResponse responseDto = (AlbumApiResponse) response;
                switch (responseDto.getRespCode()) {
                    case "00":
                        seasonsList = responseDto.getRespData();
                        finalSeasonsList.addAll(seasonsList);
                        // contentSize is filled only while it is not positive. With no size in the
                        // extras and a first page of 20, it becomes 20 and stays 20 after later
                        // pages.
                        if (contentSize <= 0) {
                            contentSize = finalSeasonsList.size();
                        }
                        // isSeason selects the episode adapter. Otherwise the similar-items
                        // adapter from the -99 path receives the page.
                        if (isSeason) {
                            mEpisodeAdapter.addItems(seasonsList);
                            LIST_SIZE += seasonsList.size();
                            // Only the first page, at offset 0, installs the scroll listener.
                            if (START_INDEX == 0) {
                                scrollListeners();
                            }
                            // A full page moves START_INDEX to LIST_SIZE and shows the loading
                            // footer. Example: first page 20 gives START_INDEX 20; a second page
                            // of 7 gives LIST_SIZE 27, removes the footer and ends paging.
                            if (seasonsList.size() == 20) {
                                START_INDEX = LIST_SIZE;
                                mEpisodeAdapter.addLoadingFooter();
                                isLoading = false;
                            } else if (LIST_SIZE == 20) {
                                mEpisodeAdapter.removeLoadingFooter();
                                isLastPage = true;
                                isLoading = false;
                            } else {
                                mEpisodeAdapter.removeLoadingFooter();
                                isLastPage = true;
                                isLoading = false;
                            }
                            if (seasonsList.size() > 0) {
                                // Season mode keeps a positive contentID from the extras and
                                // replaces only a non-positive one. Every non-empty page still
                                // triggers a stream link request.
                                if (contentID <= 0) {
                                    contentID = seasonsList.get(0).getContentId();
                                }
                                getStreamLinkApi();
                            }
                        } else {
                            mSimilarAdapter.addAll(seasonsList);
                            LIST_SIZE += seasonsList.size();
                            if (START_INDEX == 0) {
                                scrollListeners();
                            }
                            if (seasonsList.size() == 20) {
                                START_INDEX = LIST_SIZE;
                                mSimilarAdapter.addLoadingFooter();
                                isLoading = false;
                            } else if (LIST_SIZE == 20) {
                                mSimilarAdapter.removeLoadingFooter();
                                isLastPage = true;
                                isLoading = false;
                            } else {
                                mSimilarAdapter.removeLoadingFooter();
                                isLastPage = true;
                                isLoading = false;
                            }
                            if (seasonsList.size() > 0) {
                                // Album mode switches contentID to the first item of every
                                // non-empty page, later pages included.
                                contentID = responseDto.getRespData().get(0).getContentId();
                                getStreamLinkApi();
                            }
                        }
                        break;
                    default:
                        // Non-"00" answers show a message only for the first page.
                        if (START_INDEX == 0) {
                            AlertOP.showResponseAlertOK(mContext, mContext.getResources().getString(R.string.app_name), responseDto.getMsg());
                        }
                }
            }

            @Override
            public void onFailure(ErrorDto response) {
                int errorCode = response.serverCode;
                // The next scroll to the end asks for the page again.
                isLoading = false;
                // Only server codes 500 and 502 offer Retry, which repeats the request at the same
                // START_INDEX. Other failures show their message for the first page.
                if (errorCode == 500 || errorCode == 502) {
                    AlertOP.showTvNoNetworkAlert(mContext, () -> getAlbumContentFromServer());
                } else if (START_INDEX == 0) {
                    AlertOP.showTvResponseAlertOK(mContext, mContext.getResources().getString(R.string.app_name), response.message);
                }

            }
        });
    }

    private void getPlaylistContentFromServer() {

        // The wait dialog is dismissed in both callbacks below.
        showWaitDialog();
        GetSectionPlayListContentApi getPLayListContentApi = new GetSectionPlayListContentApi(mContext);
        // In playlist mode, albumID (the playlist id from the extras) is sent as the playlist id,
        // with START_INDEX as the offset and a page size of 20.
        getPLayListContentApi.getPlayListContent(String.valueOf(albumID), START_INDEX, 20, new ICallBackListener() {

            @Override
            public void onSuccess(Object response) {
                Log.i(TAG, "onSuccess: ");
                dismissWaitDialog();
                KeepWatchingResponseDto responseDto = (KeepWatchingResponseDto) response;
                switch (responseDto.getRespCode()) {
                    case "00":
                        PlayListDto listDto = responseDto.getRespData();

                        if (START_INDEX == 0 && listDto.getDataList().size() > 0) {
                            // contentID is switched to the first playlist item, so the stream link
                            // and cast requests that follow target that item. A size passed in the
                            // extras takes priority, else contentSize becomes the playlist's total.
                            contentID = listDto.getDataList().get(0).getData().getContentId();
                            if (contentSize <= 0) {
                                contentSize = listDto.getTotalContentSize();
                            }
                            getStreamLinkApi();
                        }

                        // Each page's items are appended, and setMyListContentIds receives a new
                        // empty list every time.
                        mMediaAdapter.addAll(listDto.getDataList());
                        mMediaAdapter.setMyListContentIds(new ArrayList<>());
                        // As for albums: a full page of 20 arms the next page, a shorter one ends
                        // paging.
                        LIST_SIZE += listDto.getDataList().size();
                        if (START_INDEX == 0) {
                            scrollListeners();
                        }
                        // Playlist paging uses no loading footer, unlike the album branches.
                        if (listDto.getDataList().size() == 20) {
                            START_INDEX = LIST_SIZE;
                        } else {
                            isLastPage = true;
                        }
                        isLoading = false;
                        break;
                    default:
                        // Other response codes show the server message, on any page.
                        AlertOP.showResponseAlertOK(mContext, mContext.getResources().getString(R.string.app_name), responseDto.getMsg());
                }
            }

            @Override
            public void onFailure(ErrorDto response) {
                dismissWaitDialog();
                isLoading = false;
                // For playlists, only server code 500 offers Retry. Other failures show their
                // message for the first page.
                if (response.serverCode == 500) {
                    AlertOP.showTvNoNetworkAlert(mContext, () -> getPlaylistContentFromServer());
                } else if (START_INDEX == 0) {
                    AlertOP.showTvResponseAlertOK(mContext, mContext.getResources().getString(R.string.app_name), response.message);
                }
            }
        });
    }

}
