package com.dornenix.vidly.modules.baseclasses.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.dornenix.vidly.R;

/**
 * A screen shown under a title bar. The bar is the hosting activity's action bar (the dashboard's),
 * not a view of the fragment: on every resume it is shown with getTitle() and without the image a
 * previous screen added; the screen can then change the title, add an image to the bar's end, or
 * hide the bar when it leaves. An activity without an action bar simply shows none.
 */
public abstract class BaseToolbarFragment extends BaseFragment {

    /** The text the bar shows when this screen resumes. */
    public abstract String getTitle();

    @Override
    public void onResume() {
        super.onResume();
        ActionBar bar = getToolbar();
        if (bar != null) {
            bar.setDisplayShowCustomEnabled(false);
            bar.setDisplayShowTitleEnabled(true);
            bar.setTitle(getTitle());
            bar.show();
        }
    }

    public void hideToolbar() {
        ActionBar bar = getToolbar();
        if (bar != null) {
            bar.hide();
        }
    }

    /** Removes the image shown in the bar (the logo, or one that addMenuItemImage put there). */
    public void hideToolbarImage() {
        ActionBar bar = getToolbar();
        if (bar != null) {
            bar.setDisplayUseLogoEnabled(false);
            bar.setDisplayShowCustomEnabled(false);
        }
    }

    public void updateTitle(String title) {
        ActionBar bar = getToolbar();
        if (bar != null) {
            bar.setTitle(title);
        }
    }

    /**
     * Puts an image of drawableRes at the end of the bar, replacing one added before, and returns it
     * so the screen can tint it or set its click listener (listener may be null).
     */
    public ImageView addMenuItemImage(int drawableRes, View.OnClickListener listener) {
        ImageView image = new ImageView(requireContext());
        image.setImageResource(drawableRes);
        image.setContentDescription(getString(R.string.a_menu_image));
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        image.setPadding(padding, 0, padding, 0);
        image.setOnClickListener(listener);
        ActionBar bar = getToolbar();
        if (bar != null) {
            bar.setCustomView(image, new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
            bar.setDisplayShowCustomEnabled(true);
        }
        return image;
    }

    private ActionBar getToolbar() {
        return ((AppCompatActivity) requireActivity()).getSupportActionBar();
    }
}
