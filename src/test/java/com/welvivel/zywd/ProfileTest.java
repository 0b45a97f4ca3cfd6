/*
 * Drives the profile screen and its item edit screen in Robolectric the way a user would. Taps are
 * spaced past the program's repeat-click guard, and text is typed into the edit field. Each
 * outcome is checked three ways: on screen, in toasts, and in StubServer's stored users and
 * request log. The Gallery provider stands in for the image picker's media store and answers with
 * the path held in the static picture field. That means picture must be written before a pick
 * result is delivered, and the provider must be registered under MediaStore.AUTHORITY before the
 * pick.
 */
package com.welvivel.zywd;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.welvivel.zywd.system.dao.UserDao;
import com.welvivel.zywd.view.HomeActivity;
import com.welvivel.zywd.view.ItemEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile screen and its item edit screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** The picture a gallery app hands back. */
    static File picture;

    /** The gallery: answers the picked image's file path. */
    public static class Gallery extends ContentProvider {
        /**
         * Returning true reports the provider ready to answer queries; the type, insert, delete
         * and update members below answer null or zero.
         */
        public boolean onCreate() { return true; }
        /**
         * The uri, projection and selection are ignored. Every query gets one row with a single
         * DATA column holding picture's path, so any image uri resolves to the same file. If
         * picture is still null, getAbsolutePath throws.
         */
        public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picture.getAbsolutePath()});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A user's tap, after the program's 0.5 s repeat-click guard. */
    static void tap(Activity activity, int id) throws InterruptedException {
        // 550 ms is just over the 0.5 s guard, so two taps in a row both count; a shorter sleep
        // would let the second one be dropped.
        Thread.sleep(550);
        activity.findViewById(id).performClick();
    }

    /** The toast shows (the program shows toasts from a timer thread). */
    static boolean toast(String text) {
        // A single check right after a tap could run before the timer thread shows the toast, so
        // this polls up to the given limit instead.
        return AppDriver.waitUntil(() -> ShadowToast.showedToast(text), 5);
    }

    /** Opens the item edit screen from the profile item, types the text and confirms. */
    static Activity edit(Activity profile, int item, String text) throws InterruptedException {
        tap(profile, item);
        // The edit screen is whatever the profile started next after the tap.
        Activity edit = AppDriver.next(profile, 5);
        ((EditText) edit.findViewById(R.id.et_item_edit_content)).setText(text);
        // The edit activity is returned so callers can check whether the submit closed it or a
        // rule kept it open.
        tap(edit, R.id.btn_item_edit_submit);
        return edit;
    }

    @Test
    public void newUserSetsNickOnTheEditScreenAndSaveLeadsHome() throws Exception {
        // With no active stored user, this number logs in as a new user and lands on the profile
        // with its completion prompt.
        UserDao.clearAllUserActive();
        Activity profile = AppDriver.login(AppDriver.start(), "13900000031");
        assertTrue(AppDriver.texts(profile).contains("请完善个人信息"));
        tap(profile, R.id.rl_user_info_nick);
        Activity edit = AppDriver.next(profile, 5);
        assertTrue(edit instanceof ItemEditActivity);
        assertEquals("昵称", AppDriver.text(edit, R.id.tv_item_edit_title));
        // The default nick is the prefix plus the last four digits of the mobile: 13900000031
        // gives 用户0031.
        assertEquals("用户0031", AppDriver.text(edit, R.id.et_item_edit_content));
        ((EditText) edit.findViewById(R.id.et_item_edit_content)).setText("小明");
        tap(edit, R.id.btn_item_edit_submit);
        // A valid value closes the edit screen and the profile row shows it at once, before
        // anything is saved.
        assertTrue(edit.isFinishing());
        assertEquals("小明", AppDriver.text(profile, R.id.tv_user_info_nicks));

        // For a new user, save uses the button id and leads on to home; the later tests save
        // through the text id, which only closes the profile.
        tap(profile, R.id.btn_user_info_save);
        Activity home = AppDriver.next(profile, 10);
        assertTrue(home instanceof HomeActivity);
        assertTrue(toast("保存成功"));
        assertEquals("小明", AppDriver.text(home, R.id.tv_frag_home_user_name));
        // The user record is found by mobile in the server's stored users, which proves the nick
        // was sent and not only shown.
        assertEquals("小明", StubServer.users.values().stream()
                .filter(u -> "13900000031".equals(u.getString("mobile"))).findFirst().get().getString("nick"));
    }

    @Test
    public void avatarSignatureAndSexAreSentAsMultipartAndShown() throws Exception {
        // This user starts on home, so the profile is reached through the mine screen rather than
        // right after login.
        Activity mine = AppDriver.homeAs("13900000032");
        tap(mine, R.id.btn_frag_home_mine);
        mine = AppDriver.next(mine, 5);
        tap(mine, R.id.rl_mine_user_info);
        Activity profile = AppDriver.next(mine, 5);
        assertTrue(AppDriver.texts(profile).contains("用户信息"));

        // The avatar: pick a picture from the gallery, then the crop app answers.
        picture = new File(profile.getCacheDir(), "picked.png");
        // A real 32 x 32 PNG is written so the path that Gallery answers names a decodable image
        // file.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        tap(profile, R.id.iv_user_info_avatar);
        tap(profile, R.id.btn_user_info_avatar_file);
        // The file button starts the pick for a result instead of a plain activity, so the test
        // takes that started intent and answers it.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Answering the pick with a media uri makes the program start a crop request, which the
        // next line reads.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop app answers OK with no data intent.
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, null);

        edit(profile, R.id.rl_user_info_signature, "学而时习之");
        tap(profile, R.id.rl_user_info_sex);
        tap(profile, R.id.btn_user_info_sex_female);
        assertEquals("女", AppDriver.text(profile, R.id.tv_user_info_sexs));

        // This save also uploads the avatar, so finishing is awaited with a longer limit than the
        // edit steps use.
        tap(profile, R.id.tv_user_info_save);
        assertTrue(AppDriver.waitUntil(profile::isFinishing, 10));
        assertTrue(toast("保存成功"));
        assertTrue(AppDriver.texts(mine).contains("学而时习之"));
        JSONObject saved = StubServer.users.values().stream()
                .filter(u -> "13900000032".equals(u.getString("mobile"))).findFirst().get();
        // The female choice is stored on the server as sex 2.
        assertEquals(2, saved.getIntValue("sex"));
        // The avatar field holds a non-empty value only after the upload went through.
        assertFalse(saved.getString("avatar").isEmpty());
        // Exactly one file is kept in files/avatar_user after the save.
        assertEquals(1, new File(profile.getFilesDir(), "avatar_user").listFiles(File::isFile).length);

        // Opened again, the screen shows the saved values.
        tap(mine, R.id.rl_mine_user_info);
        // Reopening builds a fresh profile screen; it shows the saved sex and signature rather
        // than the defaults.
        Activity again = AppDriver.next(mine, 5);
        assertEquals("女", AppDriver.text(again, R.id.tv_user_info_sexs));
        assertEquals("学而时习之", AppDriver.text(again, R.id.tv_user_info_signatures));
    }

    @Test
    public void editRulesNothingChangedAndGivingUp() throws Exception {
        // Each test logs in with its own mobile, so server records and counts from other tests do
        // not mix in.
        Activity home = AppDriver.homeAs("13900000033");
        tap(home, R.id.btn_frag_home_mine);
        Activity mine = AppDriver.next(home, 5);
        tap(mine, R.id.rl_mine_user_info);
        Activity profile = AppDriver.next(mine, 5);

        // A nick over 12 characters (a Chinese character counts 2) is refused; the edit screen stays.
        Activity edit = edit(profile, R.id.rl_user_info_nick, "一二三四五六七");
        assertTrue(toast("昵称长度不能超过6个汉字或12个字符"));
        assertFalse(edit.isFinishing());
        ((EditText) edit.findViewById(R.id.et_item_edit_content)).setText("");
        tap(edit, R.id.btn_item_edit_submit);
        assertTrue(toast("内容不能为空"));
        assertFalse(edit.isFinishing());
        // The old text confirmed closes without a change.
        ((EditText) edit.findViewById(R.id.et_item_edit_content)).setText("用户0033");
        tap(edit, R.id.btn_item_edit_submit);
        assertTrue(edit.isFinishing());
        // A signature over 16 characters is refused.
        edit = edit(profile, R.id.rl_user_info_signature, "千山鸟飞绝万径人踪灭孤舟蓑笠翁独钓寒江雪");
        assertTrue(toast("签名长度不能超过16"));
        // Leaving with back keeps the previous signature, so the profile below still has no
        // change.
        edit.onBackPressed();

        // Saving with nothing changed sends nothing and closes.
        int asked = StubServer.asked.size();
        // Nothing was changed, so save shows the unchanged toast and closes at once.
        tap(profile, R.id.tv_user_info_save);
        assertTrue(toast("未修改"));
        assertTrue(profile.isFinishing());

        // A change left with back asks first; giving up closes without sending.
        tap(mine, R.id.rl_mine_user_info);
        profile = AppDriver.next(mine, 5);
        tap(profile, R.id.rl_user_info_sex);
        tap(profile, R.id.btn_user_info_sex_female);
        // With the sex changed, back opens a dialog instead of closing the screen.
        profile.onBackPressed();
        assertFalse(profile.isFinishing());
        // button1 is the dialog's positive button, which here carries the give-up label.
        Button giveUp = ShadowDialog.getLatestDialog().findViewById(android.R.id.button1);
        assertEquals("放弃", giveUp.getText().toString());
        giveUp.performClick();
        assertTrue(AppDriver.waitUntil(profile::isFinishing, 2));
        // Only requests logged after the mark are checked, so an earlier modify call by another
        // flow cannot mask a send here.
        assertFalse(StubServer.asked.subList(asked, StubServer.asked.size()).contains("api_modifyUserInfo"));
    }
}
