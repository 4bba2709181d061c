/*
 * Shows one category's content in a four-column TV grid and loads it twenty items at a time as the
 * user scrolls. onViewCreated reads the category id, type and title from the arguments, then sets
 * up the grid. It then creates the adapter, which fetches the first page behind a wait dialog, and
 * attaches the scroll listener that asks for later pages. The scroll listener and the API callback
 * share START_INDEX, LIST_SIZE, isLoading and isLastPage to decide when another request may start.
 * Tapping an ALBUM or SEASON opens the listing activity, and any other item opens the details
 * activity.
 */
package com.dornenix.vidly.tv.fragments.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dornenix.vidly.R;
import com.dornenix.vidly.adapters.ContentByTypeAdapter;
import com.dornenix.vidly.adapters.MainSubCategoriesAdapter;
import com.dornenix.vidly.databinding.TvContentbytypeFragmentBinding;
import com.dornenix.vidly.models.Constants;
import com.dornenix.vidly.models.ContentByTypeResponseDo;
import com.dornenix.vidly.models.ContentDataDto;
import com.dornenix.vidly.models.ErrorDto;
import com.dornenix.vidly.models.MainSubCategoriesDto;
import com.dornenix.vidly.models.UserContentDto;
import com.dornenix.vidly.sharedprefs.ProfileSharedPref;
import com.dornenix.vidly.tv.activities.ContentListingTvActivity;
import com.dornenix.vidly.tv.activities.DetailsTvActivity;
import com.dornenix.vidly.utils.dialogs.TvWaitDialog;
import com.dornenix.vidly.utils.ui.PaginationScrollListener;
import com.dornenix.vidly.utils.ui.SpacesItemDecoration;
import com.dornenix.vidly.utils.views.AlertOP;
import com.dornenix.vidly.utils.views.dialog.ConfirmOrCancelDialogListener;
import com.dornenix.vidly.webservices.apis.content.GetContentByTypeApi;
import com.dornenix.vidly.webservices.helpers.ICallBackListener;

import java.util.ArrayList;

public class TvContentByTypeFragment extends Fragment {

	/**
	 * A response holding exactly this many items is taken to mean more pages may follow.
	 */
	private static final int FETCH_SIZE = 20;
	private int TOTAL_CONTENT;
	ContentByTypeAdapter mAdapter;
	private Context mContext;
	private MainSubCategoriesAdapter mainSubCategoriesAdapter;
	private MainSubCategoriesDto mainSubCategoriesDto;
	private GridLayoutManager gridLayoutManager;
	private String categoryId = "";
	private String type;
	private String title;

	TvContentbytypeFragmentBinding binding;
	private TvWaitDialog waitDialog;
	private ArrayAdapter<String> dataAdapter;
	
