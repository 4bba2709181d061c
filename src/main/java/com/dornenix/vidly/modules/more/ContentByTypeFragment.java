/*
 * Shows a two-column, paged grid of content for the category, type and title passed in as extras,
 * with a sub-category spinner that filters it. getExtras fills these fields before the view
 * exists. onViewCreated sets up the grid, then after a short delay creates the adapter and sends
 * the first page request and the sub-category request. The paging fields (START_INDEX, LIST_SIZE,
 * isLoading, isLastPage) are shared by the scroll listener, the content callback and the
 * sub-category click, which resets them to reload from the first page. Tapping an item opens the
 * detail fragment.
 */
package com.dornenix.vidly.modules.more;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dornenix.vidly.R;
import com.dornenix.vidly.adapters.ContentByTypeAdapter;
import com.dornenix.vidly.adapters.MainSubCategoriesAdapter;
import com.dornenix.vidly.databinding.ContentByTypeFragmentBinding;
import com.dornenix.vidly.models.CategoryDto;
import com.dornenix.vidly.models.Constants;
import com.dornenix.vidly.models.ContentByTypeResponseDo;
import com.dornenix.vidly.models.ContentDataDto;
import com.dornenix.vidly.models.ErrorDto;
import com.dornenix.vidly.models.MainSubCategoriesDto;
import com.dornenix.vidly.models.UserContentDto;
import com.dornenix.vidly.modules.baseclasses.fragment.BaseToolbarFragment;
import com.dornenix.vidly.modules.baseclasses.fragment.FragmentUtil;
import com.dornenix.vidly.modules.media.ContentDetailFragment;
import com.dornenix.vidly.sharedprefs.ProfileSharedPref;
import com.dornenix.vidly.utils.ui.PaginationScrollListener;
import com.dornenix.vidly.utils.ui.SpacesItemDecoration;
import com.dornenix.vidly.utils.views.AlertOP;
import com.dornenix.vidly.utils.views.dialog.ConfirmOrCancelDialogListener;
import com.dornenix.vidly.webservices.apis.content.GetContentByTypeApi;
import com.dornenix.vidly.webservices.apis.more.GetMainSubCategoryApi;
import com.dornenix.vidly.webservices.helpers.ICallBackListener;

import java.util.ArrayList;

public class ContentByTypeFragment extends BaseToolbarFragment {
    ContentByTypeFragmentBinding binding;
    private Context mContext;
    ContentByTypeAdapter mAdapter;
    private GridLayoutManager gridLayoutManager;
    private ImageView ivFilter;

    /**
     * Used only as the spacing passed to SpacesItemDecoration; the page size in the request and
     * the full-page check use the literal 20.
     */
    private static final int FETCH_SIZE = 20;
    private String type;
    private String title;
    /**
     * categoryId is the id sent with each content request and changes when a sub-category is
     * picked, while allcontent keeps the id from the extras so that picking "All" can restore it.
     */
    private String categoryId = "";
    private String allcontent = "";
    private ArrayAdapter<String> dataAdapter;
    private MainSubCategoriesDto mainSubCategoriesDto;
    private MainSubCategoriesAdapter mainSubCategoriesAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.content_by_type_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mContext = getActivity();

        initGUI();

