package com.welvivel.zywd;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.dao.UserDao;
import com.welvivel.zywd.view.LoginActivity;
import com.welvivel.zywd.view.PrivacyActivity;
import com.welvivel.zywd.view.UserInfoActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Drives the program as a user does: builds the screens it opens and waits for the server's answers. */
public class AppDriver {

    /** Starts the stand-in server and points the log upload at it (the program names a fixed IP). */
    public static void startServer() throws Exception {
        StubServer.start();
        // The URL uses StubServer.PORT, so the server is started first.
        Global.managerUrl = "http://127.0.0.1:" + StubServer.PORT + "/";
    }

    /** The program's start: PrivacyActivity, agree, MainActivity; answers the screen it opens next. */
    public static Activity start() throws Exception {
        // Each test sets the clock back, but the animation clock never goes back: read it once outside a
        // frame to bring it to now, else the home banner's page turns wait for an earlier test's time.
        AnimationUtils.currentAnimationTimeMillis();
        startServer();
        Activity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        View agree = privacy.findViewById(R.id.btn_privacy_privacy_agree);
        // The privacy text is shown on the first start only; later starts go on by themselves.
        Intent[] started = new Intent[1];
        // Because of the ||, the started intent is only read while agree is hidden.
        // getNextStartedActivity consumes the intent, so it is kept in started.
        waitUntil(() -> agree.isShown() || (started[0] = shadowOf(privacy).getNextStartedActivity()) != null, 20);
        if (started[0] == null) {
            agree.performClick();
        }
        // If the privacy screen moved on by itself, its intent was already consumed above. It is
        // built directly, because next would wait in vain.
        Activity main = started[0] == null ? next(privacy, 20) : build(started[0]);
        return next(main, 20);
    }

    /** Logs in on the login screen as a user types it; answers the screen opened after the login. */
    public static Activity login(Activity loginScreen, String mobile) {
        ((EditText) loginScreen.findViewById(R.id.et_username)).setText(mobile);
        loginScreen.findViewById(R.id.btn_code_send).performClick();
        // A disabled user-name field is taken as the sign that the code request has been answered.
        waitUntil(() -> !loginScreen.findViewById(R.id.et_username).isEnabled(), 10);
        ((EditText) loginScreen.findViewById(R.id.et_code)).setText("1234");
        // The privacy box is ticked before the login button is pressed.
        loginScreen.findViewById(R.id.btn_login_privacy_check).performClick();
        loginScreen.findViewById(R.id.btn_mobileLogin).performClick();
        return next(loginScreen, 20);
    }

    /** From the start to the home screen, logged in with a known phone number. */
    public static Activity home() throws Exception {
        return homeFrom(start(), "13900000001");
    }

    /** Logs in with a phone number of the test's own (as on a first run) and skips the profile: the home screen. */
    public static Activity homeAs(String mobile) throws Exception {
        // The program's database helper outlives a test: no stored user is active on a first run.
        UserDao.clearAllUserActive();
        return homeFrom(start(), mobile);
    }

    private static Activity homeFrom(Activity screen, String mobile) {
        if (screen instanceof LoginActivity) {
            // Login may lead to the profile screen, which the next step handles.
            screen = login(screen, mobile);
        }
        if (screen instanceof UserInfoActivity) {
            // A new user is taken to the profile first; skip leads home.
            screen.findViewById(R.id.tv_user_info_skip).performClick();
            screen = next(screen, 20);
        }
        // This is null if a screen did not start another one within 20 s.
        return screen;
    }

    /** Runs the main looper (advancing its clock in small steps) until the condition holds. */
    public static boolean waitUntil(BooleanSupplier condition, long seconds) {
        // The deadline is wall time, while the looper's clock moves 100 ms per round. For example,
        // with seconds = 10 the wall deadline is 10,000 ms, and each round also sleeps 20 ms, so
        // the looper clock can run well past 10 s.
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait with false, even if the condition would have held.
                return false;
            }
        }
        // One last check after the deadline, so a condition that became true late still counts.
        return condition.getAsBoolean();
    }

    /** Waits for the activity to start another one and builds it; null when none starts in time. */
    public static Activity next(Activity from, long seconds) {
        final Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, seconds);
        // An intent with no component, together with a pending permission request, is taken as the
        // permission prompt. The permissions are granted, and then the wait starts again.
        if (started[0] != null && started[0].getComponent() == null && shadowOf(from).getLastRequestedPermission() != null) {
            allow(from);
            return next(from, seconds);
        }
        return started[0] == null ? null : build(started[0]);
    }

    /** The user allows the permissions the screen asked for. */
    private static void allow(Activity from) {
        ShadowActivity.PermissionsRequest request = shadowOf(from).getLastRequestedPermission();
        shadowOf(from.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // permission reads as granted.
        int[] granted = new int[request.requestedPermissions.length];
        from.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    @SuppressWarnings("unchecked")
    public static Activity build(Intent intent) {
        // An implicit intent, for example a browser or share intent, is logged and yields null.
        if (intent.getComponent() == null) {
            System.out.println("(not an activity of the program: " + intent + ")");
            return null;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The intent is passed on, so the screen sees its extras.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Tasks the screen posted while starting run before it is returned.
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts the screen shows: every visible TextView's non-empty text. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    static void collect(View view, List<String> texts) {
        // A view that is not visible skips its whole subtree, even when a child is marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static String text(Activity activity, int id) {
        // This throws if the id is missing or the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
