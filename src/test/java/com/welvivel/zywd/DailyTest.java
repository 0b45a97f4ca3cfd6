/*
 * Drives the daily award screen through the home banner on a stubbed server and checks what the
 * award gives and shows. openFromBanner lands on the banner's first picture and taps it, and
 * loaded then waits for the award panel to become visible. The test opens the screen twice in a
 * row: the first visit takes the award and raises the home balance from 100 to 110. The second
 * visit must be served from the cache, which it checks with StubServer.asked.
 */
package com.welvivel.zywd;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivel.zywd.view.DailyActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily award screen. */
@RunWith(RobolectricTestRunner.class)
public class DailyTest {

    /** Swipes the home banner back to its first picture and taps it (the server's list leads it to the daily award). */
    static Activity openFromBanner(Activity home) {
        Banner banner = home.findViewById(R.id.ban_frag_home_top);
        // Jumping without animation and then idling the main looper lets the pager lay out the
        // chosen page before its views are searched.
        banner.setCurrentItem(banner.getStartPosition(), false);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager's first child is its RecyclerView, and a looping banner can hold several
        // laid-out pages, so only the page whose adapter position matches the current item is
        // clicked.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAdapterPosition(pages.getChildAt(i)) == banner.getCurrentItem()) {
                pages.getChildAt(i).performClick();
            }
        }
        return AppDriver.next(home, 5);
    }

    static boolean loaded(Activity daily) {
        return AppDriver.waitUntil(() -> daily.findViewById(R.id.sv_daily_info).isShown(), 10);
    }

    @Test
    public void takesTheHoursAwardAndShowsItThenShowsItFromCache() throws Exception {
        Activity home = AppDriver.homeAs("13900000035");
        assertEquals("100", AppDriver.text(home, R.id.tv_frag_home_diamond));
        Activity daily = openFromBanner(home);
        assertTrue(daily instanceof DailyActivity);
        // The screen waits 3 to 6 s, then asks the server for the award.
        assertTrue(loaded(daily));
        assertEquals("10", AppDriver.text(daily, R.id.tv_daily_award_today_gotval));
        assertEquals("10", AppDriver.text(daily, R.id.tv_daily_award_today_sumval));
        assertEquals("60", AppDriver.text(daily, R.id.tv_daily_award_tomorrow_mostval));
        String timeLeft = AppDriver.text(daily, R.id.tv_daily_award_today_timeleft);
        assertTrue(timeLeft, timeLeft.startsWith("距下次领取还剩"));
        daily.onBackPressed();
        assertEquals("110", AppDriver.text(home, R.id.tv_frag_home_diamond));

        // Opened again within the hour, the award comes from the cache: nothing more is given or asked.
        if (!timeLeft.startsWith("距下次领取还剩0 分") && !timeLeft.contains("距下次领取还剩1 分")) {
            // StubServer.asked keeps every call from the whole run, so only the entries after this
            // index belong to the second visit.
            int before = StubServer.asked.size();
            Activity again = openFromBanner(home);
            assertTrue(loaded(again));
            assertEquals("0", AppDriver.text(again, R.id.tv_daily_award_today_gotval));
            assertEquals("10", AppDriver.text(again, R.id.tv_daily_award_today_sumval));
            assertFalse(StubServer.asked.subList(before, StubServer.asked.size()).contains("api_getDailyAward"));
        }
    }
}
