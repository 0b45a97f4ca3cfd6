package com.welvivel.zywd;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.view.FightActivity;
import com.welvivel.zywd.view.FightHallActivity;
import com.welvivel.zywd.view.HuntResultActivity;
import com.welvivel.zywd.view.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Every activity the manifest declares builds and inflates its layout with all its bound views. */
@RunWith(RobolectricTestRunner.class)
public class AllScreensTest {

    @Test
    @SuppressWarnings("unchecked")
    public void everyDeclaredActivityBuilds() throws Exception {
        // The test logs in with its own number, and no stored user is active, so the declared
        // screens are built with a fresh user.
        Activity home = AppDriver.homeAs("13900001901");

        // What the callers leave in Global for the pages they open: DailyHuntActivity for the ad
        // pages (onHuntTreaPositive, onHuntRedPositive), RechargeActivity (Global.rechargeActivity)
        // for the payment result, and a room's click in FightHallActivity (Global.fightJo) for the
        // PK room, its answers and its settings.
        Global.savedMap.put("adCode", "hunt_cp");
        Global.savedMap.put("huntType", 5);
        Global.savedMap.put("adCpTitle", "寻宝中");
        Global.savedMap.put("adCpJump", HuntResultActivity.class);
        Global.savedMap.put("adYsTitle", "寻宝中");
        Global.savedMap.put("adYsJump", HuntResultActivity.class);
        Global.savedMap.put("waitMills", 8000L);
        // Building this screen sets Global.rechargeActivity for the payment result screen.
        Robolectric.buildActivity(RechargeActivity.class).setup();
        Activity hall = Robolectric.buildActivity(FightHallActivity.class).setup().get();
        // The hall loads its rooms only once it has window focus.
        hall.onWindowFocusChanged(true);
        RecyclerView rooms = hall.findViewById(R.id.rv_fight_hall);
        assertTrue(AppDriver.waitUntil(() -> rooms.getChildCount() > 0, 10));
        // A room in play is refused; the first open one is entered.
        Intent entered = null;
        // The loop stops at the first click that starts a screen. If no room opens, entered stays
        // null and the assertion below throws a NullPointerException.
        for (int i = 0; i < rooms.getChildCount() && entered == null; i++) {
            rooms.getChildAt(i).findViewById(R.id.btn_fight_hall_item_click).performClick();
            entered = shadowOf(hall).getNextStartedActivity();
        }
        assertEquals(FightActivity.class.getName(), entered.getComponent().getClassName());

        // The list comes from the manifest, so a newly declared activity is covered without
        // changing this test.
        ActivityInfo[] declared = home.getPackageManager()
                .getPackageInfo(home.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : declared) {
            // Throwable is caught, so one broken screen is recorded and the remaining ones still
            // run.
            try {
                ActivityController<? extends Activity> screen =
                        Robolectric.buildActivity((Class<? extends Activity>) Class.forName(info.name)).setup();
                ViewGroup content = screen.get().findViewById(android.R.id.content);
                // An empty content frame means the screen never set a layout.
                if (content.getChildCount() == 0) {
                    failed.add(info.name + ": no layout");
                }
                // Teardown runs inside the try block, so a crash while pausing, stopping or
                // destroying is recorded as a failure too.
                screen.pause().stop().destroy();
            } catch (Throwable t) {
                failed.add(info.name + ": " + t);
            }
        }
        // Comparing against "[]" puts every recorded failure into the assertion message.
        assertEquals("[]", failed.toString());
    }
}
