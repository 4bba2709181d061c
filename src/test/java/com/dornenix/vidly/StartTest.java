package com.dornenix.vidly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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

    private FragmentActivity start(Intent intent) throws Exception {
        run = new AppRun();
        return (FragmentActivity) run.launch(intent.setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class));
    }

    @After
    public void stop() {
        run.close();
    }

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

        run.click("Camel Dash");
        assertTrue(shows(dashboard, GamesDetailsFragment.class));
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
        FragmentActivity dashboard = start(new Intent(Intent.ACTION_VIEW, Uri.parse("vidly://content/103")));
        DeepLinkDto link = (DeepLinkDto) dashboard.getIntent().getSerializableExtra("deepLinkContentId");
        assertEquals(103, link.getContentId());
        assertTrue(shows(dashboard, ContentDetailFragment.class));
    }

    @Test
    public void aPushMessageReachesTheDashboardAsANotification() throws Exception {
        FragmentActivity dashboard = start(new Intent(Intent.ACTION_MAIN).putExtra("content", "105"));
        NotificationDto push = (NotificationDto) dashboard.getIntent().getSerializableExtra("PushNotificationDto");
        assertEquals(105L, push.getNotificationContentId());
        assertTrue(shows(dashboard, ContentDetailFragment.class));
    }
}
