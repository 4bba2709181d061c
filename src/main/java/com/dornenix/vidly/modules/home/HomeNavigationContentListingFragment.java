/*
 * Shows one home section's content as a paged grid. The first request fetches up to 20 items from
 * offset zero, and scrolling near the end asks for the next 20 from START_INDEX until a short page
 * arrives. The values from getExtras feed every request and the adapter, so they need to be set
 * before the view is created. Both request paths read the first playlist of the first returned
 * section, append its items to the adapter, and share isLoading, isLastPage, START_INDEX and
 * LIST_SIZE with the scroll listener. Tapping an item opens the content detail player with the
 * item's album id, an album-or-season flag and its content id.
 */
package com.dornenix.vidly.modules.home;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dornenix.vidly.R;
import com.dornenix.vidly.adapters.MediaListingAdapter;
import com.dornenix.vidly.databinding.FragmentHomeNavigationListingBinding;
import com.dornenix.vidly.models.Constants;
import com.dornenix.vidly.models.ContentResponseDto;
import com.dornenix.vidly.models.ErrorDto;
import com.dornenix.vidly.models.SectionDto;
import com.dornenix.vidly.models.SectionsApiResponseDto;
import com.dornenix.vidly.models.UserContentDto;
import com.dornenix.vidly.models.playlist.PlayListDto;
import com.dornenix.vidly.modules.baseclasses.fragment.BaseToolbarFragment;
import com.dornenix.vidly.modules.baseclasses.fragment.FragmentUtil;
import com.dornenix.vidly.modules.media.ContentDetailFragment;
import com.dornenix.vidly.sharedprefs.ProfileSharedPref;
import com.dornenix.vidly.utils.DeviceIdentity;
import com.dornenix.vidly.utils.ui.FooterItemDecoration;
import com.dornenix.vidly.utils.ui.PaginationScrollListener;
import com.dornenix.vidly.utils.views.AlertOP;
import com.dornenix.vidly.utils.views.dialog.ConfirmOrCancelDialogListener;
import com.dornenix.vidly.webservices.apis.home.GetHomeNavigationContentApi;
import com.dornenix.vidly.webservices.helpers.ICallBackListener;

import java.util.ArrayList;

