/*
 * Robolectric navigation tests. The first follows the launcher intent into MainActivity, then uses
 * its two buttons to reach BannerAd and EditProfile and checks each screen's starting layout. The
 * second checks BannerAd's settings item and its back behaviour. Robolectric only records the
 * started intents and runs no activity from them, so each test reads the recorded Intent and
 * builds the target activity itself.
 */
package com.weldelia.rewardapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensHomeWhoseButtonsOpenBothScreens() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage gives null when the manifest declares no launcher activity, so
        // this line also fails in that case, through a NullPointerException.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        home.findViewById(R.id.open_banner_ad).performClick();
        // getNextStartedActivity pops the oldest recorded intent, so each click is read right
        // after it happens, before the next click queues another intent.
        Intent banner = shadowOf(home).getNextStartedActivity();
        assertEquals(BannerAd.class.getName(), banner.getComponent().getClassName());
        BannerAd bannerAd = Robolectric.buildActivity(BannerAd.class, banner).setup().get();
        int[] ads = {R.id.adView1, R.id.adView2, R.id.adView3, R.id.adView4, R.id.adView5, R.id.adView6};
        int[] bars = {R.id.progressbar1, R.id.progressbar2, R.id.progressbar3,
                R.id.progressbar4, R.id.progressbar5, R.id.progressbar6};
        // The two arrays pair by index, so adView3 goes with progressbar3. With no cooldown saved
        // in preferences, every slot should show its ad and hide its bar.
        for (int i = 0; i < ads.length; i++) {
            assertEquals(View.VISIBLE, ((AdView) bannerAd.findViewById(ads[i])).getVisibility());
            assertEquals(View.INVISIBLE, bannerAd.findViewById(bars[i]).getVisibility());
        }

        // Home can still be clicked here because opening BannerAd did not finish it.
        home.findViewById(R.id.open_edit_profile).performClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(EditProfile.class.getName(), edit.getComponent().getClassName());
        EditProfile editProfile = Robolectric.buildActivity(EditProfile.class, edit).setup().get();
        assertEquals("Edit Profile", ((Toolbar) editProfile.findViewById(R.id.toolbar3)).getTitle().toString());
        assertNotNull(editProfile.findViewById(R.id.user_state));
    }

    @Test
    public void bannerSettingsIsHandledAndBackGoesHome() {
        BannerAd bannerAd = Robolectric.buildActivity(BannerAd.class).setup().get();
        assertTrue(bannerAd.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings)));

        // Back does more than finish BannerAd: it also starts MainActivity explicitly, and the
        // recorded intent checked below proves this.
        bannerAd.onBackPressed();
        assertTrue(bannerAd.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(bannerAd).getNextStartedActivity().getComponent().getClassName());
    }
}
