/*
 * Launches the app through LaunchActivity in a Robolectric run and checks where each kind of start
 * ends: the launcher on a phone and on a television configuration, a content deep link, a push
 * extra, a link whose id is not a number, a failing install-referrer bind and a refused country
 * lookup. Each test creates its own AppRun, either through start or directly, and stop closes it
 * after the test. Screens are found by their text through run.text and run.click. Open fragments
 * are found by type through shows.
 */
package com.dornenix.vidly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dornenix.vidly.models.DeepLinkDto;
import com.dornenix.vidly.models.NotificationDto;
import com.dornenix.vidly.modules.DashboardActivity;
import com.dornenix.vidly.modules.games.GamesDetailsFragment;
import com.dornenix.vidly.modules.media.ContentDetailFragment;
import com.dornenix.vidly.modules.media.LiveChannelDetailFragment;
import com.dornenix.vidly.testing.AppRun;
import com.dornenix.vidly.testing.DeviceRunner;
import com.dornenix.vidly.tv.activities.TvMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The start from the launcher on a phone and on a TV, a deep link and a push message. */
@RunWith(DeviceRunner.class)
public class StartTest {
    private AppRun run;

    /**
     * Creates a new AppRun and keeps it in run so that stop can close it. It then launches the
     * given intent retargeted at LaunchActivity, so the caller chooses only the action, data and
     * extras. The result is the activity the launch ends on, cast to FragmentActivity.
     */
    private FragmentActivity start(Intent intent) throws Exception {
        run = new AppRun();
        return (FragmentActivity) run.launch(intent.setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class));
    }

    @After
    public void stop() {
        run.close();
    }

    /**
     * Returns true when any fragment added to the activity's support FragmentManager is an
     * instance of type, subclasses included. Child fragments nested inside those are not searched,
     * and an activity with no fragments gives false.
     */
    private static boolean shows(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return true;
        }
        return false;
    }

    @Test
    public void aPhoneStartsOnTheDashboardWithTheServersSectionsAndAClickOpensWhatTheItemIs() throws Exception {
        FragmentActivity dashboard = start(new Intent(Intent.ACTION_MAIN));
        assertTrue(dashboard instanceof DashboardActivity);
        assertNotNull(run.text("New Movies"));
        assertNotNull(run.text("Popular Series"));

        // The three items are of different kinds, and each must open its own detail fragment: a
        // game, then a live channel, then content.
        run.click("Camel Dash");
        assertTrue(shows(dashboard, GamesDetailsFragment.class));
        // Back closes the game details, and settle lets the pending work run before the next item
        // is clicked.
        dashboard.onBackPressed();
        run.settle();

        run.click("News 24");
        assertTrue(shows(dashboard, LiveChannelDetailFragment.class));

        run.click("Paper Kites");
        assertTrue(shows(dashboard, ContentDetailFragment.class));
    }

    @Test
    @Config(qualifiers = "xlarge-land-television")
    public void aTvStartsOnTheMainScreenWithTheMenuFromTheServerAndTheHomeRows() throws Exception {
        FragmentActivity main = start(new Intent(Intent.ACTION_MAIN));
        assertTrue(main instanceof TvMainActivity);
        assertNotNull(run.text("Home"));
        assertNotNull(run.text("Movies"));
        assertNotNull(run.text("Live TV"));
        assertNotNull(run.text("My Account"));
        assertNotNull(run.text("New Movies"));
    }

    @Test
    public void aContentDeepLinkReachesTheDashboardAndOpensTheContent() throws Exception {
        // The id in the link path, 103, must reach the dashboard parsed as a DeepLinkDto under the
        // deepLinkContentId extra.
        FragmentActivity dashboard = start(new Intent(Intent.ACTION_VIEW, Uri.parse("vidly://content/103")));
        DeepLinkDto link = (DeepLinkDto) dashboard.getIntent().getSerializableExtra("deepLinkContentId");
        assertEquals(103, link.getContentId());
        assertTrue(shows(dashboard, ContentDetailFragment.class));
    }

    @Test
    public void aPushMessageReachesTheDashboardAsANotification() throws Exception {
        // A launcher start that carries a content extra counts as a push message. The string 105
        // must arrive as a NotificationDto whose content id is the long 105.
        FragmentActivity dashboard = start(new Intent(Intent.ACTION_MAIN).putExtra("content", "105"));
        NotificationDto push = (NotificationDto) dashboard.getIntent().getSerializableExtra("PushNotificationDto");
        assertEquals(105L, push.getNotificationContentId());
        assertTrue(shows(dashboard, ContentDetailFragment.class));
    }

    @Test
    public void aContentLinkWhoseIdIsNotANumberOpensTheDashboardWithoutIt() throws Exception {
        // abc does not parse as a number, so the dashboard still opens, but without a
        // deepLinkContentId extra.
        FragmentActivity dashboard = start(new Intent(Intent.ACTION_VIEW, Uri.parse("vidly://content/abc")));
        assertTrue(dashboard instanceof DashboardActivity);
        assertNull(dashboard.getIntent().getSerializableExtra("deepLinkContentId"));
    }

    @Test
    public void aPlayStoreThatRefusesTheAppItsReferrerStillLeadsToTheDashboard() throws Exception {
        // Registers the store's referrer service in the shadow package manager so that a bind to
        // it resolves. Every bindService is then made to throw SecurityException, and the launch
        // must still end on the dashboard.
        ComponentName referrer = new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = referrer.getPackageName();
        service.serviceInfo.name = referrer.getClassName();
        PackageInfo store = new PackageInfo();
        store.packageName = referrer.getPackageName();
        store.versionCode = 80837300;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(referrer), service);
        shadowOf(RuntimeEnvironment.getApplication()).setThrowInBindService(new SecurityException("not allowed"));
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false); // as on a device
        assertTrue(start(new Intent(Intent.ACTION_MAIN)) instanceof DashboardActivity);
    }

    @Test
    public void aCountryLookupTheServerRefusesOffersARetryThatGoesOn() throws Exception {
        // The AppRun is built by hand here because the lookup URL has to be set between creating
        // the run and launching it.
        run = new AppRun();
        System.setProperty("vidly.iplookup.url", run.standIns.apiUrl()); // a server without the lookup: 404
        run.launch(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class));
        // With the lookup refused, the start stops on SplashActivity, which offers Retry.
        assertTrue(run.top instanceof SplashActivity);
        // pointAppAt points the app at the run's servers again, so the retried start goes on to
        // the dashboard.
        run.standIns.pointAppAt();
        assertTrue(run.click("Retry") instanceof DashboardActivity);
    }
}
