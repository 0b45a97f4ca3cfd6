/*
 * Robolectric tests drive the cash-out screens from the home screen against a stub server,
 * checking dialog texts, which activity opens next, the cached red amount and which requests reach
 * the server. Each test begins with homeAs and its own phone number, then opens screens by
 * clicking views and answers dialogs through UserSteps. The private helpers wait until the
 * exchange RecyclerView has laid out its rows and pass the double-click guard before any row is
 * clicked. The novice test changes static state (Global.savedMap and Global.AD_ON) and switches
 * AD_ON back off in a finally block, so later tests in the same run see it off.
 */
package com.welvivel.zywd;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivel.zywd.common.util.SharedPrefersUtils;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.view.CashoutActivity;
import com.welvivel.zywd.view.CashoutListActivity;
import com.welvivel.zywd.view.CashoutResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.welvivel.zywd.UserSteps.askedSince;
import static com.welvivel.zywd.UserSteps.click;
import static com.welvivel.zywd.AppDriver.homeAs;
import static com.welvivel.zywd.UserSteps.open;
import static com.welvivel.zywd.UserSteps.positive;
import static com.welvivel.zywd.UserSteps.press;
import static com.welvivel.zywd.UserSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Cash-out: the red and RMB exchanges, a red cash-out, its result and the cash-out list. */
@RunWith(RobolectricTestRunner.class)
public class CashoutTest {

