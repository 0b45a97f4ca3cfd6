/*
 * Checks the home screen of a logged-in user against the stubbed server: the figures and notice it
 * shows, the awards it grants, the calls it makes and the screens its buttons open. Each test
 * starts the app with AppDriver and gives the window focus with focus where a test needs it.
 * Buttons are then pressed through helpers shared with MineTest and ProfileTest. open returns the
 * started intent, or null when a dialog or a refusal takes its place. StubServer.asked keeps every
 * call of the run, so tests compare only the calls made after an index taken at their start.
 */
package com.welvivel.zywd;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.view.CashoutSetActivity;
import com.welvivel.zywd.view.ChallengeActivity;
import com.welvivel.zywd.view.ChallengeMyActivity;
import com.welvivel.zywd.view.CompetitionActivity;
import com.welvivel.zywd.view.CompetitionRankActivity;
import com.welvivel.zywd.view.CompetitionUserRankActivity;
import com.welvivel.zywd.view.DailyHuntActivity;
import com.welvivel.zywd.view.FightHallActivity;
import com.welvivel.zywd.view.HomeActivity;
import com.welvivel.zywd.view.MineActivity;
import com.welvivel.zywd.view.RecommendActivity;
import com.welvivel.zywd.view.TowerActivity;
import com.welvivel.zywd.view.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;

