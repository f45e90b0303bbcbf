/*
 * Tests the party-affairs tab's member section under Robolectric: membership records of a branch,
 * statistics over a range and over the whole city, development counts of a chosen branch, and
 * floating members. openFromTab builds a fresh main screen for each entry and returns the intent
 * its grid queued. Each test builds the next screen from that intent and from each one that
 * follows. Expected numbers come from the stub server's store: stored filters members by a field
 * path, and the age test derives bands from birthdays, so the numbers follow the seed data.
 */
package com.velneria.yapartywork.org;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velneria.stubserver.Store;
import com.velneria.stubserver.StubServer;
import com.velneria.yapartywork.R;
import com.velneria.yapartywork.TestSupport;
import com.velneria.yapartywork.bean.FloatPartyBean;
import com.velneria.yapartywork.ui.activity.MainTableActivity;
import com.velneria.yapartywork.ui.activity.manager.CartogramActivity;
import com.velneria.yapartywork.ui.activity.manager.CheckResultActivity;
import com.velneria.yapartywork.ui.activity.manager.FloatPartyActivity;
import com.velneria.yapartywork.ui.activity.manager.LimitsPartyPMActivity;
import com.velneria.yapartywork.ui.activity.manager.PMStaticalListActivity;
import com.velneria.yapartywork.ui.activity.manager.PartyDevelopChoseBranchActivity;
import com.velneria.yapartywork.ui.activity.manager.PMStatisticalActivity;
import com.velneria.yapartywork.ui.activity.manager.PartyDevelopmentDetialActivity;
import com.velneria.yapartywork.ui.activity.manager.PartyDeveolpmentNewActivity;
import com.velneria.yapartywork.ui.activity.manager.PartyPMActivity;
import com.velneria.yapartywork.ui.fragment.limitpm.PartyCheckFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;


