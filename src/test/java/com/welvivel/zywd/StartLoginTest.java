package com.welvivel.zywd;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.welvivel.zywd.system.dao.UserDao;
import com.welvivel.zywd.view.HomeActivity;
import com.welvivel.zywd.view.LoginActivity;
import com.welvivel.zywd.view.UserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start up to the login screen, and the login. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

    @Before
    public void firstRun() {
        // The program's database helper outlives a test: no stored user is active on a first run.
        UserDao.clearAllUserActive();
    }

    @Test
    public void startOpensLoginThenNewUserGoesToProfileAndKnownUserHome() throws Exception {
        Activity login = AppDriver.start();
        assertTrue(login instanceof LoginActivity);
        // A number not seen before lands on the profile screen.
        Activity profile = AppDriver.login(login, "13700000007");
        assertTrue(profile instanceof UserInfoActivity);

        // The stored user goes straight home on the next start.
        Activity next = AppDriver.start();
        assertTrue(next instanceof HomeActivity);

        // Logging in again (as after a log-out) takes the known user home.
        Activity relogin = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(AppDriver.login(relogin, "13700000007") instanceof HomeActivity);
    }

    @Test
    public void formRefusesMalformedPhoneAndEmptyCode() throws Exception {
        Activity login = AppDriver.start();
        ((EditText) login.findViewById(R.id.et_username)).setText("12345");
        login.findViewById(R.id.btn_mobileLogin).performClick();
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast("手机号格式异常"), 5));

        ((EditText) login.findViewById(R.id.et_username)).setText("13700000008");
        login.findViewById(R.id.btn_mobileLogin).performClick();
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast("请输入验证码"), 5));
        // Neither refusal opens a screen.
        assertNull(AppDriver.next(login, 2));
    }
}
