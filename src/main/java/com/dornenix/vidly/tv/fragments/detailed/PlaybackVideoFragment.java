/*
 * Hosts the TV video player. It reads playback details from the launching activity's intent and
 * places a TvPlayerFragment, built with them as arguments, into the content container. A
 * "live_content" extra selects the live path, which takes URL, id, free flag and free duration
 * straight from intent extras. Otherwise a ContentDataDto parcel inside the "Movie" bundle
 * supplies the id, resume position, free flag and free duration.
 */
package com.dornenix.vidly.tv.fragments.detailed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dornenix.vidly.R;
import com.dornenix.vidly.databinding.TvPlaybackfragmentBinding;
import com.dornenix.vidly.models.ContentDataDto;

public class PlaybackVideoFragment extends Fragment {

    TvPlaybackfragmentBinding binding;
    private Context mContext;
    private static final String TAG = PlaybackVideoFragment.class.getSimpleName();
    /**
     * The player is created once and kept here. Later initializations hand it new arguments
     * through its getArguments(Bundle) method instead of adding another fragment.
     */
    private TvPlayerFragment fragment;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        binding = DataBindingUtil.inflate(inflater, R.layout.tv_playbackfragment, container, false);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mContext = getActivity();

        //get data from intent

        Intent intent = null;
        if(requireActivity().getIntent().hasExtra("live_content")) {
            intent = requireActivity().getIntent();
            if (requireActivity().getIntent() != null) {
                String videoURL = intent.getStringExtra("URL");
                long contentId = intent.getLongExtra("contentId", 0);
                int isFree = intent.getIntExtra("IS_FREE",0);
                long freeduration=intent.getLongExtra("freeduration", 0);
                initializeVideoFragment(videoURL, contentId, freeduration,isFree);
            }
        }
        else
        {
            // This path needs the "Movie" bundle holding a "dataDto" parcel; the stream URL comes
            // separately from the "videoURL" extra.
            Bundle bundle = getActivity().getIntent().getBundleExtra("Movie");//To get the Data Bundle
            ContentDataDto content = bundle.getParcelable("dataDto");
             String videoURL = getActivity().getIntent().getStringExtra("videoURL");
             long contentId = content.getContentId();
            long duration = content.getDurationListened();
            int isFree = content.getIsFree();
            long freeduration=content.getFreeStreamDuration();
            initializeVideoFragment(videoURL, contentId, duration, freeduration,isFree,content);
        }




    }

    /**
     * Initializes the Video playing fragment
     */
    private void initializeVideoFragment(String videoURL, long contentId, long duration, long freeduration, int isFree,ContentDataDto content) {
        if (getActivity() == null)
            return;
        Bundle args = new Bundle();
        args.putString("URL", videoURL);
        args.putString("contentId", String.valueOf(contentId));
        args.putLong("durationListened", (duration * 1000 ));//convert to milliseconds
        args.putLong("freeduration", freeduration);
        args.putBoolean("IS_FREE",isFree == 1);
        args.putParcelable("content",content);


        if (fragment != null)
            fragment.getArguments(args);
        else {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            fragment = new TvPlayerFragment();
            fragment.setArguments(args);
            // Replaces whatever is in the activity's content container, using the activity's
            // fragment manager and the tag "ExoPlayer".
            ft.replace(R.id.content_fragment_container, fragment, "ExoPlayer");
            ft.commit();
        }
    }

    /**
     * Live variant: it sends no resume position, sets live_content to true and stores a null
     * content parcel.
     */
    private void initializeVideoFragment(String videoURL, long contentId, long freeduration,int isFree) {
        if (getActivity() == null)
            return;
        Bundle args = new Bundle();
        args.putString("URL", videoURL);
        args.putString("contentId", String.valueOf(contentId));
        args.putLong("freeduration", freeduration);
        args.putBoolean("IS_FREE",isFree == 1);
        args.putBoolean("live_content",true);
        args.putParcelable("content",null);

        if (fragment != null)
            fragment.getArguments(args);
        else {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            fragment = new TvPlayerFragment();
            fragment.setArguments(args);
            ft.replace(R.id.content_fragment_container, fragment, "ExoPlayer");
            ft.commit();

        }
    }
}
