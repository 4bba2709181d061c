package com.dornenix.vidly.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.app.VerticalGridSupportFragment;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.VerticalGridView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dornenix.vidly.LaunchActivity;
import com.dornenix.vidly.R;
import com.dornenix.vidly.models.ContentDataDto;
import com.dornenix.vidly.models.ContentResponseDto;
import com.dornenix.vidly.models.SectionDto;
import com.dornenix.vidly.models.playlist.PlayListDto;
import com.dornenix.vidly.sharedprefs.ProfileSharedPref;
import com.dornenix.vidly.standin.Catalog;
import com.dornenix.vidly.standin.StandInState;
import com.dornenix.vidly.testing.ServerCall;
import com.dornenix.vidly.webservices.apis.subscription.UserDetailsApi;
import com.dornenix.vidly.models.search.SearchResponse;
import com.dornenix.vidly.testing.AppRun;
import com.dornenix.vidly.testing.DeviceRunner;
import com.dornenix.vidly.tv.activities.ContentListingTvActivity;
import com.dornenix.vidly.tv.activities.DetailsTvActivity;
import com.dornenix.vidly.tv.activities.TvViewAllActivity;
import com.dornenix.vidly.tv.activities.PlaybackActivity;
import com.dornenix.vidly.tv.activities.TvLoginActivityLatest;
import com.dornenix.vidly.tv.presenters.Card;
import com.dornenix.vidly.utils.views.DialogExampleActivity;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.gson.Gson;
import com.dornenix.vidly.tv.activities.TvMainActivity;
import com.dornenix.vidly.tv.fragments.detailed.TvMainFragmentLatest;
import com.dornenix.vidly.tv.fragments.menu.TvLiveChannlesFragment;
import com.dornenix.vidly.tv.fragments.menu.TvMyListLatestFragment;
import com.dornenix.vidly.tv.fragments.menu.TvNavigationMenuFragment;
import com.dornenix.vidly.tv.fragments.menu.TvSearchFragment;
import com.dornenix.vidly.tv.fragments.menu.TvWatchLaterLatestFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** The TV browse jobs (J-T6..J-T11) from TvMainActivity: menu, details, playback, preview, locked item, search, payment. */
@RunWith(DeviceRunner.class)
@Config(qualifiers = "xlarge-land-television")
public class TvBrowseTest {
    /**
     * Made lazily by start, or earlier by signIn or by a test that edits the catalog first; null
     * until then, which stop checks.
     */
    private AppRun run;

