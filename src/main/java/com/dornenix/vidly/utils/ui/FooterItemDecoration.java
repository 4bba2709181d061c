package com.dornenix.vidly.utils.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves footerHeight pixels below the last item, so the end of the list can be scrolled clear of
 * what covers the bottom of the screen (the bottom bar, the minimized player).
 */
public class FooterItemDecoration extends RecyclerView.ItemDecoration {
    private final int footerHeight;

    public FooterItemDecoration(int footerHeight) {
        this.footerHeight = footerHeight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1) {
            outRect.bottom = footerHeight;
        } else {
            outRect.bottom = 0;
        }
    }
}
