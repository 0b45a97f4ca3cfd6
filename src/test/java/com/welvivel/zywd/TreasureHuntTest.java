package com.welvivel.zywd;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.view.AdCpActivity;
import com.welvivel.zywd.view.AdJlspActivity;
import com.welvivel.zywd.view.AdYsActivity;
import com.welvivel.zywd.view.DailyHuntActivity;
import com.welvivel.zywd.view.HuntResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashSet;

import stubserver.MoneyApi;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The treasure hunt hall, its fast hunt, the hunts through the ad screens and their results. */
@RunWith(RobolectricTestRunner.class)
public class TreasureHuntTest {

    @Before
    public void freshProcess() {
        // Robolectric gives each test fresh preferences but keeps statics: start these as a new process has them.
        Global.silverKeyNum = -1;
        Global.lastHuntSilverDate = "";
    }

    @After
    public void adsOff() {
        // AD_ON is static and outlives the test; tests after this one run with ads off.
        Global.AD_ON = false;
    }

    /** Home, then the hunt hall with ads on as the server's ad set says. */
    private static Activity hall() throws Exception {
        Activity home = AppDriver.home();
        // SysDeviceUtils.isSimulator always says "simulator" here: DeviceUtils.getCpuInfo runs /system/bin/cat, which no host has.
        Global.AD_ON = true;
        // Cleared so the checks see only the calls the hall makes.
        StubServer.asked.clear();
        home.findViewById(R.id.btn_frag_home_daily_hunt).performClick();
        return AppDriver.next(home, 5);
    }

    /** The dialog on show: asserts its message and presses one of its buttons. */
    private static void answerDialog(String message, int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog must be on show before it is answered.
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
    }

    /** Waits for the result page's award and goes back to the hall. */
    private static String result(Activity result) {
        assertTrue(result instanceof HuntResultActivity);
        // Not asserted: if the award never shows, found is "" and the caller's check fails
        // instead.
        AppDriver.waitUntil(() -> result.findViewById(R.id.rl_hunt_result_award).isShown(), 20);
        // "" when no text starts with "找到".
        String found = AppDriver.texts(result).stream().filter(t -> t.startsWith("找到")).findFirst().orElse("");
        result.findViewById(R.id.btn_hunt_result_return).performClick();
        assertTrue(result.isFinishing());
        return found;
    }