        // The Handler is built on the thread running onViewCreated, the main thread, so
        // handleContent runs there 50 ms later, after binding and mContext have been set above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                handleContent();
            }
        }, 50);

        listeners();
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Expects a String category id at index 0, stored in both fields, then the type at 1 and the
     * title at 2. A shorter list throws IndexOutOfBoundsException, and a non-String entry throws
     * ClassCastException.
     */
    @Override
    public void getExtras(ArrayList<Object> data) {
        categoryId = (String)data.get(0);
        allcontent = (String)data.get(0);
        type = (String)data.get(1);
        title = (String)data.get(2);
    }
    @Override
    public void onResume() {
        super.onResume();
        hideToolbarImage();
        // addMenuItemImage is called on every resume. Clicking the icon opens the sub-category
        // spinner through performClick, and for category id "55" the icon is hidden.
        ivFilter = addMenuItemImage(R.drawable.ic_categories,null);
        ivFilter.setColorFilter(getResources().getColor(R.color.colorAccent));
        ivFilter.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                binding.simpleSpinner.performClick();
            }
        });
        if(categoryId.equals("55")){
            ivFilter.setVisibility(View.GONE);
        }
        setMainSpinner();
    }

    private void initGUI() {
        // initializing grid layout manager
        gridLayoutManager = new GridLayoutManager(mContext, 2);

        binding.rvMediaListing.setLayoutManager(gridLayoutManager);
        binding.rvMediaListing.addItemDecoration(new SpacesItemDecoration(FETCH_SIZE));
    }

    /**
     * On the first call this builds the adapter and starts both requests. Later, with mAdapter
     * already set, it only reattaches the kept adapter, so loaded items and paging state stay and
     * nothing is fetched again. The item click listener is set in both cases.
     */
    private void handleContent() {
        if (mAdapter == null) {
            mAdapter = new ContentByTypeAdapter(mContext);
            binding.rvMediaListing.setAdapter(mAdapter);
            getContentByTypeApi();
            getMainSubCategoriesApi();
        } else {
            binding.rvMediaListing.setAdapter(mAdapter);
        }

        mAdapter.SetOnItemClickListener(new ContentByTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                ContentDataDto dto = mAdapter.getItem(pos);
                if (dto != null) {

                    ArrayList<Object> data = new ArrayList<>();
                    // For ALBUM or SEASON the extras are album id, true, content id; for any other
                    // type they are content id, false, content id.
                    if(type.equals("ALBUM")||type.equals("SEASON")){
                        data.add(dto.getAlbumId());
                        data.add(true);
                    }else{
                        data.add(dto.getContentId());
                        data.add(false);
                    }
                    data.add(dto.getContentId());
                    new FragmentUtil((AppCompatActivity)mContext)
                            .gotoPlayerFragment(new ContentDetailFragment().addExtras(data));
                }
            }
        });
    }

    private void listeners() {
        binding.rvMediaListing.addOnScrollListener(new PaginationScrollListener(gridLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // START_INDEX only becomes positive after a full first page, so scrolling cannot
                // send a second copy of the initial request. isLoading is set before the
                // one-second delay, so scroll events during the wait return here early.
                if(isLastPage || isLoading || START_INDEX <=0)
                    return;

                isLoading = true;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        getContentByTypeApi();
                    }
                }, 1000);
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
     * START_INDEX is the offset sent with the next request and LIST_SIZE the number of items
     * received so far; isLoading blocks overlapping loads and isLastPage stops paging.
     */
    private int TOTAL_CONTENT;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int START_INDEX = 0;
    private int LIST_SIZE = 0;

    /**
     * Requests up to 20 items from START_INDEX. Example: a first page of 20 makes LIST_SIZE and
     * START_INDEX 20 and adds the footer; a next page of 7 makes LIST_SIZE 27, removes the footer
     * and sets isLastPage.
     */
    private void getContentByTypeApi(){
        new GetContentByTypeApi(mContext).getContentByType(
                categoryId,
                Constants.COUNTRYID,
                20,-1,
                Constants.OPERATORID,
                START_INDEX,
                type,new ICallBackListener() {
            @Override
            public void onSuccess(Object object) {
                binding.progressDialog.setVisibility(View.VISIBLE);
                ContentByTypeResponseDo responseDo = (ContentByTypeResponseDo)object;
                // A response that is not successful or has no items ends paging and shows the
                // empty message, even when earlier pages are already in the list.
                if(responseDo.isSuccess() && responseDo.getRespData().size()>0){
                    binding.tvEmptyMessage.setVisibility(View.GONE);
                    ArrayList<ContentDataDto> dtoArrayList = responseDo.getRespData();
                    mAdapter.addAll(dtoArrayList);
                    mAdapter.isAddToListAllowed(true);
                    // Liked ids from the saved profile are passed to the adapter after each page;
                    // with no stored profile this step is skipped.
                    UserContentDto profile = ProfileSharedPref.getUserData();
                    if(profile!=null) {
                        mAdapter.setMyListContentIds(profile.getLikedContentIds());
                    }

                    LIST_SIZE = LIST_SIZE + dtoArrayList.size();
                    // A full page of 20 is taken to mean more may follow, and anything shorter
                    // marks the last page.
                    if(dtoArrayList.size()==20){
                        START_INDEX = LIST_SIZE;
                        mAdapter.addLoadingFooter();
                        isLoading = false;
                    }else{
                        mAdapter.removeLoadingFooter();
                        isLastPage = true;
                        isLoading = false;
                    }
                }else{
                    dismissWaitDialog();
                    binding.tvEmptyMessage.setVisibility(View.VISIBLE);
                    mAdapter.removeLoadingFooter();
                    isLastPage = true;
                    isLoading = false;
                }
            }
            @Override
            public void onFailure(ErrorDto errorDto) {
                dismissWaitDialog();
                binding.progressDialog.setVisibility(View.VISIBLE);
                // A retry is offered only for server codes 500 and 502. Any other failure leaves
                // the list as it is, with no message, but drops the footer and lets the next
                // scroll ask for the same page again.
                if (errorDto.serverCode == 500 || errorDto.serverCode == 502) {
                    ConfirmOrCancelDialogListener listener = new ConfirmOrCancelDialogListener() {
                        @Override
                        public void onPositiveButtonPressed() {
                            showWaitDialog();
                            getContentByTypeApi();
                        }
                    };

                    AlertOP.showInternetAlert(mContext, listener);
                } else {
                    mAdapter.removeLoadingFooter();
                    isLoading = false;
                }
            }
        });
    }

    /**
     * Fetches the sub-categories of the current type and category id to fill the spinner.
     */
    private void getMainSubCategoriesApi() {
        new GetMainSubCategoryApi(mContext).getMainSubCategories(type, categoryId,new ICallBackListener() {
            @Override
            public void onSuccess(Object object) {
                binding.progressDialog.setVisibility(View.VISIBLE);
                dismissWaitDialog();
                mainSubCategoriesDto = (MainSubCategoriesDto) object;
                // With data present, an "All" entry is inserted at index 0 of the response list
                // itself, so position 0 always means the unfiltered category, and it is selected
                // at the start.
                if(mainSubCategoriesDto.isSuccess() && mainSubCategoriesDto.getRespData().size()>0){
                    binding.simpleSpinner.setVisibility(View.INVISIBLE);
                    mainSubCategoriesAdapter = new MainSubCategoriesAdapter(mContext);
                    CategoryDto dto = new CategoryDto("",-99,-1);
                    dto.setTitle("All");
                    mainSubCategoriesDto.getRespData().add(0,dto);
                    mainSubCategoriesAdapter.setItems(mainSubCategoriesDto.getRespData());
                    binding.simpleSpinner.setAdapter(mainSubCategoriesAdapter);
                    mainSubCategoriesAdapter.setSelectedIndex(0);
                }else{
                    dismissWaitDialog();
                }
            }

            @Override
            public void onFailure(ErrorDto errorDto) {
                dismissWaitDialog();
                binding.progressDialog.setVisibility(View.VISIBLE);
                // Only codes 500 and 502 offer a retry; any other failure just dismisses the wait
                // dialog and leaves the spinner unset.
                if (errorDto.serverCode == 500 || errorDto.serverCode == 502) {
                    ConfirmOrCancelDialogListener listener = new ConfirmOrCancelDialogListener() {
                        @Override
                        public void onPositiveButtonPressed() {
                            getMainSubCategoriesApi();
                        }
                    };

                    AlertOP.showInternetAlert(mContext, listener);
                }
            }
        });
    }

    /**
     * The spinner's selection callback only attaches the adapter's own item click listener, and
     * only after the sub-category adapter exists; the filtering itself happens in that item click.
     */
    private void setMainSpinner(){
        binding.simpleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(mainSubCategoriesAdapter!=null){
                    mainSubCategoriesAdapter.SetOnItemClickListener(new MainSubCategoriesAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, int pos) {
                            CategoryDto dto = (CategoryDto) mainSubCategoriesAdapter.getItem(pos);
                            binding.simpleSpinner.setVisibility(View.GONE);
                            // Position 0 restores the category id from the extras and the original
                            // title; any other position uses the chosen category's id and its
                            // title in upper case.
                            if (pos == 0) {
                                categoryId = allcontent;
                                updateTitle(title);
                            } else {
                                categoryId = String.valueOf(dto.getId());
                                updateTitle(dto.getTitle().toUpperCase());
                            }
                            mainSubCategoriesAdapter.setSelectedIndex(pos);
                            // The list and all paging state are reset before the request, so the
                            // new category loads from offset 0. A leftover START_INDEX would skip
                            // items, and a leftover isLastPage would block further pages.
                            mAdapter.removeAll();
                            START_INDEX = 0;
                            isLoading = false;
                            isLastPage = false;
                            LIST_SIZE = 0;
                            getContentByTypeApi();
                        }
                    });
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With nothing selected the spinner is just hidden, and the list stays as it is.
                binding.simpleSpinner.setVisibility(View.GONE);
            }
        });
    }
}
