/*
 * Checks the six record lists, opening each from the screen that links to it. First a silver box
 * is opened, so the silver, diamond and red lists each have a first row to check. records() marks
 * StubServer's request log, opens the list, and checks its title, its adapter and the request
 * made. assertRow reads the first row, and assertEmpty checks a list with no records. The last
 * step shows that a double tap opens one list only.
 */
package com.welvivel.zywd;

import android.app.Activity;
import android.widget.ListView;

import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.view.RecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.welvivel.zywd.UserSteps.askedSince;
import static com.welvivel.zywd.UserSteps.click;
import static com.welvivel.zywd.AppDriver.homeAs;
import static com.welvivel.zywd.UserSteps.open;
import static com.welvivel.zywd.UserSteps.positive;
import static com.welvivel.zywd.UserSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The six record lists, each opened from the screen that opens it. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    @Test
    public void sixRecordListsFromTheirScreens() throws Exception {
        // A fresh user starts with 3 silver keys and no earlier records, so each list's first row
        // comes from the box opened below.
        Activity home = homeAs("13912000201");
        // Opening a silver box (treasure hunt) spends a key and brings red and diamonds.
        int diam = RuntimeCache.getUserDiamAmount();
        int red = RuntimeCache.getUserRedAmount();
        Activity hunt = open(home, R.id.btn_frag_home_daily_hunt);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.text(hunt, R.id.tv_daily_hunt_silver_key_num).equals("3"), 5));
        click(hunt, R.id.tv_daily_hunt_silver);
        positive();
        // The red amount rises by 10 only after the box is opened, so it is polled against the
        // value read before.
        assertTrue(AppDriver.waitUntil(() -> RuntimeCache.getUserRedAmount() == red + 10, 10));

        Activity silver = records(hunt, R.id.tv_daily_hunt_key_record, "白银钥匙记录", "api_listRecordSilver");
        // The silver row shows one key spent, leaving 2 of the 3 awaited above.
        assertRow(silver, "开启神秘宝箱", "-1", "2");

        Activity mine = open(home, R.id.btn_frag_home_mine);
        // The after column is the balance after the entry: the starting diamonds plus 30.
        assertRow(records(mine, R.id.btn_mine_diam, "钻石记录", "api_listRecordDiam"), "神秘宝箱", "+30", "" + (diam + 30));
        assertRow(records(mine, R.id.btn_mine_red, "红包记录", "api_listRecordRed"), "神秘宝箱", "+10", "" + (red + 10));
        assertEmpty(records(mine, R.id.btn_mine_rmb, "现金记录", "api_listRecordRmb"));
        assertEmpty(records(mine, R.id.btn_mine_quality, "评分记录", "api_listRecordQuality"));
        Activity recommend = open(home, R.id.btn_frag_home_recommend);
        // The active-value record list opens from the promotion screen rather than from mine.
        assertEmpty(records(recommend, R.id.tv_recommend_active_record, "收益记录", "api_listRecordActive"));

        // A double tap opens one list.
        click(mine, R.id.btn_mine_red);
        // The second click comes straight after the first, inside the repeat-click guard, so it
        // must not open a second list.
        mine.findViewById(R.id.btn_mine_red).performClick();
        assertTrue(AppDriver.next(mine, 5) instanceof RecordActivity);
        // A null from the second wait proves only one record screen was started.
        assertNull(AppDriver.next(mine, 2));
    }

    /** Opens the record list from its screen: its title, and the list the server answered. */
    private static Activity records(Activity from, int id, String title, String api) {
        // Only requests logged after this mark are searched, so an earlier call to the same api
        // cannot pass the check.
        int mark = StubServer.asked.size();
        Activity records = open(from, id);
        assertTrue(records instanceof RecordActivity);
        assertTrue(AppDriver.texts(records).contains(title));
        ListView list = records.findViewById(R.id.lv_record_items);
        // The adapter is set only once the server's answer arrives, so it is polled.
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() != null, 5));
        assertTrue(askedSince(mark).contains(api));
        return records;
    }

    private static void assertRow(Activity records, String desc, String num, String after) {
        ListView list = records.findViewById(R.id.lv_record_items);
        // Row 0 is the newest entry, which here is the one from the box.
        assertEquals(desc, row(list, 0, R.id.record_item_desc));
        assertEquals(num, row(list, 0, R.id.record_item_num));
        assertEquals(after, row(list, 0, R.id.record_item_onum));
    }

    /** No records: the list ends at once. */
    private static void assertEmpty(Activity records) {
        ListView list = records.findViewById(R.id.lv_record_items);
        // The footer is a list item too, so footers are subtracted; an empty list counts 1 - 1 =
        // 0.
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
        // With no records the footer already shows the all-loaded text.
        assertTrue(AppDriver.texts(records).contains("已全部加载"));
    }
}