    /**
     * Reuses a run that signIn or the test already made, so the user or catalog prepared on it
     * stays in place; the settled screen is cast because the TV launch ends on a FragmentActivity.
     */
    private FragmentActivity start() throws Exception {
        if (run == null) run = new AppRun();
        return (FragmentActivity) run.launch(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class));
    }

    /**
     * The fragment in the main content frame, i.e. the page picked from the side menu.
     */
    private Fragment page(FragmentActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.mainFL);
    }

    /** Clicks the card titled title in the rows or grid on screen, as a click on its view reaches their listener. */
    private Activity card(String title) throws Exception {
        // Walks every fragment of the top activity, nested children included, since a rows or grid
        // fragment can sit inside a page fragment, as the search results do.
        for (Fragment f : all(((FragmentActivity) run.top).getSupportFragmentManager().getFragments())) {
            boolean grid = f instanceof VerticalGridSupportFragment;
            // Only rows and grid fragments whose view is on screen are searched, so cards on
            // hidden pages are never clicked.
            if (!grid && !(f instanceof RowsSupportFragment) || f.getView() == null || !f.getView().isShown()) continue;
            // A grid fragment's adapter holds the cards directly; a rows fragment's adapter holds
            // rows whose own adapters hold the cards.
            ObjectAdapter rowList = grid ? ((VerticalGridSupportFragment) f).getAdapter() : ((RowsSupportFragment) f).getAdapter();
            for (int r = 0; r < rowList.size(); r++) {
                if (!grid && !(rowList.get(r) instanceof ListRow)) continue;
                ObjectAdapter row = grid ? rowList : ((ListRow) rowList.get(r)).getAdapter();
                for (int i = 0; i < row.size(); i++) {
                    // The title comes from whichever model the card wraps: content inside a
                    // response, plain content, a section or a search hit; any other card gets null
                    // and never matches.
                    Object item = row.get(i), data = item instanceof Card ? ((Card) item).getData() : null;
                    String name = data instanceof ContentResponseDto ? ((ContentResponseDto) data).getData().getContentTitle()
                            : data instanceof ContentDataDto ? ((ContentDataDto) data).getContentTitle()
                            : data instanceof SectionDto ? ((SectionDto) data).getSectionName() // its "view more" card
                            : data instanceof SearchResponse.Top ? ((SearchResponse.Top) data).getTitle() : null;
                    if (!title.equals(name)) continue;
                    // Calls the fragment's click listener directly with the item, and for rows
                    // with its ListRow, as a click on the card's view would pass them; the view
                    // holders are null.
                    if (grid) ((VerticalGridSupportFragment) f).getOnItemViewClickedListener().onItemClicked(null, item, null, null);
                    else ((RowsSupportFragment) f).getOnItemViewClickedListener().onItemClicked(null, item, null, (ListRow) rowList.get(r));
                    // Settling lets any activity the click starts become run.top, which is
                    // returned.
                    return run.settle();
                }
            }
        }
        throw new AssertionError("No card " + title);
    }

    /**
     * Flattens the fragment tree depth-first, each parent listed before its children.
     */
    private static java.util.List<Fragment> all(java.util.List<Fragment> pages) {
        java.util.List<Fragment> list = new java.util.ArrayList<>();
        for (Fragment f : pages) {
            list.add(f);
            list.addAll(all(f.getChildFragmentManager().getFragments()));
        }
        return list;
    }

    /**
     * Runs after every test, failed ones included, so each test's servers and TV login socket are
     * gone before the next run starts.
     */
    @After
    public void stop() {
        if (run != null) run.close();
    }

    @Test
    public void aHomeRowShowsContentCardsWithTheirTitlesAndViewMoreOnlyOnItsSectionCard() throws Exception {
        start();
        // Climbs from the title's text view up to its card view, which must not carry the
        // view-more marker because it is a content card.
        View card = run.text("Monsoon Letters");
        while (!(card instanceof ImageCardView)) card = (View) card.getParent();
        assertNull(card.findViewById(R.id.view_more));
        View row = card;
        while (!(row instanceof HorizontalGridView)) row = (View) row.getParent();
        // The row's last position is its section card; selecting it scrolls the row so that holder
        // is laid out after settling, and only it shows view more.
        int last = ((HorizontalGridView) row).getAdapter().getItemCount() - 1;
        ((HorizontalGridView) row).setSelectedPosition(last);
        run.settle();
        assertTrue(((HorizontalGridView) row).findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.view_more).isShown());
    }

    @Test
    public void theSideMenuOpensLiveTvAndSearch() throws Exception {
        FragmentActivity main = start();
        assertTrue(main instanceof TvMainActivity);
        // Live TV replaces the home page in the main frame.
        run.click("Live TV");
        assertTrue(page(main) instanceof TvLiveChannlesFragment);
        ((TvMainActivity) main).navMenuToggle(true); // as the page does on D-pad left
        run.settle();
        run.click("Search");
        assertTrue(page(main) instanceof TvSearchFragment);
    }

    @Test
    public void aFreeMovieFromTheHomeRowsOpensItsDetailsAndPlaysTheServersStream() throws Exception {
        start();
        // card returns the settled top activity, so a free movie must open its details screen
        // directly.
        assertTrue(card("Paper Kites") instanceof DetailsTvActivity);
        assertNotNull(run.text("Paper Kites"));
        run.view(R.id.btn_play_content).performClick();
        Activity player = run.settle();
        assertTrue(player instanceof PlaybackActivity);
        String url = player.getIntent().getStringExtra("videoURL");
        assertTrue(url, url.startsWith("http") && url.endsWith("/streams/106/master.m3u8"));
    }

    @Test
    public void aLockedChannelAsksAGuestToLogInAndOkOpensTheLoginScreen() throws Exception {
        start();
        // Catalog item 502 is given zero free streaming time before its card is clicked, so a
        // guest gets the login prompt instead of the stream.
        run.standIns.state().catalog().item(502).freeStreamDuration = 0;
        assertTrue(card("Cricket Live") instanceof DialogExampleActivity);
        assertNotNull(run.text("Please login to continue"));
        // OK on the prompt must lead on to the TV login screen, which click returns after
        // settling.
        assertTrue(run.click("OK") instanceof TvLoginActivityLatest);
    }

    @Test
    public void theTvSearchShowsTheMatchingTitles() throws Exception {
        FragmentActivity main = start();
        run.click("Search");
        View search = page(main).requireView();
        ((EditText) search.findViewById(R.id.etSearch)).setText("  kite ");
        search.findViewById(R.id.btnSearch).performClick();
        run.settle();
        // card walks nested fragments, which is how it reaches the result grid inside the search
        // page.
        assertTrue(card("Kite Season") instanceof DetailsTvActivity);
    }

    @Test
    public void aPreviewResumedAtItsFreeDurationStopsWithTheNotice() throws Exception {
        // Content 102 is recorded as watched up to 120 for this user before the app starts, so the
        // preview resumes there.
        signIn().watched.put(102L, 120L);
        start();
        card("Desert Storm Rising");
        run.view(R.id.btn_play_content).performClick();
        assertTrue(run.settle() instanceof PlaybackActivity);
        // One second of main-looper time lets the player's position check run; the player must
        // then be paused and the free-preview-ended toast shown.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(((StyledPlayerView) run.view(R.id.player_view)).getPlayer().getPlayWhenReady());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.g_free_preview_ended), ShadowToast.getTextOfLatestToast());
    }

    /** An unsubscribed user signed in on this TV. */
    private StandInState.User signIn() throws Exception {
        // Always makes a fresh run, so a test must call signIn before start, or start's run would
        // be replaced.
        run = new AppRun();
        // An unsubscribed user u6 with this phone number; the JazzCash test expects the same
        // number in the decline message.
        StandInState.User user = new StandInState.User("u6", "923451234567", false);
        run.standIns.state().addUser(user);
        ProfileSharedPref.setIsLogedin(true);
        ServerCall.await(l -> new UserDetailsApi(RuntimeEnvironment.getApplication()).getUserData("u6", l));
        return user;
    }

    /** That user's payment methods, from My Account's Subscribe. */
    private StandInState.User openPayments() throws Exception {
        StandInState.User user = signIn();
        start();
        run.click("My Account");
        // Subscribe on My Account leads to the list of payment methods that the payment tests
        // click into.
        run.view(R.id.btnSubscribe).performClick();
        run.settle();
        return user;
    }

    @Test
    public void aTvWalletPaymentIsDeclinedAndTheUserStaysUnsubscribed() throws Exception {
        StandInState.User user = openPayments();
        run.click("JazzCash");
        ((EditText) run.view(R.id.etCNICNumber)).setText("3520212345678");
        run.view(R.id.tvSubscribe).performClick();
        run.settle();
        // The decline message carries the method, the price and the phone number given in signIn.
        assertNotNull(run.text("JazzCash payment of Rs 200/month from 923451234567 was declined"));
        assertFalse(user.subscribed);
        assertFalse(ProfileSharedPref.isSubscribed());
    }

    @Test
    public void aTvEasyPaisaPaymentTakesAWellFormedEmailAndSendsItsOtpAndAWrongOtpShowsTheServersMessage() throws Exception {
        StandInState.User user = openPayments();
        run.click("EasyPaisa");
        ((EditText) run.view(R.id.etEmail)).setText("user@example.pk");
        run.view(R.id.tvSubscribe).performClick();
        run.settle();
        assertNotNull(run.standIns.state().walletOtps.get(user.userId));
        ((EditText) run.view(R.id.etSubscriptionPin)).setText("0"); // the OTP sent has four digits
        // A one-digit PIN cannot match, so the server's Invalid OTP message must be shown.
        run.view(R.id.btnVerifyPin).performClick();
        run.settle();
        assertNotNull(run.text("Invalid OTP"));
    }

    @Test
    public void aTvFinjaSheetKeepsItsMethodWhenRecreatedAndClosedBeforeTheAnswerShowsNothing() throws Exception {
        StandInState.User user = openPayments();
        run.click("Finja");
        // Recreating the activity while the Finja sheet is open checks that the sheet comes back
        // with its method and price.
        run.top.recreate();
        run.settle();
        assertNotNull(run.text("Rs 200/month"));
        View subscribe = run.view(R.id.tvSubscribe);
        subscribe.performClick();
        // The sheet is found from its Subscribe button, and its manager is taken before dismissing
        // so pending transactions can still be run on it afterwards.
        DialogFragment sheet = FragmentManager.findFragment(subscribe);
        FragmentManager manager = sheet.getParentFragmentManager();
        // Dismissed right after Subscribe, before the main thread handles the server's answer;
        // once it arrives no OTP field may appear.
        sheet.dismiss();
        manager.executePendingTransactions();
        run.settle();
        assertNull(run.view(R.id.etSubscriptionPin));
        // The server still issued exactly one OTP: the request went out, only its answer is
        // dropped.
        assertEquals(1, run.standIns.state().walletOtps.size());
        assertFalse(user.subscribed);
    }

    private String shownTitle() {
        // Title shown on the top details or listing screen.
        return ((TextView) run.top.findViewById(R.id.tv_content_name)).getText().toString();
    }

    @Test
    public void viewMoreOfARowFetchesTheNextPageAtItsEndAndACardOpensItsDetails() throws Exception {
        start();
        assertTrue(card("New Movies") instanceof TvViewAllActivity);
        RecyclerView grid = run.top.findViewById(R.id.rv_media_listing);
        assertEquals(21, grid.getAdapter().getItemCount()); // a page of 20 and the loading row
        // Scrolling to the loading row asks for the next page; settle, a second of looper time and
        // settle again let the request, its answer and the list update run.
        grid.scrollToPosition(20);
        run.settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        run.settle();
        // All 23 New Movies items and no loading row, as nothing is left to load.
        assertEquals(23, grid.getAdapter().getItemCount());
        assertTrue(run.click("Last Light") instanceof DetailsTvActivity);
        assertEquals("Last Light", shownTitle());
    }

    @Test
    public void aSeasonFromTheRowsListsItsEpisodesFromTheServerAndAnEpisodePlays() throws Exception {
        start();
        assertTrue(card("Lantern Street - Season 1") instanceof ContentListingTvActivity);
        RecyclerView episodes = run.top.findViewById(R.id.rv_content_list);
        assertEquals(3, episodes.getAdapter().getItemCount());
        assertTrue(run.click("Episode 1 - The Move") instanceof DetailsTvActivity);
        run.view(R.id.btn_play_content).performClick();
        String url = run.settle().getIntent().getStringExtra("videoURL");
        // Episode 1 plays content 111's stream.
        assertTrue(url, url.endsWith("/streams/111/master.m3u8"));
    }

    @Test
    public void anAlbumFromACategorysViewMoreListsItsTracksAndATrackOpensItsDetails() throws Exception {
        start();
        // Music is a side menu item; its page has an Albums row whose view-more card opens a grid
        // of albums.
        run.click("Music");
        assertTrue(card("Albums") instanceof TvViewAllActivity);
        assertTrue(run.click("Sufi Nights") instanceof ContentListingTvActivity);
        RecyclerView tracks = run.top.findViewById(R.id.rv_content_list);
        assertEquals(2, tracks.getAdapter().getItemCount());
        // Position 1 is the second track, whose details are titled Night Two.
        tracks.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(run.settle() instanceof DetailsTvActivity);
        assertEquals("Night Two", shownTitle());
    }

    @Test
    public void anAlbumFromACategorysRowsListsItsTracksFromTheServer() throws Exception {
        start();
        run.click("Music");
        assertTrue(card("Sufi Nights") instanceof ContentListingTvActivity);
        assertEquals(2, ((RecyclerView) run.top.findViewById(R.id.rv_content_list)).getAdapter().getItemCount());
    }

    @Test
    public void aPlaylistRowsViewMoreListsItsPlaylistsAndOneListsItsItemsFromTheServer() throws Exception {
        run = new AppRun();
        Catalog.Section featured = run.standIns.state().catalog().section(1); // made a row of three playlists
        featured.type = "PLAYLIST";
        // Edited before start, so the home rows are built from these three playlist ids.
        featured.playlistIds = java.util.Arrays.asList(21, 22, 23);
        start();
        assertTrue(card("Featured") instanceof TvViewAllActivity);
        assertEquals(3, ((RecyclerView) run.top.findViewById(R.id.rv_media_listing)).getAdapter().getItemCount());
        assertTrue(run.click("Drama") instanceof ContentListingTvActivity);
        RecyclerView items = run.top.findViewById(R.id.rv_content_list);
        assertEquals(3, items.getAdapter().getItemCount());
        assertEquals("Monsoon Letters", shownTitle()); // the first item's details head the list
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(run.settle() instanceof DetailsTvActivity);
        assertEquals("Monsoon Letters", shownTitle());
    }

    @Test
    public void aMovieAddedToMyListOnItsDetailsPageShowsInMyList() throws Exception {
        StandInState.User user = signIn();
        FragmentActivity main = start();
        card("Paper Kites");
        run.view(R.id.btn_add_content_to_list).performClick();
        run.settle();
        assertEquals("REMOVE FROM MYLIST", ((TextView) run.view(R.id.btn_add_content_to_list)).getText().toString());
        assertEquals(java.util.Arrays.asList(106L), user.likedContentIds);
        run.top.finish(); // back to the side menu
        // run.top is set back by hand, as finishing the details screen does not change what AppRun
        // holds as top.
        run.top = main;
        run.click("My List");
        assertTrue(page(main) instanceof TvMyListLatestFragment);
        assertTrue(card("Paper Kites") instanceof DetailsTvActivity);
    }

    @Test
    public void anEmptyMyListShowsTheServersMessage() throws Exception {
        signIn();
        FragmentActivity main = start();
        run.click("My List");
        assertEquals("Your list is empty", ShadowToast.getTextOfLatestToast());
        // The server's empty-list message shows as a toast and the grid has no cards.
        assertEquals(0, ((VerticalGridSupportFragment) page(main)).getAdapter().size());
    }

    private boolean menuOpen(FragmentActivity main) {
        return ((TvNavigationMenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.navFragment)).isNavOpened();
    }

    @Test
    public void liveTvWithTheServerDownShowsTheFailureAndOpensTheMenu() throws Exception {
        FragmentActivity main = start();
        // Stopping the servers after start makes the Live TV request fail.
        run.standIns.stop();
        run.click("Live TV");
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the wait dialog
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // After the failure the side menu is open again so another page can be picked.
        assertTrue(menuOpen(main));
    }

    /** The user leaves the menu page for the search page (as picking another item does) before the main thread handles the answer to the page's call. */
    private void leave(FragmentActivity main) throws Exception {
        main.getSupportFragmentManager().executePendingTransactions(); // the page is up and its call out
        // commitNow swaps the page synchronously, before settle lets the pending answer reach the
        // main thread.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.mainFL, new TvSearchFragment()).commitNow();
        run.settle();
    }

    private void pickAndLeave(FragmentActivity main, String item) throws Exception {
        ((TvMainActivity) main).navMenuToggle(true);
        run.settle();
        View view = run.text(item);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        leave(main);
    }

    @Test
    public void menuPagesLeftBeforeTheirAnswersDropThem() throws Exception {
        signIn(); // an empty list and nothing watched: both pages are answered with a message
        FragmentActivity main = start();
        pickAndLeave(main, "My List");
        pickAndLeave(main, "Watch Later");
        ((TvMainActivity) main).navMenuToggle(true);
        run.settle();
        run.click("Live TV");
        VerticalGridSupportFragment live = (VerticalGridSupportFragment) page(main);
        live.getOnItemViewClickedListener().onItemClicked(null, live.getAdapter().get(0), null, null); // News 24's stream
        leave(main);
        // No screen was started and neither page's message toast appeared, since each answer came
        // after its page had been replaced.
        assertEquals(main, run.top);
        assertFalse(ShadowToast.showedToast("Your list is empty") || ShadowToast.showedToast("Nothing to keep watching"));
    }

    @Test
    public void upOnTheFirstRowOfSearchResultsGoesToTheSearchFieldAndOnTheSecondStaysInTheGrid() throws Exception {
        FragmentActivity main = start();
        run.click("Search");
        View search = page(main).requireView();
        EditText field = search.findViewById(R.id.etSearch);
        field.setText("e");
        search.findViewById(R.id.btnSearch).performClick();
        run.settle();
        // The results grid is the search page's first child fragment.
        VerticalGridSupportFragment results = (VerticalGridSupportFragment) page(main).getChildFragmentManager().getFragments().get(0);
        assertTrue(results.getAdapter().size() > 16); // five rows or more
        VerticalGridView grid = results.requireView().findViewById(R.id.browse_grid);
        // Position 1 is in the first row and position 5 in a later one; D-pad up must reach the
        // search field only from the first row.
        for (int position : new int[] {5, 1}) {
            grid.setSelectedPosition(position);
            run.settle();
            // The card's own view, unwrapped from the bridge adapter's holder, takes the focus and
            // the key event.
            View card = ((ItemBridgeAdapter.ViewHolder) grid.findViewHolderForAdapterPosition(position)).getViewHolder().view;
            card.requestFocus();
            card.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
            assertEquals(position == 1, field.isFocused());
        }
    }

    @Test
    public void watchLaterShowsWhatTheUserStartedAndOpensIt() throws Exception {
        // A watched position for content 103 puts Monsoon Letters on Watch Later.
        signIn().watched.put(103L, 40L);
        FragmentActivity main = start();
        run.click("Watch Later");
        assertTrue(page(main) instanceof TvWatchLaterLatestFragment);
        assertTrue(card("Monsoon Letters") instanceof DetailsTvActivity);
        assertEquals("Monsoon Letters", shownTitle());
    }

    @Test
    public void aBluTvItemAsksForConsentAndAgreeingActivatesTheAddOnForTheUser() throws Exception {
        StandInState.User user = signIn();
        start();
        card("City of Lanterns");
        run.click(RuntimeEnvironment.getApplication().getString(R.string.agree));
        assertEquals(1, user.blutvStatus);
        assertEquals("bluTv add-on activated", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ProfileSharedPref.getUserData().getBlutvStatus());
        run.view(R.id.btn_play_content).performClick();
        assertTrue(run.settle() instanceof PlaybackActivity);
    }

    @Test
    public void aGuestDecliningTheBluTvConsentLeavesTheDetailsPage() throws Exception {
        start();
        Activity details = card("City of Lanterns");
        run.click(RuntimeEnvironment.getApplication().getString(R.string.cancel));
        // Cancel finishes the details screen and no consent is stored for this device's id.
        assertTrue(details.isFinishing());
        assertFalse(ProfileSharedPref.isBlueTvConsentAgreed(com.dornenix.vidly.utils.DeviceIdentity.getDeviceID(details)));
    }

    /** Clicks card on the home rows, as a click on its view reaches their listener. */
    private Activity clickOnRows(FragmentActivity main, Card card) throws Exception {
        // Only the home rows fragment gets the click, with a card built by the test rather than
        // taken from its adapter.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TvMainFragmentLatest) ((RowsSupportFragment) f).getOnItemViewClickedListener().onItemClicked(null, card, null, null);
        }
        return run.settle();
    }

    @Test
    public void cardsWithoutAHorizontalImageStillOpenTheirScreens() throws Exception {
        FragmentActivity main = start();
        Gson gson = new Gson(); // as the server's answers are read, with an empty thumbnail list
        PlayListDto playlist = gson.fromJson("{\"playlistId\":22,\"playlistName\":\"Drama\",\"playlistThumbnailList\":{},\"totalContentSize\":3}", PlayListDto.class);
        // A playlist card opens the listing screen; run.top is then set back to the main screen
        // before the second card.
        assertTrue(clickOnRows(main, new Card(playlist, "PLAYLIST")) instanceof ContentListingTvActivity);
        run.top.finish();
        run.top = main;
        // Only the content id is given for the movie, yet the details screen must still show Paper
        // Kites.
        ContentResponseDto movie = gson.fromJson("{\"data\":{\"contentId\":106,\"contentThumbnailList\":{}}}", ContentResponseDto.class);
        assertTrue(clickOnRows(main, new Card(movie, "MOVIE")) instanceof DetailsTvActivity);
        assertEquals("Paper Kites", shownTitle());
    }

    /** Destroys fragment's view and creates it again, as a return from the back stack does. */
    private static void newView(FragmentActivity activity, Fragment fragment) {
        // Detach then attach, each committed at once, destroys and recreates the fragment's view
        // while the fragment instance and its adapter stay.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
    }

    @Test
    public void aViewCreatedAgainShowsItsOwnRowsAndTracksOnce() throws Exception {
        FragmentActivity main = start();
        RowsSupportFragment rows = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TvMainFragmentLatest) rows = (RowsSupportFragment) f;
        }
        // The row count must match before and after each new view, so rebuilding the view never
        // adds rows twice.
        int count = rows.getAdapter().size();
        newView(main, rows);
        assertEquals(count, rows.getAdapter().size());
        // Rows for another list (another tab's) are made before the home rows' view comes back.
        TvMainFragmentLatest.Companion.newInstance(new ArrayList<>(), true, (TvMainActivity) main, x -> kotlin.Unit.INSTANCE, x -> kotlin.Unit.INSTANCE);
        newView(main, rows);
        assertEquals(count, rows.getAdapter().size());

        run.click("Music");
        card("Sufi Nights");
        FragmentActivity listing = (FragmentActivity) run.top;
        // The listing's fragment gets the same treatment; its track list must still hold the
        // album's two tracks.
        newView(listing, listing.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        run.settle();
        assertEquals(2, ((RecyclerView) listing.findViewById(R.id.rv_content_list)).getAdapter().getItemCount());
    }

    /** Scrolls grid to its last item and waits for the page that this asks for. */
    private void scrollToEnd(RecyclerView grid) throws Exception {
        // The last position is the loading row while more pages remain.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        run.settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        run.settle();
    }

    @Test
    public void viewMoreOfARowEndsWhenTheNextPageHasNoPlaylist() throws Exception {
        start();
        assertTrue(card("New Movies") instanceof TvViewAllActivity);
        RecyclerView grid = run.top.findViewById(R.id.rv_media_listing);
        assertEquals(21, grid.getAdapter().getItemCount());
        // Section 2 is New Movies; it is edited after the first page loaded, so only the next
        // request sees the change.
        Catalog.Section newMovies = run.standIns.state().catalog().section(2);
        newMovies.type = "PLAYLIST"; // its next page: "00" with no playlist
        newMovies.playlistIds = Collections.emptyList();
        scrollToEnd(grid);
        assertEquals(20, grid.getAdapter().getItemCount()); // the loading row is gone
    }

    @Test
    public void aPlaylistRowsViewMoreAsksAgainForAPageThatFailed() throws Exception {
        run = new AppRun();
        Catalog.Section featured = run.standIns.state().catalog().section(1); // a row of 22 playlists
        featured.type = "PLAYLIST";
        // A mutable list of 22 copies of playlist 22, so single entries can be replaced; the first
        // page shows 20 plus the loading row.
        featured.playlistIds = new ArrayList<>(Collections.nCopies(22, 22));
        start();
        assertTrue(card("Featured") instanceof TvViewAllActivity);
        RecyclerView grid = run.top.findViewById(R.id.rv_media_listing);
        assertEquals(21, grid.getAdapter().getItemCount());
        featured.playlistIds.set(20, 0); // no such playlist: the next page fails
        scrollToEnd(grid);
        // With the entry restored, scrolling up and back to the end must ask for the page again:
        // 20 + 2 = 22 with no loading row.
        featured.playlistIds.set(20, 22);
        grid.scrollToPosition(0);
        run.settle();
        scrollToEnd(grid);
        assertEquals(22, grid.getAdapter().getItemCount());
    }

    @Test
    public void aPlaylistOfMoreThanAPageShowsItsTotalAndLoadsItsNextPage() throws Exception {
        run = new AppRun();
        Catalog.Section featured = run.standIns.state().catalog().section(1);
        featured.type = "PLAYLIST";
        featured.playlistIds = java.util.Arrays.asList(2); // New Movies, 23 items
        start();
        card("Featured");
        assertTrue(run.click("New Movies") instanceof ContentListingTvActivity);
        RecyclerView items = run.top.findViewById(R.id.rv_content_list);
        // The first page holds 20 items while the header shows the playlist's total of 23.
        assertEquals(20, items.getAdapter().getItemCount());
        assertEquals("23 Videos", ((TextView) run.view(R.id.tv_total_content)).getText().toString());
        // The smooth scroll needs looper time to run before reaching the last loaded item asks for
        // the next page, which the later idling and settling load.
        items.smoothScrollToPosition(19);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        run.settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        run.settle();
        assertEquals(23, items.getAdapter().getItemCount());
    }

    @Test
    public void aBluTvConsentThatCannotBeSentClosesTheWaitAndOffersRetry() throws Exception {
        start();
        card("City of Lanterns");
        run.standIns.stop(); // no server answers
        run.click(RuntimeEnvironment.getApplication().getString(R.string.agree));
        // The failure is shown with a retry offer, and no plain Dialog may still be showing.
        assertNotNull(run.text("No network connection"));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.getClass() == Dialog.class && dialog.isShowing()); // the wait dialog
        }
    }

    @Test
    public void aFailedMenuRequestOffersRetryWhichBuildsTheMenu() throws Exception {
        run = new AppRun();
        java.util.List<Catalog.Category> categories = run.standIns.state().catalog().categories();
        categories.add(0, null); // the menu request fails
        start();
        // The null entry is removed after start, so Retry succeeds where the first request failed
        // and the menu with Live TV appears.
        categories.remove(0);
        run.click("Retry");
        assertNotNull(run.text("Live TV"));
    }
}
