/*
 * Drives the performance-assessment screens under Robolectric against the stub server: a member's
 * self-assessment, the secretary's final scoring, and the statistics by score band. Helpers find a
 * tab's list inside a fragment, read a TextView, and open the pending form. scorePlate fills a
 * plate screen and passes its result back by hand, because Robolectric does not run the screens it
 * starts. Each test checks what the screens show and also the achievementsFormRecords entries,
 * which it reads as the store's own maps so that later server changes show in them.
 */
package com.velneria.yapartywork.appraisal;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velneria.stubserver.StubServer;
import com.velneria.yapartywork.R;
import com.velneria.yapartywork.TestSupport;
import com.velneria.yapartywork.bean.JXAppraisalBean;
import com.velneria.yapartywork.bean.KHPartyMemberBean;
import com.velneria.yapartywork.ui.activity.appraisal.ConstructionDetialActivity;
import com.velneria.yapartywork.ui.activity.appraisal.SubmitAppraisalActivity;
import com.velneria.yapartywork.ui.activity.appraisal.finalp.FinalContructionDetialActivity;
import com.velneria.yapartywork.ui.activity.appraisal.finalp.FinalSubmitAssessmentActivity;
import com.velneria.yapartywork.ui.activity.appraisal.finalp.MyFinalDetialAssessmentActivity;
import com.velneria.yapartywork.ui.activity.appraisal.last.AssessmentListActivity;
import com.velneria.yapartywork.ui.activity.appraisal.last.KHPartyMemberListActivity;
import com.velneria.yapartywork.ui.activity.appraisal.oneself.OneselfAppraisalActivity;
import com.velneria.yapartywork.ui.activity.appraisal.statistical.AppraisalStatisticalActivity;
import com.velneria.yapartywork.ui.activity.appraisal.statistical.ChoseAppraisalActivity;
import com.velneria.yapartywork.ui.activity.appraisal.statistical.KHResultActivity;
import com.velneria.yapartywork.ui.activity.appraisal.statistical.KHSearchBranchActivity;
import com.velneria.yapartywork.ui.activity.appraisal.statistical.KHStatisticalRangeActivity;
import com.velneria.yapartywork.ui.activity.appraisal.statistical.PartymemberStatiscalListActivity;
import com.velneria.yapartywork.ui.fragment.onselfp.CompleteFragment;
import com.velneria.yapartywork.ui.fragment.onselfp.StayEndAssessmentFragment;
import com.velneria.yapartywork.ui.fragment.onselfp.StaySelfAssessmentFragment;
import com.velneria.yapartywork.ui.fragment.onselfp.kh.KHNoCompleteFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Self-assessment, scoring members and assessment statistics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AssessmentTest {

    /**
     * Returns the list with the given id from the first added fragment of the given type. It
     * throws AssertionError when no such fragment exists, and it needs that fragment's view to be
     * created already.
     */
    private static ListView fragmentList(FragmentActivity activity, Class<? extends Fragment> type, int id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Reads the text of a view that must be a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Enters the item scores on a plate screen, confirms it and hands its result back to the caller. */
    private static void scorePlate(Activity caller, Class<? extends Activity> plateScreen, int okCode, String... scores) {
        // Takes the plate screen the caller started for a result and checks its class before
        // building it.
        ShadowActivity.IntentForResult open = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(plateScreen.getName(), open.intent.getComponent().getClassName());
        Activity plate = Robolectric.buildActivity(plateScreen, open.intent).setup().get();
        ListView items = plate.findViewById(R.id.lv_counstruction);
        // Waits until the ListView has laid out one child per score given, which depends on the
        // fixed screen size, then types each score into the child at the same position.
        TestSupport.idleUntil(() -> items.getChildCount() == scores.length, 10000);
        for (int i = 0; i < scores.length; i++) {
            ((EditText) items.getChildAt(i).findViewById(R.id.et_score)).setText(scores[i]);
        }
        plate.findViewById(R.id.rl_right_btn).performClick();
        TestSupport.idleUntil(plate::isFinishing, 10000);
        // The plate must finish with okCode, 61 for self scores and 62 for final scores in the
        // tests below, and that code is passed back to the caller with the plate's intent.
        assertEquals(okCode, shadowOf(plate).getResultCode());
        shadowOf(caller).receiveResult(open.intent, okCode, shadowOf(plate).getResultIntent());
    }

    /** Opens the member's first pending self-assessment (2024年度党员绩效考核) from the pending tab. */
    private static SubmitAppraisalActivity openPendingForm() {
        OneselfAppraisalActivity tabs = Robolectric.setupActivity(OneselfAppraisalActivity.class);
        ListView pending = fragmentList(tabs, StaySelfAssessmentFragment.class, R.id.lv_org_relation);
        // The pending tab holds 2 rows for this member, and row 0 is the form checked by name
        // below.
        TestSupport.idleUntil(() -> pending.getAdapter() != null && pending.getAdapter().getCount() == 2, 10000);
        // Clicks through the ListView with a null row view, so the tab's click handling must not
        // depend on the row view.
        pending.performItemClick(null, 0, 0);
        SubmitAppraisalActivity submit = Robolectric.buildActivity(SubmitAppraisalActivity.class,
                shadowOf(tabs).getNextStartedActivityForResult().intent).setup().get();
        TestSupport.idleUntil(() -> "2024年度党员绩效考核".equals(text(submit, R.id.tv_apprisal_name)), 10000);
        ListView plates = submit.findViewById(R.id.lv_construcation);
        // Opens the first plate but leaves its started intent unread, so callers take it with
        // getNextStartedActivityForResult or scorePlate.
        plates.getAdapter().getView(0, null, plates).findViewById(R.id.tv_construcation_title).performClick();
        return submit;
    }

    @Test
    public void selfAssessmentMovesFromPendingToAwaitingScore() {
        TestSupport.loginAs("13900000001");
        OneselfAppraisalActivity tabs = Robolectric.setupActivity(OneselfAppraisalActivity.class);
        ListView pending = fragmentList(tabs, StaySelfAssessmentFragment.class, R.id.lv_org_relation);
        TestSupport.idleUntil(() -> pending.getAdapter() != null && pending.getAdapter().getCount() == 2, 10000);
        pending.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult open = shadowOf(tabs).getNextStartedActivityForResult();
        SubmitAppraisalActivity submit = Robolectric.buildActivity(SubmitAppraisalActivity.class, open.intent).setup().get();
        TestSupport.idleUntil(() -> "2024年度党员绩效考核".equals(text(submit, R.id.tv_apprisal_name)), 10000);
        Map<String, Object> record = StubServer.store().find("achievementsFormRecords", "id", "record-1");

        // harmless mistake: nothing scored yet
        submit.findViewById(R.id.tv_submit).performClick();
        // Submitting with no plate scored is refused at once and leaves the stored selfState at N.
        assertEquals("请选择子项进行评分", ShadowToast.getTextOfLatestToast());
        assertEquals("N", record.get("selfState"));

        ListView plates = submit.findViewById(R.id.lv_construcation);
        plates.getAdapter().getView(0, null, plates).findViewById(R.id.tv_construcation_title).performClick();
        // The two item scores, 45 and 40, add up to the self score of 85 shown on the form.
        scorePlate(submit, ConstructionDetialActivity.class, 61, "45", "40");
        assertEquals("85", text(submit, R.id.tv_self_score));
        submit.findViewById(R.id.tv_submit).performClick();
        TestSupport.idleUntil(submit::isFinishing, 10000);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("Y", record.get("selfState"));
        assertEquals(85, ((Number) record.get("selfScore")).intValue());

        // Result code 63 with the form's intent makes the tabs reload: pending drops from 2 rows
        // to 1, and awaiting reaches 2.
        shadowOf(tabs).receiveResult(open.intent, 63, shadowOf(submit).getResultIntent());
        ListView awaiting = fragmentList(tabs, StayEndAssessmentFragment.class, R.id.lv_org_relation);
        TestSupport.idleUntil(() -> pending.getAdapter().getCount() == 1 && awaiting.getAdapter().getCount() == 2, 10000);
        assertEquals("2024年度党员绩效考核", ((JXAppraisalBean.JXAppraisalDataBean) awaiting.getAdapter().getItem(0)).formName);
        // Drawing the first awaiting row makes the adapter bind a form, and the test only needs
        // this not to throw.
        awaiting.getAdapter().getView(0, null, awaiting);
        // The right-hand control switches to the completed tab, whose list is then loaded.
        tabs.findViewById(R.id.ll_right).performClick();
        ListView done = fragmentList(tabs, CompleteFragment.class, R.id.lv_org_relation);
        TestSupport.idleUntil(() -> done.getAdapter() != null && done.getAdapter().getCount() > 1, 10000);
        done.getAdapter().getView(0, null, done);
    }

    /** Item scores stay with their items when the list hands a row to another item or draws it again. */
    @Test
    public void plateScoresStayWithTheirItemsWhenRowsAreReused() {
        TestSupport.loginAs("13900000001");
        SubmitAppraisalActivity submit = openPendingForm();
        Intent open = shadowOf(submit).getNextStartedActivityForResult().intent;
        // Builds the plate screen by hand rather than through scorePlate, so the test can reuse
        // its row views.
        ConstructionDetialActivity plate = Robolectric.buildActivity(ConstructionDetialActivity.class, open).setup().get();
        ListView items = plate.findViewById(R.id.lv_counstruction);
        TestSupport.idleUntil(() -> items.getChildCount() == 2, 10000);
        View first = items.getChildAt(0);
        View second = items.getChildAt(1);
        EditText firstBox = first.findViewById(R.id.et_score);
        // Scores the first item while its row is the first child.
        firstBox.setText("45");
        // two layout passes draw the rows again: the first item is still one scored item of two
        for (int pass = 0; pass < 2; pass++) {
            items.getAdapter().getView(0, first, items);
            items.getAdapter().getView(1, second, items);
        }
        // Idles the looper after the rebinding so any queued work has run, and the plate must
        // still be open.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, plate.isFinishing());
        // scrolling hands each item the other's recycled row: the second item's box is its own, empty
        items.getAdapter().getView(0, second, items);
        items.getAdapter().getView(1, first, items);
        shadowOf(Looper.getMainLooper()).idle();
        // The first row view, now bound to the second item, shows an empty box, which means the 45
        // stayed with item 1.
        assertEquals("", firstBox.getText().toString());
        firstBox.setText("40");
        plate.findViewById(R.id.rl_right_btn).performClick();
        TestSupport.idleUntil(plate::isFinishing, 10000);
        // The result lists each item as score-itemId with a comma after every entry: item 1 gets
        // the 45 typed before the swap, and item 2 gets the 40 typed after it.
        assertEquals("45-item-1,40-item-2,", shadowOf(plate).getResultIntent().getStringExtra("SELF_ASSESSMENT_SCORE_SUB"));
    }

    /** A submit the server refuses, sent again once it accepts: the item scores arrive whole. */
    @Test
    public void selfAssessmentSentAgainAfterARefusalKeepsItsScores() {
        TestSupport.loginAs("13900000001");
        SubmitAppraisalActivity submit = openPendingForm();
        // Scores 45 and 40 are entered before the refused submit and must survive it.
        scorePlate(submit, ConstructionDetialActivity.class, 61, "45", "40");
        Map<String, Object> record = StubServer.store().find("achievementsFormRecords", "id", "record-1");
        record.put("selfState", "Y"); // the server holds it as submitted: it refuses (level E)
        submit.findViewById(R.id.tv_submit).performClick();
        // The server's refusal arrives as a toast, and the form stays open.
        TestSupport.idleUntil(() -> "已提交过自评".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // Resetting the stored state lets the second submit be accepted.
        record.put("selfState", "N");
        submit.findViewById(R.id.tv_submit).performClick();
        TestSupport.idleUntil(submit::isFinishing, 10000);
        // The stored item string has no trailing comma, unlike the plate result, and the score is
        // again 45 + 40 = 85.
        assertEquals("45-item-1,40-item-2", record.get("selfItemsAndScores"));
        assertEquals(85, ((Number) record.get("selfScore")).intValue());
    }

    /** The awaiting-score detail of a record that states neither the member's occupation nor the branch type. */
    @Test
    public void awaitingScoreDetailShowsARecordWithoutOccupation() {
        TestSupport.loginAs("13900000004");
        Map<String, Object> record = StubServer.store().find("achievementsFormRecords", "id", "record-3");
        // Removes both fields from the stored record before the screen loads it, so the detail is
        // built from a record that lacks them.
        record.remove("partyMemberOccupation");
        record.remove("partyBranchType");
        OneselfAppraisalActivity tabs = Robolectric.setupActivity(OneselfAppraisalActivity.class);
        ListView awaiting = fragmentList(tabs, StayEndAssessmentFragment.class, R.id.lv_org_relation);
        // The awaiting tab holds 2 rows for this member, and row 0 opens the detail as a plain
        // start, not for a result.
        TestSupport.idleUntil(() -> awaiting.getAdapter() != null && awaiting.getAdapter().getCount() == 2, 10000);
        awaiting.performItemClick(null, 0, 0);
        MyFinalDetialAssessmentActivity detail = Robolectric.buildActivity(MyFinalDetialAssessmentActivity.class,
                shadowOf(tabs).getNextStartedActivity()).setup().get();
        // Waits on the member's name, which the detail fills in once it has loaded, then checks
        // the branch and the form name.
        TestSupport.idleUntil(() -> "赵强".equals(text(detail, R.id.tv_party_name)), 10000);
        assertEquals("第一党支部", text(detail, R.id.tv_belong_branch));
        assertEquals("2024年度党员绩效考核", text(detail, R.id.tv_apprisal_name));
    }

    @Test
    public void secretaryScoresAMember() {
        TestSupport.loginAs("13900000002");
        AssessmentListActivity tabs = Robolectric.setupActivity(AssessmentListActivity.class);
        ListView forms = fragmentList(tabs, KHNoCompleteFragment.class, R.id.lv_org_relation);
        // The secretary's unfinished tab holds 2 rows, and row 0 opens that form's member list.
        TestSupport.idleUntil(() -> forms.getAdapter() != null && forms.getAdapter().getCount() == 2, 10000);
        forms.performItemClick(null, 0, 0);
        Intent members = shadowOf(tabs).getNextStartedActivity();
        KHPartyMemberListActivity list = Robolectric.buildActivity(KHPartyMemberListActivity.class, members).setup().get();
        ListView rows = list.findViewById(R.id.lv_kh_party);
        TestSupport.idleUntil(() -> rows.getAdapter().getCount() > 1, 10000);
        // Steps through the adapter until the member named in the condition is found, so the loop
        // assumes that member is listed.
        int row = 0;
        while (!"赵强".equals(((KHPartyMemberBean.KHPartyMemberDataBean) rows.getAdapter().getItem(row)).partyMemberName)) {
            row++;
        }
        rows.performItemClick(null, row, 0);
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        FinalSubmitAssessmentActivity score = Robolectric.buildActivity(FinalSubmitAssessmentActivity.class, open).setup().get();
        // The scoring screen is ready once it shows the member's name and the self score of 85.
        TestSupport.idleUntil(() -> "赵强".equals(text(score, R.id.tv_party_name)) && "85".equals(text(score, R.id.tv_score)), 10000);

        ListView plates = score.findViewById(R.id.lv_construcation);
        plates.getAdapter().getView(0, null, plates).findViewById(R.id.tv_construcation_title).performClick();
        // Final item scores of 42 and 46 add up to the end score of 88, which the form shows.
        scorePlate(score, FinalContructionDetialActivity.class, 62, "42", "46");
        assertEquals("88", text(score, R.id.tv_end_score));
        score.findViewById(R.id.tv_submit).performClick();
        TestSupport.idleUntil(score::isFinishing, 10000);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        Map<String, Object> record = StubServer.store().find("achievementsFormRecords", "id", "record-3");
        assertEquals("Y", record.get("finalState"));
        assertEquals(88, ((Number) record.get("finalScore")).intValue());
        // Final scores are stored in the same score-itemId form as self scores, without a trailing
        // comma.
        assertEquals("42-item-1,46-item-2", record.get("finalItemsAndScores"));
    }

    @Test
    public void statisticsCountScoredMembersByBand() {
        TestSupport.loginAs("13900000002");
        AppraisalStatisticalActivity stats = Robolectric.setupActivity(AppraisalStatisticalActivity.class);
        // range: a branch found by name from the range picker
        stats.findViewById(R.id.rl_appraiscal_range).performClick();
        // The range picker is opened for a result, and its field then opens a branch search
        // started as a plain activity.
        Intent rangeIntent = shadowOf(stats).getNextStartedActivityForResult().intent;
        KHStatisticalRangeActivity range = Robolectric.buildActivity(KHStatisticalRangeActivity.class, rangeIntent).setup().get();
        range.findViewById(R.id.et_input_dues_statical).performClick();
        KHSearchBranchActivity search = Robolectric.buildActivity(KHSearchBranchActivity.class,
                shadowOf(range).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.et_input_dues_branch)).setText("第一");
        // Searching with part of the branch name leaves exactly one result.
        search.findViewById(R.id.tv_search).performClick();
        ListView branches = search.findViewById(R.id.lv_search_result);
        TestSupport.idleUntil(() -> branches.getAdapter().getCount() == 1, 10000);
        // Clicking the found branch sets the range on the statistics screen and finishes the range
        // screen, with no receiveResult in between.
        branches.performItemClick(null, 0, 0);
        assertEquals("第一党支部", text(stats, R.id.tv_range));
        assertEquals(true, range.isFinishing() && !stats.isFinishing());
        // the assessment, picked from the branch's forms
        stats.findViewById(R.id.rl_appraisal_name).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(stats).getNextStartedActivityForResult();
        ChoseAppraisalActivity chose = Robolectric.buildActivity(ChoseAppraisalActivity.class, pick.intent).setup().get();
        ListView names = chose.findViewById(R.id.lv_chose_kh);
        TestSupport.idleUntil(() -> names.getAdapter().getCount() == 2, 10000);
        // Row 1 of the branch's two forms is the third-quarter assessment.
        names.performItemClick(null, 1, 0);
        // Unlike the range, this pick comes back only through receiveResult.
        shadowOf(stats).receiveResult(pick.intent, shadowOf(chose).getResultCode(), shadowOf(chose).getResultIntent());
        assertEquals("2024年第三季度绩效考核", text(stats, R.id.tv_appraisal_name));

        stats.findViewById(R.id.tv_confirm).performClick();
        // the started screens still hold the picker started for a result: wait for the result screen itself
        TestSupport.idleUntil(() -> shadowOf(stats).peekNextStartedActivity() != null && KHResultActivity.class.getName()
                .equals(shadowOf(stats).peekNextStartedActivity().getComponent().getClassName()), 10000);
        Intent result = shadowOf(stats).getNextStartedActivity();
        assertEquals(KHResultActivity.class.getName(), result.getComponent().getClassName());
        // The statistics arrive as six counts in the intent, one per band, and here two members
        // are counted: one in the first band and one in the third.
        assertEquals(Arrays.asList(1, 0, 1, 0, 0, 0), result.getIntegerArrayListExtra("KH_NAME_STATICAL_DATA"));

        KHResultActivity bands = Robolectric.buildActivity(KHResultActivity.class, result).setup().get();
        // The first band's control opens the list of members in that band.
        bands.findViewById(R.id.rl_appraiscal_100).performClick();
        Intent band = shadowOf(bands).getNextStartedActivity();
        assertEquals(PartymemberStatiscalListActivity.class.getName(), band.getComponent().getClassName());
        PartymemberStatiscalListActivity people = Robolectric.buildActivity(PartymemberStatiscalListActivity.class, band).setup().get();
        ListView rows = people.findViewById(R.id.lv_kh_party);
        // That band's member list holds 2 rows, and row 0 is checked by member name.
        TestSupport.idleUntil(() -> rows.getAdapter().getCount() == 2, 10000);
        assertEquals("刘洋", ((KHPartyMemberBean.KHPartyMemberDataBean) rows.getAdapter().getItem(0)).partyMemberName);
    }
}
