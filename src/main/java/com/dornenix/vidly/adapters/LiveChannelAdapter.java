/*
 * Binds a caller-supplied list of live channels to RecyclerView rows, each inflated from
 * item_live_channel and filled with the channel's title and a logo loaded with Glide. The adapter
 * keeps the list by reference and does not copy it, so the caller changes the rows by editing that
 * list and then notifying the adapter. A tap on a row goes through the holder's own click handler
 * to an optional listener, which receives the clicked view and the row's adapter position.
 */
package com.dornenix.vidly.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dornenix.vidly.R;
import com.dornenix.vidly.models.livestreaming.LiveChannelsRespDatum;

import java.util.ArrayList;

/**
 * The list of live channels, one row each with the channel's logo and name.
 */
public class LiveChannelAdapter extends RecyclerView.Adapter<LiveChannelAdapter.ChannelViewHolder> {

    private final Context context;
    /**
     * Held by reference and may be null; getItemCount then reports zero rows, so no row is ever
     * bound from a null list.
     */
    private final ArrayList<LiveChannelsRespDatum> channels;
    /**
     * Set after construction through setOnItemClickListener; while it is null, taps on rows are
     * ignored.
     */
    private OnItemClickListener mItemClickListener;

    public LiveChannelAdapter(Context context, ArrayList<LiveChannelsRespDatum> channels) {
        this.context = context;
        this.channels = channels;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_channel, parent, false);
        return new ChannelViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
        LiveChannelsRespDatum channel = channels.get(position);
        holder.tvTitle.setText(channel.getTitle());
        // The same poster drawable shows while the logo loads and stays in place when the load
        // fails.
        Glide.with(context)
                .load(channel.getImage())
                .placeholder(R.drawable.vidly_poster_placeholder)
                .error(R.drawable.vidly_poster_placeholder)
                .into(holder.ivLogo);
    }

    @Override
    public int getItemCount() {
        return channels == null ? 0 : channels.size();
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView ivLogo;
        public TextView tvTitle;

        public ChannelViewHolder(View v) {
            super(v);
            ivLogo = v.findViewById(R.id.iv_channel_logo);
            tvTitle = v.findViewById(R.id.tv_channel_title);
            // The whole row is the click target, and the holder handles the click itself so it can
            // look up its position at tap time.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // getAdapterPosition gives the row's position when tapped, which follows later
                // inserts and removals rather than the position it was bound at.
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
