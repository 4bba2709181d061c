/*
 * Shows a four-column grid of media items for one section or category and loads more from the
 * server as the user scrolls. When the view is created, it reads the section ID, type, category ID
 * and name from the hosting activity's intent, builds the grid, and fetches the first 20 items
 * behind a wait dialog. A scroll listener then calls loadMoreDataFromServer. Both fetch paths
 * share START_INDEX, LIST_SIZE, isLoading and isLastPage to know which offset to ask for and when
 * to stop. Taps open a listing screen for albums and seasons, or a detail screen for any other
 * type.
 */
package com.dornenix.vidly.tv.fragments.detailed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dornenix.vidly.R;
import com.dornenix.vidly.adapters.MediaListingAdapter;
import com.dornenix.vidly.databinding.FragmentTvViewallBinding;
import com.dornenix.vidly.models.Constants;
import com.dornenix.vidly.models.ContentResponseDto;
import com.dornenix.vidly.models.ErrorDto;
import com.dornenix.vidly.models.SectionDto;
import com.dornenix.vidly.models.SectionsApiResponseDto;
import com.dornenix.vidly.models.UserContentDto;
import com.dornenix.vidly.models.playlist.GetPlayListsResponse;
import com.dornenix.vidly.models.playlist.PlayListDto;
import com.dornenix.vidly.sharedprefs.ProfileSharedPref;
import com.dornenix.vidly.tv.activities.ContentListingTvActivity;
import com.dornenix.vidly.tv.activities.DetailsTvActivity;
import com.dornenix.vidly.utils.DeviceIdentity;
import com.dornenix.vidly.utils.dialogs.TvWaitDialog;
import com.dornenix.vidly.utils.ui.PaginationScrollListener;
import com.dornenix.vidly.utils.ui.SpacesItemDecoration;
import com.dornenix.vidly.utils.views.AlertOP;
import com.dornenix.vidly.utils.views.dialog.ConfirmOrCancelDialogListener;
import com.dornenix.vidly.webservices.apis.home.GetHomeNavigationContentApi;
import com.dornenix.vidly.webservices.apis.home.GetSectionsContentApi;
import com.dornenix.vidly.webservices.helpers.ICallBackListener;

import java.util.ArrayList;

/**
 * The isCategory intent flag picks the API for every request: GetHomeNavigationContentApi for
 * categories and GetSectionsContentApi otherwise. Both paths ask for pages of 20 and treat a page
 * shorter than 20 as the last one.
 */
public class TvViewAllContentFragment extends Fragment {
    private final static String TAG = TvViewAllContentFragment.class.getSimpleName();

    private Bundle mExtras;
    FragmentTvViewallBinding binding;
    private String sectionType;
    private MediaListingAdapter mAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Returned to the scroll listener as its total page count, and overwritten by each first-page
     * response.
     */
    private int TOTAL_CONTENT;
    /**
     * Offset of the next page to fetch. It stays 0 until a first page comes back full, which keeps
     * loadMoreItems from firing before then.
     */
    private int START_INDEX = 0;



