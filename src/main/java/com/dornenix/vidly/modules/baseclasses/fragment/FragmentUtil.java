package com.dornenix.vidly.modules.baseclasses.fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dornenix.vidly.R;

/**
 * Fragment navigation inside an activity's containers. Screens go into R.id.fragment_container,
 * each pushed screen on the back stack; the player goes into its own slot, R.id.player_container,
 * which is never on the back stack.
 */
public class FragmentUtil {
    private final AppCompatActivity activity;

    public FragmentUtil(AppCompatActivity activity) {
        this.activity = activity;
    }

    private FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    /**
     * The fragment in the player slot, or null when no player is open.
     */
    public Fragment getPlayerFragment() {
        return getFragmentManager().findFragmentById(R.id.player_container);
    }

    /**
     * The screen on top in the main container.
     */
    public Fragment getCurrentFragment() {
        return getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public int getBackstackCount() {
        return getFragmentManager().getBackStackEntryCount();
    }

    /**
     * Pops the top screen, showing the one it replaced.
     */
    public void goBackFragment() {
        getFragmentManager().popBackStack();
    }

    /**
     * Pops count screens, as far as the back stack goes.
     */
    public void goBackFragment(int count) {
        int pops = Math.min(count, getBackstackCount());
        for (int i = 0; i < pops; i++) {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Shows fragment in place of the current screen; Back returns to the current one.
     */
    public void gotoNextFragment(Fragment fragment) {
        getFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    /**
     * Puts fragment in the player slot, replacing any player already open there.
     */
    public void gotoPlayerFragment(Fragment fragment) {
        getFragmentManager().beginTransaction()
                .replace(R.id.player_container, fragment)
                .commit();
    }
}
