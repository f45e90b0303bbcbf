/*
 * Exercises the problem wall, the echo wall and the statistics screens against the stub server,
 * checking both the rows the lists show and the records StubServer.store() holds. Each test logs
 * in with TestSupport.loginAs and builds the next activity from the intent the previous screen
 * started. Because the lists fill from server replies, most checks wait with TestSupport.idleUntil
 * until the rows or texts appear. The statistics tests work out the expected counts themselves
 * from the stored problems and the members who asked them, then compare these with the
 * QUESTION_WALL_STATISTISC list the chooser screen hands to the chart.
 */
package com.velneria.yapartywork.wall;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velneria.stubserver.Store;
import com.velneria.stubserver.StubServer;
import com.velneria.yapartywork.R;
import com.velneria.yapartywork.TestSupport;
import com.velneria.yapartywork.ui.activity.question.EchoWallActivity;
import com.velneria.yapartywork.ui.activity.question.EchoWallDetialActivity;
import com.velneria.yapartywork.ui.activity.question.MyEchoWallActivity;
import com.velneria.yapartywork.ui.activity.question.MyPartyEchoWallActivity;
import com.velneria.yapartywork.ui.activity.question.MyQuestionWallActivity;
import com.velneria.yapartywork.ui.activity.question.PWStatisticalFigureActivity;
import com.velneria.yapartywork.ui.activity.question.PWTypeChoseActivity;
import com.velneria.yapartywork.ui.activity.question.ProblemDetialActivity;
import com.velneria.yapartywork.ui.activity.question.ProblemWallActivity;
import com.velneria.yapartywork.ui.activity.question.QuestionChoseRegionActivity;
import com.velneria.yapartywork.ui.activity.question.SendProblemWallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.velneria.yapartywork.TestSupport.treeRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Problem wall, echo wall and problem-wall statistics (of a chosen range, and of a county member's own county). */
@RunWith(RobolectricTestRunner.class)
public class WallTest {

    /** The text of view textId in each row that the list's adapter shows. */
    private static List<String> rows(View root, int listId, int textId) {
        // Rows are built by calling getView with a null convertView, so every adapter row is read
        // even when it would not be on screen; footer views are left out of the count.
        ListView list = root.findViewById(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /**
     * Reads the problem record as the stub server stored it, so checks can look past what the
     * screens display.
     */
    private static Map<String, Object> problem(String id) {
        return StubServer.store().find("problemWalls", "id", id);
    }

    @Test
    public void postAProblemSeeItOnMyWallAndReply() {
        TestSupport.loginAs("13900000002");
        ProblemWallActivity wall = Robolectric.setupActivity(ProblemWallActivity.class);
        wall.findViewById(R.id.iv_add).performClick();
        SendProblemWallActivity send = Robolectric.buildActivity(SendProblemWallActivity.class,
                shadowOf(wall).getNextStartedActivity()).setup().get();
        // The count is taken before the first submit, so the refused attempt can be shown to store
        // nothing.
        int stored = StubServer.store().list("problemWalls").size();
        ((EditText) send.findViewById(R.id.et_problem_title)).setText("支部档案柜损坏");
        send.findViewById(R.id.tv_submit).performClick();
        // A title alone is refused on the client with a toast, and the stored count stays the
        // same.
        assertEquals("请输入问题内容", ShadowToast.getTextOfLatestToast());
        assertEquals(stored, StubServer.store().list("problemWalls").size());

        ((EditText) send.findViewById(R.id.et_problem_content)).setText("档案柜锁坏了需要更换");
        // The two radio buttons are stored as the codes "CA" and "PLR"; the detail screen shows
        // them again below as 群众提 and 信访矛盾.
        send.findViewById(R.id.rb_source_ca).performClick();
        send.findViewById(R.id.rb_classify_plr).performClick();
        send.findViewById(R.id.tv_submit).performClick();
        TestSupport.idleUntil(send::isFinishing, 10000);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        Map<String, Object> posted = StubServer.store().find("problemWalls", "title", "支部档案柜损坏");
        // quizMemberId ties the post to the logged-in member, "member-2".
        assertEquals(Arrays.asList("CA", "PLR", "member-2"),
                Arrays.asList(posted.get("source"), posted.get("classify"), posted.get("quizMemberId")));

        MyQuestionWallActivity mine = Robolectric.setupActivity(MyQuestionWallActivity.class);
        // List titles take the form "asker:title", and the asker's name comes from the member
        // record.
        TestSupport.idleUntil(() -> rows(mine.getWindow().getDecorView(), R.id.lv_my_quwstion_wall, R.id.tv_pw_title)
                .contains("李华:支部档案柜损坏"), 10000);
        ((ListView) mine.findViewById(R.id.lv_my_quwstion_wall)).performItemClick(null, 0, 0);
        // The click on row 0 only opens the new post if it comes first in this list; otherwise the
        // wait for its description below fails.
        ProblemDetialActivity detail = Robolectric.buildActivity(ProblemDetialActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        TestSupport.idleUntil(() -> "档案柜锁坏了需要更换".equals(((TextView) detail.findViewById(R.id.tv_problem_dsc)).getText().toString()), 10000);
        assertEquals("群众提", ((TextView) detail.findViewById(R.id.tv_problem_source)).getText().toString());
        assertEquals("信访矛盾", ((TextView) detail.findViewById(R.id.tv_type)).getText().toString());
        ((EditText) detail.findViewById(R.id.et_problem_content)).setText("下周更换新档案柜");
        detail.findViewById(R.id.tv_send).performClick();
        // The reply box is emptied only once the reply has gone through, so an empty box is the
        // signal to go on.
        TestSupport.idleUntil(() -> ((EditText) detail.findViewById(R.id.et_problem_content)).getText().length() == 0, 10000);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        // The reply is stored on the problem record itself, in echoWallReplyContent.
        assertEquals("下周更换新档案柜", problem((String) posted.get("id")).get("echoWallReplyContent"));

        EchoWallActivity echoes = Robolectric.setupActivity(EchoWallActivity.class);
        // Once it has a reply the problem also shows on the echo wall; its row is found by title
        // because its position in the list is not fixed.
        TestSupport.idleUntil(() -> rows(echoes.getWindow().getDecorView(), R.id.lv_problem_wall, R.id.tv_cw_title)
                .contains("李华:支部档案柜损坏"), 10000);
        ((ListView) echoes.findViewById(R.id.lv_problem_wall)).performItemClick(null,
                rows(echoes.getWindow().getDecorView(), R.id.lv_problem_wall, R.id.tv_cw_title).indexOf("李华:支部档案柜损坏"), 0);
        EchoWallDetialActivity echo = Robolectric.buildActivity(EchoWallDetialActivity.class,
                shadowOf(echoes).getNextStartedActivity()).setup().get();
        // Waiting for the classification text shows that the echo detail loaded the same problem.
        TestSupport.idleUntil(() -> "信访矛盾".equals(((TextView) echo.findViewById(R.id.tv_type)).getText().toString()), 10000);
    }

    @Test
    public void rateTheAnswerOnMyEchoWall() {
        TestSupport.loginAs("13900000001");
        // For this member the list must hold exactly the one answered problem, so row 0 below is
        // that problem, pw-1.
        MyPartyEchoWallActivity echo = Robolectric.setupActivity(MyPartyEchoWallActivity.class);
        TestSupport.idleUntil(() -> rows(echo.getWindow().getDecorView(), R.id.lv_my_party_echowall,
                R.id.tv_myechowall_title).equals(Arrays.asList("张明:小区路灯不亮")), 10000);
        ((ListView) echo.findViewById(R.id.lv_my_party_echowall)).performItemClick(null, 0, 0);
        EchoWallDetialActivity detail = Robolectric.buildActivity(EchoWallDetialActivity.class,
                shadowOf(echo).getNextStartedActivity()).setup().get();
        // The rating area becomes visible only after the detail and its reply have loaded.
        TestSupport.idleUntil(() -> detail.findViewById(R.id.rl_comment).getVisibility() == View.VISIBLE, 10000);
        assertEquals(1, ((ListView) detail.findViewById(R.id.lv_echo_replay)).getAdapter().getCount());
        ((android.view.ViewGroup) detail.findViewById(R.id.rb_normal)).getChildAt(3).performClick();
        // The fourth child (index 3) of rb_normal was clicked just before this, and it is stored
        // as satisfaction "4".
        detail.findViewById(R.id.tv_send).performClick();
        // The send button is hidden once the rating has been accepted, so its state shows that the
        // reply arrived.
        TestSupport.idleUntil(() -> detail.findViewById(R.id.tv_send).getVisibility() == View.GONE, 10000);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("4", problem("pw-1").get("satisfaction"));

        // The tabbed echo wall must show the same single problem after it has been rated.
        MyEchoWallActivity tabs = Robolectric.setupActivity(MyEchoWallActivity.class);
        TestSupport.idleUntil(() -> rows(tabs.getWindow().getDecorView(), R.id.lv_my_echowall, R.id.tv_myechowall_title)
                .equals(Arrays.asList("张明:小区路灯不亮")), 10000);
    }

    @Test
    public void browseTheOrganisationsWalls() {
        TestSupport.loginAs("13900000002");
        ProblemWallActivity problems = Robolectric.setupActivity(ProblemWallActivity.class);
        // The problem wall lists both problems, answered or not.
        TestSupport.idleUntil(() -> rows(problems.getWindow().getDecorView(), R.id.lv_problem_wall, R.id.tv_pw_title)
                .containsAll(Arrays.asList("王芳:村集体产业缺少技术", "张明:困难户帮扶")), 10000);
        EchoWallActivity echoes = Robolectric.setupActivity(EchoWallActivity.class);
        TestSupport.idleUntil(() -> rows(echoes.getWindow().getDecorView(), R.id.lv_problem_wall, R.id.tv_cw_title)
                .contains("王芳:村集体产业缺少技术"), 10000);
        List<String> replied = rows(echoes.getWindow().getDecorView(), R.id.lv_problem_wall, R.id.tv_cw_title);
        // The echo wall leaves out the problem that has no reply yet.
        assertTrue(!replied.contains("张明:困难户帮扶"));
        ((ListView) echoes.findViewById(R.id.lv_problem_wall)).performItemClick(null, replied.indexOf("王芳:村集体产业缺少技术"), 0);
        Intent opened = shadowOf(echoes).getNextStartedActivity();
        assertEquals(EchoWallDetialActivity.class.getName(), opened.getComponent().getClassName());
        // The click passes the row's problem id to the detail screen as QUESTION_ID.
        assertEquals("pw-2", opened.getStringExtra("QUESTION_ID"));
    }

    @Test
    public void statisticsCountStoredProblemsOfTheChosenRange() {
        TestSupport.loginAs("13900000001");
        // The range label opens a region chooser, and its intent is kept so the result can be
        // handed back to the same request.
        PWTypeChoseActivity type = Robolectric.setupActivity(PWTypeChoseActivity.class);
        type.findViewById(R.id.tv_range).performClick();
        Intent pick = shadowOf(type).getNextStartedActivity();
        QuestionChoseRegionActivity range = Robolectric.buildActivity(QuestionChoseRegionActivity.class, pick).setup().get();
        ListView tree = range.findViewById(R.id.lv_dues_statical_list);
        // Walks down the region tree by label; only the last call, for the branch, passes true.
        treeRow(tree, "城区", false);
        treeRow(tree, "城区党委", false);
        treeRow(tree, "第二党支部", true);
        range.findViewById(R.id.tv_ensure).performClick();
        // Robolectric does not route a result between activities built on their own, so the
        // chooser's code and intent are handed to the type screen by hand.
        shadowOf(type).receiveResult(pick, shadowOf(range).getResultCode(), shadowOf(range).getResultIntent());
        ((GridView) type.findViewById(R.id.gv_type)).performItemClick(null, 1, 0);
        // Grid item 1 was picked just before this, which asks for the chart by classification,
        // headed 问题类别 as checked below.
        type.findViewById(R.id.tv_confirm).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity on the
        // next line can still take it.
        TestSupport.idleUntil(() -> shadowOf(type).peekNextStartedActivity() != null, 10000);
        Intent chart = shadowOf(type).getNextStartedActivity();
        assertEquals(PWStatisticalFigureActivity.class.getName(), chart.getComponent().getClassName());
        // For each classification code in chart order, counts the stored problems of branch-2; for
        // example, if branch-2 held two PLR problems and nothing else, the list would be [0, 0, 0,
        // 0, 0, 2].
        List<Integer> expected = new ArrayList<>();
        for (String code : Arrays.asList("OC", "IC", "PA", "PL", "DM", "PLR")) {
            expected.add((int) StubServer.store().list("problemWalls").stream().filter(p -> code.equals(p.get("classify"))
                    && "branch-2".equals(((Map<?, ?>) p.get("partyBranch")).get("id"))).count());
        }
        assertEquals(expected, chart.getIntegerArrayListExtra("QUESTION_WALL_STATISTISC"));
        PWStatisticalFigureActivity figure = Robolectric.buildActivity(PWStatisticalFigureActivity.class, chart).setup().get();
        // Running the main looper lets the chart screen finish its posted work before its labels
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("问题类别", ((TextView) figure.findViewById(R.id.tv_desc)).getText().toString());
        // The region label shows the branch chosen in the tree.
        assertEquals("第二党支部", ((TextView) figure.findViewById(R.id.tv_region_dsc)).getText().toString());
    }

    /** A range whose only problem was raised by collective discussion (集体议, not charted): the source chart shows 0.00% shares. */
    @Test
    public void sourceChartOfARangeWithOnlyCollectiveProblemsShowsZeroShares() {
        TestSupport.loginAs("13900000008");
        ProblemWallActivity wall = Robolectric.setupActivity(ProblemWallActivity.class);
        wall.findViewById(R.id.iv_add).performClick();
        SendProblemWallActivity send = Robolectric.buildActivity(SendProblemWallActivity.class,
                shadowOf(wall).getNextStartedActivity()).setup().get();
        ((EditText) send.findViewById(R.id.et_problem_title)).setText("机关食堂排队久");
        ((EditText) send.findViewById(R.id.et_problem_content)).setText("支部会上大家提出午饭排队太久");
        // The source is set to the cd button and no classification is clicked.
        send.findViewById(R.id.rb_source_cd).performClick();
        send.findViewById(R.id.tv_submit).performClick();
        TestSupport.idleUntil(send::isFinishing, 10000);

        PWTypeChoseActivity type = Robolectric.setupActivity(PWTypeChoseActivity.class);
        type.findViewById(R.id.tv_range).performClick();
        Intent pick = shadowOf(type).getNextStartedActivity();
        QuestionChoseRegionActivity range = Robolectric.buildActivity(QuestionChoseRegionActivity.class, pick).setup().get();
        ListView tree = range.findViewById(R.id.lv_dues_statical_list);
        treeRow(tree, "市直机关工委", false);
        treeRow(tree, "市委组织部党支部", true);
        range.findViewById(R.id.tv_ensure).performClick();
        shadowOf(type).receiveResult(pick, shadowOf(range).getResultCode(), shadowOf(range).getResultIntent());
        // With no grid item picked, the chart counts by source in the order FY, CA, SP, CD, as the
        // county test below also shows.
        type.findViewById(R.id.tv_confirm).performClick();
        TestSupport.idleUntil(() -> shadowOf(type).peekNextStartedActivity() != null, 10000);
        Intent chart = shadowOf(type).getNextStartedActivity();
        // The single collective problem falls in the fourth slot, CD, so the counts are [0, 0, 0,
        // 1].
        assertEquals(Arrays.asList(0, 0, 0, 1), chart.getIntegerArrayListExtra("QUESTION_WALL_STATISTISC"));
        PWStatisticalFigureActivity figure = Robolectric.buildActivity(PWStatisticalFigureActivity.class, chart).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first three sources get a chart row, so with all three at 0 every share shows
        // as 0.00%, even though the range has one problem.
        assertEquals(Arrays.asList("自己找0(0.00%)", "群众提0(0.00%)", "上级点0(0.00%)"),
                rows(figure.getWindow().getDecorView(), R.id.lv_cartogram, R.id.tv_cartogram_dsc));
    }

    @Test
    public void aCountyMembersPostCountsInTheCountyRangeTheyStartFrom() {
        // This member belongs to a county, and their own post must count in the county range the
        // chooser starts from.
        TestSupport.loginAs("13900000007");
        ProblemWallActivity wall = Robolectric.setupActivity(ProblemWallActivity.class);
        wall.findViewById(R.id.iv_add).performClick();
        SendProblemWallActivity send = Robolectric.buildActivity(SendProblemWallActivity.class,
                shadowOf(wall).getNextStartedActivity()).setup().get();
        ((EditText) send.findViewById(R.id.et_problem_title)).setText("县道路灯不足");
        ((EditText) send.findViewById(R.id.et_problem_content)).setText("县城东段夜里太黑");
        send.findViewById(R.id.rb_source_ca).performClick();
        send.findViewById(R.id.rb_classify_plr).performClick();
        send.findViewById(R.id.tv_submit).performClick();
        TestSupport.idleUntil(send::isFinishing, 10000);

        PWTypeChoseActivity type = Robolectric.setupActivity(PWTypeChoseActivity.class);
        // The range starts out as the member's county, so no region is chosen before confirming.
        assertEquals("东城县", ((TextView) type.findViewById(R.id.tv_range)).getText().toString());
        type.findViewById(R.id.tv_confirm).performClick();
        TestSupport.idleUntil(() -> shadowOf(type).peekNextStartedActivity() != null, 10000);
        // by source, the problems that members of the county asked
        List<Integer> expected = new ArrayList<>();
        // For each source code in chart order, counts the stored problems whose asker's member
        // record has a countyRegion.id, as read by Store.get, equal to "county-1".
        for (String code : Arrays.asList("FY", "CA", "SP", "CD")) {
            expected.add((int) StubServer.store().list("problemWalls").stream().filter(p -> code.equals(p.get("source"))
                    && "county-1".equals(Store.str(Store.get(StubServer.store().find("members", "id", p.get("quizMemberId")),
                    "countyRegion.id")))).count());
        }
        // Slot 1 is CA, the source of the new post, so a count above zero shows that the post
        // counts and that the comparison is not just all zeros.
        assertTrue(expected.get(1) > 0);
        assertEquals(expected, shadowOf(type).getNextStartedActivity().getIntegerArrayListExtra("QUESTION_WALL_STATISTISC"));
    }
}
