/*
 * Shows one section's playlists as a four-column grid on a TV screen, fetched from the sections
 * content API 20 at a time. When the view is created, it reads the section id, type, category and
 * name from the host activity's intent. It then loads the first page behind a wait dialog.
 * Scrolling near the end loads further pages after a one-second delay, starting at the number of
 * items already loaded. The isLoading and isLastPage flags are shared by the scroll listener and
 * both response callbacks. Tapping a playlist opens ContentListingTvActivity with a positional
 * list that describes that playlist.
 */
package com.dornenix.vidly.tv.fragments.detailed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dornenix.vidly.R;
import com.dornenix.vidly.adapters.PlaylistListingAdapter;
import com.dornenix.vidly.databinding.FragmentTvViewallPlaylistBinding;
import com.dornenix.vidly.models.Constants;
import com.dornenix.vidly.models.ErrorDto;
import com.dornenix.vidly.models.playlist.GetPlayListsResponse;
import com.dornenix.vidly.models.playlist.PlayListDto;
import com.dornenix.vidly.tv.activities.ContentListingTvActivity;
import com.dornenix.vidly.utils.DeviceIdentity;
import com.dornenix.vidly.utils.dialogs.TvWaitDialog;
import com.dornenix.vidly.utils.ui.PaginationScrollListener;
import com.dornenix.vidly.utils.ui.SpacesItemDecoration;
import com.dornenix.vidly.utils.views.AlertOP;
import com.dornenix.vidly.utils.views.dialog.ConfirmOrCancelDialogListener;
import com.dornenix.vidly.webservices.apis.home.GetSectionsContentApi;
import com.dornenix.vidly.webservices.helpers.ICallBackListener;

import java.util.ArrayList;

public class TvViewAllPlaylistContentFragment extends Fragment {
    private Context mContext;

    private PlaylistListingAdapter mAdapter;
    FragmentTvViewallPlaylistBinding binding;
    private Bundle mExtras;
    private int sectionID;
    private String sectionType;
    private String categoryID = "";
    private String sectionName;
    private TvWaitDialog waitDialog;

    private String msisdn = "";
    private String uuid;