	/**
	 * isLoading blocks overlapping requests, and isLastPage stops paging for good once a short or
	 * empty page arrives.
	 */
	private boolean isLoading = false;
	private boolean isLastPage = false;
	/**
	 * START_INDEX is the offset sent with the next request, and LIST_SIZE is the running count of
	 * items received so far.
	 */
	private int START_INDEX = 0;
	private int LIST_SIZE = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.tv_contentbytype_fragment, container, false);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FragmentActivity activity = getActivity();
		mContext = activity;
		// The dialog is a fragment field, so it is built once and reused if the view is recreated.
		if(waitDialog == null){
			waitDialog = new TvWaitDialog(activity);
		}
		// The arguments must carry a serializable list under the key "bundles".
		ArrayList<Object> extras = (ArrayList<Object>) getArguments().getSerializable("bundles");
		getExtras(extras);
		initGUI();
		handleContent();
		listeners();
	}

	/**
	 * The list is read by position: 0 is the category id, 1 is the type and 2 is the title. A null
	 * or empty list leaves categoryId empty and type and title null.
	 */
	private void getExtras(ArrayList<Object> extras){
		if(extras != null && extras.size() > 0){
			categoryId = (String) extras.get(0);
			type = (String) extras.get(1);
			title = (String) extras.get(2);
			binding.tvContentTitle.setText(title);
		}
	}

	private void initGUI() {
		gridLayoutManager = new GridLayoutManager(mContext,4);
		binding.rvMediaListing.setItemAnimator(new DefaultItemAnimator());
		binding.rvMediaListing.setLayoutManager(gridLayoutManager);
		binding.rvMediaListing.addItemDecoration(new SpacesItemDecoration(20));
	}

	private void handleContent() {
		// mAdapter outlives the view, so only the first call fetches data. A recreated view just
		// reattaches the adapter that already holds its items.
		if (mAdapter == null) {
			mAdapter = new ContentByTypeAdapter(mContext);
			binding.rvMediaListing.setAdapter(mAdapter);
			showWaitDialog();
			getContentByTypeApi();
		}else{
			binding.rvMediaListing.setAdapter(mAdapter);
		}

		mAdapter.SetOnItemClickListener(new ContentByTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View v, int position) {
				ContentDataDto contentItemClicked =  mAdapter.getItem(position);
				if (contentItemClicked != null) {
					ArrayList<Object> extras = new ArrayList<>();
					// ALBUM and SEASON pass four extras: album id, true, content id and a
					// horizontal thumbnail. The thumbnail comes from the album list for ALBUM and
					// from the content list for SEASON.
					if (contentItemClicked.getContentType().equals("ALBUM") || contentItemClicked.getContentType().equals("SEASON")) {
						extras.add(contentItemClicked.getAlbumId());
						extras.add(true);
						extras.add(contentItemClicked.getContentId());
						if(contentItemClicked.getContentType().equals("ALBUM")){
							extras.add(contentItemClicked.getAlbumThumbnailList().getHorizontal());
						}else{
							extras.add(contentItemClicked.getContentThumbnailList().getHorizontal());
						}
						handleListingScreen(extras);

					} else {
						// Other types pass only the content id and the horizontal thumbnail.
						extras.add(contentItemClicked.getContentId());
						extras.add(contentItemClicked.getContentThumbnailList().getHorizontal());
						gotoDetailScreen(extras);
					}
				}
			}
		});
	}

	private void listeners() {
		binding.rvMediaListing.addOnScrollListener(new PaginationScrollListener(gridLayoutManager) {
			@Override
			protected void loadMoreItems() {
				if (isLastPage || isLoading)
					return;
				// START_INDEX only becomes positive after a full page, so scrolling never repeats
				// the first request. isLoading is set before the 1000 ms delay so repeated scroll
				// callbacks within it queue nothing.
				if (START_INDEX > 0) {
					isLoading = true;
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							getContentByTypeApi();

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

	public void showWaitDialog(){
		waitDialog.showWaitDialog();
	}

	public void dismissWaitDialog(){
		try {
			// Any exception thrown while checking or dismissing the dialog is ignored.
			if(waitDialog.isStillActive())
				waitDialog.dismissWaitDialog();
		}catch (Exception e){}
	}

	private void handleListingScreen(ArrayList<Object> extras){
		Bundle in = new Bundle();
		// The target activity finds the list under "extras" inside the "bundleExtra" bundle.
		in.putSerializable("extras", extras);
		Intent i = new Intent(getActivity(), ContentListingTvActivity.class);
		i.putExtra("bundleExtra", in);
		getActivity().startActivity(i);
	}

	private void gotoDetailScreen(ArrayList<Object> extras) {
		Bundle in = new Bundle();
		in.putSerializable("extras",extras);
		Intent i = new Intent(getActivity(), DetailsTvActivity.class);
		i.putExtra("bundleExtra", in);
		getActivity().startActivity(i);
	}

	private void getContentByTypeApi() {
		// Each call requests FETCH_SIZE items starting at START_INDEX for the current categoryId
		// and type.
		new GetContentByTypeApi(mContext).getContentByType(categoryId, Constants.COUNTRYID, FETCH_SIZE, -1, Constants.OPERATORID, START_INDEX ,type, new ICallBackListener() {
			@Override
			public void onSuccess(Object response) {
				dismissWaitDialog();
				ContentByTypeResponseDo responseDo = (ContentByTypeResponseDo)response;
				// A successful response with no items is handled like a failed one: the empty
				// message is shown and paging stops.
				if (responseDo.isSuccess() && responseDo.getRespData().size() > 0) {
					binding.tvEmptyMessage.setVisibility(View.GONE);
					ArrayList<ContentDataDto> contentList = responseDo.getRespData();
					mAdapter.addAll(contentList);
					mAdapter.isAddToListAllowed(true);

					UserContentDto userData = ProfileSharedPref.getUserData();
					if (userData != null) {
						// Liked ids come from the stored profile, and the adapter gets them again
						// after every page.
						mAdapter.setMyListContentIds(userData.getLikedContentIds());
					}

					// With pages of 20, 20 and 7, START_INDEX becomes 20 and then 40. The 7-item
					// page removes the footer and sets isLastPage, leaving 47 items.
					LIST_SIZE += contentList.size();
					// A last page of exactly 20 keeps paging on. The next request then returns
					// nothing and ends paging through the else branch.
					if (contentList.size() == FETCH_SIZE) {
						START_INDEX = LIST_SIZE;
						mAdapter.addLoadingFooter();
						isLoading = false;
					} else {
						mAdapter.removeLoadingFooter();
						isLastPage = true;
						isLoading = false;
					}

				} else {
					binding.tvEmptyMessage.setVisibility(View.VISIBLE);
					mAdapter.removeLoadingFooter();
					isLastPage = true;
					isLoading = false;
				}
			}
			@Override
			public void onFailure(ErrorDto errorDto) {
				dismissWaitDialog();
				// The load has ended, so a later scroll can ask for the page again. Only 500 and 502
				// offer a retry, which re-requests from the current START_INDEX. Other failures just
				// close the wait dialog.
				isLoading = false;
				if(errorDto.serverCode == 500 || errorDto.serverCode == 502) {
					AlertOP.showInternetAlert(mContext, new ConfirmOrCancelDialogListener() {
						@Override
						public void onPositiveButtonPressed() {
							showWaitDialog();
							getContentByTypeApi();
						}
					});
				}
			}
		});
	}


}
