/*
 * Shows a payment method's packages as a RecyclerView of radio buttons, each labelled with the
 * package's description. Which button is checked is not kept in the buttons but worked out at bind
 * time from selectedIndex, so at most one row, the one whose position equals it, is checked after
 * each rebind. Tapping a row does not change selectedIndex by itself; it only passes the position
 * to the optional listener.
 */
package com.dornenix.vidly.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.vidly.R;
import com.dornenix.vidly.models.AllPaymentResponseDto;

import java.util.List;

/**
 * Grid of a payment method's packages, shown as radio buttons of which one is checked. A tap is
 * reported to the listener; the caller then checks the tapped package with setSelectedIndex.
 */
public class PackagesRGAdapter extends RecyclerView.Adapter<PackagesRGAdapter.PackageViewHolder> {

    private final Context context;
    private final List<AllPaymentResponseDto.Package> packages;
    private OnItemClickListener mItemClickListener;
    /**
     * -1 matches no position, so no package starts checked.
     */
    private int selectedIndex = -1;

    public PackagesRGAdapter(Context context, List<AllPaymentResponseDto.Package> packages) {
        this.context = context;
        this.packages = packages;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Checks the package at position and unchecks the one checked before.
     */
    public void setSelectedIndex(int position) {
        selectedIndex = position;
        // A full rebind is used because both the old and the new row must redraw; moving from 0 to
        // 2 unchecks row 0 and checks row 2. A position outside the list leaves every button
        // unchecked.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PackageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_package_rg, parent, false);
        return new PackageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PackageViewHolder holder, int position) {
        AllPaymentResponseDto.Package item = packages.get(position);
        holder.rbPackage.setText(item.getDescription());
        // Set on every bind, false included, because a recycled holder keeps the checked state of
        // the row it showed before.
        holder.rbPackage.setChecked(position == selectedIndex);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound from it.
        return packages == null ? 0 : packages.size();
    }

    public class PackageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final RadioButton rbPackage;

        PackageViewHolder(View itemView) {
            super(itemView);
            rbPackage = itemView.findViewById(R.id.rb_package);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // The position is NO_POSITION while the row is being removed or awaits a rebind; such
            // taps are dropped rather than reported as -1.
            if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mItemClickListener.onItemClick(view, position);
            }
        }
    }
}