    /**
     * Running count of items added so far. After pages of 20, 20 and 7 it reaches 47.
     */
    private int LIST_SIZE = 0;
    private int sectionID;
    private String categoryID = "";
    private Context mContext;
    private String uuid;
    private String msisdn = "";
    /**
     * isLoading blocks overlapping page requests. isLastPage is set once a page returns fewer than
     * 20 items, and it stops paging for the rest of the fragment's life.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private boolean isCategory = false;
    private String sectionName;

    private TvWaitDialog waitDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tv_viewall, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();

        // The dialog is created once per fragment instance, so a recreated view reuses it.
        if (waitDialog == null) {
            waitDialog = new TvWaitDialog(getActivity());
        }
        // Extras must be read before initGui, because the adapter and the first request use
        // sectionType, sectionID and categoryID.
        getExtras();
        initGui();
    }

    public void showWaitDialog() {
        waitDialog.showWaitDialog();
    }

    public void dismissWaitDialog() {
        // Any exception raised while checking or dismissing the dialog is caught and dropped.
        try {
            if (waitDialog.isStillActive()) {
                waitDialog.dismissWaitDialog();
            }
        } catch (Exception e) {
        }
    }

    public void getExtras() {
        // Expects a bundle under "bundleExtra" that holds a serializable list under "extras". The
        // list is positional: index 0 is the int section ID, 1 the section type, 2 the category ID
        // and 3 the section name.
        mExtras = getActivity().getIntent().getBundleExtra("bundleExtra");
        ArrayList<Object> extras = (ArrayList<Object>) mExtras.getSerializable("extras");
        isCategory = getActivity().getIntent().getBooleanExtra("isCategory", false);
        // An empty list leaves every field at its default, so sectionType stays null and
        // categoryID stays empty.
        if (extras.size() > 0) {
            sectionID = (int) extras.get(0);
            sectionType = (String) extras.get(1);
            categoryID = (String) extras.get(2);
            sectionName = (String) extras.get(3);
        }
    }

    private void initGui() {
        uuid = DeviceIdentity.getDeviceID(mContext);

        // Four items per row.
        gridLayoutManager = new GridLayoutManager(mContext, 4);
        binding.rvMediaListing.setItemAnimator(new DefaultItemAnimator());
        binding.rvMediaListing.setLayoutManager(gridLayoutManager);
        binding.rvMediaListing.addItemDecoration(new SpacesItemDecoration(8));

        // An existing adapter is only reattached, so a recreated view keeps its loaded items and
        // does not fetch the first page again.
        if (mAdapter == null) {
            mAdapter = new MediaListingAdapter(mContext, sectionType);
            mAdapter.shouldShowAddIcon(false);
            binding.rvMediaListing.setAdapter(mAdapter);
            getMediaContentApi();
        } else {
            binding.rvMediaListing.setAdapter(mAdapter);
        }

        mAdapter.SetOnItemClickListener(new MediaListingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The null checks skip any entry that has no DTO or no data.
                ContentResponseDto dto = mAdapter.getAllItems().get(position);

                if (dto != null && dto.getData() != null) {
                    ArrayList<Object> data_placeholder = new ArrayList<Object>();

                    // ALBUM and SEASON go to the listing screen and leave data_placeholder empty,
                    // so the detail screen below opens only for other types. A season passes its
                    // content ID as extraId and an album passes -99.
                    if (sectionType.equals("ALBUM")) {
                        handleExtras(false, -99, dto);
                    } else if (sectionType.equals("SEASON")) {
                        handleExtras(true, dto.getData().getContentId(), dto);
                    } else {
                        // The detail screen gets a two-item list: the content ID, then the
                        // horizontal thumbnail.
                        data_placeholder.add(dto.getData().getContentId());

                        data_placeholder.add(dto.getData().getContentThumbnailList().getHorizontal());
                    }
                    if (data_placeholder.size() > 0) {
                        gotoDetailScreen(data_placeholder);
                    }
                }
            }
        });
        listeners();
    }

    private void listeners() {

        // Pagination relies on the four overridden hooks reading this fragment's fields, so the
        // listener always sees the current loading and last-page state.
        binding.rvMediaListing.addOnScrollListener(new PaginationScrollListener(gridLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // START_INDEX > 0 means a full first page has arrived. Setting isLoading before
                // the one-second delay stops further scroll callbacks from queuing more requests
                // during the wait.
                if (!isLastPage && !isLoading && START_INDEX > 0) {
                    isLoading = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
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


    /**
     * Builds an eight-item positional list from dto's album fields: album ID, isSeason, extraId,
     * horizontal album thumbnail, a fixed false, album title, description and total content count.
     * It then opens the listing screen. Reordering the entries changes what each index carries.
     */
    private void handleExtras(boolean isSeason, long extraId, ContentResponseDto dto) {

        if (dto != null) {
            ArrayList<Object> extras = new ArrayList<>();

            extras.add(dto.getData().getAlbumId());
            extras.add(isSeason);
            extras.add(extraId);
            extras.add(dto.getData().getAlbumThumbnailList().getHorizontal());
            extras.add(false);
            extras.add(dto.getData().getAlbumTitle());
            extras.add(dto.getData().getDescription());
            extras.add(dto.getData().getTotalContent());
            handleListingScreen(extras);
        }
    }

    /**
     * Both launch helpers wrap the list in a Bundle under "extras" and put that Bundle under
     * "bundleExtra", the same keys getExtras reads.
     */
    private void handleListingScreen(ArrayList<Object> data_placeholder) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extras", data_placeholder);


