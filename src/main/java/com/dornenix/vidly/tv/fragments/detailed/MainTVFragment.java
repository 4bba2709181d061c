/*
 * Builds a TV home or category screen as a vertical stack of horizontal rows, one per section
 * fetched from the server, under a top banner that shows whichever item has focus. When the view
 * is created it reads optional category arguments. For a logged-in user it then refreshes user
 * details before loading anything. If all three category values are present it requests category
 * sections; otherwise it requests the home sections. Each successful response replaces
 * sectionsList and rebuilds every row in randerSections, which wires focus listeners to
 * setupTopBanner and click listeners that pack positional ArrayList extras and start the detail,
 * listing or view-all activity.
 */
package com.dornenix.vidly.tv.fragments.detailed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dornenix.vidly.R;
import com.dornenix.vidly.adapters.TVMediaAdapter;
import com.dornenix.vidly.databinding.TvHomefragmentBinding;
import com.dornenix.vidly.models.Constants;
import com.dornenix.vidly.models.ContentResponseDto;
import com.dornenix.vidly.models.ErrorDto;
import com.dornenix.vidly.models.SectionDto;
import com.dornenix.vidly.models.SectionsApiResponseDto;
import com.dornenix.vidly.models.UserContentDto;
import com.dornenix.vidly.models.playlist.PlayListDto;
import com.dornenix.vidly.sharedprefs.ProfileSharedPref;
import com.dornenix.vidly.tv.activities.ContentListingTvActivity;
import com.dornenix.vidly.tv.activities.DetailsTvActivity;
import com.dornenix.vidly.tv.activities.TvViewAllActivity;
import com.dornenix.vidly.tv.adapters.TvPlaylistMediaAdapter;
import com.dornenix.vidly.utils.DeviceIdentity;
import com.dornenix.vidly.utils.ui.GlideImageUtils;
import com.dornenix.vidly.utils.ui.SpacesItemDecoration;
import com.dornenix.vidly.utils.views.AlertOP;
import com.dornenix.vidly.utils.views.dialog.ConfirmOrCancelDialogListener;
import com.dornenix.vidly.webservices.apis.home.GetHomeContentApi;
import com.dornenix.vidly.webservices.apis.home.GetHomeNavigationContentApi;
import com.dornenix.vidly.webservices.apis.subscription.UserDetailsApi;
import com.dornenix.vidly.webservices.helpers.ICallBackListener;

import java.util.ArrayList;

public class MainTVFragment extends Fragment {

    private static final String TAG = MainTVFragment.class.getSimpleName();
    private Context mContext;
    /**
     * Reassigned for every row while rendering. The View All listener is attached through viewAll
     * during the same loop pass, so each listener lands on its own row's button.
     */
    private TextView sectionName, viewAll;
    /**
     * Cached sections from the last successful response. It is replaced on every success, never
     * appended to. When non-empty, getServerData redraws from it instead of fetching again.
     */
    private ArrayList<SectionDto> sectionsList = new ArrayList<>();
    /**
     * Set by initGUI and needed by randerSections to inflate each row.
     */
    private LayoutInflater inflater;
    private String title = "";
    /**
     * Set to true only when the "bundles" argument list is non-empty. It decides which extras and
     * flags the View All screen receives.
     */
    private boolean isCategory = false;
    private String categoryId, type;
    TvHomefragmentBinding binding;

    /**
     * Android re-creates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public MainTVFragment() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        binding = DataBindingUtil.inflate(inflater, R.layout.tv_homefragment, container, false);
        // The binding is kept in a field because the banner views and the section container are
        // reached through it after the view exists.
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters here: getData must fill categoryId, type and title before callAllHomeApis
        // chooses a request, and initGUI must set the inflater before any row is rendered.
        mContext = getActivity();
        getData();
        initGUI();
        callAllHomeApis(true);
    }

    /**
     * Reads the "bundles" list, where positions 0, 1 and 2 hold the category id, type and title.
     * Any non-empty list sets isCategory. getServerData, however, needs all three values non-empty
     * before it will load the category.
     */
    private void getData() {


        Bundle bundle = getArguments();

        if (bundle != null) {
            ArrayList<String> bundles = (ArrayList<String>) bundle.getSerializable("bundles");
            if (bundles != null && bundles.size() > 0) {
                categoryId = bundles.get(0);
                type = bundles.get(1);
                title = bundles.get(2);

                isCategory = true;
            }
        }

    }