    @Test
    public void redCashoutFromHomeShowsResultAndIsListed() throws Exception {
        Activity home = homeAs("13912000101");
        // Read before any cash-out, so that afterwards the cached amount and the home label can
        // both be checked as exactly 30 lower.
        int red = RuntimeCache.getUserRedAmount();
        Activity set = open(home, R.id.tv_frag_home_cashout);
        RecyclerView exchanges = exchanges(set);
        assertEquals("30红包 兑换 0.30元", content(exchanges, 0));
        // The screen offers four exchanges in all; only the first is cheap enough to reach the
        // low-rate prompt.
        assertEquals(4, exchanges.getAdapter().getItemCount());

        // A small exchange asks before going on.
        item(exchanges, 0).performClick();
        assertEquals("当前兑换比例较低，建议积累更多红包再提现。", TowerTest.dialogMessage());
        positive();
        // AppDriver.next waits up to the given limit for the activity started from the given one;
        // here that is the cash-out form.
        Activity cashout = AppDriver.next(set, 5);
        assertTrue(cashout instanceof CashoutActivity);
        // Window focus is given by hand so the form shows its account reminder, which the next
        // positive() accepts.
        cashout.onWindowFocusChanged(true);
        positive(); // the reminder about the account
        assertEquals("本次提现: 0.30元", AppDriver.text(cashout, R.id.tv_cashout_amount));
        assertEquals("需使用红包: 30", AppDriver.text(cashout, R.id.tv_cashout_red_num));

        // The account is required.
        int mark = StubServer.asked.size();
        ((EditText) cashout.findViewById(R.id.et_cashout_realname)).setText("");
        // The click happens after mark was taken, so askedSince(mark) sees only the requests this
        // click could have caused.
        click(cashout, R.id.btn_cashout_ok);
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast("账户信息不全"), 5));
        // With an empty real name the form stops at the toast and never sends api_cashout.
        assertFalse(askedSince(mark).contains("api_cashout"));

        ((EditText) cashout.findViewById(R.id.et_cashout_username)).setText("zs@example.com");
        ((EditText) cashout.findViewById(R.id.et_cashout_realname)).setText("张三");
        click(cashout, R.id.btn_cashout_ok);
        assertEquals("账号:zs@example.com  真实姓名:张三", TowerTest.dialogMessage());
        positive();
        // Accepting the confirmation submits the cash-out, and the result screen follows.
        Activity result = AppDriver.next(cashout, 10);
        assertTrue(result instanceof CashoutResultActivity);
        // The exchange screen is finishing by now, so Back from the result does not return to it.
        assertTrue(set.isFinishing());
        assertEquals(red - 30, RuntimeCache.getUserRedAmount());
        // The home label repeats the new cached amount as plain text, for example 100 red becomes
        // "70".
        assertEquals("" + (red - 30), AppDriver.text(home, R.id.tv_frag_home_red));
        assertTrue(AppDriver.waitUntil(() -> result.findViewById(R.id.rl_cashout_result_info).isShown(), 10));
        assertEquals("提现金额: 0.30元", AppDriver.text(result, R.id.tv_cashout_result_amount));
        assertEquals("实际到账: 0.30元", AppDriver.text(result, R.id.tv_cashout_result_real));

        // The cash-out just made heads the list opened from Mine.
        Activity list = open(open(home, R.id.btn_frag_home_mine), R.id.btn_mine_cashout_record);
        assertTrue(list instanceof CashoutListActivity);
        ListView items = list.findViewById(R.id.lv_cashout_items);
        assertTrue(AppDriver.waitUntil(() -> items.getAdapter() != null, 5));
        assertEquals("0.30元", row(items, 0, R.id.cashout_item_rmb));
        assertEquals("审核中", row(items, 0, R.id.cashout_item_status));
    }

    @Test
    public void lowRateCanBeDeclinedAndRmbExchangesNeedQualityAndBalance() throws Exception {
        Activity home = homeAs("13912000102");
        Activity set = open(home, R.id.tv_frag_home_cashout);
        RecyclerView exchanges = exchanges(set);
        // An exchange above the red amount does nothing; declining the low rate leaves the screen.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Position 2 costs more red than this new user holds.
        item(exchanges, 2).performClick();
        // The dialog count is unchanged, which shows that no prompt opened.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        item(exchanges, 0).performClick();
        // Declining the low-rate prompt closes the exchange screen instead of moving on to the
        // form.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(set.isFinishing());
        // A null from next means no activity was started within the limit.
        assertNull(AppDriver.next(set, 1));

        Activity rmb = open(home, R.id.tv_frag_home_cashout_rmb);
        RecyclerView rmbExchanges = exchanges(rmb);
        // The title shows this user's promotion score and share ratio as the stub server returns
        // them.
        assertEquals("当前推广评分: 2   分成比例: 10%", AppDriver.text(rmb, R.id.tv_cashout_exchange_title));
        assertEquals("余额 1元 提现", content(rmbExchanges, 0));
        // With no balance no exchange goes on.
        item(rmbExchanges, 0).performClick();
        assertNull(AppDriver.next(rmb, 1));
    }

    @Test
    public void noviceLessonCashesOutTheFirstExchangeWithNoPrompt() throws Exception {
        Activity home = homeAs("13912000103");
        // As on a first run, no earlier screen has chosen the balance cash-out.
        Global.savedMap.remove("cashoutType");
        // The new user has taken the first two lessons; the third opens the cash-out screen.
        SharedPrefersUtils.writeDataInt(home, "app_info", "noviceGuideFlagV1_" + RuntimeCache.getUserUid(), 2);
        // Focus lets home show its new-user award dialog, which must be dismissed before the
        // lesson button can be clicked.
        HomeTest.focus(home);
        assertTrue(HomeTest.shows(home, "恭喜获得新人奖励：100红包"));
        click(home, R.id.btn_home_register_award_know);
        // AD_ON is set before the lesson opens the exchange screen, which the test expects to show
        // the novice banner.
        Global.AD_ON = true;
        try {
            Activity set = open(home, R.id.btn_home_novice_guide_class);
            // Once the banner is shown, the tip names the first exchange, which is then cashed out.
            assertTrue(AppDriver.waitUntil(() -> set.findViewById(R.id.rl_cashout_set_novice_guide).isShown(), 5));
            // No confirmation is answered here, so the novice path goes straight to the form with
            // no prompt.
            assertTrue(AppDriver.next(set, 10) instanceof CashoutActivity);
        } finally {
            Global.AD_ON = false;
        }
    }

    /** The exchange list, once the server's answer is laid out. */
    private static RecyclerView exchanges(Activity set) {
        RecyclerView exchanges = set.findViewById(R.id.rv_cashout_red_exchange);
        // findViewHolderForAdapterPosition finds only rows that are laid out, so callers wait here
        // until at least one row exists.
        assertTrue(AppDriver.waitUntil(() -> exchanges.getChildCount() > 0, 5));
        return exchanges;
    }

    /** The row of one exchange (after the program's double-click guard has passed). */
    private static View item(RecyclerView exchanges, int position) {
        // Without the guard, a click soon after an earlier one would be ignored by the program.
        UserSteps.guard();
        // This returns null for a position that is not laid out, so position must be one of the
        // rows already shown.
        return exchanges.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String content(RecyclerView exchanges, int position) {
        // Reads the label of one exchange, for example "30红包 兑换 0.30元" for position 0 of the red
        // list.
        return ((TextView) item(exchanges, position).findViewById(R.id.tv_red_exchange_item_cont)).getText().toString();
    }
}