        Intent intent = new Intent(getActivity(), ContentListingTvActivity.class);
        intent.putExtra("bundleExtra", bundle);
        getActivity().startActivity(intent);
    }

    private void gotoDetailScreen(ArrayList<Object> data_placeholder) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extras", data_placeholder);

        Intent intent = new Intent(getActivity(), DetailsTvActivity.class);
        intent.putExtra("bundleExtra", bundle);
        getActivity().startActivity(intent);
    }

    /**
     * Fetches the first page behind the wait dialog. The user ID sent by the category request is
     * read from profile prefs and stays empty when no profile is stored.
     */
    private void getMediaContentApi() {
        showWaitDialog();

        // Get user ID from shared prefs
        String userId = "";
        UserContentDto userDto = ProfileSharedPref.getUserData();
        if (userDto != null) {
            userId = userDto.getUserId();
        }

        if (isCategory) {
            // The category request always asks for 20 items from offset 0, whatever START_INDEX
            // holds.
            new GetHomeNavigationContentApi(mContext).getHomeNavigationContentApi(categoryID, sectionType, Constants.COUNTRYID, 20, 0, sectionID, 0,userId,new ICallBackListener() {
                @Override
                public void onSuccess(Object response) {
                    dismissWaitDialog();
                    SectionsApiResponseDto sectionsApiResponseDto = (SectionsApiResponseDto) response;
                    // Success needs response code "00" and at least one section. Anything else
                    // shows the empty message. Only the first section's first playlist is read.
                    if (sectionsApiResponseDto.getRespCode().equals("00") && sectionsApiResponseDto.getRespData() != null && sectionsApiResponseDto.getRespData().size() > 0) {
                        binding.tvEmptyMessage.setVisibility(View.GONE);
                        SectionDto sectionDto = sectionsApiResponseDto.getRespData().get(0);
                        ArrayList<PlayListDto> playListDtos = sectionDto.getPlayLists();
                        if (playListDtos != null && playListDtos.size() > 0) {

                            ArrayList<ContentResponseDto> contentList = playListDtos.get(0).getDataList();
                            if (contentList.size() > 0) {
                                binding.tvEmptyMessage.setVisibility(View.GONE);
                            } else {
                                binding.tvEmptyMessage.setVisibility(View.VISIBLE);
                            }

                            // On this path the total is the number of playlists in the section.
                            TOTAL_CONTENT = sectionDto.getPlayLists().size();

                            mAdapter.addAll(contentList);
                            // LIST_SIZE is assigned here, not accumulated, because this path
                            // always loads offset 0.
                            LIST_SIZE = contentList.size();
                            // A full page of 20 means more may exist, so the next offset becomes
                            // 20 and a loading footer is appended. A shorter page, for example 13
                            // items, ends paging with START_INDEX still 0.
                            if (contentList.size() == 20) {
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
                public void onFailure(ErrorDto response) {
                    dismissWaitDialog();
                    // Only 500 and 502 offer the retry alert, whose positive button reruns this
                    // whole first-page fetch. Other failures only close the dialog.
                    if (response.serverCode == 500 || response.serverCode == 502) {
                        AlertOP.showInternetAlert(mContext, new ConfirmOrCancelDialogListener() {
                            @Override
                            public void onPositiveButtonPressed() {
                                getMediaContentApi();
                            }
                        });
                    }
                }
            });

        } else {
            // The section request passes START_INDEX as the offset and 20 as the page size, with
            // "HOME" fixed.
            new GetSectionsContentApi(mContext).getSectionsContentApi(sectionID, categoryID, Constants.COUNTRYID, Constants.OPERATORID, "HOME", sectionType, uuid, msisdn, START_INDEX, 20, new ICallBackListener() {
                @Override
                public void onSuccess(Object response) {
                    dismissWaitDialog();
                    GetPlayListsResponse dto = (GetPlayListsResponse) response;
                    if (dto.isSuccess()) {
                        if (dto.getRespData().size() > 0) {
                            PlayListDto playListDto = dto.getRespData().get(0);
                            ArrayList<ContentResponseDto> contentList = playListDto.getDataList();
                            if (contentList.size() > 0) {
                                binding.tvEmptyMessage.setVisibility(View.GONE);
                            } else {
                                binding.tvEmptyMessage.setVisibility(View.VISIBLE);
                            }
                            // On this path the total comes from the playlist's reported content
                            // size.
                            TOTAL_CONTENT = playListDto.getTotalContentSize();

                            mAdapter.addAll(contentList);

                            // Only this path marks items with the profile's liked content IDs.
                            UserContentDto userDto = ProfileSharedPref.getUserData();
                            if (userDto != null) {
                                    mAdapter.setMyListContentIds(userDto.getLikedContentIds());
                            }

                            // This is added to the running count, so on the first load, with
                            // START_INDEX at 0, it equals the page size.
                            LIST_SIZE = LIST_SIZE + contentList.size();
                            if (contentList.size() == 20) {
                                START_INDEX = LIST_SIZE;
                                mAdapter.addLoadingFooter();
                            } else {
                                isLastPage = true;
                                isLoading = false;
                            }
                        }
                    }
                }

                @Override
                public void onFailure(ErrorDto dto) {
                    dismissWaitDialog();
                    if (dto.serverCode == 500 || dto.serverCode == 502) {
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
    }

    /**
     * Fetches the page at START_INDEX and appends it. It is called from the delayed scroll
     * callback or from a retry alert.
     */
    private void loadMoreDataFromServer() {
        if (isCategory) {


            // Get user ID from shared prefs
            String userId = "";
            UserContentDto userDto = ProfileSharedPref.getUserData();
            if (userDto != null) {
                userId = userDto.getUserId();
            }


            // Same request as the first category page but at offset START_INDEX, for example 20
            // for the second page and 40 for the third.
            new GetHomeNavigationContentApi(mContext).getHomeNavigationContentApi(categoryID, sectionType, Constants.COUNTRYID, 20, START_INDEX, sectionID, 0,userId, new ICallBackListener() {
                @Override
                public void onSuccess(Object response) {

                    SectionsApiResponseDto sectionsApiResponseDto = (SectionsApiResponseDto) response;

                    if (sectionsApiResponseDto.getRespCode().equals("00") && sectionsApiResponseDto.getRespData() != null && sectionsApiResponseDto.getRespData().size() > 0) {
                        SectionDto sectionDto = sectionsApiResponseDto.getRespData().get(0);
                        ArrayList<PlayListDto> playListDtos = sectionDto.getPlayLists();
                        if (playListDtos != null && playListDtos.size() > 0) {
                            PlayListDto playListDto = playListDtos.get(0);
                            ArrayList<ContentResponseDto> contentList = playListDto.getDataList();

                            // The footer is removed before the new items are added, so they append
                            // after the real items. It is added back only after a full page.
                            mAdapter.removeLoadingFooter(); // remove progress item
                            isLoading = false;
                            mAdapter.addAll(contentList);
                            LIST_SIZE = LIST_SIZE + contentList.size();

                            if (contentList.size() == 20) {
                                START_INDEX = (LIST_SIZE);
                                mAdapter.addLoadingFooter();
                            } else {
                                isLastPage = true;
                            }
                        }


                    } else {
                        mAdapter.removeLoadingFooter(); // remove progress item
                    }
                }

                @Override
                public void onFailure(ErrorDto response) {

                    // Only 500 and 502 offer a retry. Other failures end silently, and the next
                    // scroll to the end asks for the page again.
                    isLoading = false;
                    if (response.serverCode == 500 || response.serverCode == 502) {
                        AlertOP.showInternetAlert(mContext, new ConfirmOrCancelDialogListener() {
                            @Override
                            public void onPositiveButtonPressed() {
                                loadMoreDataFromServer();
                            }
                        });
                    }
                }
            });
        } else {
            // Same request as the first section page. START_INDEX now holds the running offset.
            new GetSectionsContentApi(mContext).getSectionsContentApi(sectionID, categoryID, Constants.COUNTRYID, Constants.OPERATORID, "HOME", sectionType, uuid, msisdn, START_INDEX, 20, new ICallBackListener() {
                @Override
                public void onSuccess(Object response) {

                    GetPlayListsResponse dto = (GetPlayListsResponse) response;

                    // As in the category path, a page with no playlist only drops the footer.
                    if (dto.getRespCode().equals("00") && dto.getRespData().size() > 0) {
                        PlayListDto playListDto = dto.getRespData().get(0);

                        ArrayList<ContentResponseDto> contentList = playListDto.getDataList();

                        mAdapter.removeLoadingFooter(); // remove progress item
                        // isLoading is cleared only when a page carries a playlist, which lets the
                        // scroll listener ask again.
                        isLoading = false;
                        mAdapter.addAll(contentList);
                        LIST_SIZE = LIST_SIZE + contentList.size();

                        if (contentList.size() == 20) {
                            START_INDEX = (LIST_SIZE);
                            mAdapter.addLoadingFooter();
                        } else {
                            isLastPage = true;
                        }
                    } else {
                        mAdapter.removeLoadingFooter(); // remove progress item
                    }
                }

                @Override
                public void onFailure(ErrorDto dto) {
                    // Clearing the flag lets the next scroll to the end request this offset again,
                    // since a failure leaves START_INDEX unchanged.
                    isLoading = false;
                    if (dto.serverCode == 500 || dto.serverCode == 502) {
                        AlertOP.showInternetAlert(mContext, new ConfirmOrCancelDialogListener() {
                            @Override
                            public void onPositiveButtonPressed() {
                                loadMoreDataFromServer();
                            }
                        });
                    }
                }
            });
        }
    }
}
