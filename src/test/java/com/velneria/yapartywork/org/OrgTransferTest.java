/*
 * Follows one member transfer end to end. A branch secretary fills and submits the transfer form.
 * The store must then gain one record holding the old and new branch ids. The transfer must appear
 * as outgoing for the first branch's login and as incoming for the second's. text is also used by
 * OrgAnalysisTest through a static import; memberDialog and list find views the app creates at run
 * time, a shown dialog and a fragment page.
 */
package com.velneria.yapartywork.org;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.velneria.stubserver.StubServer;
import com.velneria.yapartywork.R;
import com.velneria.yapartywork.TestSupport;
import com.velneria.yapartywork.ui.activity.org.ChosePartyGWActivity;
import com.velneria.yapartywork.ui.activity.org.ChoseZCBranchActivity;
import com.velneria.yapartywork.ui.activity.org.OrgRelationActivity;
import com.velneria.yapartywork.ui.activity.org.OrgThroughDetialActivity;
import com.velneria.yapartywork.ui.activity.org.OrganizeThroughActivity;
import com.velneria.yapartywork.ui.fragment.org.OrgRelationIntoFragment;
import com.velneria.yapartywork.ui.fragment.org.OrgRelationOutFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.velneria.yapartywork.TestSupport.treeRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A branch secretary transfers a member of branch 1 to branch 2. */
@RunWith(RobolectricTestRunner.class)
public class OrgTransferTest {

    /**
     * Reads a view's current text by id; the view must exist and be a TextView, or the cast fails.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first dialog that is showing and holds a member list with an adapter set, or
     * null while none does, so a caller can wait on it.
     */
    private static Dialog memberDialog() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.lv_branch) != null
                && ((ListView) d.findViewById(R.id.lv_branch)).getAdapter() != null).findFirst().orElse(null);
    }

    /**
     * Finds the attached fragment of the given class and returns its relation list; get throws if
     * no such fragment is attached.
     */
    private static ListView list(OrgRelationActivity screen, Class<?> page) {
        return screen.getSupportFragmentManager().getFragments().stream().filter(page::isInstance)
                .findFirst().get().getView().findViewById(R.id.lv_org_relation);
    }

    @Test
    public void submittedTransferIsOutForOneBranchAndInForTheOther() {
        TestSupport.loginAs("13900000002");
        OrgRelationActivity relation = Robolectric.setupActivity(OrgRelationActivity.class);
        relation.findViewById(R.id.iv_add).performClick();
        Intent add = shadowOf(relation).getNextStartedActivity();
        OrganizeThroughActivity through = Robolectric.buildActivity(OrganizeThroughActivity.class, add).setup().get();
        // The stored transfer count is taken before any submit; the later before + 1 check also
        // proves the refused submit below stored nothing.
        int before = StubServer.store().list("relationshipSwitchings").size();
        through.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择转出党员!", ShadowToast.getTextOfLatestToast());

        // the dialog opens only once the branch's members have loaded
        TestSupport.idleUntil(() -> through.findViewById(R.id.rl_member_out).performClick() && memberDialog() != null, 10000);
        Dialog members = memberDialog();
        ListView rows = members.findViewById(R.id.lv_branch);
        // Rows are matched by the name their built view shows rather than by position; every
        // matching row is clicked.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.tv_branch_name)).getText().toString().equals("刘洋")) {
                rows.performItemClick(null, i, 0);
            }
        }
        // The dialog's button puts the chosen member into the form.
        members.findViewById(R.id.tv_btn).performClick();
        assertEquals("刘洋", text(through, R.id.tv_member));

        through.findViewById(R.id.rl_working_into).performClick();
        Intent pickCommittee = shadowOf(through).getNextStartedActivity();
        ChosePartyGWActivity committees = Robolectric.buildActivity(ChosePartyGWActivity.class, pickCommittee).setup().get();
        ListView tree = committees.findViewById(R.id.lv_task_org_list);
        // The region row gets false and the committee row true, so only the committee is the
        // choice.
        treeRow(tree, "城区", false);
        treeRow(tree, "城区党委", true);
        committees.findViewById(R.id.rl_right_btn).performClick();
        shadowOf(through).receiveResult(pickCommittee, shadowOf(committees).getResultCode(), shadowOf(committees).getResultIntent());

        through.findViewById(R.id.rl_branch_into).performClick();
        Intent pickBranch = shadowOf(through).getNextStartedActivity();
        ChoseZCBranchActivity branches = Robolectric.buildActivity(ChoseZCBranchActivity.class, pickBranch).setup().get();
        // A single true row chooses the destination branch.
        treeRow(branches.findViewById(R.id.lv_task_org_list), "第二党支部", true);
        branches.findViewById(R.id.rl_right_btn).performClick();
        shadowOf(through).receiveResult(pickBranch, shadowOf(branches).getResultCode(), shadowOf(branches).getResultIntent());
        assertEquals("第二党支部", text(through, R.id.tv_into_branch));

        through.findViewById(R.id.tv_submit).performClick();
        // The form finishes itself after a successful submit; the toast and the store are checked
        // only once isFinishing holds.
        TestSupport.idleUntil(through::isFinishing, 10000);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, StubServer.store().list("relationshipSwitchings").size());
        // The new record is found by the member's name and must hold branch-1 as its before id and
        // branch-2 as its after id.
        Map<String, Object> stored = StubServer.store().find("relationshipSwitchings", "transferMemberName", "刘洋");
        assertEquals("branch-1", stored.get("transferBeforeBranchId"));
        assertEquals("branch-2", stored.get("transferAfterBranchId"));

        // A fresh relation screen for the same login lists outgoing transfers; a count above one
        // is awaited, and the first row opened must be the new transfer.
        OrgRelationActivity out = Robolectric.setupActivity(OrgRelationActivity.class);
        ListView outRows = list(out, OrgRelationOutFragment.class);
        TestSupport.idleUntil(() -> outRows.getAdapter().getCount() > 1, 10000);
        outRows.performItemClick(null, 0, 0);
        OrgThroughDetialActivity detail = Robolectric.buildActivity(OrgThroughDetialActivity.class,
                shadowOf(out).getNextStartedActivity()).setup().get();
        assertEquals("刘洋", text(detail, R.id.tv_member));
        // The committee names load after the detail opens, so the into field is awaited before the
        // out field is compared.
        TestSupport.idleUntil(() -> text(detail, R.id.tv_into_working).equals("城区党委"), 10000);
        assertEquals("城区党委", text(detail, R.id.tv_working));

        // After switching to the other branch's login, the ll_into click switches to the incoming
        // page before its list is looked up.
        TestSupport.loginAs("13900000003");
        OrgRelationActivity in = Robolectric.setupActivity(OrgRelationActivity.class);
        in.findViewById(R.id.ll_into).performClick();
        ListView inRows = list(in, OrgRelationIntoFragment.class);
        TestSupport.idleUntil(() -> inRows.getAdapter().getCount() > 1, 10000);
        // The first incoming row's view is built through the adapter to read the person field.
        TextView who = inRows.getAdapter().getView(0, null, inRows).findViewById(R.id.tv_through_people);
        assertEquals("刘洋", who.getText().toString());
    }
}
