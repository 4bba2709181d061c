/*
 * Drives the dashboard through browsing flows under Robolectric and checks what the screen, the
 * player and the server's state show. Each test gets a fresh AppRun from the constructor, which
 * launches the launcher activity and expects the dashboard. Helpers find text on the screen or in
 * dialogs, click its nearest clickable ancestor, then settle so that server answers and one frame
 * of delayed work run. Tests that sign in first add a user to the server's state and mark the
 * profile as signed in. The static Constants.COUNTRYID is shared across tests and put back to 2
 * after each one.
 */
package com.dornenix.vidly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.vidly.models.Constants;
import com.dornenix.vidly.models.UserContentDto;
import com.dornenix.vidly.modules.DashboardActivity;
import com.dornenix.vidly.modules.account.LoginActivityLatest;
import com.dornenix.vidly.modules.account.SubscriptionActivityLatest;
import com.dornenix.vidly.modules.games.GamesHomeFragment;
import com.dornenix.vidly.modules.home.HomeNavigationContentListingFragment;
import com.dornenix.vidly.modules.home.LiveChannelsFragment;
import com.dornenix.vidly.modules.media.ContentDetailFragment;
import com.dornenix.vidly.modules.media.LiveChannelDetailFragment;
import com.dornenix.vidly.modules.more.ContentByTypeFragment;
import com.dornenix.vidly.sharedprefs.ProfileSharedPref;
import com.dornenix.vidly.standin.StandInState;
import com.dornenix.vidly.testing.AppRun;
import com.dornenix.vidly.testing.DeviceRunner;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.gson.Gson;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The phone's browse jobs from the dashboard: listings, live TV, content by type, the player, search, my list, games, cast. */
@RunWith(DeviceRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BrowseTest {
    /**
     * JUnit builds a new instance for each test method, so each test has its own run and
     * dashboard.
     */
    private final AppRun run;
    private final FragmentActivity dashboard;

    public BrowseTest() throws Exception {
        run = new AppRun();
        dashboard = (FragmentActivity) run.launch(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class));
        // If start-up leads anywhere but the dashboard, every test in the class fails here before
        // its body runs.
        assertTrue(dashboard instanceof DashboardActivity);
    }

    @After
    public void stop() {
        // COUNTRYID is static and outlives the test; two tests change it (to 99, and to 1 through
        // the location picker), so it is reset before the next test starts.
        Constants.COUNTRYID = 2;
        run.close();
    }

    /**
     * Checks only the dashboard's own fragments, not child fragments, and returns the first
     * visible one of the type, or null when none is shown.
     */
    private <T extends Fragment> T shown(Class<T> type) {
        for (Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) return type.cast(fragment);
        }
        return null;
    }

    /** The view showing text on the screen or in one of its dialogs, or null. */
    private View view(String text) {
        // Screen text wins; the dialogs are searched only when run.text finds nothing.
        return run.text(text) != null ? run.text(text) : inDialogs(dashboard.getSupportFragmentManager(), text);
    }

    /**
     * Walks the fragment tree depth first, searching a showing dialog's window before that
     * fragment's children.
     */
    private static View inDialogs(FragmentManager manager, String text) {
        for (Fragment fragment : manager.getFragments()) {
            Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
            View found = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
            // isAdded guards getChildFragmentManager, which throws on a fragment that is not
            // attached.
            if (found == null && fragment.isAdded()) found = inDialogs(fragment.getChildFragmentManager(), text);
            if (found != null) return found;
        }
        return null;
    }

    private boolean shows(String text) {
        return view(text) != null;
    }

    private static View find(View view, String text) {
        // contentEquals compares the characters only, so a styled TextView still matches; the
        // first match in child order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private void tab(int id) throws Exception {
        ((BottomNavigationView) dashboard.findViewById(R.id.bottomBar)).setSelectedItemId(id);
        settle();
    }

    /** Lets the servers answer and the screen lay out what they gave (the clock moves on a frame). */
    private void settle() throws Exception {
        run.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Running settle again after the clock step picks up any request or answer that the
        // frame's work started.
        run.settle();
    }

    private void click(String text) throws Exception {
        View view = view(text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        settle();
    }

    /** The clickable row holding text (in a list) and its view with that id. */
    private View inRowOf(String text, int id) {
        View row = run.text(text);
        while (row.findViewById(id) == null) row = (View) row.getParent();
        return row.findViewById(id);
    }

    private void search(String query) throws Exception {
        tab(R.id.menuSearch);
        ((EditText) dashboard.findViewById(R.id.etSearch)).setText(query);
        settle();
    }

    /** The URL the player of that screen was given. */
    private String played(Fragment player) {
        Player exo = ((StyledPlayerView) player.requireView().findViewById(R.id.playerView)).getPlayer();
        // Reads the URI of the player's current media item; this throws if nothing is loaded, so a
        // player that never started fails the test.
        return exo.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    private String server() {
        return run.standIns.apiUrl();
    }

    private StandInState.User signIn(boolean subscribed) {
        // User "u7" exists on the server with the given subscribed flag, and the saved profile
        // carries only that userId. setIsLogedin then makes the app treat the user as signed in.
        StandInState.User user = new StandInState.User("u7", "reader@example.com", subscribed);
        run.standIns.state().addUser(user);
        ProfileSharedPref.saveUserData(new Gson().fromJson("{\"userId\":\"u7\"}", UserContentDto.class));
        ProfileSharedPref.setIsLogedin(true);
        return user;
    }

    @Test
    public void viewAllListsTheSectionFetchesTheSecondPageOnScrollAndOpensAnItem() throws Exception {
        inRowOf("New Movies", R.id.tv_view_all).performClick();
        settle();
        assertNotNull(shown(HomeNavigationContentListingFragment.class));
        RecyclerView list = dashboard.findViewById(R.id.rv_media_listing);
        assertEquals(21, list.getAdapter().getItemCount()); // a page of 20 and the loading row
        // Position 20 is the loading row: bringing it into view asks for the next page, and the
        // one-second idle lets any delay before that request pass.
        list.scrollToPosition(20);
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertEquals(23, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        settle();
        click("Paper Kites");
        // The detail screen's player must have been given stream 106 from the same server.
        assertEquals(server() + "streams/106/master.m3u8", played(shown(ContentDetailFragment.class)));
    }

    @Test
    public void aSecondPageOfViewAllThatFailsIsAskedForAgainOnTheNextScroll() throws Exception {
        inRowOf("New Movies", R.id.tv_view_all).performClick();
        settle();
        RecyclerView list = dashboard.findViewById(R.id.rv_media_listing);
        Constants.COUNTRYID = 99; // the server answers 404: no such country
        // The failing page request is made here; after the idle, the loading row has been dropped
        // and no items have been added.
        list.scrollToPosition(20);
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertEquals(20, list.getAdapter().getItemCount()); // the loading row is gone
        Constants.COUNTRYID = 2;
        list.scrollToPosition(0);
        settle();
        // Scrolling up and back down to position 19, now the last row, triggers the page request
        // again. With the country restored, the request succeeds and the count reaches 23.
        list.scrollToPosition(19);
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertEquals(23, list.getAdapter().getItemCount());
    }

    @Test
    public void liveTvListsTheChannelsAndAChannelPlaysItsStream() throws Exception {
        tab(R.id.menuMore);
        click("Live TV");
        assertNotNull(shown(LiveChannelsFragment.class));
        click("Cricket Live");
        // A live channel plays a different path shape from on-demand content:
        // live/<id>/index.m3u8.
        assertEquals(server() + "live/502/index.m3u8", played(shown(LiveChannelDetailFragment.class)));
    }

    @Test
    public void contentByTypeListsTheCategoryAndASubCategoryNarrowsIt() throws Exception {
        tab(R.id.menuMore);
        click("Movies");
        assertNotNull(shown(ContentByTypeFragment.class));
        assertTrue(shows("The Last Caravan"));
        Spinner spinner = dashboard.findViewById(R.id.simple_spinner);
        // Position 2 of the sub-category drop-down must read "Drama"; the view at that same
        // position is then clicked to narrow the list.
        assertEquals("Drama", ((TextView) spinner.getAdapter().getDropDownView(2, null, spinner)).getText().toString());
        spinner.getAdapter().getDropDownView(2, null, spinner).performClick();
        settle();
        assertTrue(shows("Monsoon Letters"));
        assertFalse(shows("The Last Caravan"));
    }

    @Test
    public void thePlayerPlaysTheServersLinkMinimisesOnBackAndItsPlaylistAddsToAndRemovesFromMyList() throws Exception {
        // The user is signed in but not subscribed, and the returned user lets the test read the
        // server's My List ids.
        StandInState.User user = signIn(false);
        click("Lantern Street - Season 1");
        ContentDetailFragment player = shown(ContentDetailFragment.class);
        assertEquals(server() + "streams/111/master.m3u8", played(player));
        View add = inRowOf("Episode 2 - The Key", R.id.iv_add);
        add.performClick();
        settle();
        // Adding from Episode 2's row puts content id 112 into the user's list on the server.
        assertTrue(user.likedContentIds.contains(112L));

        // Back minimises the player rather than closing it, so the same add button is used again
        // after maximize.
        dashboard.onBackPressed();
        assertFalse(player.isMaximized());
        tab(R.id.menuMylist);
        assertTrue(shows("Episode 2 - The Key"));

        player.maximize();
        // The same button now removes the item, leaving the list empty on the server.
        add.performClick();
        settle();
        assertTrue(user.likedContentIds.isEmpty());
        dashboard.onBackPressed();
        // Leaving the My List tab and entering it again reloads the list, which now shows the
        // empty message.
        tab(R.id.menuHome);
        tab(R.id.menuMylist);
        assertTrue(shows(dashboard.getString(R.string.mylist_empty)));
    }

    @Test
    public void aGuestAddingToMyListIsSentToSignIn() throws Exception {
        click("Lantern Street - Season 1");
        inRowOf("Episode 3 - The Letter", R.id.iv_add).performClick();
        // The result of run.settle() must be the sign-in activity, so a guest's click on the add
        // button leads there.
        assertTrue(run.settle() instanceof LoginActivityLatest);
    }

    @Test
    public void aStreamTheServerRefusesShowsItsMessageFoundBySearch() throws Exception {
        search("border");
        // The search must filter, so "border" keeps an unrelated title out of the results.
        assertFalse(shows("The Last Caravan"));
        click("Border Lights");
        assertTrue(shows("Border Lights can't be streamed at the moment"));
        click("OK");
        assertNull(shown(ContentDetailFragment.class));
    }

    @Test
    public void aSubscriberPlaysAWholeStreamWithItsTracksSheetAndAGuestIsAskedToSignIn() throws Exception {
        search("lanterns");
        click("City of Lanterns"); // neither free nor with a preview
        // A guest opening such content gets a sign-in prompt instead of the player.
        assertTrue(shows(dashboard.getString(R.string.sign_in)));
        click(dashboard.getString(R.string.cancel));
        signIn(true);
        // After signing in, the search is repeated and the same item now plays.
        search("lanterns");
        click("City of Lanterns");
        assertEquals(server() + "streams/104/master.m3u8", played(shown(ContentDetailFragment.class)));
        click(dashboard.getString(R.string.player_audio_and_subtitles));
        assertTrue(shows(dashboard.getString(R.string.tracks_off)));
    }

    @Test
    public void subscribeAfterCancellingTheBluTvConsentOpensTheSubscriptionPage() throws Exception {
        signIn(false);
        search("lanterns");
        click("City of Lanterns");
        click(dashboard.getString(R.string.cancel)); // the consent, on top, closes the player
        // The subscribe button left on the screen opens the subscription activity.
        view(dashboard.getString(R.string.player_subscribe)).performClick();
        assertTrue(run.settle() instanceof SubscriptionActivityLatest);
    }

    @Test
    public void theGamesTabListsTheGameSections() throws Exception {
        tab(R.id.menuGames);
        // A GONE empty-message view means the games screen got sections to show.
        assertEquals(View.GONE, shown(GamesHomeFragment.class).requireView().findViewById(R.id.tvEmptyMessage).getVisibility());
    }

    @Test
    public void aCastSessionShowsTheRouteButtonAndItsEndHidesIt() throws Exception {
        View route = dashboard.findViewById(R.id.flMediaRoute);
        // The route button starts hidden with no cast session, then follows the session's start
        // and end.
        assertEquals(View.GONE, route.getVisibility());
        CastContext cast = CastContext.getSharedInstance(dashboard);
        cast.getSessionManager().startCastSessionForTests("living-room");
        assertEquals(View.VISIBLE, route.getVisibility());
        cast.getSessionManager().endCastSessionForTests();
        assertEquals(View.GONE, route.getVisibility());
    }

    @Test
    public void thePlayerHandsItsStreamToACastSessionAndResumesWhenItEnds() throws Exception {
        click("The Last Caravan");
        Player exo = ((StyledPlayerView) shown(ContentDetailFragment.class).requireView().findViewById(R.id.playerView)).getPlayer();
        assertTrue(exo.getPlayWhenReady());
        CastContext cast = CastContext.getSharedInstance(dashboard);
        RemoteMediaClient receiver = cast.getSessionManager().startCastSessionForTests("living-room").getRemoteMediaClient();
        settle();
        assertEquals(server() + "streams/101/master.m3u8", receiver.getMediaInfo().getContentId());
        assertEquals(MediaStatus.PLAYER_STATE_PLAYING, receiver.getMediaStatus().getPlayerState());
        // Starting the session moves the stream to the receiver, which plays it, and pauses the
        // local player; ending the session resumes local playback.
        assertFalse(exo.getPlayWhenReady());
        cast.getSessionManager().endCastSessionForTests();
        assertTrue(exo.getPlayWhenReady());
    }

    @Test
    public void theQualitySheetListsTheServersRenditionsAndPlaysThePickedOne() throws Exception {
        click("The Last Caravan");
        // The quality sheet's rows come from the server's renditions of the stream; picking 480p
        // switches the player to that rendition's playlist.
        click(dashboard.getString(R.string.player_quality));
        assertTrue(shows("720p"));
        click("480p");
        assertEquals(server() + "streams/101/480p.m3u8", played(shown(ContentDetailFragment.class)));
    }

    @Test
    public void aGuestLinkingATvIsSentToSignIn() throws Exception {
        tab(R.id.menuMore);
        view(dashboard.getString(R.string.more_link_tv)).performClick();
        assertTrue(run.settle() instanceof LoginActivityLatest);
    }

    @Test
    public void updateLocationListsTheServersCountriesAndThePickedOneGetsItsCategories() throws Exception {
        tab(R.id.menuMore);
        assertTrue(shows("Music")); // Pakistan's only
        click(dashboard.getString(R.string.more_update_location));
        assertTrue(shows("United Arab Emirates"));
        click("Saudi Arabia");
        // Picking Saudi Arabia sets the static country id to 1, which the @After method resets to
        // 2.
        assertEquals(1, Constants.COUNTRYID);
        assertFalse(shows("Music"));
        // The More tab's categories change with the country: Music goes and Movies stays.
        assertTrue(shows("Movies"));
    }
}
