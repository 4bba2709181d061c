/*
 * Shows the TV detail screen for one content item, using a content id, banner image URL and
 * optional list of sibling items passed in the hosting activity's intent. onViewCreated reads
 * those extras, loads the banner, wires the buttons and then requests the stream link. The stream
 * link response fills dataDto, which drives the rest: renderContentData sets up the buttons and
 * text and then fetches the cast, and a bluTv consent check may follow. Next and previous change
 * contentID and the banner, then request the stream link again, so the screen is rebuilt from the
 * new response. Play is inert until dataDto exists; it then hands the item and its URL to
 * PlaybackActivity.
 */
package com.dornenix.vidly.tv.fragments.detailed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dornenix.vidly.R;
import com.dornenix.vidly.databinding.TvDetailfragmentBinding;
import com.dornenix.vidly.models.CastApiResponseDto;
import com.dornenix.vidly.models.CastDto;
import com.dornenix.vidly.models.Constants;
import com.dornenix.vidly.models.ContentDataDto;
import com.dornenix.vidly.models.ErrorDto;
import com.dornenix.vidly.models.StreamLinkResponseDto;
import com.dornenix.vidly.models.UserDetailsDto;
import com.dornenix.vidly.models.UserDto;
import com.dornenix.vidly.sharedprefs.ProfileSharedPref;
import com.dornenix.vidly.sharedprefs.SharedPref;
import com.dornenix.vidly.tv.activities.PlaybackActivity;
import com.dornenix.vidly.utils.AppOP;
import com.dornenix.vidly.utils.DeviceIdentity;
import com.dornenix.vidly.utils.dialogs.TvWaitDialog;
import com.dornenix.vidly.utils.ui.GlideImageUtils;
import com.dornenix.vidly.utils.views.AlertOP;
import com.dornenix.vidly.utils.views.dialog.GeneralDialogListener;
import com.dornenix.vidly.webservices.apis.content.LogBlueStatusApi;
import com.dornenix.vidly.webservices.apis.home.GetCastContentApi;
import com.dornenix.vidly.webservices.apis.mylist.AddRemoveMyListContentApi;
import com.dornenix.vidly.webservices.apis.streaming.GetStreamLinkApi;
import com.dornenix.vidly.webservices.helpers.ICallBackListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The fields below hold the state of the item on screen and are shared by the click handlers and
 * the network callbacks.
 */
public class VideoDetailsTvFragment extends Fragment {

    private static final String TAG = VideoDetailsTvFragment.class.getSimpleName();
    /**
     * Inflated in onCreateView; every UI update below goes through it.
     */
    TvDetailfragmentBinding binding;
    private Context mContext;
    @Nullable
    private Bundle mExtras;
    /**
     * The item currently shown. It is replaced when stepping to the next or previous item, and it
     * is the id sent to the stream link, cast and my-list calls.
     */
    private long contentID;
    private String mSelectedImageURL;
    /**
     * The optional third extra. It stays null when fewer than three extras are passed, and then
     * next and previous do nothing.
     */
    private ArrayList<ContentDataDto> contentDataDtos;
    /**
     * Set only in the stream link success callback. It is null until the first response, so Play
     * and the next and previous clicks do nothing before then.
     */
    private ContentDataDto dataDto;
    /**
     * Either "ADD" or "REMOVE", set by updateAddRemoveButton and sent unchanged to the my-list
     * API. It stays null for a user who is not logged in when the view is created.
     */
    private String addRemoveAction;

    private TvWaitDialog waitDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.tv_detailfragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mContext = getActivity();
        // An existing dialog is kept if the view is created again on the same fragment instance.
        if (waitDialog == null) {
            waitDialog = new TvWaitDialog(getActivity());
        }
        // The "extras" entry is a positional list: index 0 is the Long id, index 1 is the String
        // image URL and index 2 is the sibling list. For example, a two-element list sets the id
        // and URL and leaves contentDataDtos null.
        mExtras = getActivity().getIntent().getBundleExtra("bundleExtra");
        ArrayList<Serializable> mSelectedMovie = (ArrayList<Serializable>) mExtras.getSerializable("extras");