    private void initGUI() {
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * For a logged-in user, content loads only after the user-details call succeeds. Its failure
     * callback does nothing, so no sections are requested in that case. A logged-out user loads
     * content at once.
     */
    private void callAllHomeApis(final boolean isShowLoader) {
        if (ProfileSharedPref.getIsLogedin()) {
            //first get user data from server
            final String userId = ProfileSharedPref.getUserData().getUserId();
            UserDetailsApi api = new UserDetailsApi(mContext);
            api.getUserData(userId, new ICallBackListener() {
                @Override
                public void onSuccess(Object data) {
                    getServerData(isShowLoader);
                }

                @Override
                public void onFailure(ErrorDto errorData) {

                }
            });
        } else
            getServerData(isShowLoader);

    }

    /**
     * Category mode wins when categoryId, type and title are all non-empty; it requests that
     * category with genre 0 and subcategory 0. Otherwise a cached sectionsList is redrawn without
     * a network call, and an empty cache triggers the home sections request.
     */
    private void getServerData(boolean isShowLoader) {

        if (!TextUtils.isEmpty(categoryId) && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(title))
            getCategoryDataFromServer(categoryId, type, 0, 0);
        else {
            if (sectionsList.size() > 0)
                randerSections();
            else
                getSectionsFromServer();
        }

    }


    /**
     * Called from server callbacks, so it returns early when the fragment no longer has a view.
     * All rows are then removed before rebuilding, which keeps a repeated render from duplicating
     * sections.
     */
    private void randerSections() {
        if (getView() == null) {
            return;
        }
        binding.homeAllSections.removeAllViews();
        binding.homeAllSections.invalidate();
        //for each sections from server create the view and add it in Linear Layout

        for (int i = 0; i < sectionsList.size(); i++) {

            final SectionDto sectionDto = sectionsList.get(i);
            //inflate the view
            final View view = inflater.inflate(R.layout.layout_media_tv, null);
            sectionName = view.findViewById(R.id.section_name);
            viewAll = view.findViewById(R.id.view_all);
            sectionName.setText(sectionDto.getSectionName());

            final RecyclerView rvVideoList = view.findViewById(R.id.rvVideoList);
            //set recyclerview resources
            rvVideoList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            rvVideoList.addItemDecoration(new SpacesItemDecoration((int) getResources().getDimension(R.dimen._10sdp)));
            ViewCompat.setNestedScrollingEnabled(rvVideoList, false);

            // Only the five listed section types get an adapter and are added to the screen. A row
            // of any other type is built but never attached.
            switch (sectionDto.getSectionType()) {

                //set media adapter for content sections
                case "MOVIE":
                case "ALBUM":
                case "SEASON":
                case "VIDEO": {

                    // Content sections show only the data list of their first playlist, so each
                    // such section needs at least one playlist.
                    final ArrayList<ContentResponseDto> movieList = sectionDto.getPlayLists().get(0).getDataList();

                    if (movieList != null && movieList.size() > 0) {
                        // The first section seeds the banner with its first item, so the banner
                        // has content before anything gains focus. If that first section is empty,
                        // the banner stays unset until an item is focused.
                        if (i == 0) {
                            setupTopBanner(movieList.get(0));
                        }

                        final TVMediaAdapter mediaAdapter = new TVMediaAdapter(mContext, sectionDto.getSectionType());
                        mediaAdapter.addAll(movieList);

                        //set user data like liked or wachlist content ids
                        UserContentDto userContentDto = ProfileSharedPref.getUserData();
                        if (userContentDto != null)
                            mediaAdapter.setMyListContentIds(userContentDto.getLikedContentIds());

                        rvVideoList.setAdapter(mediaAdapter);
                        binding.homeAllSections.addView(view);

                        // Only gaining focus updates the banner, so the banner keeps showing the
                        // last focused item after focus leaves the row.
                        mediaAdapter.setOnItemFocusChangedListener((focusedView, pos, hasFocus) -> {
                            if (hasFocus)
                                setupTopBanner(mediaAdapter.getItem(pos));
                        });

                        //set item click listener
                        mediaAdapter.SetOnItemClickListener(new TVMediaAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                //get the clicked data
                                ContentResponseDto contentDto = mediaAdapter.getItem(position);

                                //declare extras for passing data
                                ArrayList<Object> extras = new ArrayList<>();
                                if (contentDto.getData().getContentType() != null) {
                                    //if tye is not null handle
                                    if (contentDto.getData().getContentType().equals("SEASON"))
                                        handleExtras(true, contentDto.getData().getContentId(), contentDto);

                                    else if (contentDto.getData().getContentType().equals("ALBUM"))
                                        handleExtras(false, contentDto.getData().getContentId(), contentDto);
                                    else {
                                        extras.add(contentDto.getData().getContentId()); //id
                                        extras.add(contentDto.getData().getContentThumbnailList().getHorizontal()); //background url
                                    }
                                } else {

                                    if (sectionDto.getSectionType().equals("SEASON"))
                                        handleExtras(true, contentDto.getData().getContentId(), contentDto);

                                    else if (sectionDto.getSectionType().equals("ALBUM"))
                                        handleExtras(false, -99, contentDto);
                                    else {
                                        extras.add(contentDto.getData().getContentId()); //id
                                        extras.add(contentDto.getData().getContentThumbnailList().getHorizontal()); //background url
                                    }

                                }


                                // Only the direct-detail branches fill extras. The season and
                                // album branches have already started the listing screen through
                                // handleExtras, so this check prevents a second launch.
                                if (extras.size() > 0)
                                    gotoDetailScreen(extras);

                            }
                        });
                        binding.homeAllSections.invalidate();
                    }
                    break;
                }
                case "PLAYLIST": {

                    // Playlist sections list the section's playlists themselves, one card per
                    // playlist, rather than the content inside them.
                    final ArrayList<PlayListDto> dataList = sectionDto.getPlayLists();
                    if (dataList != null && dataList.size() > 0) {

                        if (i == 0) {
                            setupTopBanner(dataList.get(0));
                        }
                        final TvPlaylistMediaAdapter playlistMediaAdapter = new TvPlaylistMediaAdapter(mContext);
                        playlistMediaAdapter.addAll(dataList);

                        rvVideoList.setAdapter(playlistMediaAdapter);
                        playlistMediaAdapter.setOnItemFocusChangedListener((focusedView, pos, hasFocus) -> {
                            if (hasFocus)
                                setupTopBanner(playlistMediaAdapter.getItem(pos));
                        });
                        //set item click listener
                        playlistMediaAdapter.SetOnItemClickListener(new TvPlaylistMediaAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {

                                //get the clicked data
                                PlayListDto playListDto = playlistMediaAdapter.getItem(position);

                                if (playListDto == null)
                                    return;

                                //declare extras for passing data
                                ArrayList<Object> extras = new ArrayList<>();
                                extras.add(playListDto.getPlaylistId()); //id -index 0
                                extras.add(true); //-index 1
                                extras.add(playListDto.getPlaylistId()); //playlist id -index 2
                                extras.add(playListDto.getPlaylistThumbnailList().getHorizontal()); //background url -index 3
                                extras.add(true); //is playlist -index 4
                                extras.add(playListDto.getPlaylistName());//Name -index 5
                                extras.add(""); //description -index 6
                                extras.add(playListDto.getTotalContentSize()); //total -index 7
                                handleListingScreen(extras);

                            }
                        });
                        binding.homeAllSections.addView(view);
                        binding.homeAllSections.invalidate();
                    }

                    break;
                }
            }


