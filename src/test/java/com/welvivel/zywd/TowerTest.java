/*
 * Robolectric tests that walk from the home screen into the tower, pay the entry charge in
 * diamonds, pick the examiner in grid cell 2 and answer his questions until the last one times
 * out. They also cover the quit dialog and an examiner who has left. The helper enter presses
 * enter and waits for the examiner grid. The helper answerWith waits for question n, then taps the
 * first row whose text is, or is not, in RIGHT. StubServer.asked is read to check which server
 * APIs the screens called.
 */
package com.welvivel.zywd;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welvivel.zywd.view.AnswerActivity;
import com.welvivel.zywd.view.TowerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tower, its examiners and the answering screen. */
@RunWith(RobolectricTestRunner.class)
public class TowerTest {

    /** The right answers of the stand-in's 唐诗 questions, which 李白 (grid cell 2, pos "3") asks. */
    static final List<String> RIGHT = Arrays.asList("疑是地上霜", "孟浩然", "天涯若比邻", "黄河入海流");

    @Test
    public void enterChooseExaminerAnswerAndFinishOnTimeout() throws Exception {
        Activity home = AppDriver.homeAs("13900000606");
        // The balance is read before entering so that later assertions can subtract the charge
        // from it.
        int diam = Integer.parseInt(AppDriver.text(home, R.id.tv_frag_home_diamond));
        home.findViewById(R.id.btn_frag_home_tower).performClick();
        Activity tower = AppDriver.next(home, 10);
        // Every non-digit is stripped, so a label such as "cost: 10" gives "10". A label with no
        // digits would make parseInt throw.
        String cost = AppDriver.text(tower, R.id.tv_tower_cost).replaceAll("\\D", "");
        GridView grid = enter(tower);
        // The charge and the next entry's cost reach the home screen.
        int cost1 = Integer.parseInt(cost);
        // With 100 diamonds and a cost of 10, home must show 90, and the home tower label must
        // read 钻石: 15, the next entry costing five more.
        assertEquals(String.valueOf(diam - cost1), AppDriver.text(home, R.id.tv_frag_home_diamond));
        assertEquals("钻石: " + (cost1 + 5), AppDriver.text(home, R.id.tv_frag_home_tower_diam));

        // The row view is built fresh from the adapter. The click listener gets position 2 and id
        // 2 from the arguments, not from an on-screen child.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        assertTrue(AppDriver.texts(tower).containsAll(Arrays.asList("考官姓名：李白", "考官等级：3级", "刷新间隔：<25分钟", "携带道具：李白的酒壶")));
        Activity answer = AppDriver.next(tower, 15);
        assertTrue(answer instanceof AnswerActivity);
        // Window focus is given by hand, as UserSteps.open does for each screen it opens.
        answer.onWindowFocusChanged(true);
        ListView items = answer.findViewById(R.id.lv_answer_question_items);

        View row = answerWith(answer, items, 1, true);
        assertEquals("答对/1", AppDriver.text(answer, R.id.tv_answer_question_right));
        assertEquals(R.drawable.btn_right, shadowOf(row.findViewById(R.id.question_item).getBackground()).getCreatedFromResId());
        // Back while answering must leave the screen open.
        answer.onBackPressed();
        assertFalse(answer.isFinishing());

        // A wrong pick keeps the count at 1 and marks the row btn_wrong.
        row = answerWith(answer, items, 2, false);
        assertEquals("答对/1", AppDriver.text(answer, R.id.tv_answer_question_right));
        assertEquals(R.drawable.btn_wrong, shadowOf(row.findViewById(R.id.question_item).getBackground()).getCreatedFromResId());

        // The last question runs out of time: the screen reports it with api_overAnswer.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.text(answer, R.id.tv_answer_question_index).startsWith("3/"), 10));
        // Question 3 is never answered, so the award panel appears only after its timer runs out.
        // Hence the 30-second wait.
        assertTrue(AppDriver.waitUntil(() -> answer.findViewById(R.id.rl_answer_award).isShown(), 30));
        assertTrue(StubServer.asked.contains("api_overAnswer"));
        assertTrue(ShadowToast.showedToast("答题超时"));
        assertEquals("钻石", AppDriver.text(answer, R.id.tv_answer_award_name_val));
        assertEquals("2", AppDriver.text(answer, R.id.tv_answer_award_num_val));
        // One right answer out of three questions gives 33.3%.
        assertEquals("33.3%", AppDriver.text(answer, R.id.tv_answer_award_rightrate_val));
        // The award of 2 lands on the home balance: 90 after the charge becomes 92.
        assertEquals(String.valueOf(diam - cost1 + 2), AppDriver.text(home, R.id.tv_frag_home_diamond));
        answer.findViewById(R.id.btn_answer_finish).performClick();
        assertTrue(answer.isFinishing());
    }

