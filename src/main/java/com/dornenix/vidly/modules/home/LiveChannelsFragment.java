/*
 * Fetches the live channel list once the view exists and shows it as a vertical list. Tapping a
 * row, or a channel id passed in through getExtras, opens the live channel player with that id and
 * the whole list. The passed-in id is used on the first render and then reset to -1, the value
 * meaning no channel was requested.
 */
package com.dornenix.vidly.modules.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dornenix.vidly.R;
import com.dornenix.vidly.adapters.LiveChannelAdapter;
import com.dornenix.vidly.databinding.FragmentLiveChannelsLayoutBinding;
import com.dornenix.vidly.models.Constants;
import com.dornenix.vidly.models.ErrorDto;
import com.dornenix.vidly.models.UserContentDto;
import com.dornenix.vidly.models.livestreaming.LiveChannelsDto;
import com.dornenix.vidly.models.livestreaming.LiveChannelsRespDatum;
import com.dornenix.vidly.modules.baseclasses.fragment.BaseFragment;
import com.dornenix.vidly.modules.baseclasses.fragment.FragmentUtil;
import com.dornenix.vidly.modules.media.LiveChannelDetailFragment;
import com.dornenix.vidly.sharedprefs.ProfileSharedPref;
import com.dornenix.vidly.utils.views.AlertOP;
import com.dornenix.vidly.utils.views.dialog.ConfirmOrCancelDialogListener;
import com.dornenix.vidly.webservices.apis.home.LiveChannelsApi;
import com.dornenix.vidly.webservices.helpers.ICallBackListener;

import java.util.ArrayList;

public class LiveChannelsFragment extends BaseFragment {
    private static final String TAG = LiveChannelsFragment.class.getSimpleName();
    FragmentLiveChannelsLayoutBinding binding;
    private Context mContext;
    private LinearLayoutManager linearLayoutManager;
    private LiveChannelAdapter liveChannelAdapter;
    private ArrayList<LiveChannelsRespDatum> liveChannelsRespDataList = new ArrayList<>();
    /**
     * -1 means no channel was requested; getExtras sets it, and renderData opens that channel and
     * resets it.
     */
    private Long channelId = -1L;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_live_channels_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        // Rendering happens only in the success callback, so the list stays empty until the
        // request returns.
        getLiveChannels();
        applyListeners();
    }

    @Override
    public void getExtras(ArrayList<Object> list) {
        if (list.size() > 0) {
            // Expects a Long at index 0, so other types fail the cast; an empty list keeps -1.
            channelId = (Long) list.get(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void applyListeners() {
    }

    /**
     * Called only after a successful response; each call builds a new layout manager and adapter
     * over the current list.
     */
    private void renderData() {
        linearLayoutManager = new LinearLayoutManager(mContext);
        binding.rvLiveChannels.setLayoutManager(linearLayoutManager);
        liveChannelAdapter = new LiveChannelAdapter(mContext, liveChannelsRespDataList);
        binding.rvLiveChannels.setAdapter(liveChannelAdapter);
        liveChannelAdapter.setOnItemClickListener(new LiveChannelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // get the selected channel id from the live channel list
                long channelId = liveChannelsRespDataList.get(position).getId();
                // pass the channel list to the player
                ArrayList<Object> list = new ArrayList<>();
                // The player gets the channel id first, then the full channel list.
                list.add(channelId);
                list.add(liveChannelsRespDataList);
                FragmentUtil fragmentUtil = new FragmentUtil((AppCompatActivity) mContext);
                fragmentUtil.gotoPlayerFragment(new LiveChannelDetailFragment().addExtras(list));
            }
        });

        // play the requested channel directly when one was passed in
        if (channelId != -1) {
            ArrayList<Object> list = new ArrayList<>();
            list.add(channelId);
            list.add(liveChannelsRespDataList);
            FragmentUtil fragmentUtil = new FragmentUtil((AppCompatActivity) mContext);
            fragmentUtil.gotoPlayerFragment(new LiveChannelDetailFragment().addExtras(list));
            // Reset so that a later render does not open the player again on its own.
            channelId = Long.valueOf(-1);
        }
    }

    /**
     * Starts the channel request with a wait dialog; the customer id stays empty when no user is
     * stored.
     */
    private void getLiveChannels() {
        String customerID = "";
        UserContentDto userContentDto = ProfileSharedPref.getUserData();
        if (userContentDto != null) {
            customerID = userContentDto.getUserId();
        }

        showWaitDialog();
        LiveChannelsApi liveChannelsApi = new LiveChannelsApi(mContext);
        liveChannelsApi.getLiveChannelsApi(Integer.parseInt("444"), Constants.COUNTRYID, customerID, new ICallBackListener() {
            @Override
            public void onSuccess(Object object) {
                LiveChannelsDto liveChannelsDto = (LiveChannelsDto) object;
                dismissWaitDialog();
                // Needs a non-null response whose code equals "00", ignoring case; otherwise the
                // dialog closes and nothing is rendered.
                if ((liveChannelsDto != null) && (liveChannelsDto.getRespCode().equalsIgnoreCase("00"))) {
                    // Replaced before renderData runs, so the adapter and the click handler both
                    // see the new list.
                    liveChannelsRespDataList = liveChannelsDto.getRespData();
                    renderData();
                }
            }

            @Override
            public void onFailure(ErrorDto errorResponse) {
                dismissWaitDialog();
                // Only 500 and 502 offer a retry, which repeats the whole request; other failures
                // just close the dialog.
                if (errorResponse.serverCode == 500 || errorResponse.serverCode == 502) {
                    AlertOP.showInternetAlert(mContext, new ConfirmOrCancelDialogListener() {
                        @Override
                        public void onPositiveButtonPressed() {
                            getLiveChannels();
                        }
                    });
                }
            }
        });

    }
}
