/*
 * Covers the mine screen: the user's details, its menu pages, the About screen, logging out and
 * creating an invite code. The mine and open helpers each sleep 550 ms before a tap so that the
 * screens' 500 ms double-tap guard lets it through. mine gives the new screen window focus, and
 * open returns the intent of the page started or null. HomeTest reuses open for its buttons. The
 * invite test declines the code dialog first and confirms it on a second tap, because the code
 * must only be created on confirmation.
 */
package com.welvivel.zywd;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.view.AboutActivity;
import com.welvivel.zywd.view.CashoutListActivity;
import com.welvivel.zywd.view.LoginActivity;
import com.welvivel.zywd.view.MineActivity;
import com.welvivel.zywd.view.RecommendChannelActivity;
import com.welvivel.zywd.view.RecordActivity;
import com.welvivel.zywd.view.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine screen, its menu, the invite code, About and its pages, and the log-out. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /** The home screen's mine button (a 500 ms double-tap guard). */
    static Activity mine(Activity home) throws InterruptedException {
        // Sleeping longer than the 500 ms guard ensures the tap is not swallowed.
        Thread.sleep(550);
        home.findViewById(R.id.btn_frag_home_mine).performClick();
        Activity mine = AppDriver.next(home, 10);
        // The page fills when its window gets the focus, which Robolectric's setup does not give.
        mine.onWindowFocusChanged(true);
        return mine;
    }

    /** Clicks a menu entry (entries share one 500 ms double-tap guard); the intent of the page it opens. */
    static Intent open(Activity screen, int id) throws InterruptedException {
        Thread.sleep(550);
        screen.findViewById(id).performClick();
        Intent[] started = new Intent[1];
        // The one-slot array carries the intent out of the lambda. It stays null if nothing starts
        // within 5 s.
        AppDriver.waitUntil(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null, 5);
        return started[0];
    }

    @Test
    public void mineShowsUserAndMenuOpensPagesAboutAndLogsOut() throws Exception {
        Activity mine = mine(AppDriver.homeAs("13900001501"));
        assertTrue(mine instanceof MineActivity);
        List<String> texts = AppDriver.texts(mine);
        // The texts list goes into the failure message to show what the screen held instead.
        assertTrue(texts.toString(), texts.contains("用户1501"));
        assertTrue(texts.contains("[ID:20001501]"));
        assertTrue(texts.contains("这个人很懒，什么都没写"));
        assertTrue(texts.contains("生成邀请码"));
        assertTrue(texts.contains("未设置"));

        Intent diam = open(mine, R.id.btn_mine_diam);
        assertEquals(RecordActivity.class.getName(), diam.getComponent().getClassName());
        // The record page's title travels in Global.savedMap, not in the intent.
        assertEquals("钻石记录", Global.savedMap.get("title"));
        assertEquals(CashoutListActivity.class.getName(), open(mine, R.id.btn_mine_cashout_record).getComponent().getClassName());
        // The contact entry starts a view of a chat URI, so only its data string is checked.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345", open(mine, R.id.btn_mine_contact).getDataString());

        Intent about = open(mine, R.id.btn_mine_about);
        // AppDriver.build runs the About screen from the intent that open captured.
        Activity aboutScreen = AppDriver.build(about);
        assertTrue(aboutScreen instanceof AboutActivity);
        assertTrue(AppDriver.texts(aboutScreen).contains("版本号 V1.0"));
        aboutScreen.findViewById(R.id.btn_about_privacy).performClick();
        Activity page = AppDriver.next(aboutScreen, 5);
        assertTrue(page instanceof WebviewActivity);
        assertTrue(AppDriver.texts(page).contains("隐私政策"));
        // The privacy page loads a URL ending in /static/privacy.html into its WebView.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.wv_common)).getLastLoadedUrl().endsWith("/static/privacy.html"));

        // Log out: confirm, the login page opens and the next start asks for a login again.
        Thread.sleep(550);
        mine.findViewById(R.id.tv_mine_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity login = AppDriver.next(mine, 5);
        assertTrue(login instanceof LoginActivity);
        assertTrue(mine.isFinishing());
        // A fresh start now lands on the login screen, which shows that the stored login was
        // dropped.
        assertTrue(AppDriver.start() instanceof LoginActivity);
    }

    @Test
    public void inviteCodeIsCreatedOnConfirmOnlyAndThenOpensThePromotionPage() throws Exception {
        Activity mine = mine(AppDriver.homeAs("13900001502"));
        // Declining the dialog creates nothing.
        mine.findViewById(R.id.btn_mine_recommend_id).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The condition never holds, so this simply lets a full second pass before the label is
        // checked.
        AppDriver.waitUntil(() -> false, 1);
        assertEquals("生成邀请码", AppDriver.text(mine, R.id.tv_mine_recommend_id));
        // Declining starts no page and leaves the label as "生成邀请码".
        assertNull(shadowOf(mine).getNextStartedActivity());

        // The sleep clears the double-tap guard before the button is tapped a second time.
        Thread.sleep(550);
        mine.findViewById(R.id.btn_mine_recommend_id).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity channel = AppDriver.next(mine, 10);
        assertTrue(channel instanceof RecommendChannelActivity);
        // On confirmation the label switches to "进入推广页", and the promotion page opens at once.
        assertEquals("进入推广页", AppDriver.text(mine, R.id.tv_mine_recommend_id));
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast("您的邀请码已生成"), 5));

        // With the code stored, the same button goes straight to the promotion page.
        assertEquals(RecommendChannelActivity.class.getName(), open(mine, R.id.btn_mine_recommend_id).getComponent().getClassName());
    }
}
