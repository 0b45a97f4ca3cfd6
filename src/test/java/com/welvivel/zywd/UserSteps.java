package com.welvivel.zywd;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;


import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** A user's steps shared by PromotionTest, CashoutTest and RecordTest. */
class UserSteps {

    /** Lets the program's double-click guard (half a second of the real clock) pass. */
    static void guard() {
        try {
            // Just over the half second, counted on the real clock the guard reads.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // Then runs the main-thread tasks due within the next 600 ms of Robolectric's clock.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    /** Clicks the view once the program's double-click guard has passed. */
    static void click(Activity activity, int id) {
        guard();
        activity.findViewById(id).performClick();
    }

    /** Clicks the view and answers the screen it opens, which gets the window focus. */
    static Activity open(Activity from, int id) {
        click(from, id);
        Activity next = AppDriver.next(from, 10);
        if (next != null) {
            // The screen loads when it gains focus, which Robolectric does not give.
            next.onWindowFocusChanged(true);
        }
        return next;
    }

    /** Presses a button of the dialog shown last. */
    static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs what the button posted before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void positive() {
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** The API names asked since the mark (a size of StubServer.asked). */
    static List<String> askedSince(int mark) {
        // Copied under the list's lock so the result cannot change, or throw, while calls are
        // still being recorded.
        synchronized (StubServer.asked) {
            return new ArrayList<>(StubServer.asked.subList(mark, StubServer.asked.size()));
        }
    }

    /** The text a list row shows in the given view. */
    static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

}
