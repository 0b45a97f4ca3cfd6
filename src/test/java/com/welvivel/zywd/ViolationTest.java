package com.welvivel.zywd;

import android.app.Activity;
import android.os.Process;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.welvivel.zywd.view.LoginActivity;
import com.welvivel.zywd.view.ViolationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Answers with a violation or log-in code, through the mine screen's invite code request. */
@RunWith(RobolectricTestRunner.class)
public class ViolationTest {

    /** The code the test's replacement answer of api_createRecId gives. */
    private static volatile int code;

    /** Opens the mine screen, asks for an invite code and confirms. */
    private static Activity askInviteCode(Activity home) throws InterruptedException {
        Activity mine = MineTest.mine(home);
        mine.findViewById(R.id.btn_mine_recommend_id).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return mine;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void violationCodesOpenTheNoticeLogInCodesTheLoginAndOthersOnlyAToast() throws Exception {
        Activity home = AppDriver.homeAs("13900001601");
        // The shared server's own handler is kept by reflection so it can be put back.
        Field apis = StubServer.class.getDeclaredField("APIS");
        apis.setAccessible(true);
        StubServer.Api original = ((Map<String, StubServer.Api>) apis.get(null)).get("api_createRecId");
        // The test's own setup: the server answers the invite code request with the code under test.
        StubServer.register("api_createRecId", r -> {
            JSONObject d = new JSONObject();
            d.put("bizCode", code);
            d.put("bizMsg", "账号异常" + code);
            d.put("title", "封禁通知" + code);
            d.put("content", "广告点击异常");
            d.put("detail", "封禁至2030-01-01");
            return d;
        });
        Activity notice = null;
        try {
            // Code 101 opens the violation notice with the answer's title, content and detail.
            code = 101;
            Activity mine = askInviteCode(home);
            notice = AppDriver.next(mine, 5);
            assertTrue(notice instanceof ViolationActivity);
            List<String> texts = AppDriver.texts(notice);
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("封禁通知101", "广告点击异常", "封禁至2030-01-01")));
            assertTrue(mine.isFinishing());
            // Code 20 sends the user to the login screen and closes the mine screen.
            code = 20;
            mine = askInviteCode(home);
            assertTrue(AppDriver.next(mine, 5) instanceof LoginActivity);
            assertTrue(mine.isFinishing());
            // Any other refusal only shows its message and the page stays.
            code = 2;
            mine = askInviteCode(home);
            assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast("账号异常2"), 5));
            assertNull(shadowOf(mine).getNextStartedActivity());
            assertFalse(mine.isFinishing());
        } finally {
            // Put back even on failure, so later tests get the usual answer.
            StubServer.register("api_createRecId", original);
        }

        // Going back from the notice ends the app: every page closes and the process is killed.
        notice.onBackPressed();
        assertTrue(notice.isFinishing() && home.isFinishing());
        // The process must have been killed, not only its screens closed.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