        // Each index is guarded by the list size, so shorter lists are accepted. With an empty
        // list, contentID stays 0.
        if (!mSelectedMovie.isEmpty())
            contentID = (Long) mSelectedMovie.get(0);
        if (mSelectedMovie.size() > 1)
            mSelectedImageURL = (String) mSelectedMovie.get(1);
        if (mSelectedMovie.size() > 2) {
            contentDataDtos = (ArrayList<ContentDataDto>) mSelectedMovie.get(2);
        }

        // For guests the button keeps its layout text; its click handler also checks login, so it
        // does nothing for them.
        if (ProfileSharedPref.getIsLogedin()) {
            updateAddRemoveButton();
        }

        // The stream link request comes last because it fills dataDto, which the button handlers
        // registered just before depend on.
        initializeBackground();
        listener();
        getStreamLinkApi();
    }

    /**
     * Sets the label, icon and action by checking whether contentID appears in the liked ids
     * stored with the user. contains boxes the long to a Long, so the comparison is by value. For
     * example, liked ids [12, 40] and contentID 40 give "REMOVE".
     */
    private void updateAddRemoveButton() {
        List<Long> myList = ProfileSharedPref.getUserData().getLikedContentIds();
        if (myList != null && myList.size() > 0 && myList.contains(contentID)) {
            binding.btnAddContentToList.setText("REMOVE FROM MYLIST");
            binding.btnAddContentToList.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tick, 0, 0, 0);
            addRemoveAction = "REMOVE";
        } else {
            binding.btnAddContentToList.setText("ADD TO MYLIST");
            binding.btnAddContentToList.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_plus, 0, 0, 0);
            addRemoveAction = "ADD";
        }
    }

    public void showWaitDialog() {
        waitDialog.showWaitDialog();
    }

    /**
     * Checks isStillActive and ignores any exception, so a failed dismissal never escapes into a
     * network callback.
     */
    public void dismissWaitDialog() {
        try {
            if (waitDialog.isStillActive()) {
                waitDialog.dismissWaitDialog();
            }
        } catch (Exception e) {
            // Swallowing any exceptions here
        }
    }

    /**
     * Loads mSelectedImageURL with a 500 ms cross-fade. It runs again whenever stepping changes
     * the URL, and each call replaces the banner when its image is ready.
     */
    private void initializeBackground() {
        Glide.with(getActivity())
                .load(mSelectedImageURL)
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .apply(GlideImageUtils.getOption1())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable bitmap, Transition<? super Drawable> glideAnimation) {

                        // A custom target is used, so the drawable is placed on the banner view by
                        // hand rather than through into(ImageView).
                        binding.ivMainContentBanner.setImageDrawable(bitmap);
                    }
                });

    }

    private void listener() {
        // Gives the D-pad a starting point on Play.
        binding.btnPlayContent.requestFocus();
        binding.btnPlayContent.setOnClickListener(v -> setupDetailsOverview());
        binding.btnNextEpisode.setOnClickListener(view -> {
            // The current position is found with indexOf, which compares with equals, so the
            // response object in dataDto must match an entry in the list for stepping to move.
            if (contentDataDtos != null && contentDataDtos.size() > 0 && dataDto != null) {
                int nowVisibleDataIndex = contentDataDtos.indexOf(dataDto);

                // With 5 items, index 2 loads index 3. Index 4 is the last item and hides the
                // button instead, and so does -1 when the item is not found.
                if (nowVisibleDataIndex >= 0 && nowVisibleDataIndex < contentDataDtos.size() - 1) {
                    contentID = contentDataDtos.get(nowVisibleDataIndex + 1).getContentId();
                    // The banner changes only if the next item has a horizontal thumbnail;
                    // otherwise the previous banner stays.
                    if (contentDataDtos.get(nowVisibleDataIndex + 1).getContentThumbnailList() != null && contentDataDtos.get(nowVisibleDataIndex + 1).getContentThumbnailList().getHorizontal() != null) {
                        mSelectedImageURL = contentDataDtos.get(nowVisibleDataIndex + 1).getContentThumbnailList().getHorizontal();
                        initializeBackground();
                    }

                    scrollToTop();
                    // dataDto is not changed here. It is replaced when the new stream link
                    // arrives, which also re-runs renderContentData so the button visibility
                    // matches the new position.
                    getStreamLinkApi();
                } else {
                    binding.btnNextEpisode.setVisibility(View.GONE);
                }
            }
        });
        binding.btnPreviousEpisode.setOnClickListener(view -> {
            if (contentDataDtos != null && contentDataDtos.size() > 0 && dataDto != null) {
                int nowVisibleDataIndex = contentDataDtos.indexOf(dataDto);
                // Index 0 has no previous item and hides the button, as does -1 when the item is
                // not found. For example, index 3 loads index 2.
                if (nowVisibleDataIndex > 0 && nowVisibleDataIndex <= contentDataDtos.size() - 1) {
                    contentID = contentDataDtos.get(nowVisibleDataIndex - 1).getContentId();
                    if (contentDataDtos.get(nowVisibleDataIndex - 1).getContentThumbnailList() != null && contentDataDtos.get(nowVisibleDataIndex - 1).getContentThumbnailList().getHorizontal() != null) {
                        mSelectedImageURL = contentDataDtos.get(nowVisibleDataIndex - 1).getContentThumbnailList().getHorizontal();
                        initializeBackground();
                    }

                    scrollToTop();
                    getStreamLinkApi();
                } else {
                    binding.btnPreviousEpisode.setVisibility(View.GONE);
                }
            }
        });
        binding.btnAddContentToList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When not logged in the click has no effect.
                if (ProfileSharedPref.getIsLogedin()) {
                    String userId = ProfileSharedPref.getUserData().getUserId();
                    // This local String shadows the field, so the field is read through the outer
                    // instance.
                    String contentID = String.valueOf(VideoDetailsTvFragment.this.contentID);

                    new AddRemoveMyListContentApi(mContext).addOrRemoveFromListApi(addRemoveAction, contentID, userId, new ICallBackListener() {
                        @Override
                        public void onSuccess(Object response) {
                            UserDetailsDto myListResponseDto = (UserDetailsDto) response;
                            // Only response code "00" stores the returned user data and refreshes
                            // the label from the new liked list. onFailure does nothing.
                            if (myListResponseDto != null && myListResponseDto.getRespCode().equalsIgnoreCase("00")) {
                                ProfileSharedPref.saveUserData(myListResponseDto.getRespData());
                                updateAddRemoveButton();
                            }
                        }

                        @Override
                        public void onFailure(ErrorDto errorDto) {

                        }
                    });
                }
            }
        });
        binding.btnMoreEpisodes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the hosting activity, returning to whatever screen started it.
                getActivity().finish();
            }
        });

        // mutate gives this drawable its own state, separate from other drawables loaded from the
        // same resource.
        Drawable selector = mContext.getResources().getDrawable(R.drawable.rounded_button_filled_tv);
        selector.mutate();

        binding.btnPlayContent.setBackground(selector);

        // Play, my-list, more, next and previous each show the filled rounded background only
        // while focused and have no background otherwise, so focus is visible on a TV.
        binding.btnPlayContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    Drawable selector = mContext.getResources().getDrawable(R.drawable.rounded_button_filled_tv);
                    selector.mutate();
                    binding.btnPlayContent.setBackground(selector);
                } else {
                    binding.btnPlayContent.setBackgroundResource(0);
                }
            }
        });

        binding.btnAddContentToList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    Drawable selector = mContext.getResources().getDrawable(R.drawable.rounded_button_filled_tv);
                    selector.mutate();
                    binding.btnAddContentToList.setBackground(selector);
                } else {
                    binding.btnAddContentToList.setBackgroundResource(0);
                }
            }
        });

        binding.btnMoreEpisodes.setOnFocusChangeListener((view, b) -> {
            if (b) {
                Drawable selector1 = mContext.getResources().getDrawable(R.drawable.rounded_button_filled_tv);
                selector1.mutate();
                binding.btnMoreEpisodes.setBackground(selector1);
            } else {
                binding.btnMoreEpisodes.setBackgroundResource(0);
            }
        });

        binding.btnNextEpisode.setOnFocusChangeListener((view, b) -> {
            if (b) {
                Drawable selector1 = mContext.getResources().getDrawable(R.drawable.rounded_button_filled_tv);
                selector1.mutate();
                binding.btnNextEpisode.setBackground(selector1);
            } else {
                binding.btnNextEpisode.setBackgroundResource(0);
            }
        });

        binding.btnPreviousEpisode.setOnFocusChangeListener((view, b) -> {
            if (b) {
                Drawable selector1 = mContext.getResources().getDrawable(R.drawable.rounded_button_filled_tv);
                selector1.mutate();
                binding.btnPreviousEpisode.setBackground(selector1);
            } else {
                binding.btnPreviousEpisode.setBackgroundResource(0);
            }
        });
    }

    private void scrollToTop() {
        // Focus is moved 100 ms later on the main looper, after the scroll to the top has been
        // applied.
        binding.svContent.scrollTo(0, 0);
        new Handler(Looper.getMainLooper()).postDelayed(() -> binding.btnPlayContent.requestFocus(), 100);
    }

    /**
     * Get selected movie and made a playable video and send it to {@link PlaybackActivity}
     */
    private void setupDetailsOverview() {


        // Until the stream link response arrives there is nothing to play.
        if (this.dataDto == null) {
            return;
        }
        String selectedVideoURL = "";
        if (this.dataDto != null && this.dataDto.getAdaptiveStreamLinks() != null) {
            // An empty preferred URL means no playback is started.
            selectedVideoURL = AppOP.getPreferredStreamUrl(dataDto);
            if (!selectedVideoURL.isEmpty()) {
                // When the stream server flag is set, the URL is rewritten with the server address
                // stored under Constants.IP, which defaults to an empty string.
                if (Constants.streamServerChanged) {
                    String serverAddress = SharedPref.get(Constants.IP, "");
                    selectedVideoURL = AppOP.generateSecureLink(serverAddress, selectedVideoURL);
                }
                // PlaybackActivity receives the item as a Parcelable inside the "Movie" bundle and
                // the final URL under "videoURL".
                Bundle bundle = new Bundle();
                bundle.putParcelable("dataDto", dataDto);
                Intent intent = new Intent(getActivity(), PlaybackActivity.class);
                intent.putExtra("Movie", bundle);
                intent.putExtra("videoURL", selectedVideoURL);
                startActivity(intent);
            }
        }
    }


    /**
     * The content type selects the buttons. ALBUM and PLAYLIST get "Video" labels, VIDEO and MOVIE
     * hide next and more, and any other type is treated as a series with "Episode" labels.
     */
    private void renderContentData() {
        if (dataDto == null || dataDto.getContentType() == null)
            return;

        if (dataDto.getContentType().equals("ALBUM") || dataDto.getContentType().equals("PLAYLIST")) {
            // This uses the same bounds as the next click handler, so a visible Next button always
            // has an item after the current one.
            if (contentDataDtos != null && contentDataDtos.size() > 0 && dataDto != null && contentDataDtos.indexOf(dataDto) >= 0 && contentDataDtos.indexOf(dataDto) < contentDataDtos.size() - 1) {
                binding.btnNextEpisode.setVisibility(View.VISIBLE);
                binding.btnNextEpisode.setText("Next Video");
            } else {
                binding.btnNextEpisode.setVisibility(View.GONE);
            }
            // This matches the previous click handler's bounds: index 0, or an item not in the
            // list, hides the button.
            if (contentDataDtos != null && contentDataDtos.size() > 0 && dataDto != null && contentDataDtos.indexOf(dataDto) > 0 && contentDataDtos.indexOf(dataDto) <= contentDataDtos.size() - 1) {
                binding.btnPreviousEpisode.setVisibility(View.VISIBLE);
                binding.btnPreviousEpisode.setText("Previous Video");
            } else {
                binding.btnPreviousEpisode.setVisibility(View.GONE);
            }
            binding.btnMoreEpisodes.setVisibility(View.VISIBLE);
            binding.btnMoreEpisodes.setText("More Videos");
        } else if (dataDto.getContentType().equals("VIDEO")) {
            binding.btnNextEpisode.setVisibility(View.GONE);
            binding.btnMoreEpisodes.setVisibility(View.GONE);
        } else if (dataDto.getContentType().equals("MOVIE")) {
            binding.btnNextEpisode.setVisibility(View.GONE);
            binding.btnMoreEpisodes.setVisibility(View.GONE);
        } else {
            if (contentDataDtos != null && contentDataDtos.size() > 0 && dataDto != null && contentDataDtos.indexOf(dataDto) >= 0 && contentDataDtos.indexOf(dataDto) < contentDataDtos.size() - 1) {
                binding.btnNextEpisode.setVisibility(View.VISIBLE);
                binding.btnNextEpisode.setText("Next Episode");
            } else {
                binding.btnNextEpisode.setVisibility(View.GONE);
            }
            if (contentDataDtos != null && contentDataDtos.size() > 0 && dataDto != null && contentDataDtos.indexOf(dataDto) > 0 && contentDataDtos.indexOf(dataDto) <= contentDataDtos.size() - 1) {
                binding.btnPreviousEpisode.setVisibility(View.VISIBLE);
                binding.btnPreviousEpisode.setText("Previous Episode");
            } else {
                binding.btnPreviousEpisode.setVisibility(View.GONE);
            }
            binding.btnMoreEpisodes.setVisibility(View.VISIBLE);
            binding.btnMoreEpisodes.setText("More Episodes");
        }
        // Text is filled from the latest response, and the cast is requested each time an item is
        // rendered.
        binding.tvContentGenre.setText(dataDto.getGenreTitle());
        binding.tvContentDescription.setText(dataDto.getDescription());
        binding.tvContentName.setText(dataDto.getContentTitle());
        getCastApi();
    }

    /**
     * Guests send an empty user id. dataDto is assigned before the code is checked, so even an
     * unrecognised code replaces it.
     */
    private void getStreamLinkApi() {
        showWaitDialog();
        String userId = "";
        if (ProfileSharedPref.getIsLogedin()) {
            userId = ProfileSharedPref.getUserData().getUserId();
        }
        new GetStreamLinkApi(mContext).getStreamLinkApi(String.valueOf(contentID), userId, new ICallBackListener() {
            @Override
            public void onSuccess(Object response) {
                StreamLinkResponseDto responseDto = (StreamLinkResponseDto) response;
                dismissWaitDialog();
                dataDto = responseDto.getRespData();
                switch (responseDto.getRespCode()) {
                    // Code "00" marks the item free before rendering. "03" renders without that,
                    // and any other code only shows the server message and leaves the screen text
                    // as it was.
                    case "00":
                        dataDto.setIsFree(1);
                        renderContentData();
                        break;

                    case "03":
                        renderContentData();
                        break;

                    default:
                        AlertOP.showResponseAlertOK(mContext, mContext.getResources().getString(R.string.app_name), responseDto.getMsg());
                }
                // The consent check runs after every successful response, whatever its code.
                checkIfContentIsFromBlue(dataDto);
            }

            @Override
            public void onFailure(ErrorDto errorDto) {
                dismissWaitDialog();
                // Retry repeats this request with whatever contentID holds at that moment.
                AlertOP.showTvNoNetworkAlert(mContext, () -> getStreamLinkApi());
            }
        });
    }

    /**
     * Runs only for items flagged with isForBlutv equal to 1. Logged-in users are asked when their
     * stored blutvStatus is 0. Guests are asked unless consent is recorded for this device id.
     */
    private void checkIfContentIsFromBlue(ContentDataDto dataDto) {
        if (dataDto != null && dataDto.getIsForBlutv() == 1) {
            if (ProfileSharedPref.getIsLogedin()) {
                if (ProfileSharedPref.getUserData().getBlutvStatus() == 0) {
                    askForBlueConsent(ProfileSharedPref.getUserData().getUserId(), dataDto.getContentId());
                }
            } else {
                if (!ProfileSharedPref.isBlueTvConsentAgreed(DeviceIdentity.getDeviceID(mContext))) {
                    askForBlueConsent(DeviceIdentity.getDeviceID(mContext), dataDto.getContentId());
                }
            }
        }
    }

    /**
     * key is the user id or the device id, matching whichever check triggered the prompt. Agree
     * sends the consent request and Cancel leaves the screen.
     */
    private void askForBlueConsent(String key, long contentId) {
        String title = getString(R.string.app_name);
        String message = "Subscribe to the bluTv add-on for free to continue watching.";
        String buttonTitle = getString(R.string.agree);
        String negativeButtonTitle = getString(R.string.cancel);
        AlertOP.showResponseAlertOKAndCancel(mContext, title, message, buttonTitle, negativeButtonTitle, new GeneralDialogListener() {
            @Override
            public void onPositiveButtonPressed() {
                logBluTvStatusApi(key, contentId, DeviceIdentity.getDeviceID(mContext));
            }

            @Override
            public void onNegativeButtonPressed() {
                requireActivity().onBackPressed();
            }
        });
    }

    /**
     * The device id is always sent alongside key, so for a guest both values are the device id.
     */
    private void logBluTvStatusApi(String key, long contentId, String deviceId) {
        showWaitDialog();
        new LogBlueStatusApi(requireContext()).logBlueStatusApi(key, String.valueOf(contentId), deviceId, new ICallBackListener<UserDto>() {
            @Override
            public void onSuccess(UserDto response) {
                dismissWaitDialog();
                if (response != null) {
                    // On "00" consent is stored under key. A logged-in user's details are
                    // refreshed, and a non-empty server message is shown as a toast.
                    if (response.getRespCode().equalsIgnoreCase("00")) {
                        // For guests this is the record isBlueTvConsentAgreed reads on the next
                        // check. Logged-in users are checked against blutvStatus in the refreshed
                        // details.
                        ProfileSharedPref.setBlueTvConsentAgreed(key, true);
                        if (ProfileSharedPref.getIsLogedin()) {
                            AppOP.getUserDetails(mContext);
                        }
                        if (!response.getMsg().isEmpty()) {
                            Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Any other code shows the server message, and OK leaves the screen.
                        AlertOP.showResponseAlertOK(mContext, getString(R.string.app_name), response.getMsg(), new GeneralDialogListener() {
                            @Override
                            public void onPositiveButtonPressed() {
                                requireActivity().onBackPressed();
                            }

                            @Override
                            public void onNegativeButtonPressed() {

                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(ErrorDto errorDto) {
                dismissWaitDialog();
                // 500 and 502 offer Retry, which sends the consent again, and Exit, which finishes
                // the activity and removes its task. Other failures show their message.
                if (errorDto.serverCode == 500 || errorDto.serverCode == 502) {
                    AlertOP.showTvNoNetworkAlert(mContext, () -> logBluTvStatusApi(key, contentId, deviceId));
                } else {
                    AlertOP.showTvResponseAlertOK(mContext, getString(R.string.app_name), errorDto.message);
                }
            }
        });
    }

    /**
     * Joins the cast titles with ", " and trims the trailing separator. For example, titles A and
     * B build "A, B, " and then become "A, B".
     */
    private void getCastApi() {
        new GetCastContentApi(mContext).getGetArtistContent(String.valueOf(contentID), new ICallBackListener() {
            @Override
            public void onSuccess(Object o) {
                String castNames = "";
                CastApiResponseDto castApiResponseDto = (CastApiResponseDto) o;
                // Only code "00" updates the cast text. An empty cast list sets an empty string.
                if (castApiResponseDto.getRespCode().equals("00")){
                    for (CastDto castDto:castApiResponseDto.getRespData()){
                        castNames += castDto.getTitle()+", ";
                    }

                    if (castNames.endsWith(", ")) {
                        castNames = castNames.substring(0, castNames.length() - 2);
                    }

                    // Html.fromHtml interprets markup and entities in the titles, and
                    // concatenating the result with a string keeps only its plain text.
                    binding.tvContentCast.setText("" + Html.fromHtml(castNames));
                }
            }

            @Override
            public void onFailure(ErrorDto errorDto) {
                // The cast text is left unchanged on failure.
                dismissWaitDialog();
            }
        });
    }
}