    @Test
    public void backAsksBeforeQuittingAndTimeoutSendsExaminerAway() throws Exception {
        Activity home = AppDriver.homeAs("13900000606");
        home.findViewById(R.id.btn_frag_home_tower).performClick();
        Activity tower = AppDriver.next(home, 10);
        GridView grid = enter(tower);
        tower.onBackPressed();
        // Back shows a confirm dialog rather than leaving at once.
        assertEquals("亲！确定放弃本次挑战吗。", dialogMessage());
        UserSteps.press(AlertDialog.BUTTON_POSITIVE);
        // The positive button keeps the challenge going. Only the negative one, pressed below,
        // finishes the screen.
        assertFalse(tower.isFinishing());

        // When the time is up, choosing an examiner only tells that he has left, and leaves.
        assertTrue(AppDriver.waitUntil(() -> tower.findViewById(R.id.tv_tower_timeout_finish).isShown(), 60));
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast("考官已离开，请重新进入文豪阁"), 5));
        assertTrue(tower.isFinishing());

        home.findViewById(R.id.btn_frag_home_tower).performClick();
        Activity again = AppDriver.next(home, 10);
        // Any count of challenges today matches, so the assertion holds however many earlier runs
        // were recorded.
        assertTrue(AppDriver.text(again, R.id.tv_tower_times).matches("\\[今天已挑战\\d+次]"));
        enter(again);
        again.onBackPressed();
        UserSteps.press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(again.isFinishing());
    }

    /**
     * This throws if no dialog has been shown or its message view is not a TextView.
     */
    static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses enter on the tower screen and waits for the examiners' grid. */
    private static GridView enter(Activity tower) {
        assertTrue(tower instanceof TowerActivity);
        tower.findViewById(R.id.btn_tower_enter).performClick();
        GridView grid = tower.findViewById(R.id.gv_tower_examiner);
        // The adapter is set only once the server's examiner list arrives, so a null adapter means
        // it is still loading.
        assertTrue(AppDriver.waitUntil(() -> grid.getAdapter() != null, 10));
        List<String> texts = AppDriver.texts(tower);
        assertTrue(texts.containsAll(Arrays.asList("李白", "L3")));
        return grid;
    }

    /** Waits for question n and picks a right or a wrong item; returns the row picked. */
    static View answerWith(Activity screen, ListView items, int n, boolean right) throws InterruptedException {
        // The index view is chosen by screen type, so this helper also serves the other answer
        // screen, whose index view id differs.
        int index = screen instanceof AnswerActivity ? R.id.tv_answer_question_index : R.id.tv_banswer_question_index;
        assertTrue(AppDriver.waitUntil(() -> AppDriver.text(screen, index).startsWith(n + "/"), 10));
        // The pause of 600 ms exceeds the half-second guard, so the tap counts even right after
        // the previous one.
        Thread.sleep(600); // taps closer than 0.5 s are dropped
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            View row = items.getAdapter().getView(i, null, items);
            // A row is taken when its membership in RIGHT equals right. So true picks the first
            // right answer and false picks the first wrong one.
            if (RIGHT.contains(((TextView) row.findViewById(R.id.question_item)).getText().toString()) == right) {
                items.performItemClick(row, i, i);
                TextView item = row.findViewById(R.id.question_item);
                // The row turns from the picked look to right or wrong when the server answers.
                AppDriver.waitUntil(() -> shadowOf(item.getBackground()).getCreatedFromResId() != R.drawable.button_login_normal, 10);
                return row;
            }
        }
        // This is reached when no row fits, for example when every item is a right answer and a
        // wrong one was asked for.
        throw new AssertionError("no such item");
    }
}