    /**
     * Set by loadMoreItems before a delayed fetch and cleared by the callbacks, so only one page
     * request is pending at a time.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Holds the size of the first page's response, not a total from the server, and is reported to
     * the scroll listener as the page count.
     */
    private int TOTAL_CONTENT;
    /**
     * Offset sent to the API. It stays 0 until a full first page of 20 arrives, and loadMoreItems
     * refuses to run while it is 0.
     */
    private int START_INDEX = 0;
    /**
     * Running count of playlist items added to the adapter, excluding the loading footer.
     */
    private int LIST_SIZE = 0;
    private GridLayoutManager gridLayoutManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tv_viewall_playlist, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        // Created once per fragment instance, so a recreated view reuses the same dialog.
        if (waitDialog == null) {
            waitDialog = new TvWaitDialog(getActivity());
        }
        getExtras();
        initGui();
    }

    public void showWaitDialog() {
        waitDialog.showWaitDialog();
    }

    public void dismissWaitDialog() {
        try {
            // Dismisses only a dialog that is still active; any exception thrown while dismissing
            // is swallowed so the response callback can go on.
            if (waitDialog.isStillActive()) {
                waitDialog.dismissWaitDialog();
            }
        } catch (Exception e) {
        }
    }
    public void getExtras(){
        mExtras = getActivity()
                .getIntent().getBundleExtra("bundleExtra");
        // Expects an ArrayList under "extras" ordered as int section id, String type, String
        // category, String name; an empty list leaves the field defaults in place.
        ArrayList arrayList = (ArrayList) mExtras.getSerializable("extras");
        if(arrayList.size() > 0){
            sectionID = (int) arrayList.get(0);
            sectionType = (String) arrayList.get(1);
            categoryID = (String) arrayList.get(2);
            sectionName = (String) arrayList.get(3);
        }
    }

    private void initGui() {

        uuid = DeviceIdentity.getDeviceID(mContext);
        gridLayoutManager = new GridLayoutManager(mContext, 4);
        binding.rvMediaListing.setItemAnimator(new DefaultItemAnimator());
        binding.rvMediaListing.setLayoutManager(gridLayoutManager);
        binding.rvMediaListing.addItemDecoration(new SpacesItemDecoration(24));
        // The adapter outlives the view, so only the first creation fetches page one; a recreated
        // view rebinds the already loaded items.
        if (mAdapter == null) {
            mAdapter = new PlaylistListingAdapter(mContext);
            binding.rvMediaListing.setAdapter(mAdapter);
            getMediaContentApi();
        } else {
            binding.rvMediaListing.setAdapter(mAdapter);
        }

        mAdapter.SetOnItemClickListener(new PlaylistListingAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                PlayListDto playListDto = mAdapter.getItem(position);
                // Positional list: playlist id at 0 and 2, true at 1 and 4, horizontal thumbnail
                // at 3, name at 5, an empty string at 6 and total content size at 7.
                ArrayList arrayList = new ArrayList<>();
                arrayList.add(playListDto.getPlaylistId());
                arrayList.add(true);
                arrayList.add(playListDto.getPlaylistId());
                arrayList.add(playListDto.getPlaylistThumbnailList().getHorizontal());
                arrayList.add(true);
                arrayList.add(playListDto.getPlaylistName());
                arrayList.add("");
                arrayList.add(playListDto.getTotalContentSize());
                handleListingScreen(arrayList);
            }
        });
        //Listeners
        listeners();

    }

    private void listeners() {

        binding.rvMediaListing.addOnScrollListener(new PaginationScrollListener(gridLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // START_INDEX > 0 blocks paging until a full first page has come back; isLoading
                // is set before the delay so repeated scroll events during the second don't queue
                // more fetches.
                if (!isLastPage && !isLoading && START_INDEX > 0) {
                    isLoading = true;
                    // A no-argument Handler posts to the looper of the current thread, so the
                    // fetch starts there after 1000 ms.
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

    private void handleListingScreen( ArrayList<Object> arrayList) {

        Bundle bundle = new Bundle();
        // Uses the same "extras" and "bundleExtra" keys that getExtras reads, one inside the
        // other.
        bundle.putSerializable("extras", arrayList);

        Intent intent = new Intent(getActivity(), ContentListingTvActivity.class);
        intent.putExtra("bundleExtra", bundle);
        getActivity().startActivity(intent);
    }

    private void getMediaContentApi() {
        // Only the first page shows the wait dialog; later pages rely on the loading footer
        // instead.
        showWaitDialog();
        GetSectionsContentApi getSectionsContentApi = new GetSectionsContentApi(mContext);
        getSectionsContentApi.getSectionsContentApi(sectionID, categoryID, Constants.COUNTRYID, Constants.OPERATORID,
                "HOME", sectionType, uuid, msisdn, START_INDEX, 20, new ICallBackListener() {
                    @Override
                    public void onSuccess(Object result) {
                        dismissWaitDialog();
                        GetPlayListsResponse response = (GetPlayListsResponse) result;
                        // A failed or empty response changes nothing, so the empty message keeps
                        // whatever visibility the layout gave it.
                        if (response.isSuccess() && response.getRespData().size() > 0) {
                            binding.tvEmptyMessage.setVisibility(View.GONE);
                            ArrayList<PlayListDto> results = response.getRespData();
                            if(results.size() > 0) {
                                binding.tvEmptyMessage.setVisibility(View.GONE);
                            }else{
                                binding.tvEmptyMessage.setVisibility(View.VISIBLE);
                            }
                            TOTAL_CONTENT = response.getRespData().size();
                            mAdapter.addAll(results);
                            LIST_SIZE += results.size();

                            // Example: a first page of 20 gives LIST_SIZE 20 and START_INDEX 20
                            // and adds a footer; a first page of 13 sets isLastPage with
                            // START_INDEX still 0, so paging never starts.
                            if (response.getRespData().size() == 20) {
                                START_INDEX = LIST_SIZE;
                                mAdapter.addLoadingFooter();
                            } else {
                                isLastPage = true;
                                isLoading = false;
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorDto errorDto) {
                        dismissWaitDialog();
                        int response_code = errorDto.serverCode;
                        // Only server codes 500 and 502 offer a retry; confirming it repeats the
                        // first-page request with the current START_INDEX.
                        if (response_code == 500 || response_code == 502) {
                            AlertOP.showInternetAlert(mContext,new ConfirmOrCancelDialogListener() {
                                @Override
                                public void onPositiveButtonPressed() {
                                    getMediaContentApi();
                                }
                            });
                        }
                    }
                });
    }
    private void loadMoreDataFromServer() {
        GetSectionsContentApi getSectionsContentApi = new GetSectionsContentApi(mContext);
        getSectionsContentApi.getSectionsContentApi(sectionID, categoryID, Constants.COUNTRYID, Constants.OPERATORID,
                "HOME", sectionType, uuid, msisdn, START_INDEX, 20, new ICallBackListener() {
                    @Override
                    public void onSuccess(Object result) {
                        GetPlayListsResponse response = (GetPlayListsResponse) result;
                        // Success here is judged by the response code "00" rather than isSuccess.
                        if (response.getRespCode().equals("00")) {
                            ArrayList<PlayListDto> results = response.getRespData();
                            // The footer comes off before the new items are appended, so a
                            // re-added footer ends up after them at the end of the list.
                            mAdapter.removeLoadingFooter();
                            isLoading = false;
                            mAdapter.addAll(results);
                            LIST_SIZE += results.size();

                            // Example: after 20 loaded, a second page of 20 makes LIST_SIZE 40 and
                            // START_INDEX 40; a page of 7 makes LIST_SIZE 47 and marks the last
                            // page.
                            if (response.getRespData().size() == 20) {
                                START_INDEX = LIST_SIZE;
                                mAdapter.addLoadingFooter();
                            } else {
                                isLastPage = true;
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorDto errorDto) {
                        int response_code = errorDto.serverCode;
                        // The next scroll to the end asks for this page again.
                        isLoading = false;
                        // The retry reruns this method at once, without the scroll delay, and asks
                        // for the same START_INDEX, so the same page is fetched again.
                        if (response_code == 500 || response_code == 502) {
                                AlertOP.showInternetAlert(mContext,new ConfirmOrCancelDialogListener() {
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