import static com.welvivel.zywd.MineTest.open;
import static com.welvivel.zywd.ProfileTest.tap;
import static com.welvivel.zywd.ProfileTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home screen, its asks and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** The window gains focus, as on a device once the screen is shown. */
    static void focus(Activity activity) {
        // Dispatching through the decor view passes focus to every view in the window, not only to
        // the activity callback.
        activity.getWindow().getDecorView().dispatchWindowFocusChanged(true);
    }

    static boolean shows(Activity activity, String text) {
        // It waits up to 10 s for the text to appear anywhere in the screen's texts.
        return AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(text), 10);
    }

    @Test
    public void returningUserSeesFiguresItemAndNoticeAndTakesAwards() throws Exception {
        // The index is taken before the app starts, so the calls of this whole start-up are scoped
        // to this test.
        int before = StubServer.asked.size();
        Activity home = AppDriver.homeAs("13900000010");
        assertTrue(home instanceof HomeActivity);
        focus(home);
        assertTrue(shows(home, "文豪阁新增考官孟浩然，欢迎挑战。"));
        assertEquals("用户0010", AppDriver.text(home, R.id.tv_frag_home_user_name));
        assertEquals("100", AppDriver.text(home, R.id.tv_frag_home_diamond));
        assertEquals("0.00", AppDriver.text(home, R.id.tv_frag_home_rmb));
        assertTrue(AppDriver.texts(home).contains("已拥有【李白的酒壶】，点击道具可重置文豪阁挑战费用"));
        RecyclerView items = home.findViewById(R.id.rv_frag_home_lititem);
        // This user starts with exactly one literary item.
        assertEquals(1, items.getAdapter().getItemCount());
        tap(home, R.id.btn_home_notice_ok);

        // The item's award; a second tap before a minute has passed is refused.
        View item = items.getChildAt(0).findViewById(R.id.iv_literatis_item_image);
        item.performClick();
        // The second tap follows at once, well within the minute, so only the first one grants the
        // award.
        item.performClick();
        assertTrue(toast("不要心急哈~"));
        assertTrue(shows(home, "使用【李白的酒壶】，今日文豪阁挑战费用已重置。"));
        // Using the item removes it from the list, and the empty-list text takes its place.
        assertEquals(0, items.getAdapter().getItemCount());
        assertTrue(AppDriver.texts(home).contains("暂无文学道具，答对文豪阁考官的全部题目即可获得"));
        tap(home, R.id.btn_home_notice_ok);

        // One friend invited: the first mission row's award.
        tap(home, R.id.btn_frag_home_recommend_mission_award1);
        assertTrue(shows(home, "恭喜获得现金奖励 0.30 元"));
        assertEquals("0.30", AppDriver.text(home, R.id.tv_frag_home_rmb));
        assertTrue(AppDriver.waitUntil(() -> home.findViewById(R.id.btn_frag_home_recommend_mission_finish1).isShown(), 5));

        // The other asks were answered: words, online state, active stat (after 3 s on the screen).
        assertTrue(CommonUtils.hasSensitive("开外 挂"));
        assertTrue(AppDriver.waitUntil(() -> StubServer.asked.subList(before, StubServer.asked.size())
                .containsAll(List.of("api_updateUserOnline", "api_checkNotice", "api_userActiveStat")), 10));
        // The whole list is checked, not the scoped part.
        assertTrue(StubServer.asked.contains("api_checkUpdate"));
    }

    @Test
    public void newUserGetsRegisterAwardThenNoviceGuideInsteadOfNotice() throws Exception {
        // A user without the register award sees it first, and the notice is left out.
        Activity home = AppDriver.homeAs("13900000034");
        focus(home);
        assertTrue(shows(home, "恭喜获得新人奖励：100红包"));
        assertFalse(AppDriver.texts(home).contains("文豪阁新增考官孟浩然，欢迎挑战。"));
        tap(home, R.id.btn_home_register_award_know);
        // Dismissing the award shows the novice guide, and its button leads to the daily hunt.
        assertTrue(home.findViewById(R.id.rl_home_novice_guide_root).isShown());
        assertEquals(DailyHuntActivity.class.getName(), open(home, R.id.btn_home_novice_guide_class).getComponent().getClassName());
    }

    @Test
    public void eachButtonOpensItsModule() throws Exception {
        Activity home = AppDriver.home();
        // Each row pairs a button id with the activity it must open, and the two cash-out labels
        // share one target.
        Object[][] routes = {
                {R.id.btn_frag_home_challenge, ChallengeActivity.class}, {R.id.btn_frag_home_challenge_my, ChallengeMyActivity.class},
                {R.id.btn_frag_home_tower, TowerActivity.class}, {R.id.btn_frag_home_competition, CompetitionActivity.class},
                {R.id.btn_frag_home_competition_rank, CompetitionRankActivity.class},
                {R.id.btn_frag_home_competition_user_rank, CompetitionUserRankActivity.class},
                {R.id.btn_frag_home_fight, FightHallActivity.class}, {R.id.btn_frag_home_daily_hunt, DailyHuntActivity.class},
                {R.id.btn_frag_home_recommend, RecommendActivity.class}, {R.id.btn_frag_home_mine, MineActivity.class},
                {R.id.tv_frag_home_cashout, CashoutSetActivity.class},
                {R.id.tv_frag_home_cashout_rmb, CashoutSetActivity.class},
                {R.id.tv_frag_home_recommend_mission_rule, WebviewActivity.class}};
        for (Object[] route : routes) {
            // open waits 550 ms before each tap, so successive buttons are not swallowed by the
            // double-tap guard.
            assertEquals(((Class<?>) route[1]).getName(), open(home, (Integer) route[0]).getComponent().getClassName());
        }
        // The daily award needs a phone: on this host the program's device check refuses it.
        assertNull(open(home, R.id.btn_frag_home_daily_award));
        // The toast text must match exactly, including its trailing space.
        assertTrue(toast("模拟器环境不支持此功能 "));
    }

    @Test
    public void randomDeviceIdAsksPermissionAndUploadsTheId() throws Exception {
        // A device that keeps its serial from the app: the program makes a random one (rdm_...).
        ShadowBuild.setSerial("rdm_k3x9");
        Activity home = AppDriver.home();
        int before = StubServer.asked.size();
        // A dialog takes the place of the hunt screen, so nothing is started by the tap itself.
        assertNull(open(home, R.id.btn_frag_home_daily_hunt));
        // button1 is the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // AppDriver.next allows the permission request, as the user does.
        Activity hunt = AppDriver.next(home, 10);
        assertTrue(hunt instanceof DailyHuntActivity);
        // The device id upload must happen between the confirm and the hunt screen.
        assertTrue(StubServer.asked.subList(before, StubServer.asked.size()).contains("api_updateUserDeviceId"));
    }
}