import static com.velneria.yapartywork.TestSupport.treeRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the party-affairs tab: membership records, statistics (a range, and the whole city
 * for the city role), development, floating members
 * (floating members are only read here: the report itself is in HomeTest; here the seed's one record).
 */
@RunWith(RobolectricTestRunner.class)
public class PartyAffairsTest {

    /**
     * Counts members whose value at the given field, which may be a nested path, equals value;
     * value must not be null because equals is called on it.
     */
    private static long stored(String field, String value) {
        return StubServer.store().list("members").stream()
                .filter(m -> value.equals(Store.str(Store.get(m, field)))).count();
    }

    /**
     * Reads a TextView's current text by id; the cast fails if the id names another kind of view.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks item position of the party-affairs tab's member section (list section 0). */
    private static Intent openFromTab(int position) {
        // A new main screen is built on each call, so no tab state from an earlier call carries
        // over.
        MainTableActivity main = Robolectric.buildActivity(MainTableActivity.class).setup().get();
        main.findViewById(R.id.rb_manager).performClick();
        // Idling the main looper runs what the tab switch posted before the section list is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView sections = main.findViewById(R.id.lv_party_m);
        // The section row is built through the adapter, so it exists whether or not the list has
        // been drawn; its grid holds the member section's items.
        View row = sections.getAdapter().getView(0, null, sections);
        GridView grid = row.findViewById(R.id.gv_manager_im);
        // The tests pass 0 for membership records, 1 for development and 2 for floating members,
        // as the component checks after each call confirm.
        grid.performItemClick(null, position, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    /** The membership-check page of LimitsPartyPMActivity (its right tab), shown. */
    private static View check(LimitsPartyPMActivity limits) {
        // The right tab is clicked on every call, so check can be called again for the same page's
        // view, as the records test does before confirming.
        limits.findViewById(R.id.tv_limts_right).performClick();
        // get throws if no PartyCheckFragment is attached after the click.
        return limits.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PartyCheckFragment).findFirst().get().getView();
    }

    @Test
    public void membershipRecordsOfABranch() {
        TestSupport.loginAs("13900000002");
        Intent entry = openFromTab(0);
        assertEquals(LimitsPartyPMActivity.class.getName(), entry.getComponent().getClassName());
        LimitsPartyPMActivity limits = Robolectric.buildActivity(LimitsPartyPMActivity.class, entry).setup().get();
        TestSupport.idleUntil(() -> "李华".equals(text(limits, R.id.tv_party_name)), 10000);

        ListView tree = check(limits).findViewById(R.id.lv_pmcheck_list);
        // The region and committee rows get false and only the branch row gets true, so the branch
        // is the choice.
        treeRow(tree, "城区", false);
        treeRow(tree, "城区党委", false);
        treeRow(tree, "第二党支部", true);
        check(limits).findViewById(R.id.tv_ensure_check).performClick();
        CheckResultActivity result = Robolectric.buildActivity(CheckResultActivity.class,
                shadowOf(limits).getNextStartedActivity()).setup().get();
        long members = stored("partyBranch.id", "branch-2");
        // The title joins the branch name with its stored member count; a count of 3 would read
        // 第二党支部(3人).
        TestSupport.idleUntil(() -> text(result, R.id.tv_branch_name).equals("第二党支部(" + members + "人)"), 10000);
        ((ListView) result.findViewById(R.id.lv_search_result)).performItemClick(null, 0, 0);
        PartyPMActivity record = Robolectric.buildActivity(PartyPMActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        assertEquals("王芳", text(record, R.id.tv_party_name));
        assertEquals("女", text(record, R.id.tv_party_sex));
        assertEquals("浙江省杭州市城区中山路103号", text(record, R.id.tv_party_address));
    }

    @Test
    public void statisticsCountStoredMembersOfTheRange() {
        TestSupport.loginAs("13900000002");
        LimitsPartyPMActivity limits = Robolectric.buildActivity(LimitsPartyPMActivity.class, openFromTab(0)).setup().get();
        check(limits).findViewById(R.id.iv_go_statis).performClick();
        PMStatisticalActivity stats = Robolectric.buildActivity(PMStatisticalActivity.class,
                shadowOf(limits).getNextStartedActivity()).setup().get();
        // Confirming before a range is picked only toasts; the chart intent is checked only after
        // a range is chosen.
        stats.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择范围", ShadowToast.getTextOfLatestToast());
        stats.findViewById(R.id.tv_range).performClick();
        Intent pick = shadowOf(stats).getNextStartedActivity();
        PMStaticalListActivity range = Robolectric.buildActivity(PMStaticalListActivity.class, pick).setup().get();
        // A single true row chooses the region itself as the range.
        treeRow(range.findViewById(R.id.lv_area_list), "新区", true);
        range.findViewById(R.id.tv_ensure).performClick();
        shadowOf(stats).receiveResult(pick, shadowOf(range).getResultCode(), shadowOf(range).getResultIntent());
        ((GridView) stats.findViewById(R.id.gv_type)).performItemClick(null, 1, 0);
        stats.findViewById(R.id.tv_confirm).performClick();
        TestSupport.idleUntil(() -> shadowOf(stats).peekNextStartedActivity() != null, 10000);

        Intent chart = shadowOf(stats).getNextStartedActivity();
        assertEquals(CartogramActivity.class.getName(), chart.getComponent().getClassName());
        // Women are members with sex f in region-2, and men are every other member of that region,
        // so any other sex value counts as a man: 5 members with 2 f give [2, 3].
        long women = StubServer.store().list("members").stream().filter(m -> "f".equals(m.get("sex"))
                && "region-2".equals(Store.str(Store.get(m, "cityRegion.id")))).count();
        long men = stored("cityRegion.id", "region-2") - women;
        assertEquals(Arrays.asList((int) women, (int) men), chart.getIntegerArrayListExtra("PARTY_DATA_COUNT"));
        CartogramActivity shown = Robolectric.buildActivity(CartogramActivity.class, chart).setup().get();
        assertEquals("性别比例", text(shown, R.id.tv_type));
    }

    @Test
    public void cityRoleCountsTheWholeCityByAgeFromBirthdays() {
        TestSupport.loginAs("13900000008");
        LimitsPartyPMActivity limits = Robolectric.buildActivity(LimitsPartyPMActivity.class, openFromTab(0)).setup().get();
        check(limits).findViewById(R.id.iv_go_statis).performClick();
        PMStatisticalActivity stats = Robolectric.buildActivity(PMStatisticalActivity.class,
                shadowOf(limits).getNextStartedActivity()).setup().get();
        stats.findViewById(R.id.tv_range).performClick();
        Intent pick = shadowOf(stats).getNextStartedActivity();
        PMStaticalListActivity range = Robolectric.buildActivity(PMStaticalListActivity.class, pick).setup().get();
        // For the city role the picker shows a city row, which must be visible before its tick is
        // clicked.
        assertEquals(View.VISIBLE, range.findViewById(R.id.rl_city).getVisibility());
        range.findViewById(R.id.rl_city).findViewById(R.id.iv_click).performClick(); // the city row's tick, not a tree row's
        range.findViewById(R.id.tv_ensure).performClick();
        shadowOf(stats).receiveResult(pick, shadowOf(range).getResultCode(), shadowOf(range).getResultIntent());
        // The range label then shows the city name.
        assertEquals("延安市", text(stats, R.id.tv_range));
        ((GridView) stats.findViewById(R.id.gv_type)).performItemClick(null, 0, 0);
        stats.findViewById(R.id.tv_confirm).performClick();
        TestSupport.idleUntil(() -> shadowOf(stats).peekNextStartedActivity() != null, 10000);

        // every member of the city, in age bands of this year less the birth year, as the member record shows it
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // There are four bands: up to 35, 36 to 45, 46 to 59, and 60 and over. Integer boxes let
        // Arrays.asList produce a list comparable with the intent's Integer list.
        Integer[] bands = {0, 0, 0, 0};
        for (Map<String, Object> m : StubServer.store().list("members")) {
            // Age is this year minus the first four characters of displayBirthday, whether or not
            // the birthday has passed this year; a birth year 45 years back gives 45.
            int age = year - Integer.parseInt(Store.str(m.get("displayBirthday")).substring(0, 4));
            // The bounds are inclusive, so 35 falls in band 0, 45 in band 1, 59 in band 2 and 60
            // in band 3.
            bands[age <= 35 ? 0 : age <= 45 ? 1 : age <= 59 ? 2 : 3]++;
        }
        assertEquals(Arrays.asList(bands), shadowOf(stats).getNextStartedActivity().getIntegerArrayListExtra("PARTY_DATA_COUNT"));
    }

    @Test
    public void developmentOfAChosenBranch() {
        TestSupport.loginAs("13900000001");
        // Item 1 opens development, here under a different login from the records tests.
        Intent entry = openFromTab(1);
        assertEquals(PartyDeveolpmentNewActivity.class.getName(), entry.getComponent().getClassName());
        PartyDeveolpmentNewActivity develop = Robolectric.buildActivity(PartyDeveolpmentNewActivity.class, entry).setup().get();
        // The formal-member field first shows the login's own branch, branch-1, as a plain number;
        // concatenating with "" turns the stored count into text.
        TestSupport.idleUntil(() -> text(develop, R.id.tv_party_formal).equals("" + stored("partyBranch.id", "branch-1")), 10000);
        develop.findViewById(R.id.rl_ensure).performClick();
        Intent pick = shadowOf(develop).getNextStartedActivity();
        PartyDevelopChoseBranchActivity branches = Robolectric.buildActivity(PartyDevelopChoseBranchActivity.class, pick).setup().get();
        ListView tree = branches.findViewById(R.id.lv_pmstatis_list);
        // The region and committee rows get false and only the branch row gets true.
        treeRow(tree, "新区", false);
        treeRow(tree, "新区党委", false);
        treeRow(tree, "新区第三党支部", true);
        branches.findViewById(R.id.tv_ensure).performClick();
        shadowOf(develop).receiveResult(pick, shadowOf(branches).getResultCode(), shadowOf(branches).getResultIntent());
        // After the pick, the activist count for the chosen branch must read 1, and its detail
        // list must then hold that one entry.
        TestSupport.idleUntil(() -> text(develop, R.id.tv_activist).equals("1"), 10000);
        develop.findViewById(R.id.rl_activist).performClick();
        Intent detail = shadowOf(develop).getNextStartedActivity();
        // The detail screen is told which state to list through the DEVELOPMENT_STATE extra.
        assertEquals("activist", detail.getStringExtra("DEVELOPMENT_STATE"));
        PartyDevelopmentDetialActivity people = Robolectric.buildActivity(PartyDevelopmentDetialActivity.class, detail).setup().get();
        ListView list = people.findViewById(R.id.tv_baranch_list);
        // The adapter is set only after loading, so the condition checks for null before counting.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 10000);
    }

    @Test
    public void floatingMembersShowWhereTheyWent() {
        TestSupport.loginAs("13900000002");
        Intent entry = openFromTab(2);
        assertEquals(FloatPartyActivity.class.getName(), entry.getComponent().getClassName());
        FloatPartyActivity floating = Robolectric.buildActivity(FloatPartyActivity.class, entry).setup().get();
        GridView members = floating.findViewById(R.id.gv_float_party);
        TestSupport.idleUntil(() -> members.getAdapter().getCount() == 1, 10000);
        // The single grid item is identified by its seed member id.
        assertEquals("member-4", ((FloatPartyBean.PartyDataBean) members.getAdapter().getItem(0)).id);
        // Clicking the item fills that member's details into the same screen; no new screen is
        // started.
        members.performItemClick(null, 0, 0);
        TestSupport.idleUntil(() -> text(floating, R.id.tv_where).equals("外出务工"), 10000);
        assertEquals("广东省", text(floating, R.id.tv_address));
        assertEquals("赵强", text(floating, R.id.tv_party_name));
    }

    /** A floating member whose record holds no phone is still shown. */
    @Test
    public void floatingMemberWithoutPhoneIsShown() {
        TestSupport.loginAs("13900000002");
        // The phone is removed from the record that find returns before the screen is opened.
        StubServer.store().find("members", "id", "member-4").remove("phone");
        FloatPartyActivity floating = Robolectric.buildActivity(FloatPartyActivity.class, openFromTab(2)).setup().get();
        TestSupport.idleUntil(() -> text(floating, R.id.tv_party_name).equals("赵强"), 10000);
        assertEquals("外出务工", text(floating, R.id.tv_where));
        // With no phone, the contact field is empty rather than missing.
        assertEquals("", text(floating, R.id.tv_contact));
    }
}
