/*
 * Tests of BannerAd's reward slots against the in-process server from ServerTestBase. Clicking an
 * ad must credit one banner coin and then hide that slot behind a one-minute progress countdown.
 * The countdown's remaining milliseconds are saved under "ct<slot>" so that a restarted screen can
 * resume it. Time is advanced with the main looper's virtual clock, so a minute passes instantly.
 * The last test removes the active network and expects a toast instead of any request.
 */
package com.weldelia.rewardapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest extends ServerTestBase {

    @Test
    public void closingAnAdCreditsACoinAndCoolsTheSlotDownForAMinute() throws Exception {
        // commit writes synchronously, so the user id is in place before BannerAd reads it while
        // being built.
        prefs().edit().putString(Config.SHARED_USER_ID, "u3").commit();
        BannerAd activity = Robolectric.buildActivity(BannerAd.class).setup().get();
        View ad = activity.findViewById(R.id.adView3);
        ProgressBar bar = activity.findViewById(R.id.progressbar3);

        ad.performClick();
        // The click sends the coin request off the main thread, and message is filled only when
        // the answer is delivered, hence the wait.
        await(() -> activity.message != null);
        // "101" is the code the server returns once it has stored the coin.
        assertEquals("101", activity.message);
        assertEquals(1, server.bannerCoins("u3"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.INVISIBLE, ad.getVisibility());
        assertEquals(View.VISIBLE, bar.getVisibility());
        // After 10 s the bar shows 11 of 60 steps; 11*100/60 is 1100/60, which integer division
        // makes 18.
        assertEquals(11 * 100 / 60, bar.getProgress());
        // 60 s of cooldown minus the 10 s elapsed leaves 50000 ms saved for slot 3.
        assertEquals(50000, prefs().getLong("ct3", -1));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        // Another 50 s completes the minute: the ad returns, the bar hides and the saved rest is
        // reset to 0 rather than removed.
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(View.INVISIBLE, bar.getVisibility());
        assertEquals(0, prefs().getLong("ct3", -1));
    }

    @Test
    public void savedCooldownResumesWithTheSlotHiddenAndDisabled() throws Exception {
        // A saved rest of 30000 ms for slot 5 should be picked up in onCreate, with no click
        // needed.
        prefs().edit().putLong("ct5", 30000).commit();
        BannerAd activity = Robolectric.buildActivity(BannerAd.class).setup().get();
        View ad = activity.findViewById(R.id.adView5);
        View bar = activity.findViewById(R.id.progressbar5);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.INVISIBLE, ad.getVisibility());
        assertFalse(ad.isEnabled());
        assertEquals(View.VISIBLE, bar.getVisibility());
        long left = prefs().getLong("ct5", -1);
        // The range allows for where the tick falls: 30000 ms minus about 10 s gives 20000 ms or
        // slightly less.
        assertTrue("saved rest " + left, left > 19000 && left <= 20000);
        // Only slot 5 is affected; the other slots start normally.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView1).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertTrue(ad.isEnabled());
        assertEquals(View.INVISIBLE, bar.getVisibility());
        assertEquals(0, prefs().getLong("ct5", -1));

        // No user id is set in this test, so only the countdown is checked and not any coin.
        ad.performClick();
        await(() -> activity.message != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // A new click starts a full 60 s cooldown: 50000 ms remain after 10 s, not the earlier
        // 30000 ms.
        assertEquals(50000, prefs().getLong("ct5", -1));
    }

    @Test
    public void offlineShowsNoInternetToast() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes BannerAd report no connection while it starts.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(BannerAd.class).setup();
        assertEquals("No Internet connection!", ShadowToast.getTextOfLatestToast());
    }
}
