package com.welvivel.zywd;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.welvivel.zywd.view.CanswerActivity;
import com.welvivel.zywd.view.CompetitionActivity;
import com.welvivel.zywd.view.CompetitionRankActivity;
import com.welvivel.zywd.view.CompetitionUserRankActivity;
import com.welvivel.zywd.view.DailyHuntActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ranked matches from the home screen, answering them, and the ranks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class CompetitionTest {

    @Test
    public void matchIsAnsweredScoredAndRanked() throws Exception {
        // Each test signs in with a number of its own, so this user's first match of the day is
        // still free. The rank list names the user by the number's last four digits.
        Activity home = AppDriver.homeAs("13800000801");
        home.findViewById(R.id.btn_frag_home_competition).performClick();
        Activity match = AppDriver.next(home, 10);
        assertTrue(match instanceof CompetitionActivity);
        // The countdown text shows only once the match screen has loaded, so the texts below are
        // checked after it.
        AppDriver.waitUntil(() -> AppDriver.text(match, R.id.tv_competition_left_time).startsWith("距离红包瓜分还剩"), 10);
        assertEquals("今日奖池: 1000 红包", AppDriver.text(match, R.id.tv_competition_red_num));
        assertEquals("今天尚未参加过排位赛", AppDriver.text(match, R.id.tv_competition_cost));
        assertEquals("免入场券参赛", AppDriver.text(match, R.id.btn_competition_start));

        Activity answer = startMatch(match);
        assertTrue(answer instanceof CanswerActivity);
        // Right, wrong, right, right, wrong.
        boolean[] plan = {true, false, true, true, false};
        // Counts right answers so far; with the plan it reads 1, 1, 2, 3, 3.
        int right = 0;
        for (int q = 0; q < plan.length; q++) {
            String index = (q + 1) + "/5";
            assertTrue(AppDriver.waitUntil(() -> index.equals(AppDriver.text(answer, R.id.tv_canswer_question_index)), 10));
            choose(answer, plan[q]);
            // The lambda can't capture `right` because it changes, so the count is frozen into
            // `rightText` first.
            String rightText = "答对/" + (right += plan[q] ? 1 : 0);
            assertTrue(AppDriver.waitUntil(() -> AppDriver.text(answer, R.id.tv_canswer_question_right).equals(rightText), 10));
        }
        assertTrue(AppDriver.waitUntil(() -> answer.findViewById(R.id.rl_canswer_result).isShown(), 10));
        // Three right answers score 30, that is, 10 each.
        assertEquals("30", AppDriver.text(answer, R.id.tv_canswer_qscore_val));
        String total = AppDriver.text(answer, R.id.tv_canswer_tscore);
        // The total is the question score plus `sscore`. The 0.05 tolerance allows for the
        // displayed rounding.
        assertEquals(30 + Double.parseDouble(AppDriver.text(answer, R.id.tv_canswer_sscore_val)), Double.parseDouble(total), 0.05);
        assertTrue(AppDriver.text(answer, R.id.tv_canswer_timeleft).endsWith("后结算奖励"));
        String ranking = AppDriver.text(answer, R.id.tv_canswer_ranking_val);

        // The rank list shows the user's own score; others' are masked.
        answer.findViewById(R.id.btn_canswer_rank).performClick();
        Activity rank = AppDriver.next(answer, 10);
        assertTrue(rank instanceof CompetitionRankActivity);
        ListView list = rank.findViewById(R.id.lv_competition_rank);
        assertTrue(AppDriver.waitUntil(() -> rows(list).contains("用户0801"), 10));
        assertTrue(rows(list).contains(total));

        // My ranks: the place and score of this match.
        rank.findViewById(R.id.tv_competition_rank_user).performClick();
        Activity mine = AppDriver.next(rank, 10);
        assertTrue(mine instanceof CompetitionUserRankActivity);
        ListView mineList = mine.findViewById(R.id.lv_competition_user_rank);
        assertTrue(AppDriver.waitUntil(() -> rows(mineList).contains(total), 10));
        List<String> row = rows(mineList);
        // Places 1 to 3 are listed by title, not by number.
        String place = ranking.equals("1") ? "状元" : ranking.equals("2") ? "榜眼" : ranking.equals("3") ? "探花" : ranking;
        // In the row texts, the place comes directly before the score.
        assertEquals(place, row.get(row.indexOf(total) - 1));
        // No ad was asked for (ads are off here), so the title bar's back leaves the screen.
        mine.findViewById(R.id.btn_titlebar1_back).performClick();
        assertTrue(mine.isFinishing());
    }

    @Test
    public void laterMatchesCostTicketsAndTimeOutOrRefuse() throws Exception {
        // This is a fresh user: no match yet today, and 10 tickets.
        Activity home = AppDriver.homeAs("13800000802");
        // No match yet today: my ranks say so.
        home.findViewById(R.id.btn_frag_home_competition_user_rank).performClick();
        Activity none = AppDriver.next(home, 10);
        assertTrue(AppDriver.waitUntil(() -> "哎呀！没有参加比赛哦".equals(AppDriver.text(none, R.id.tv_competition_user_rank_timeleft)), 10));

        // The first match is free; the question runs out of time.
        Activity first = openMatch(home);
        Activity answer = startMatch(first);
        AppDriver.waitUntil(() -> "1/5".equals(AppDriver.text(answer, R.id.tv_canswer_question_index)), 10);
        // The 30 s wait outlasts the question's timer.
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast("答题超时"), 30));
        assertEquals("答对/0", AppDriver.text(answer, R.id.tv_canswer_question_right));

        // The second costs the day's 10 tickets of the 10 the user has.
        Activity second = openMatch(home);
        assertEquals("剩余 10 张入场券", AppDriver.text(second, R.id.tv_competition_ticketnum));
        assertEquals("进入赛场需要使用 10 张入场券", AppDriver.text(second, R.id.tv_competition_cost));
        assertEquals("参加比赛", AppDriver.text(second, R.id.btn_competition_start));
        startMatch(second);

        // The third is refused: the user is led to the treasure hunt for tickets.
        Activity third = openMatch(home);
        // The second match spent all 10 tickets.
        assertEquals("剩余 0 张入场券", AppDriver.text(third, R.id.tv_competition_ticketnum));
        third.findViewById(R.id.btn_competition_start).performClick();
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] hunt = new Intent[1];
        // The array carries the intent out of the lambda. `getNextStartedActivity` consumes what
        // it returns, so it is read only once.
        assertTrue(AppDriver.waitUntil(() -> (hunt[0] = shadowOf(third).getNextStartedActivity()) != null, 5));
        assertEquals(DailyHuntActivity.class.getName(), hunt[0].getComponent().getClassName());
    }

    private static Activity openMatch(Activity home) {
        // Keeps this tap from merging with the previous one.
        pause();
        home.findViewById(R.id.btn_frag_home_competition).performClick();
        Activity match = AppDriver.next(home, 10);
        AppDriver.waitUntil(() -> AppDriver.text(match, R.id.tv_competition_left_time).length() > 0, 10);
        return match;
    }

    /** Presses start on the match screen; the answering screen, shown (its first question loads on focus). */
    private static Activity startMatch(Activity match) {
        match.findViewById(R.id.btn_competition_start).performClick();
        Activity answer = AppDriver.next(match, 15);
        answer.onWindowFocusChanged(true);
        return answer;
    }

    /** The user waits a moment: the program takes taps less than 0.5 s apart (real time) as one. */
    static void pause() {
        try {
            // 600 ms of real time is more than the 0.5 s tap window, which is measured on the real
            // clock.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // Advances the main looper by the same span, so work posted with a delay in that window
        // runs.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    /** Taps the right or a wrong item; the stand-in puts the right one at (4 - qid % 4) % 4. */
    private static void choose(Activity answer, boolean right) {
        pause();
        String tail = AppDriver.text(answer, R.id.tv_canswer_question_tail);
        // The question id sits between the full-width colon and the full-width space of the tail
        // text.
        int qid = Integer.parseInt(tail.substring(tail.indexOf('：') + 1, tail.indexOf('　')));
        // A wrong tap takes the item after the right one. For example, qid 6 gives right 2 and
        // wrong 3; qid 5 gives right 3 and wrong 4, which wraps to 0 below.
        int pos = (4 - qid % 4) % 4 + (right ? 0 : 1);
        ListView items = answer.findViewById(R.id.lv_canswer_question_items);
        items.performItemClick(items.getChildAt(pos % 4), pos % 4, 0);
    }

    /** The texts of a list's rows, in order. */
    static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        // With no adapter the list is empty. Rows are built fresh with `getView`, so rows that are
        // off screen are included too.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            AppDriver.collect(list.getAdapter().getView(i, null, list), texts);
        }
        return texts;
    }
}
