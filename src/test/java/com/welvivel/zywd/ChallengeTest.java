/*
 * Drives the challenge screens from the home screen through AppDriver, using one phone number in
 * both tests. The first test pays to join the daily challenge, answers its five questions, and
 * checks the score and the user's own row in the ranking. It then checks that a second entry is
 * refused without a new question request. The second test creates a password-protected challenge
 * with chosen settings and finds it both in the list and in the user's own list. The private
 * helpers open screens, find rows by room name and set number pickers.
 */
package com.welvivel.zywd;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welvivel.zywd.view.BanswerActivity;
import com.welvivel.zywd.view.ChallengeActivity;
import com.welvivel.zywd.view.ChallengeMyActivity;
import com.welvivel.zywd.view.ChallengeRankActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Challenges, answering one, its ranking, creating one and the user's own list. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {

    private static final String MOBILE = "13900000607";

    @Test
    public void joinAnswerAndSeeRankThenJoiningAgainIsRefused() throws Exception {
        Activity home = AppDriver.homeAs(MOBILE);
        // Read before joining; the home screen stays alive, so the same label is checked again
        // after the fee is paid.
        int diam = Integer.parseInt(AppDriver.text(home, R.id.tv_frag_home_diamond));
        Activity list = open(home, R.id.btn_frag_home_challenge);
        ListView rows = list.findViewById(R.id.lv_challenge_list_items);
        assertTrue(AppDriver.texts(list).containsAll(Arrays.asList("每日诗词挑战", "[唐诗] 5题", "子曰小助手")));

        click(rows, row(rows, "每日诗词挑战"));
        assertEquals("挑战需要花费 20钻石。", TowerTest.dialogMessage());
        UserSteps.press(AlertDialog.BUTTON_POSITIVE);
        Activity answer = AppDriver.next(list, 10);
        assertTrue(answer instanceof BanswerActivity);
        assertEquals(String.valueOf(diam - 20), AppDriver.text(home, R.id.tv_frag_home_diamond));
        answer.onWindowFocusChanged(true);
        ListView items = answer.findViewById(R.id.lv_banswer_question_items);
        // Question 2 is answered wrong and the rest right, which gives four right answers; the
        // asserts below expect 40 points, 10 for each.
        for (int n = 1; n <= 5; n++) {
            TowerTest.answerWith(answer, items, n, n != 2);
        }
        assertTrue(AppDriver.waitUntil(() -> answer.findViewById(R.id.rl_banswer_result).isShown(), 10));
        assertEquals("答对/4", AppDriver.text(answer, R.id.tv_banswer_question_right));
        assertEquals("40", AppDriver.text(answer, R.id.tv_banswer_qscore_val));
        String score = AppDriver.text(answer, R.id.tv_banswer_tscore);
        String ranking = AppDriver.text(answer, R.id.tv_banswer_ranking_val);

        answer.findViewById(R.id.btn_banswer_rank).performClick();
        Activity rank = AppDriver.next(answer, 10);
        assertTrue(rank instanceof ChallengeRankActivity);
        rank.onWindowFocusChanged(true);
        ListView ranks = rank.findViewById(R.id.lv_challenge_rank);
        // The ranking arrives from the server after focus, so the adapter is waited for before
        // rows are built from it.
        assertTrue(AppDriver.waitUntil(() -> ranks.getAdapter() != null, 10));
        assertTrue(AppDriver.texts(rank).containsAll(Arrays.asList("每日诗词挑战", "子曰小助手")));
        // The user's own row shows the score; its place is the ranking the answer screen gave.
        View mine = ranks.getAdapter().getView(Integer.parseInt(ranking) - 1, null, ranks);
        // For example, a ranking of "3" reads adapter row 2 and expects "第3名".
        assertEquals(score, ((TextView) mine.findViewById(R.id.challenge_rank_item_score)).getText().toString());
        assertEquals("第" + ranking + "名", ((TextView) mine.findViewById(R.id.challenge_rank_item_no)).getText().toString());

        // A challenge already taken today is refused on the list itself.
        Thread.sleep(600);
        // The count is taken before the second tap; an equal count afterwards shows the refusal
        // came from the list's own data, with no question request sent.
        long asked = StubServer.asked.stream().filter("api_listQuestionChallenge"::equals).count();
        click(rows, row(rows, "每日诗词挑战"));
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast("已参加，请选择其他比赛"), 5));
        assertEquals(asked, StubServer.asked.stream().filter("api_listQuestionChallenge"::equals).count());
    }

    @Test
    public void createWithChosenSettingsShowsInListAndMine() throws Exception {
        Activity home = AppDriver.homeAs(MOBILE);
        Activity mine = open(home, R.id.btn_frag_home_challenge_my);
        mine.finish();
        Activity list = open(home, R.id.btn_frag_home_challenge);
        list.findViewById(R.id.btn_challenge_create).performClick();
        Activity create = AppDriver.next(list, 10);
        create.onWindowFocusChanged(true);
        ListView subjects = create.findViewById(R.id.lv_challenge_create_subject_option_items);
        // Both the subject adapter and the default fee of "50" must be loaded, so the later "20"
        // proves the picker changed the fee.
        assertTrue(AppDriver.waitUntil(() -> subjects.getAdapter() != null && "50".equals(AppDriver.text(create, R.id.btn_challenge_create_signfee)), 10));

        // A challenge without a name is refused before anything is sent.
        create.findViewById(R.id.btn_challenge_create_ok).performClick();
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast("请输入比赛名称"), 5));
        // No dialog has been built in this test yet, so the check shows the confirmation was never
        // reached.
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) create.findViewById(R.id.et_challenge_create_room_name)).setText("唐诗小擂台");
        ((EditText) create.findViewById(R.id.et_challenge_create_room_pwd)).setText("666");
        create.findViewById(R.id.btn_challenge_create_subject).performClick();
        // Row 2 of the subject options is the one shown as "宋词".
        click(subjects, 2);
        assertEquals("宋词", AppDriver.text(create, R.id.btn_challenge_create_subject));
        // OK without turning the wheel keeps the count it shows (the wheel's range starts above 1).
        create.findViewById(R.id.btn_challenge_create_question_num).performClick();
        // The wheel's current value is read before OK, since the button must show that same value
        // afterwards.
        String shown = String.valueOf(((NumberPicker) create.findViewById(R.id.np_challenge_create)).getValue());
        create.findViewById(R.id.btn_challenge_create_np_ok).performClick();
        assertEquals(shown, AppDriver.text(create, R.id.btn_challenge_create_question_num));
        // The award and fee wheels take positions that are shown as labels (1 becomes "钻石赛", 0
        // becomes "20"), while the question and user wheels show their value as it is.
        pick(create, R.id.btn_challenge_create_award, 1);
        pick(create, R.id.btn_challenge_create_signfee, 0);
        pick(create, R.id.btn_challenge_create_question_num, 6);
        pick(create, R.id.btn_challenge_create_user_num, 3);
        assertEquals(Arrays.asList("钻石赛", "20", "6", "3"), Arrays.asList(AppDriver.text(create, R.id.btn_challenge_create_award),
                AppDriver.text(create, R.id.btn_challenge_create_signfee), AppDriver.text(create, R.id.btn_challenge_create_question_num),
                AppDriver.text(create, R.id.btn_challenge_create_user_num)));
        create.findViewById(R.id.btn_challenge_create_ok).performClick();
        assertEquals("创建挑战赛需要花费20钻石。", TowerTest.dialogMessage());
        UserSteps.press(AlertDialog.BUTTON_POSITIVE);
        // The toast and the finishing screen are both awaited, as the list is only checked once
        // the create screen has closed.
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast("比赛创建成功") && create.isFinishing(), 10));

        ListView rows = list.findViewById(R.id.lv_challenge_list_items);
        // The list refreshes after the create screen finishes, so the new row is waited for rather
        // than read at once.
        assertTrue(AppDriver.waitUntil(() -> row(rows, "唐诗小擂台") >= 0, 10));
        List<String> texts = AppDriver.texts(list);
        assertTrue(texts.containsAll(Arrays.asList("[宋词] 6题", "已报名 1/3", "20")));

        // Its password is asked for; a wrong one is refused on the screen.
        click(rows, row(rows, "唐诗小擂台"));
        // Tapping a password room opens an entry panel on the list screen itself, not a new
        // activity.
        assertEquals("强势挑战", AppDriver.text(list, R.id.btn_challenge_enter_pwd));
        ((EditText) list.findViewById(R.id.et_challenge_enter_pwd)).setText("000");
        list.findViewById(R.id.btn_challenge_enter_pwd).performClick();
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast("密码不正确"), 5));
        // The panel is closed so that the list's own "my" button can be tapped next.
        list.findViewById(R.id.tv_challenge_enter_pwd_close).performClick();

        list.findViewById(R.id.tv_challenge_my).performClick();
        Activity mine2 = AppDriver.next(list, 10);
        assertTrue(mine2 instanceof ChallengeMyActivity);
        mine2.onWindowFocusChanged(true);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(mine2).containsAll(Arrays.asList("唐诗小擂台", "[宋词] 6题")), 10));
    }

    /** Opens a screen from the home screen's button; it loads once it has the window's focus. */
    private static Activity open(Activity home, int button) throws InterruptedException {
        Thread.sleep(600); // the home screen drops taps closer than 0.5 s
        home.findViewById(button).performClick();
        Activity screen = AppDriver.next(home, 10);
        screen.onWindowFocusChanged(true);
        // Only the challenge list has the first-visit guide and the daily row that later steps
        // rely on.
        if (screen instanceof ChallengeActivity) {
            View guide = screen.findViewById(R.id.btn_challenge_rule_guide_ok);
            if (guide.isShown()) {
                guide.performClick(); // the first visit's rules cover the list
            }
            ListView rows = screen.findViewById(R.id.lv_challenge_list_items);
            assertTrue(AppDriver.waitUntil(() -> row(rows, "每日诗词挑战") >= 0, 10));
        }
        return screen;
    }

    /** The index of the challenge row with this room name, or -1. */
    private static int row(ListView rows, String roomName) {
        // The adapter's count includes footer views; their views lack the room-name text, so
        // findViewById would give null there and the cast would fail.
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount() - rows.getFooterViewsCount(); i++) {
            // A null convertView builds each row afresh, so rows scrolled off screen are also
            // found.
            View row = rows.getAdapter().getView(i, null, rows);
            if (roomName.equals(((TextView) row.findViewById(R.id.tv_challenge_item_room_name)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    private static void click(ListView list, int position) {
        // The row's position is also passed as its id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Opens the number picker from the button, turns it to the value and confirms it. */
    private static void pick(Activity create, int button, int value) {
        create.findViewById(button).performClick();
        NumberPicker picker = create.findViewById(R.id.np_challenge_create);
        int old = picker.getValue();
        // NumberPicker.setValue does not notify its listener, so the activity's onValueChange is
        // called directly; this cast fails unless the screen implements the listener.
        picker.setValue(value);
        ((NumberPicker.OnValueChangeListener) create).onValueChange(picker, old, value);
        create.findViewById(R.id.btn_challenge_create_np_ok).performClick();
    }
}
