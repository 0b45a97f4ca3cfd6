package com.welvivel.zywd;

import android.app.Activity;
import android.view.View;

import com.welvivel.zywd.view.LoginActivity;
import com.welvivel.zywd.view.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start (README): the stand-in server, then PrivacyActivity in Robolectric, agree, and
 * each screen the program opens, printed with its texts, up to the screen that waits for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // The server must be up before the first screen asks it anything.
        AppDriver.startServer();
        Activity screen = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        View agree = screen.findViewById(R.id.btn_privacy_privacy_agree);
        AppDriver.waitUntil(agree::isShown, 20);
        print(screen);
        agree.performClick();
        // next gives null when no screen opens within 20 s, which ends the walk. The login screen
        // ends it too, since it waits for input.
        while ((screen = AppDriver.next(screen, 20)) != null) {
            // Two seconds let a screen fill in its texts before they are printed.
            AppDriver.waitUntil(() -> false, 2);
            print(screen);
            if (screen instanceof LoginActivity) {
                break;
            }
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : AppDriver.texts(screen)) {
            System.out.println("   " + text);
        }
    }
}
