/*
 * Takes the online exam as member-2 and checks both the screen and the answers the stub server
 * stored. One pass covers three questions (a right single choice, a wrong single choice and a
 * right multiple choice), then a result page with score and count, then a redo of wrong answers
 * that brings back only the wrong one. After each step the test waits for the next question's text
 * and then reads the stored answer through answerOf.
 */
package com.velneria.yapartywork.learning;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velneria.stubserver.StubServer;
import com.velneria.yapartywork.R;
import com.velneria.yapartywork.TestSupport;
import com.velneria.yapartywork.ui.activity.exam.OnlineExamActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Online exam: the server marks each answer against its stored question and counts the score. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    @Test
    public void answersAreMarkedByTheServer() {
        // member-2 is the member whose answers answerOf looks up.
        TestSupport.loginAs("13900000002");
        OnlineExamActivity exam = Robolectric.buildActivity(OnlineExamActivity.class).setup().get();
        TextView question = exam.findViewById(R.id.tv_online_examin_title);
        ListView options = exam.findViewById(R.id.lv_online_examin_list);
        // The first question's text is awaited before any click, since the questions come from the
        // server.
        TestSupport.idleUntil(() -> "党的最高领导机关是？".equals(question.getText().toString()), 10000);
        View exit = exam.findViewById(R.id.tv_exit);
        // Exit stays hidden while questions are open and shows only on the result page.
        assertFalse(exit.isShown());

        // Picking an option and pressing next sends the answer; the next question appearing means
        // the server has answered.
        shadowOf(options).performItemClick(0); // A, right
        exam.findViewById(R.id.tv_next_btn).performClick();
        TestSupport.idleUntil(() -> question.getText().toString().startsWith("党员的党龄"), 10000);
        assertEquals("Y", answerOf("q-1").get("isRight"));

        shadowOf(options).performItemClick(1); // B, wrong (C)
        exam.findViewById(R.id.tv_next_btn).performClick();
        TestSupport.idleUntil(() -> question.getText().toString().startsWith("党的组织原则"), 10000);
        assertEquals("N", answerOf("q-2").get("isRight"));

        // The options of one question are picked one at a time, then submitted with the
        // multiple-choice button before next.
        for (int i : new int[]{0, 2, 3}) { // ACD, right
            shadowOf(options).performItemClick(i);
        }
        exam.findViewById(R.id.tv_submit_more_btn).performClick();
        exam.findViewById(R.id.tv_next_btn).performClick();
        TextView score = exam.findViewById(R.id.tv_test_score);
        // Two right out of three gives 2分, so each right answer scores one here.
        TestSupport.idleUntil(() -> "2分".equals(score.getText().toString()), 10000);
        assertEquals("3道", ((TextView) exam.findViewById(R.id.tv_text_all_num)).getText().toString());
        assertTrue(exit.isShown());

        // Only q-2 was wrong, so the redo starts at its text.
        exam.findViewById(R.id.tv_again_erro).performClick(); // 重做错题: only q-2 comes back
        TestSupport.idleUntil(() -> question.getText().toString().startsWith("党员的党龄"), 10000);
        assertFalse(exit.isShown());
        shadowOf(options).performItemClick(2); // C, right
        exam.findViewById(R.id.tv_next_btn).performClick();
        // The continue view shows when the redo ends; the stored answer then carries reAnswered Y.
        TestSupport.idleUntil(() -> exam.findViewById(R.id.tv_erro_continue).isShown(), 10000);
        assertEquals("Y", answerOf("q-2").get("reAnswered"));
    }

    /**
     * Returns the first stored answer, in store order, for the question by member-2, and throws
     * AssertionError naming the question when there is none.
     */
    private static Map<String, Object> answerOf(String questionId) {
        for (Map<String, Object> answer : StubServer.store().list("examAnswers")) {
            if (questionId.equals(answer.get("questionId"))
                    && "member-2".equals(((Map<?, ?>) answer.get("partyMember")).get("id"))) {
                return answer;
            }
        }
        throw new AssertionError("no answer stored for " + questionId);
    }
}
