package com.welvivel.zywd;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.welvivel.zywd.common.util.SharedPrefersUtils;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.view.MineActivity;
import com.welvivel.zywd.view.WakeupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Back in the foreground after Global.wakeupSeconds, the wake-up page (splash ad) opens and returns. */
@RunWith(RobolectricTestRunner.class)
public class WakeupTest {

    /**
     * The app goes to the background and comes back. FullActivity measures the time away with
     * System.currentTimeMillis, which Robolectric's clock does not move in the app's own classes,
     * so a long absence moves the pause time it recorded back by that much.
     */
    private static Intent awayAndBack(ActivityController<MineActivity> screen, long seconds) {
        // The pause time is recorded here, so it has to be moved back only after stop. Otherwise
        // the later pause would overwrite the shift.
        screen.pause().stop();
        // With wakeupSeconds 300, an absence of 300 moves the time back 300000 ms and wakes. An
        // absence of 290 does not wake.
        Global.lastPauseMills -= seconds * 1000;
        screen.restart().start().resume();
        Intent[] started = new Intent[1];
        // Polls for up to one second. The result stays null where no page was started.
        AppDriver.waitUntil(() -> (started[0] = shadowOf(screen.get()).getNextStartedActivity()) != null, 1);
        return started[0];
    }

    private static int wakeupsToday(Activity activity) {
        return SharedPrefersUtils.readDataInt(activity, "app_info", "todayWakeupTimes", 0);
    }

    @Test
    public void longAbsenceOpensTheWakeupPageWhichShowsItsAdAndReturns() throws Exception {
        Activity home = AppDriver.homeAs("13900001701");
        // The server's ad set gives the wake-up setting "300,20".
        assertEquals(300, Global.wakeupSeconds);
        Thread.sleep(550);
        home.findViewById(R.id.btn_frag_home_mine).performClick();
        Intent[] mineIntent = new Intent[1];
        // A one-slot array lets the lambda hand the started intent out.
        AppDriver.waitUntil(() -> (mineIntent[0] = shadowOf(home).getNextStartedActivity()) != null, 5);
        // Built from the captured intent so the test drives MineActivity's lifecycle itself.
        ActivityController<MineActivity> mine = Robolectric.buildActivity(MineActivity.class, mineIntent[0]).setup();

        // A short absence does nothing.
        assertNull(awayAndBack(mine, Global.wakeupSeconds - 10));

        // A long one opens the wake-up page; without ads (this device counts as a simulator) it
        // returns at once.
        int before = wakeupsToday(home);
        Intent wake = awayAndBack(mine, Global.wakeupSeconds);
        assertEquals(WakeupActivity.class.getName(), wake.getComponent().getClassName());
        // Paused as it would be with the wake-up page covering it.
        mine.pause();
        Activity page = AppDriver.build(wake);
        assertTrue(page.isFinishing());
        // Each wake-up raises today's count by exactly one.
        assertEquals(before + 1, wakeupsToday(home));
        // Coming back from the wake-up page itself does not wake again.
        mine.resume();
        assertNull(shadowOf(mine.get()).getNextStartedActivity());

        // With ads on (as on a phone), the page shows the splash ad, reports the show and returns
        // when the ad is dismissed.
        Global.AD_ON = true;
        try {
            StubServer.asked.clear();
            wake = awayAndBack(mine, Global.wakeupSeconds);
            mine.pause();
            page = Robolectric.buildActivity(WakeupActivity.class, wake).setup().get();
            // One child: the stub splash view put into the container.
            assertEquals(1, ((ViewGroup) page.findViewById(R.id.fl_splash_ad_container)).getChildCount());
            Activity shown = page;
            // The stub splash reports time over on the main looper, which finishes the page. The
            // show report reaches the stub server too.
            assertTrue(AppDriver.waitUntil(() -> shown.isFinishing() && StubServer.asked.contains("api_adShowStat106"), 5));
        } finally {
            // Reset so later steps and tests run without ads.
            Global.AD_ON = false;
        }
        mine.resume();

        // After maxWakeupTimes wake-ups in a day, no more.
        long max = Global.maxWakeupTimes;
        // The limit now equals today's count (for example 2 of 2), so the next long absence opens
        // nothing.
        Global.maxWakeupTimes = wakeupsToday(home);
        try {
            assertNull(awayAndBack(mine, Global.wakeupSeconds));
        } finally {
            Global.maxWakeupTimes = max;
            // Leaving the page records a pause of now, so later resumes are short absences.
            mine.pause().stop().destroy();
        }
    }
}
