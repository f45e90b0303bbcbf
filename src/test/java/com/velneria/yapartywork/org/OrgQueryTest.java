/*
 * Walks the organisation query path from the party-affairs tab under Robolectric: the tree screen,
 * a search by name, and the branch the search leads to, each checked against the stub server's
 * store. Every screen is built from the intent the previous click queued, so the test follows the
 * app's own navigation.
 */
package com.velneria.yapartywork.org;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velneria.stubserver.StubServer;
import com.velneria.yapartywork.R;
import com.velneria.yapartywork.TestSupport;
import com.velneria.yapartywork.ui.activity.MainTableActivity;
import com.velneria.yapartywork.ui.activity.org.OrgQueryListActivity;
import com.velneria.yapartywork.ui.activity.org.OrganizeQueryActivity;
import com.velneria.yapartywork.ui.activity.org.QueryResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The organisation tree, a search by name (an empty name is refused) and the branch with its members. */
@RunWith(RobolectricTestRunner.class)
public class OrgQueryTest {

    @Test
    public void treeSearchAndBranchMembers() {
        TestSupport.loginAs("13900000001");
        MainTableActivity main = Robolectric.setupActivity(MainTableActivity.class);
        main.findViewById(R.id.rb_manager).performClick();
        // Idling the main looper runs whatever the tab switch posted before the search row is
        // clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(R.id.rl_org_search).performClick();
        OrgQueryListActivity tree = Robolectric.buildActivity(OrgQueryListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView nodes = tree.findViewById(R.id.lv_pmstatis_list);
        // Root nodes are those whose pId is the empty string, and the tree's row count must equal
        // their number.
        long roots = StubServer.store().list("orgNodes").stream().filter(n -> "".equals(n.get("pId"))).count();
        TestSupport.idleUntil(() -> nodes.getAdapter().getCount() == roots, 10000);
        tree.findViewById(R.id.tv_input_pmsta).performClick();
        Intent next = shadowOf(tree).getNextStartedActivity();
        assertEquals(OrganizeQueryActivity.class.getName(), next.getComponent().getClassName());

        OrganizeQueryActivity search = Robolectric.buildActivity(OrganizeQueryActivity.class, next).setup().get();
        ListView found = search.findViewById(R.id.lv_search_org);
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入内容查询", ShadowToast.getTextOfLatestToast());
        // The refused search must start no screen, so getNextStartedActivity returns null.
        assertNull(shadowOf(search).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.et_input_org)).setText("第一");
        search.findViewById(R.id.tv_search).performClick();
        TestSupport.idleUntil(() -> found.getAdapter().getCount() == 1, 10000);
        found.performItemClick(null, 0, 0);
        Intent result = shadowOf(search).getNextStartedActivity();
        // The result screen is handed the branch id rather than its name.
        assertEquals("branch-1", result.getStringExtra("QUERY_BRANCH_ID"));

        QueryResultActivity branch = Robolectric.buildActivity(QueryResultActivity.class, result).setup().get();
        TextView name = branch.findViewById(R.id.tv_branch_name);
        TestSupport.idleUntil(() -> "第一党支部".equals(name.getText().toString()), 10000);
        // The expected count reads the branch id from each member's nested partyBranch map.
        long stored = StubServer.store().list("members").stream()
                .filter(m -> "branch-1".equals(((Map<?, ?>) m.get("partyBranch")).get("id"))).count();
        ListView members = branch.findViewById(R.id.lv_branch_member);
        // The member list is compared without a wait of its own, after the branch name has
        // appeared.
        assertEquals(stored, members.getAdapter().getCount());
    }
}
