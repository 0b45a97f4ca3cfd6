/*
 * Plays PK rooms end to end against the stubbed server, moving through four screens in turn: the
 * fight hall, a room, the room's change screen and the answering screen. The private helpers each
 * start one of these screens from the one before it and wait for it with AppDriver.next. Each
 * helper then hands focus to the new window itself, because the screens fill their content on
 * focus. The first test chats in a room, readies, answers five questions correctly and leaves. The
 * second test changes a room to a revive match with five questions, answers wrongly twice and then
 * finds its red balance too low for the last room. choose finds the right answer from the question
 * id alone.
 */
package com.welvivel.zywd;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.welvivel.zywd.view.FanswerActivity;
import com.welvivel.zywd.view.FightActivity;
import com.welvivel.zywd.view.FightModifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** PK rooms from the hall: the room, its chat, the fight and its answering, and changing a room. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class FightTest {

    /**
     * Room 0 must show its type, subject, fee, question count and the player's name once the "未准备"
     * state appears.
     */
    @Test
    public void roomChatsFightsToTheResultAndIsLeft() throws Exception {
        Activity hall = hall(AppDriver.homeAs("13800000901"));

        Activity room = enter(hall, 0);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(room).contains("未准备"), 10));
        List<String> texts = AppDriver.texts(room);
        for (String t : new String[]{"诗词擂台", "排名赛", "唐诗", "参赛费: 10 红包", "题目数: 5 题", "用户0901"}) {
            assertTrue(t, texts.contains(t));
        }

        // An empty line is refused; a line sent is listed.
        room.findViewById(R.id.btn_fight_chat_send).performClick();
        // An empty chat line must be refused with a toast before any line is sent.
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast("请输入聊天内容"), 5));
        ((EditText) room.findViewById(R.id.et_fight_chat)).setText("大家好");
        CompetitionTest.pause();
        room.findViewById(R.id.btn_fight_chat_send).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(room).contains("大家好"), 10));
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast("发送成功"), 5));
        // After a send the input field must be cleared to an empty string.
        assertEquals("", AppDriver.text(room, R.id.et_fight_chat));

        // Ready: the only player is ready, so the fight starts.
        CompetitionTest.pause();
        // With the player ready, the stop button replaces start, and the change button is refused
        // while the player is ready.
        room.findViewById(R.id.btn_fight_start).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(room).contains("已准备"), 10));
        assertTrue(room.findViewById(R.id.btn_fight_stop).isShown());
        CompetitionTest.pause();
        room.findViewById(R.id.btn_fight_modify).performClick();
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast("准备中无法修改"), 5));
        Activity answer = fight(room);
        assertEquals("排名赛", AppDriver.text(answer, R.id.tv_fanswer_type));
        for (int q = 0; q < 5; q++) {
            choose(answer, true);
        }
        assertTrue(AppDriver.waitUntil(() -> answer.findViewById(R.id.rl_fanswer_result).isShown(), 10));
        // The winner takes the sign fees: 10 from the one player.
        List<String> result = AppDriver.texts(answer);
        // The award sits two texts after the player's name in the result list. lastIndexOf picks
        // the result row, not an earlier occurrence of the name.
        assertEquals("10", result.get(result.lastIndexOf("用户0901") + 2));

        answer.findViewById(R.id.btn_fanswer_result_return).performClick();
        assertTrue(answer.isFinishing());
        // Returning from the result finishes the answering screen and shows the room's start
        // button again.
        assertTrue(AppDriver.waitUntil(() -> room.findViewById(R.id.btn_fight_start).isShown(), 5));

        CompetitionTest.pause();
        room.findViewById(R.id.tv_fight_leave).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Leaving needs the dialog's confirmation, and then a toast appears and the room finishes.
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast("已退出比赛") && room.isFinishing(), 10));
    }

    @Test
    public void changedRoomRunsAsReviveMatch() throws Exception {
        Activity hall = hall(AppDriver.homeAs("13800000902"));
        // Room 2 starts as a 10-question room on 论语.
        Activity room = enter(hall, 2);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(room).contains("题目数: 10 题"), 10));

        // Type and subject changed; then, in a second change, the number of questions.
        Activity modify = modify(room);
        assertEquals("论语", AppDriver.text(modify, R.id.btn_fight_modify_subject));
        modify.findViewById(R.id.btn_fight_modify_type).performClick();
        // One press down moves the type picker to 复活赛, and the type only changes when the picker's
        // OK is clicked.
        turn(modify.findViewById(R.id.np_fight_modify), KeyEvent.KEYCODE_DPAD_DOWN, 1);
        modify.findViewById(R.id.btn_fight_modify_np_ok).performClick();
        assertEquals("复活赛", AppDriver.text(modify, R.id.btn_fight_modify_type));
        modify.findViewById(R.id.btn_fight_modify_subject).performClick();
        ListView subjects = modify.findViewById(R.id.lv_fight_modify_subject_option_items);
        // List item 1 is 唐诗, and choosing it sets the subject button's text at once.
        subjects.performItemClick(subjects.getChildAt(1), 1, 0);
        assertEquals("唐诗", AppDriver.text(modify, R.id.btn_fight_modify_subject));
        save(modify);

        Activity again = modify(room);
        assertEquals("唐诗", AppDriver.text(again, R.id.btn_fight_modify_subject));
        again.findViewById(R.id.btn_fight_modify_question_num).performClick();
        // Five presses up take the question-number picker to 5.
        turn(again.findViewById(R.id.np_fight_modify), KeyEvent.KEYCODE_DPAD_UP, 5);
        again.findViewById(R.id.btn_fight_modify_np_ok).performClick();
        assertEquals("5", AppDriver.text(again, R.id.btn_fight_modify_question_num));
        save(again);
        // Both saved changes must reach the room's own texts.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(room).contains("题目数: 5 题"), 10));
        assertTrue(AppDriver.texts(room).contains("复活赛"));
        assertTrue(AppDriver.texts(room).contains("唐诗"));

        // A wrong answer: revive for the sign fee and go on.
        CompetitionTest.pause();
        room.findViewById(R.id.btn_fight_start).performClick();
        Activity answer = fight(room);
        assertEquals("复活赛", AppDriver.text(answer, R.id.tv_fanswer_type));
        // The question tail is recorded so the wait below can tell that the next question has
        // replaced this one.
        String first = AppDriver.text(answer, R.id.tv_fanswer_question_tail);
        choose(answer, false);
        assertTrue(AppDriver.waitUntil(() -> answer.findViewById(R.id.rl_fanswer_revive).isShown(), 10));
        assertEquals("答错了！继续比赛需花费 10 红包，放弃比赛将无法获得最终奖励。", AppDriver.text(answer, R.id.tv_fanswer_revive_content));
        answer.findViewById(R.id.btn_fanswer_revive_ok).performClick();
        // Accepting the revive costs the sign fee shown, 10, and play then goes on to a new
        // question.
        assertTrue(AppDriver.waitUntil(() -> !AppDriver.text(answer, R.id.tv_fanswer_question_tail).equals(first), 15));

        // Wrong again, and no revive in its 10 s: the player only watches; all are out.
        choose(answer, false);
        assertTrue(AppDriver.waitUntil(() -> answer.findViewById(R.id.rl_fanswer_revive).isShown(), 10));
        // Halfway through the 10 s window the offer must still be showing.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(answer.findViewById(R.id.rl_fanswer_revive).isShown());
        // Once the offer lapses, the advance panel appears, with the wait notice showing that the
        // player only watches.
        assertTrue(AppDriver.waitUntil(() -> answer.findViewById(R.id.rl_fanswer_advance).isShown(), 30));
        assertTrue(answer.findViewById(R.id.tv_fanswer_revive_wait).isShown());

        // 100 red less two changes, a sign fee and a revive: too few for the 100-red room.
        answer.findViewById(R.id.btn_fanswer_advance_return).performClick();
        assertTrue(AppDriver.waitUntil(() -> room.findViewById(R.id.btn_fight_start).isShown(), 5));
        ((RecyclerView) hall.findViewById(R.id.rv_fight_hall)).getChildAt(4).findViewById(R.id.btn_fight_hall_item_click).performClick();
        assertEquals("红包好像不够了，前往寻宝大厅寻找更多红包！",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(AppDriver.next(hall, 1));

        // Back in the hall, the changed rooms are listed again, spaced as before.
        RecyclerView rooms = hall.findViewById(R.id.rv_fight_hall);
        Object listed = rooms.getAdapter();
        // Resuming the hall reloads the rooms under a new adapter. The decoration count staying at
        // 1 shows that resuming adds no second divider.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(hall);
        assertTrue(AppDriver.waitUntil(() -> rooms.getAdapter() != listed, 10));
        assertEquals(1, rooms.getItemDecorationCount());
    }

    /** The hall, opened from the home screen, with its rooms listed. */
    private static Activity hall(Activity home) {
        // hall waits for all five rooms to be laid out as children, because enter and the second
        // test reach rooms by child index.
        home.findViewById(R.id.btn_frag_home_fight).performClick();
        Activity hall = AppDriver.next(home, 10);
        // Robolectric gives no window focus, so it is given here for the hall to fill its list.
        hall.onWindowFocusChanged(true);
        RecyclerView rooms = hall.findViewById(R.id.rv_fight_hall);
        assertTrue(AppDriver.waitUntil(() -> rooms.getChildCount() == 5, 10));
        // The rules are shown on the first visit.
        assertTrue(hall.findViewById(R.id.rl_fight_hall_rule_guide).isShown());
        hall.findViewById(R.id.btn_fight_hall_rule_guide_ok).performClick();
        // Confirming the rules guide hides it, which clears the rooms for taps.
        assertFalse(hall.findViewById(R.id.rl_fight_hall_rule_guide).isShown());
        return hall;
    }

    private static Activity enter(Activity hall, int index) {
        CompetitionTest.pause();
        ((RecyclerView) hall.findViewById(R.id.rv_fight_hall)).getChildAt(index).findViewById(R.id.btn_fight_hall_item_click).performClick();
        Activity room = AppDriver.next(hall, 10);
        assertTrue(room instanceof FightActivity);
        room.onWindowFocusChanged(true);
        return room;
    }

    private static Activity modify(Activity room) {
        CompetitionTest.pause();
        room.findViewById(R.id.btn_fight_modify).performClick();
        Activity modify = AppDriver.next(room, 10);
        assertTrue(modify instanceof FightModifyActivity);
        modify.onWindowFocusChanged(true);
        ListView subjects = modify.findViewById(R.id.lv_fight_modify_subject_option_items);
        // The wait's result is not asserted; it only gives the subject list time to get its
        // adapter, which the second test then clicks.
        AppDriver.waitUntil(() -> subjects.getAdapter() != null, 10);
        return modify;
    }

    private static void save(Activity modify) {
        modify.findViewById(R.id.btn_fight_modify_save).performClick();
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast("更改成功") && modify.isFinishing(), 10));
        // Clearing the toast record stops a second save from passing on the first save's "更改成功".
        ShadowToast.reset();
    }

    /** Turns the picker's wheel by key presses, running its frames. */
    private static void turn(NumberPicker picker, int key, int times) {
        // Key presses scroll by item height, so the picker must be laid out first.
        AppDriver.waitUntil(() -> picker.getHeight() > 0, 5);
        for (int t = 0; t < times; t++) {
            picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            // Each press runs 30 steps of 20 ms, 600 ms of looper time, and computeScroll moves
            // the wheel's scroller along at each step.
            for (int i = 0; i < 30; i++) {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                picker.computeScroll();
            }
        }
    }

    /** Waits for the fight to start; the answering screen, shown. */
    private static Activity fight(Activity room) {
        // Up to 20 s is allowed because the fight starts on its own once every player is ready.
        Activity answer = AppDriver.next(room, 20);
        assertTrue(answer instanceof FanswerActivity);
        answer.onWindowFocusChanged(true);
        return answer;
    }

    /** Taps the right or a wrong item once the question's items are up. */
    private static void choose(Activity answer, boolean right) {
        ListView items = answer.findViewById(R.id.lv_fanswer_question_items);
        // The switch panel covers the screen between questions, so the items only count once it
        // hides and all four rows are laid out.
        assertTrue(AppDriver.waitUntil(() -> items.getChildCount() == 4 && !answer.findViewById(R.id.rl_fanswer_switch).isShown(), 15));
        String tail = AppDriver.text(answer, R.id.tv_fanswer_question_tail);
        // The question id is the number between the full-width colon and the ideographic space in
        // the tail text.
        int qid = Integer.parseInt(tail.substring(tail.indexOf('：') + 1, tail.indexOf('　')));
        // The right item is taken to sit at (−qid) mod 4, and the next row is used for a wrong
        // answer. For qid 7: (4 − 3) % 4 = 1 gives the right item and 2 a wrong one. For qid 8
        // they are 0 and 1.
        int pos = ((4 - qid % 4) % 4 + (right ? 0 : 1)) % 4;
        CompetitionTest.pause();
        items.performItemClick(items.getChildAt(pos), pos, 0);
        // Answered: the wait for the next question, the revive offer or the result shows.
        assertTrue(AppDriver.waitUntil(() -> answer.findViewById(R.id.rl_fanswer_switch).isShown()
                || answer.findViewById(R.id.rl_fanswer_revive).isShown() || answer.findViewById(R.id.rl_fanswer_result).isShown(), 10));
    }
}
