package com.welvivel.zywd;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.welvivel.zywd.view.RechargeActivity;
import com.welvivel.zywd.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop's goods and pay modes, Alipay and WeChat orders, and the unpaid answers. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /** Home, the hunt hall, its "get keys" link: the shop with its lists loaded. */
    private static Activity shop() throws Exception {
        // Each hop waits up to 5 s for the next screen; the last one must be the shop.
        Activity home = AppDriver.home();
        home.findViewById(R.id.btn_frag_home_daily_hunt).performClick();
        Activity hall = AppDriver.next(home, 5);
        hall.findViewById(R.id.tv_daily_hunt_more_key).performClick();
        Activity shop = AppDriver.next(hall, 5);
        assertTrue(shop instanceof RechargeActivity);
        // The shop loads when its window gains focus, which a device gives and Robolectric does not.
        shop.onWindowFocusChanged(true);
        RecyclerView modes = shop.findViewById(R.id.rv_recharge_pay_mode);
        // Both pay modes must be listed, because payWith picks rows 0 and 1 by index.
        assertTrue(AppDriver.waitUntil(() -> modes.getChildCount() == 2, 10));
        return shop;
    }

    /**
     * Checks the pay mode at the given row (0 is WeChat, 1 is Alipay, as the tests use them), then
     * presses pay.
     */
    private static void payWith(Activity shop, int mode) {
        RecyclerView modes = shop.findViewById(R.id.rv_recharge_pay_mode);
        ((ViewGroup) modes.getChildAt(mode)).findViewById(R.id.iv_pay_mode_check).performClick();
        // A condition that never holds makes waitUntil a plain wait of the given seconds, so the
        // checked mode settles before the order.
        AppDriver.waitUntil(() -> false, 1);
        // Cleared here so later checks on asked see only the calls this order caused.
        StubServer.asked.clear();
        shop.findViewById(R.id.btn_recharge_ok).performClick();
    }

    @Test
    public void alipayOrderOfTheChosenGoodsAnswersUnpaid() throws Exception {
        Activity shop = shop();
        // Two goods (x1 for ¥1.00, x5 for ¥4.50) and both pay modes are shown.
        assertTrue(AppDriver.texts(shop).containsAll(java.util.Arrays.asList("白银钥匙", "x1", "¥1.00", "x5", "¥4.50", "微信支付", "支付宝支付")));
        // The first goods is chosen at first; the user picks the second.
        assertEquals("1", AppDriver.text(shop, R.id.tv_recharge_goods_num));
        assertEquals("¥1.00", AppDriver.text(shop, R.id.tv_recharge_price_total));
        ((RecyclerView) shop.findViewById(R.id.rv_recharge)).getChildAt(1).performClick();
        assertEquals("5", AppDriver.text(shop, R.id.tv_recharge_goods_num));
        assertEquals("¥4.50", AppDriver.text(shop, R.id.tv_recharge_price_total));

        // The Alipay SDK answers a first call within 3 s of its clock start as a duplicate.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        payWith(shop, 1);
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast("系统繁忙，请稍后再试"), 15));
        // The order is asked for, but the unpaid answer never leads on to api_czcaYz.
        assertTrue(StubServer.asked.contains("api_czcaYd"));
        assertFalse(StubServer.asked.contains("api_czcaYz"));
        // No screen opens and the shop stays.
        assertNull(shadowOf(shop).getNextStartedActivity());
        assertFalse(shop.isFinishing());
    }

    @Test
    public void wechatOrderNeedsWechatAndItsAnswerIsVerifiedUnpaid() throws Exception {
        Activity shop = shop();
        // WeChat is the first pay mode; without WeChat the order is refused on the spot.
        payWith(shop, 0);
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast("请先安装微信"), 5));
        assertFalse(StubServer.asked.contains("api_czcwYd"));

        // With a package of that name (not WeChat's signature) the order is placed; the SDK's request is refused.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        wechat.signatures = new Signature[] {new Signature("0123")};
        shadowOf(shop.getPackageManager()).installPackage(wechat);
        // A second's pause so the installed package is in place before the order.
        AppDriver.waitUntil(() -> false, 1);
        payWith(shop, 0);
        assertTrue(AppDriver.waitUntil(() -> StubServer.asked.contains("api_czcwYd"), 5));
        AppDriver.waitUntil(() -> false, 1);
        assertNull(shadowOf(shop).getNextStartedActivity());

        // WeChat's answer reaches the pay result screen through the SDK's handler: cancelled, then paid but unverified.
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // -2 is the WeChat SDK's user-cancel code; 0 below is its success code.
        resp.errCode = -2;
        result.onResp(resp);
        assertEquals("支付已取消", AppDriver.text(result, R.id.tv_wx_pay_entry_fail_desc));
        assertTrue(result.findViewById(R.id.rl_wx_pay_entry_fail).isShown());
        resp.errCode = 0;
        result.onResp(resp);
        // A success answer is checked with the server through api_czcaYz, which answers unpaid.
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast("订单未支付"), 5));
        assertTrue(StubServer.asked.contains("api_czcwYz"));
        assertFalse(result.findViewById(R.id.rl_wx_pay_entry_success).isShown());
        // The shop closes once the pay result has come back.
        assertTrue(shop.isFinishing());
    }
}
