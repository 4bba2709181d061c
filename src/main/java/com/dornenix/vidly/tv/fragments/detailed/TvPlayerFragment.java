package com.dornenix.vidly.tv.fragments.detailed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dornenix.vidly.R;
import com.dornenix.vidly.databinding.FragmentTvplayerBinding;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

/**
 * TV player. PlaybackVideoFragment hands it the stream through its arguments: "URL",
 * "durationListened" (resume point, ms), "freeduration" (free preview, seconds), "IS_FREE" and
 * "live_content". Content that is not free plays only for its free preview: at the preview's end
 * playback stops and the user is told so. For a live channel the preview counts the time
 * watched; for other content it is the first part of the item.
 */
public class TvPlayerFragment extends Fragment {

    private static final long CHECK_INTERVAL_MS = 500;

    FragmentTvplayerBinding binding;
    private ExoPlayer player;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private String videoURL;
    private long durationListened;
    private long freeDurationMs;
    private boolean isFree;
    private boolean isLive;

    // Live playback watched so far, for the free preview of a live channel.
    private long watchedLiveMs;
    private long lastCheckAt;
    private boolean previewEnded;

    private final Runnable previewCheck = new Runnable() {
        @Override
        public void run() {
            checkFreePreview();
            handler.postDelayed(this, CHECK_INTERVAL_MS);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentTvplayerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments(getArguments());
    }

    /**
     * Takes new playback arguments while the player is already shown and plays the new stream in
     * place of the current one.
     */
    public void getArguments(Bundle args) {
        // Kept as the arguments too, so a view created later reads the new stream.
        if (!isStateSaved()) {
            setArguments(args);
        }
        readArguments(args);
        if (player != null) {
            preparePlayer();
        }
    }

    private void readArguments(@Nullable Bundle args) {
        if (args == null) {
            return;
        }
        videoURL = args.getString("URL");
        durationListened = args.getLong("durationListened", 0);
        // The preview length comes in seconds.
        freeDurationMs = args.getLong("freeduration", 0) * 1000;
        isFree = args.getBoolean("IS_FREE", false);
        isLive = args.getBoolean("live_content", false);
        watchedLiveMs = 0;
        previewEnded = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        initializePlayer();
        lastCheckAt = System.currentTimeMillis();
        handler.post(previewCheck);
    }

    @Override
    public void onStop() {
        handler.removeCallbacks(previewCheck);
        releasePlayer();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    private void initializePlayer() {
        if (player != null || binding == null) {
            return;
        }
        player = new ExoPlayer.Builder(requireContext()).build();
        binding.playerView.setPlayer(player);
        binding.playerView.requestFocus();
        preparePlayer();
    }

    private void preparePlayer() {
        if (videoURL == null || videoURL.isEmpty()) {
            return;
        }
        if (isLive) {
            player.setMediaItem(MediaItem.fromUri(videoURL));
        } else {
            player.setMediaItem(MediaItem.fromUri(videoURL), durationListened);
        }
        player.prepare();
        player.setPlayWhenReady(true);
        checkFreePreview();
    }

    private void releasePlayer() {
        if (player == null) {
            return;
        }
        // A later start resumes where the user left off.
        if (!isLive) {
            durationListened = player.getCurrentPosition();
        }
        if (binding != null) {
            binding.playerView.setPlayer(null);
        }
        player.release();
        player = null;
    }

    /**
     * Content that is not free may play up to its free preview; a preview of 0 means none. At the
     * end the player stops and the user is told once.
     */
    private void checkFreePreview() {
        long now = System.currentTimeMillis();
        if (player != null && isLive && player.isPlaying()) {
            watchedLiveMs += now - lastCheckAt;
        }
        lastCheckAt = now;

        if (isFree || player == null || videoURL == null || videoURL.isEmpty()) {
            return;
        }
        long watched = isLive ? watchedLiveMs : player.getCurrentPosition();
        if (watched >= freeDurationMs && (player.getPlayWhenReady() || !previewEnded)) {
            player.setPlayWhenReady(false);
            player.stop();
            if (!previewEnded) {
                previewEnded = true;
                Toast.makeText(requireContext(), R.string.g_free_preview_ended, Toast.LENGTH_LONG).show();
            }
        }
    }
}
