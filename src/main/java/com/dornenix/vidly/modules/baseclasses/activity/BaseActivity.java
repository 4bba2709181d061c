package com.dornenix.vidly.modules.baseclasses.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.mediarouter.app.MediaRouteButton;

import com.dornenix.vidly.R;
import com.dornenix.vidly.models.Constants;
import com.dornenix.vidly.models.DeepLinkDto;
import com.dornenix.vidly.models.NotificationDto;
import com.dornenix.vidly.modules.baseclasses.fragment.FragmentUtil;
import com.dornenix.vidly.modules.games.GamesHomeFragment;
import com.dornenix.vidly.modules.home.LiveChannelsFragment;
import com.dornenix.vidly.modules.media.ContentDetailFragment;
import com.dornenix.vidly.modules.more.MainMoreFragment;
import com.dornenix.vidly.modules.mylist.MainMylistFragment;
import com.dornenix.vidly.modules.search.MainSearchFragment;
import com.dornenix.vidly.sharedprefs.ProfileSharedPref;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

/**
 * The phone shell: the bottom navigation with the top tabs (Home, Search, My List, More, Games),
 * the screen container, the player slot and the cast route button. The home tab shows the
 * subclass's getBaseFragment(). On a fresh start it also opens what a deep link or a tapped push
 * notification asks for.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Room kept under the screens for a minimized player; gone while no player is docked.
     */
    public View playerPlaceHolder;
    public BottomNavigationView bottomBar;
    public View flMediaRoute;
    public MediaRouteButton mediaRouteButton;

    private Fragment searchFragment;
    private Fragment mylistFragment;
    private Fragment moreFragment;
    private Fragment gamesFragment;

    /**
     * Receives the "extras" list of the starting intent, or an empty list.
     */
    public abstract void getExtras(ArrayList<Object> extras);

    /**
     * The fragment of the home tab, shown first.
     */
    public abstract Fragment getBaseFragment();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        playerPlaceHolder = findViewById(R.id.playerPlaceHolder);
        bottomBar = findViewById(R.id.bottomBar);
        flMediaRoute = findViewById(R.id.flMediaRoute);
        mediaRouteButton = findViewById(R.id.mediaRouteButton);
        // The title bar belongs to the screens under a title (BaseToolbarFragment), which show it
        // when they resume; the tabs start without it.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        ArrayList<Object> extras = (ArrayList<Object>) getIntent().getSerializableExtra("extras");
        getExtras(extras != null ? extras : new ArrayList<>());

        bottomBar.setOnItemSelectedListener(item -> {
            showTopFragment(getTabFragment(item.getItemId()));
            return true;
        });

        // After a recreation the fragment manager restores the screens itself.
        if (savedInstanceState == null) {
            showTopFragment(getBaseFragment());
            handleLaunchData(getIntent());
        }
    }

    /**
     * Each tab keeps one fragment instance for the life of the activity.
     */
    private Fragment getTabFragment(int itemId) {
        if (itemId == R.id.menuSearch) {
            if (searchFragment == null) searchFragment = new MainSearchFragment();
            return searchFragment;
        } else if (itemId == R.id.menuMylist) {
            if (mylistFragment == null) mylistFragment = new MainMylistFragment();
            return mylistFragment;
        } else if (itemId == R.id.menuMore) {
            if (moreFragment == null) moreFragment = new MainMoreFragment();
            return moreFragment;
        } else if (itemId == R.id.menuGames) {
            if (gamesFragment == null) gamesFragment = new GamesHomeFragment();
            return gamesFragment;
        }
        return getBaseFragment();
    }

    /**
     * A tab starts from its own screen: the screens pushed on top of the current tab are dropped
     * first. The player slot is left as it is.
     */
    private void showTopFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    /**
     * The splash hands on a deep link ("deepLinkContentId") and a push payload
     * ("PushNotificationDto"). Content opens in the player as [albumId, isSeason, contentId]; an
     * album as [albumId, false, -99]; a live channel through the live channel list, which plays it
     * at once. Playlists have no phone screen. A deep link may also ask for sign-in or for the
     * subscription screen.
     */
    private void handleLaunchData(Intent intent) {
        FragmentUtil fragmentUtil = new FragmentUtil(this);

        DeepLinkDto deepLink = (DeepLinkDto) intent.getSerializableExtra("deepLinkContentId");
        if (deepLink != null) {
            if (deepLink.getContentId() > 0) {
                ArrayList<Object> list = new ArrayList<>();
                list.add(0L);
                list.add(false);
                list.add((long) deepLink.getContentId());
                fragmentUtil.gotoPlayerFragment(new ContentDetailFragment().addExtras(list));
            }
            if (deepLink.getShouldLogin() && !ProfileSharedPref.getIsLogedin()) {
                ActivityUtil.launchLoginActivity(this);
            } else if (deepLink.getShouldShowSubscription() && ProfileSharedPref.getIsLogedin()
                    && !ProfileSharedPref.isSubscribed()) {
                ActivityUtil.launchSubscriptionPage(this, ProfileSharedPref.getUserData().getUserId(), Constants.COUNTRYID);
            }
        }

        NotificationDto notification = (NotificationDto) intent.getSerializableExtra("PushNotificationDto");
        if (notification != null) {
            if (notification.getNotificationContentId() > 0) {
                ArrayList<Object> list = new ArrayList<>();
                list.add(0L);
                list.add(false);
                list.add(notification.getNotificationContentId());
                fragmentUtil.gotoPlayerFragment(new ContentDetailFragment().addExtras(list));
            } else if (notification.getNotificationAlbum() > 0) {
                ArrayList<Object> list = new ArrayList<>();
                list.add((long) notification.getNotificationAlbum());
                list.add(false);
                list.add(-99L);
                fragmentUtil.gotoPlayerFragment(new ContentDetailFragment().addExtras(list));
            } else if (notification.getNotificationLiveContentId() > 0) {
                ArrayList<Object> list = new ArrayList<>();
                list.add(notification.getNotificationLiveContentId());
                fragmentUtil.gotoNextFragment(new LiveChannelsFragment().addExtras(list));
            }
        }
    }
}
