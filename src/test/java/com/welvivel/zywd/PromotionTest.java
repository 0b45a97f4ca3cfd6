/*
 * Tests promotion for a user who logs in straight to home, using the UserSteps helpers. The first
 * test checks that the promotion screen asks for an invite code and lists nothing without one. It
 * then takes the code through mine to the channel screen and checks the apk link and its QR image,
 * the fans list, the extract of the active value, and the refusal below the minimum. The second
 * test looks an inviter up by code, returns with back, confirms, and checks that the inviter is
 * then shown. qrText decodes the program's QR image with ZXing so the link can be compared as
 * text.
 */
package com.welvivel.zywd;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.view.ActiveExtractActivity;
import com.welvivel.zywd.view.MineActivity;
import com.welvivel.zywd.view.RecommendChannelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.welvivel.zywd.UserSteps.askedSince;
import static com.welvivel.zywd.UserSteps.click;
import static com.welvivel.zywd.AppDriver.homeAs;
import static com.welvivel.zywd.UserSteps.open;
import static com.welvivel.zywd.UserSteps.positive;
import static com.welvivel.zywd.UserSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Promotion: the invite code, the recommend apk and its QR code, fans, active extract, the inviter. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    @Test
    public void codeLinkQrFansAndExtractFromHome() throws Exception {
        // A fresh user without an invite code is needed for the first promotion screen to show its
        // code prompt.
        Activity home = homeAs("13912000001");
        // Without an invite code the promotion screen asks for one and lists nothing.
        int mark = StubServer.asked.size();
        // Only requests logged after the mark are checked, so the fans list is proven not to be
        // asked for without a code.
        Activity recommend = open(home, R.id.btn_frag_home_recommend);
        assertTrue(recommend.findViewById(R.id.rl_recommend_rec_id).isShown());
        assertFalse(askedSince(mark).contains("api_listFens"));
        // Going to mine from the promotion screen is the route that leads to a code being made.
        Activity mine = open(recommend, R.id.btn_recommend_goto_mine);
        assertTrue(mine instanceof MineActivity);
        // Only after this confirmation does mine open the channel screen, with the code now held
        // in RuntimeCache.
        positive();
        Activity channel = AppDriver.next(mine, 10);
        assertTrue(channel instanceof RecommendChannelActivity);
        String recId = RuntimeCache.getUserRecId();
        assertTrue(RuntimeCache.userHasRecommend());
        // The label is filled after the screen opens, so it is polled until it shows the cached
        // code.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.text(channel, R.id.tv_recommend_channel_init_rec_id).equals("我的邀请码：" + recId), 5));

        // The recommend apk's link, and its QR code drawn by the program.
        click(channel, R.id.btn_recommend_channel_init_create_url);
        // The link block is shown only after the create button, and it appears asynchronously.
        assertTrue(AppDriver.waitUntil(() -> channel.findViewById(R.id.rl_recommend_channel_outer).isShown(), 5));
        // The expected link is the stub server's apk path with the user's code in the file name.
        String url = "http://api.example:8080/apk/zywd_" + recId + ".apk";
        assertEquals("推广链接：" + url, AppDriver.text(channel, R.id.tv_recommend_channel_rec_url));
        // The PNG that the program wrote to Global's QR file is decoded back to text, which proves
        // the image encodes the same link.
        assertEquals(url, qrText(BitmapFactory.decodeFile(Global.channelDownloadUrlEwmFile.getPath())));
        click(channel, R.id.btn_recommend_channel_rec_url);
        ClipboardManager clipboard = (ClipboardManager) channel.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the bare link on the first clip item, without the label prefix.
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // With the code, the promotion screen lists the fans and their active value.
        Activity fans = open(channel, R.id.btn_recommend_channel_goto_recommend_bottom);
        // With a code, the screen asks for the fans and shows their total active value, so it is
        // polled until the server's answer is shown.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.text(fans, R.id.tv_recommend_info_actives).equals("可提取收益: 120"), 5));
        assertEquals("用户数量: 2", AppDriver.text(fans, R.id.tv_recommend_info_fens_num));
        ListView list = fans.findViewById(R.id.lv_fens);
        assertEquals("小明", row(list, 0, R.id.fens_item_nick));
        assertEquals("小红", row(list, 1, R.id.fens_item_nick));
        // Each row shows its own fan's active value; the second fan's 40 is part of the 120 shown.
        assertEquals("40", row(list, 1, R.id.fens_item_actives));

        // Extracting the active value adds it to the red amount and zeroes it on the fans screen.
        int red = RuntimeCache.getUserRedAmount();
        // The extract screen opens from the fans screen.
        Activity extract = open(fans, R.id.tv_recommend_active_extract);
        assertTrue(extract instanceof ActiveExtractActivity);
        // A device would give focus and start the extract; Robolectric does not, so focus is given
        // by hand.
        extract.onWindowFocusChanged(true);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.text(extract, R.id.tv_active_extract_title).equals("收益提取成功"), 8));
        assertEquals("已提取 120 红包", AppDriver.text(extract, R.id.tv_active_extract_content));
        // The home screen's red count grows by the 120 that was extracted, read from RuntimeCache
        // before the extract.
        assertEquals("" + (red + 120), AppDriver.text(home, R.id.tv_frag_home_red));
        // The fans screen that is still open is updated to zero without being reopened.
        assertEquals("可提取收益: 0", AppDriver.text(fans, R.id.tv_recommend_info_actives));

        // Below the minimum the fans screen refuses to extract.
        Activity again = open(home, R.id.btn_frag_home_recommend);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.text(again, R.id.tv_recommend_info_actives).equals("可提取收益: 0"), 5));
        click(again, R.id.tv_recommend_active_extract);
        // 0 is below the minimum of 100, so only a toast appears.
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast("最低提取收益为100"), 5));
        // A null here means no extract screen was started.
        assertNull(AppDriver.next(again, 1));
    }

    @Test
    public void inviterIsLookedUpConfirmedAndThenShown() throws Exception {
        // This user has no inviter, so the screen opens on its code entry.
        Activity home = homeAs("13912000002");
        Activity mine = open(home, R.id.btn_frag_home_mine);
        Activity set = open(mine, R.id.btn_mine_recommend);
        assertTrue(set.findViewById(R.id.rl_recommend_set).isShown());
        click(set, R.id.btn_recommend_set);
        // An empty code is refused before any look-up, and the confirmation stays hidden.
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast("请输入邀请码"), 5));
        assertFalse(set.findViewById(R.id.rl_recommend_set_confirm).isShown());

        ((EditText) set.findViewById(R.id.et_recommend_set_code)).setText("300123");
        click(set, R.id.btn_recommend_set);
        // The look-up answers asynchronously, so the confirmation's appearance is polled.
        assertTrue(AppDriver.waitUntil(() -> set.findViewById(R.id.rl_recommend_set_confirm).isShown(), 5));
        // The stub server names the inviter with the prefix plus the code entered.
        assertEquals("用户300123", AppDriver.text(set, R.id.tv_recommend_set_nick));
        // Back from the confirmation returns to the code; a second look-up confirms.
        set.onBackPressed();
        // Back on the confirmation switches the screen back to code entry instead of closing it.
        assertTrue(set.findViewById(R.id.rl_recommend_set).isShown());
        click(set, R.id.btn_recommend_set);
        assertTrue(AppDriver.waitUntil(() -> set.findViewById(R.id.rl_recommend_set_confirm).isShown(), 5));
        click(set, R.id.btn_recommend_set_confirm);
        // Finishing and the success toast are awaited together, since both follow the confirm
        // request.
        assertTrue(AppDriver.waitUntil(() -> set.isFinishing() && ShadowToast.showedToast("邀请人设置成功"), 5));
        // The mine screen below shows the inviter's nick without being reopened.
        assertEquals("用户300123", AppDriver.text(mine, R.id.tv_mine_recommend_owner_nick));

        // Set once, the screen shows the inviter instead of the code entry.
        Activity shown = open(mine, R.id.btn_mine_recommend);
        // Once an inviter is set, a fresh screen opens on the show block rather than the code
        // entry.
        assertTrue(shown.findViewById(R.id.rl_recommend_set_show).isShown());
        assertEquals("用户300123", AppDriver.text(shown, R.id.tv_recommend_set_nick_show));
    }

    private static String qrText(Bitmap bitmap) throws Exception {
        // The pixels are copied row by row with a stride equal to the width, so index y*width+x is
        // pixel (x, y).
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer reduces the luminance to black and white for the reader; decode throws
        // if no QR code is found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