    @Test
    public void fastHuntSpendsAKeyAndExperienceIsOncePerDay() throws Exception {
        Activity hall = hall();
        assertTrue(hall instanceof DailyHuntActivity);
        TextView keys = hall.findViewById(R.id.tv_daily_hunt_silver_key_num);
        assertTrue(AppDriver.waitUntil(() -> keys.length() > 0, 5));
        assertTrue(StubServer.asked.contains("api_getSilverKeyNum"));
        int stock = Integer.parseInt(keys.getText().toString());
        // A fast hunt needs at least one key.
        assertTrue(stock > 0);
        assertTrue(AppDriver.waitUntil(() -> StubServer.asked.contains("api_adShowStat106"), 5)); // the hall's banner

        hall.findViewById(R.id.tv_daily_hunt_silver).performClick();
        answerDialog("开启神秘宝箱，消耗白银钥匙 x1。", DialogInterface.BUTTON_POSITIVE);
        View award = hall.findViewById(R.id.rl_fast_hunt_result);
        assertTrue(AppDriver.waitUntil(award::isShown, 10));
        assertEquals("x10", AppDriver.text(hall, R.id.tv_fast_hunt_result_red));
        assertEquals("x30", AppDriver.text(hall, R.id.tv_fast_hunt_result_diam));
        assertEquals("x1", AppDriver.text(hall, R.id.tv_fast_hunt_result_ticket));
        // Exactly one key is spent.
        assertEquals("" + (stock - 1), keys.getText().toString());
        assertTrue(hall.findViewById(R.id.btn_fast_hunt_result_real_ok).isShown());
        hall.findViewById(R.id.btn_fast_hunt_result_real_ok).performClick();
        assertTrue(!award.isShown());

        // The free experience shows an award without spending a key, and offers the real one.
        AppDriver.waitUntil(() -> false, 1);
        hall.findViewById(R.id.tv_daily_hunt_silver_exp).performClick();
        assertTrue(AppDriver.waitUntil(award::isShown, 10));
        assertTrue(hall.findViewById(R.id.rl_fast_hunt_result_exp).isShown());
        // The experience leaves the key count as it was.
        assertEquals("" + (stock - 1), keys.getText().toString());
        assertTrue(StubServer.asked.contains("api_fastHuntExperience"));
        hall.findViewById(R.id.btn_fast_hunt_result_ok).performClick();

        // A second experience the same day is refused.
        AppDriver.waitUntil(() -> false, 1);
        hall.findViewById(R.id.tv_daily_hunt_silver_exp).performClick();
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast("每天只能体验一次哦"), 5));
        assertTrue(!award.isShown());
    }

    @Test
    public void huntsGoThroughAdScreensToTheirResults() throws Exception {
        Activity hall = hall();
        hall.findViewById(R.id.tv_daily_hunt_diamond).performClick();
        Activity result = AppDriver.next(hall, 5);
        assertTrue(AppDriver.waitUntil(() -> StubServer.asked.contains("api_dailyHunt106"), 20));
        // The user taps the feed ad twice: one click is reported.
        View ad = ((ViewGroup) result.findViewById(R.id.fl_hunt_result_native_express_container)).getChildAt(0);
        ad.performClick();
        // The second tap must not be reported again.
        ad.performClick();
        assertTrue(AppDriver.waitUntil(() -> StubServer.asked.contains("api_adClickStat106"), 5));
        assertEquals(1, StubServer.asked.stream().filter("api_adClickStat106"::equals).count());
        assertEquals("找到 5 颗钻石", result(result));

        // The red forest sends the user through a reward video or a feed ad page, at random.
        boolean video = false;
        boolean feed = false;
        // At most 12 red hunts; the loop stops once both ad screens have been seen.
        for (int i = 0; i < 12 && !(video && feed); i++) {
            AppDriver.waitUntil(() -> false, 1);
            hall.findViewById(R.id.tv_daily_hunt_red).performClick();
            // Only the first red hunt shows the hint dialog; later ones go straight to an ad
            // screen.
            if (i == 0) {
                answerDialog("红包藏得比较深，需要较长时间，看段广告/视频稍等一下吧。", DialogInterface.BUTTON_NEGATIVE);
            }
            Activity adScreen = AppDriver.next(hall, 5);
            if (adScreen instanceof AdJlspActivity) {
                // The video notice is answered on the first video only.
                if (!video) {
                    AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5);
                    answerDialog("视频结束后需手动点击右上角关闭按钮", DialogInterface.BUTTON_NEGATIVE);
                }
                video = true;
            } else {
                assertTrue(adScreen instanceof AdYsActivity);
                View jump = adScreen.findViewById(R.id.tv_ad_ys_jump);
                // Cleared before the banner shows, so only this screen's reports are seen.
                MoneyApi.adStatCodes.clear();
                assertTrue(AppDriver.waitUntil(jump::isShown, 20));
                // Its bottom banner reports under the screen's own ad code, as the feed ad does.
                assertEquals(Collections.singleton(Global.savedMapGet("adCode")), new HashSet<>(MoneyApi.adStatCodes));
                jump.performClick();
                feed = true;
            }
            // Whichever ad screen it is, the red hunt finds 2 points.
            assertEquals("找到 2 点红包券", result(AppDriver.next(adScreen, 5)));
        }
        assertTrue(video && feed);

        // The treasure tower waits on an interstitial ad page, then hunts.
        StubServer.asked.clear();
        AppDriver.waitUntil(() -> false, 1);
        hall.findViewById(R.id.tv_daily_hunt_treasure).performClick();
        answerDialog("寻宝需要一定时间，看个广告稍等一下吧。", DialogInterface.BUTTON_POSITIVE);
        Activity interstitial = AppDriver.next(hall, 5);
        assertTrue(interstitial instanceof AdCpActivity);
        // The interstitial has up to 15 s to hand on to the result.
        assertTrue(result(AppDriver.next(interstitial, 15)).startsWith("找到 "));
        assertTrue(StubServer.asked.contains("api_adShowStat106"));
    }
}