public class HomeNavigationContentListingFragment extends BaseToolbarFragment {
    private static final String TAG = HomeNavigationContentListingFragment.class.getSimpleName();
    /**
     * Inflated in onCreateView; every later view step reads the list and the empty message through
     * it.
     */
    FragmentHomeNavigationListingBinding binding;
    private MediaListingAdapter mAdapter;
    private GridLayoutManager gridLayoutManager;
    private String categoryID = "";
    private String msisdn = "";
    private String sectionName;
    private String uuid, sectionType;
    private Context mContext;
    /**
     * Read by the scroll listener; set true as soon as a load-more is scheduled and cleared when a
     * page arrives or a non-5xx failure comes back.
     */
    private boolean isLoading = false;
    /**
     * Set once a page holds fewer than 20 items; after that the scroll listener asks for nothing
     * more.
     */
    private boolean isLastPage = false;
    /**
     * Holds the number of playlists in the first page's section, not the number of items, and is
     * handed to the scroll listener as the total page count.
     */
    private int TOTAL_CONTENT;
    /**
     * Offset of the next page; it stays 0 until a full first page arrives, and loadMoreItems
     * refuses to run while it is 0.
     */
    private int START_INDEX = 0;
    /**
     * Running count of items received, e.g. 20 after one full page and 40 after two, which is then
     * copied into START_INDEX.
     */
    private int LIST_SIZE = 0;
    private String catgoryId = "";
    private String categoryTitle = "";
    private int subCatgoryId = 0;
    private int genreId = 0;
    private SectionDto section = new SectionDto();
    /**
     * Replaced by each page's list, so it holds only the latest page, not everything shown.
     */
    private ArrayList<ContentResponseDto> contentResponseDtos = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_navigation_listing, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        initGui();
    }

    @Override
    public String getTitle() {
        // Upper-cases the section name taken from the extras.
        return sectionName.toUpperCase();
    }

    @Override
    public void getExtras(ArrayList<Object> list) {
        // Expected order is category id (String), section type (String), section name (String),
        // sub-category id (int), genre id (int). Other types fail the casts. An empty list
        // keeps the defaults.
        if (list.size() > 0) {
            catgoryId = (String) list.get(0);
            sectionType = (String) list.get(1);
            sectionName = (String) list.get(2);
            subCatgoryId = (int) list.get(3);
            genreId = (int) list.get(4);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this fragment, not just on first creation.
        hideToolbarImage();
    }

    private void initGui() {
        hideToolbarImage();
        uuid = DeviceIdentity.getDeviceID(mContext);
        setUpRecyclerViewLayoutManager();
        binding.rvMediaListing.setItemAnimator(new DefaultItemAnimator());
        binding.rvMediaListing.addItemDecoration(new FooterItemDecoration((int) mContext.getResources().getDimension(R.dimen._50sdp)));

        // The adapter outlives the view, so when the view is rebuilt the adapter keeps its items
        // and is reattached without a new request; only the first creation loads from the server.
        if (mAdapter == null) {
            mAdapter = new MediaListingAdapter(mContext, sectionType);
            binding.rvMediaListing.setAdapter(mAdapter);
            loadDataFromServer();
        } else {
            binding.rvMediaListing.setAdapter(mAdapter);
        }

        mAdapter.SetOnItemClickListener(new MediaListingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, int position) {
                // Looks the item up by adapter position; a null item, or an item with no data,
                // does nothing.
                ContentResponseDto contentResponseDto = mAdapter.getAllItems().get(position);
                if (contentResponseDto != null) {
                    if (contentResponseDto.getData() != null) {
                        ArrayList<Object> list = new ArrayList<>();
                        // ALBUM and SEASON sections pass true as the second extra and others pass
                        // false; the order is album id, flag, content id in both branches.
                        if (sectionType.equals("ALBUM") || sectionType.equals("SEASON")) {
                            list.add(contentResponseDto.getData().getAlbumId());
                            list.add(true);
                            list.add(contentResponseDto.getData().getContentId());
                        } else {
                            list.add(contentResponseDto.getData().getAlbumId());
                            list.add(false);
                            list.add(contentResponseDto.getData().getContentId());
                        }
                        // The hosting activity has to be an AppCompatActivity for this cast.
                        FragmentUtil fragmentUtil = new FragmentUtil((AppCompatActivity) mContext);
                        fragmentUtil.gotoPlayerFragment(new ContentDetailFragment().addExtras(list));
                    }
                }
            }
        });
        listeners();
    }

    private void loadDataFromServer() {
        getMediaContentApi();
    }

    private void listeners() {
        // The listener is built around the current gridLayoutManager, which is why it is rebuilt
        // whenever that manager changes.
        binding.rvMediaListing.addOnScrollListener(new PaginationScrollListener(gridLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Loads only when more pages may exist, no request is in flight and a full first
                // page has arrived. isLoading is set at once so further scroll callbacks during
                // the one-second delay cannot schedule duplicates.
                if (!isLastPage && !isLoading && START_INDEX > 0) {
                    isLoading = true;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            loadMoreDataFromServer();
                        }
                    }, 1000);
                }
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_CONTENT;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
    }

    private void getMediaContentApi() {
        // Unlike the load-more path, the first request shows a wait dialog and always asks for 20
        // items from offset 0; the customer id stays empty when no user is stored.
        showWaitDialog();
        GetHomeNavigationContentApi getHomeNavigationContentApi = new GetHomeNavigationContentApi(mContext);

        UserContentDto userContentDto = ProfileSharedPref.getUserData();
        String customerId = "";
        if (userContentDto != null)
            customerId = userContentDto.getUserId();
        getHomeNavigationContentApi.getHomeNavigationContentApi(catgoryId, sectionType,
                Constants.COUNTRYID, 20, 0, subCatgoryId, genreId, customerId,
                new ICallBackListener() {
                    @Override
                    public void onSuccess(Object object) {
                        dismissWaitDialog();
                        SectionsApiResponseDto sectionsApiResponseDto = (SectionsApiResponseDto) object;
                        // Succeeds only on code "00" with at least one section; otherwise the
                        // empty message is shown and nothing is added.
                        if (sectionsApiResponseDto.getRespCode().equals("00")
                                && sectionsApiResponseDto.getRespData() != null && sectionsApiResponseDto.getRespData().size() > 0) {
                            binding.tvEmptyMessage.setVisibility(View.GONE);
                            section = sectionsApiResponseDto.getRespData().get(0);
                            ArrayList<PlayListDto> playListDtos = section.getPlayLists();
                            if (playListDtos != null && playListDtos.size() > 0) {
                                contentResponseDtos = playListDtos.get(0).getDataList();
                                if (contentResponseDtos.size() > 0) {
                                    binding.tvEmptyMessage.setVisibility(View.GONE);
                                } else {
                                    binding.tvEmptyMessage.setVisibility(View.VISIBLE);
                                }
                                TOTAL_CONTENT = section.getPlayLists().size();

                                mAdapter.addAll(contentResponseDtos);
                                LIST_SIZE = contentResponseDtos.size();
                                // Exactly 20 items means more may exist, so START_INDEX becomes 20
                                // and a loading footer is added; with, say, 13 items isLastPage is
                                // set, no footer is added and scrolling stops asking.
                                if (contentResponseDtos.size() == 20) {
                                    START_INDEX = LIST_SIZE;
                                    mAdapter.addLoadingFooter();
                                } else {
                                    isLastPage = true;
                                    isLoading = false;
                                }
                            }
                        } else {
                            binding.tvEmptyMessage.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(ErrorDto errorResponse) {
                        dismissWaitDialog();
                        // Only 500 and 502 offer a retry, which repeats the whole first request;
                        // any other failure just closes the wait dialog and leaves the list as it
                        // is.
                        if (errorResponse.serverCode == 500 || errorResponse.serverCode == 502) {
                            AlertOP.showInternetAlert(mContext, new ConfirmOrCancelDialogListener() {
                                @Override
                                public void onPositiveButtonPressed() {
                                    getMediaContentApi();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Requests the next 20 from START_INDEX without a wait dialog.
     */
    private void loadMoreDataFromServer() {
        UserContentDto userContentDto = ProfileSharedPref.getUserData();
        String customerId = "";
        if (userContentDto != null)
            customerId = userContentDto.getUserId();
        GetHomeNavigationContentApi getHomeNavigationContentApi = new GetHomeNavigationContentApi(mContext);
        getHomeNavigationContentApi.getHomeNavigationContentApi(catgoryId, sectionType,
                Constants.COUNTRYID, 20, START_INDEX, subCatgoryId, genreId, customerId,
                new ICallBackListener() {
                    @Override
                    public void onSuccess(Object object) {
                        SectionsApiResponseDto sectionsApiResponseDto = (SectionsApiResponseDto) object;
                        if (sectionsApiResponseDto.getRespCode().equals("00")
                                && sectionsApiResponseDto.getRespData() != null && sectionsApiResponseDto.getRespData().size() > 0) {
                            section = sectionsApiResponseDto.getRespData().get(0);
                            ArrayList<PlayListDto> playListDtos = section.getPlayLists();
                            if (playListDtos != null && playListDtos.size() > 0) {
                                contentResponseDtos = playListDtos.get(0).getDataList();
                                // The footer is removed before the new items are appended so they
                                // follow the last real item, and it is added back only if this
                                // page is full.
                                mAdapter.removeLoadingFooter();
                                isLoading = false;
                                mAdapter.addAll(contentResponseDtos);
                                // E.g. 20 + 20 gives 40 and START_INDEX becomes 40; if only 7
                                // arrive, LIST_SIZE becomes 27 and isLastPage is set.
                                LIST_SIZE = LIST_SIZE + contentResponseDtos.size();

                                if (contentResponseDtos.size() == 20) {
                                    START_INDEX = LIST_SIZE;
                                    mAdapter.addLoadingFooter();
                                } else {
                                    isLastPage = true;
                                }
                            }
                        } else {
                            // A response without code "00" or without sections only drops the
                            // footer.
                            mAdapter.removeLoadingFooter();
                        }
                    }

                    @Override
                    public void onFailure(ErrorDto errorResponse) {
                        // A 5xx retry asks for the same offset again, and isLoading stays true
                        // while the alert is open, so scrolling cannot schedule a second request.
                        if (errorResponse.serverCode == 500 || errorResponse.serverCode == 502) {
                            AlertOP.showInternetAlert(mContext, new ConfirmOrCancelDialogListener() {
                                @Override
                                public void onPositiveButtonPressed() {
                                    loadMoreDataFromServer();
                                }
                            });
                        } else {
                            // Any other failure drops the footer and lets the next scroll ask for
                            // the same page again.
                            mAdapter.removeLoadingFooter();
                            isLoading = false;
                        }
                    }
                });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the grid so the column count matches the new orientation, and the scroll
        // listener with it, as it reads the layout manager it was given.
        setUpRecyclerViewLayoutManager();
        binding.rvMediaListing.clearOnScrollListeners();
        listeners();
    }

    private void setUpRecyclerViewLayoutManager() {
        // Portrait gives 2 columns and landscape 3; any other orientation value keeps the current
        // manager.
        if (binding.rvMediaListing.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            gridLayoutManager = new GridLayoutManager(mContext, 2);
            binding.rvMediaListing.setLayoutManager(gridLayoutManager);
        } else if (binding.rvMediaListing.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gridLayoutManager = new GridLayoutManager(mContext, 3);
            binding.rvMediaListing.setLayoutManager(gridLayoutManager);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the toolbar as the fragment is destroyed.
        hideToolbar();
    }
}
