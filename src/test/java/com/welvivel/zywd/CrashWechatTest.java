package com.welvivel.zywd;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Process;

import com.alibaba.fastjson.JSONObject;
import com.welvivel.zywd.crash.CrashHandler;
import com.welvivel.zywd.register.AppRegister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;

import stubserver.MoneyApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The crash handler, and the WeChat registration receiver. */
@RunWith(RobolectricTestRunner.class)
public class CrashWechatTest {

    @Test
    public void uncaughtExceptionIsUploadedToTheServerAndEndsTheApp() throws Exception {
        Activity home = AppDriver.home();
        // The manifest's application registered the handler when the app started.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

        // Counted first, since the list can already hold logs from earlier throws.
        int before = MoneyApi.errorLogs.size();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("worker failed");
        });
        worker.start();
        // The handler waits 3 s for its toast before it ends the app.
        worker.join(10000);

        assertTrue(AppDriver.waitUntil(() -> MoneyApi.errorLogs.size() > before, 5));
        JSONObject log = MoneyApi.errorLogs.get(MoneyApi.errorLogs.size() - 1);
        // On failure, the message shows the uploaded log.
        assertTrue(log.getString("log"), log.getString("log").startsWith("java.lang.IllegalStateException: worker failed"));
        // The device's details, cut to 995 characters.
        assertTrue(log.getString("info").startsWith("{\"") && log.getString("info").length() == 995);
        assertTrue(home.isFinishing());
        // Robolectric records the kill instead of ending the test process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void wechatRefreshBroadcastRunsTheRegisterReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // The manifest declares exactly one receiver for this action.
        List<ResolveInfo> declared = app.getPackageManager().queryBroadcastReceivers(refresh, 0);
        assertEquals(1, declared.size());
        assertEquals(AppRegister.class.getName(), declared.get(0).activityInfo.name);
        assertTrue(shadowOf(app).getReceiversForIntent(refresh).get(0) instanceof AppRegister);

        ShadowLog.clear();
        app.sendBroadcast(refresh);
        // The broadcast is delivered on the main looper, so `onReceive` runs only when it idles.
        ShadowLooper.idleMainLooper();
        // The receiver made WeChat's API object and asked it to register the app; WeChat is not
        // installed here, so the SDK refuses at its signature check (and nothing is thrown).
        List<ShadowLog.LogItem> sdk = ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10");
        // On failure, the message shows the SDK's logs.
        assertTrue(sdk.toString(), sdk.stream().anyMatch(l -> l.msg.startsWith("register app failed")));
    }
}