            //set the on click listener to View All
            viewAll.setOnClickListener(v -> {
                if (!isCategory) {
                    if (sectionDto.getSectionType().equalsIgnoreCase("PLAYLIST")) {
                        //Playlist view all screen
                        ArrayList<Object> extras = new ArrayList<>();
                        extras.add(sectionDto.getSectionId()); //section id
                        extras.add(sectionDto.getSectionType()); //section type
                        extras.add(""); //category id
                        extras.add(sectionDto.getSectionName()); //section name
                        handleViewAllScreen(extras, true, isCategory); //from playlist

                    } else {
                        //other view all screens like album, movie and serials
                        ArrayList<Object> extras = new ArrayList<>();
                        extras.add(sectionDto.getSectionId()); //section id
                        extras.add(sectionDto.getSectionType()); //section type
                        extras.add(""); //category id
                        extras.add(sectionDto.getSectionName()); //section name
                        handleViewAllScreen(extras, false, isCategory);
                    }
                } else {
                    ArrayList<Object> extras = new ArrayList<>();
                    extras.add(sectionDto.getSectionId()); //section id
                    extras.add(sectionDto.getSectionType()); //section type
                    extras.add(categoryId); //category id
                    extras.add(sectionDto.getSectionName()); //section name
                    handleViewAllScreen(extras, false, isCategory);
                }
            });
        }
    }

    /**
     * Accepts either a content item or a playlist; any other object, including null, leaves the
     * image as it was and clears all three texts. For content, the content thumbnail list is used
     * before the album thumbnail list, and each prefers the horizontal image over the mobile one.
     * The placeholder appears only when neither list exists; if a list exists but both of its URLs
     * are null, the previous image stays.
     */
    private void setupTopBanner(Object data) {

        String title = "";
        String genere = "";
        String description = "";

        if (data instanceof ContentResponseDto) {

            final ContentResponseDto dataDto = (ContentResponseDto) data;
            if (dataDto.getData().getContentThumbnailList() != null) {
                if (dataDto.getData().getContentThumbnailList().getHorizontal() != null)
                    Glide.with(mContext)
                            .load(dataDto.getData().getContentThumbnailList().getHorizontal())
                            .apply(GlideImageUtils.getOption2())
                            .into(binding.ivContentBanner);
                else
                if (dataDto.getData().getContentThumbnailList().getMobileHorizontal() != null)
                    Glide.with(mContext)
                            .load(dataDto.getData().getContentThumbnailList().getMobileHorizontal())
                            .apply(GlideImageUtils.getOption2())
                            .into(binding.ivContentBanner);

            } else if (dataDto.getData().getAlbumThumbnailList() != null) {
                if (dataDto.getData().getAlbumThumbnailList().getHorizontal() != null)
                    Glide.with(mContext)
                            .load(dataDto.getData().getAlbumThumbnailList().getHorizontal())
                            .apply(GlideImageUtils.getOption2())
                            .into(binding.ivContentBanner);
                else
                    if (dataDto.getData().getAlbumThumbnailList().getMobileHorizontal() != null)
                    Glide.with(mContext)
                            .load(dataDto.getData().getAlbumThumbnailList().getMobileHorizontal())
                            .apply(GlideImageUtils.getOption2())
                            .into(binding.ivContentBanner);
            } else {
                binding.ivContentBanner.setImageResource(R.drawable.placeholder);
            }
            title = dataDto.getData().getContentTitle();
            genere = dataDto.getData().getGenreTitle();
            description = dataDto.getData().getDescription();

        } else if (data instanceof PlayListDto) {

            PlayListDto playListDto = (PlayListDto) data;
            // For a playlist, the name is shown only when its thumbnail list exists. Genre and
            // description are always blanked, because playlists carry neither here.
            if (playListDto.getPlaylistThumbnailList() != null) {
                if (playListDto.getPlaylistThumbnailList().getHorizontal() != null)
                    Glide.with(mContext)
                            .load(playListDto.getPlaylistThumbnailList().getHorizontal())
                            .apply(GlideImageUtils.getOption2())
                            .into(binding.ivContentBanner);
                else if (playListDto.getPlaylistThumbnailList().getMobileHorizontal() != null)
                    Glide.with(mContext)
                            .load(playListDto.getPlaylistThumbnailList().getMobileHorizontal())
                            .apply(GlideImageUtils.getOption2())
                            .into(binding.ivContentBanner);
                else
                    binding.ivContentBanner.setImageResource(R.drawable.placeholder);

                title = playListDto.getPlaylistName();
            }
            genere = "";
            description = "";
        }

        // The texts are always overwritten, so a stale title from an earlier focus never remains
        // beside a new image.
        binding.tvContentName.setText(title);
        binding.tvContentGenre.setText(genere);
        binding.tvContentDescription.setText(description);
    }

    /**
     * handle the extras for different media types
     */
    private void handleExtras(boolean isSeason, long contentID, ContentResponseDto contentDto) {

        if (contentDto != null) {
            //declare extras for passing data
            ArrayList<Object> extras = new ArrayList<>();
            extras.add(contentDto.getData().getAlbumId()); //id - index 0
            extras.add(isSeason); //is season - index 1
            extras.add(contentID); //content id - index 2
            if (contentDto.getData().getAlbumThumbnailList() != null && contentDto.getData().getAlbumThumbnailList().getHorizontal() != null)
                extras.add(contentDto.getData().getAlbumThumbnailList().getHorizontal()); //background url - index 3
            else
                extras.add(""); //background url - index 3

            extras.add(false); //Is Playlist -index 4
            extras.add(contentDto.getData().getAlbumTitle()); //title -index 5
            extras.add(contentDto.getData().getDescription()); //desc -index 6
            extras.add(contentDto.getData().getTotalContent()); //total episodes or videos - index 7

            handleListingScreen(extras);
        }
    }


    /**
     * Opens the Listing Screen
     */
    private void handleListingScreen(ArrayList<Object> extras) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extras", extras);

        Intent intent = new Intent(getActivity(), ContentListingTvActivity.class);
        intent.putExtra("bundleExtra", bundle);
        getActivity().startActivity(intent);

    }


    /**
     * opens the detail screen
     */
    private void gotoDetailScreen(ArrayList<Object> extras) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extras", extras);

        Intent intent = new Intent(mContext, DetailsTvActivity.class);
        intent.putExtra("bundleExtra", bundle);
        getActivity().startActivity(intent);
    }


    /**
     * opens the view all screen
     */
    private void handleViewAllScreen(ArrayList<Object> extras, boolean isFromPlaylist, boolean isCategory) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extras", extras);

        Intent intent = new Intent(getActivity(), TvViewAllActivity.class);
        intent.putExtra("bundleExtra", bundle);
        intent.putExtra("isPlaylist", isFromPlaylist);
        intent.putExtra("isCategory", isCategory);
        getActivity().startActivity(intent);
    }


    /**
     * Fetches sections data from the server
     */
    private void getSectionsFromServer() {


        String channelId = "";
        int countryId = Constants.COUNTRYID;
        String deviceId = DeviceIdentity.getDeviceID(mContext);
        int page = 5;
        int sectionSize = 10;
        int sectionPageNumber = 0;
        int contentSize = 10;
        int contentPageNumber = 0;
        String userId = "";


        GetHomeContentApi api = new GetHomeContentApi(mContext);
        api.getHomeContentApi(channelId, countryId, deviceId, page, sectionSize, sectionPageNumber, contentSize, contentPageNumber, userId, new ICallBackListener() {
            @Override
            public void onSuccess(Object data) {

                //get data from api response
                SectionsApiResponseDto response = (SectionsApiResponseDto) data;
                //first check the resp code for success
                if (response.getRespCode().equals("00")) {

                    sectionsList = new ArrayList<>();
                    sectionsList.addAll(response.getRespData());

                    randerSections();
                }

            }

            @Override
            public void onFailure(ErrorDto errorData) {

            }
        });
    }


    /**
     * fetches the category data from server
     */
    public void getCategoryDataFromServer(final String catgoryId, final String categoryType, final int genreId, final int subCatId) {

        int countryID = Constants.COUNTRYID;
        int pageSize = 20;
        int pageNumber = 0;
        UserContentDto userContentDto = ProfileSharedPref.getUserData();
        String userId = userContentDto != null ? userContentDto.getUserId() : "";

        GetHomeNavigationContentApi api = new GetHomeNavigationContentApi(mContext);
        api.getHomeNavigationContentApi(catgoryId, categoryType, countryID, pageSize, pageNumber, subCatId, genreId, userId, new ICallBackListener() {
            @Override
            public void onSuccess(Object data) {

                SectionsApiResponseDto response = (SectionsApiResponseDto) data;
                //first check the resp code for success
                if (response.getRespCode().equals("00")) {
                    sectionsList = new ArrayList<>();
                    sectionsList.addAll(response.getRespData());
                    //render the list
                    randerSections();

                    Animation aniFade = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
                    binding.getRoot().startAnimation(aniFade);
                }
            }

            @Override
            public void onFailure(ErrorDto errorData) {
                //show error pop up
                if (errorData.serverCode == 500 || errorData.serverCode == 502)
                    AlertOP.showInternetAlert(mContext, new ConfirmOrCancelDialogListener() {
                        @Override
                        public void onPositiveButtonPressed() {
                            getCategoryDataFromServer(catgoryId, categoryType, genreId, subCatId);
                        }
                    });
            }
        });
    }
}
