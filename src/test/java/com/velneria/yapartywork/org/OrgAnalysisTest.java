/*
 * Robolectric tests for cadre appointment lists, organisation outline pages, a village branch's
 * detail, the unit, county and town pickers, member data charts and online member statistics.
 * Expected numbers are mostly counted from the stub server's stored members, not fixed in the
 * test, so they follow the fixture data. Picker screens are built from the intents the calling
 * screen started, and their result is handed back with `receiveResult`; `pickRange` and `analyse`
 * wrap that round trip. `outlinePage` consumes the started outline screen and reads the HTML file
 * it loads back from the store.
 */
package com.velneria.yapartywork.org;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.velneria.stubserver.Store;
import com.velneria.stubserver.StubServer;
import com.velneria.yapartywork.R;
import com.velneria.yapartywork.TestSupport;
import com.velneria.yapartywork.bean.ChoseBranchObj;
import com.velneria.yapartywork.bean.ChoseCountryObj;
import com.velneria.yapartywork.bean.ChoseTownOrUCObj;
import com.velneria.yapartywork.bean.ChoseUnitObj;
import com.velneria.yapartywork.ui.activity.WebActivity;
import com.velneria.yapartywork.ui.activity.datasupport.ChoseBranchActivity;
import com.velneria.yapartywork.ui.activity.datasupport.ChoseCityOrUnitActivity;
import com.velneria.yapartywork.ui.activity.datasupport.ChoseDataAnalyseRangeActivity;
import com.velneria.yapartywork.ui.activity.datasupport.ChoseDataTypeActivity;
import com.velneria.yapartywork.ui.activity.datasupport.ChoseTownActivity;
import com.velneria.yapartywork.ui.activity.datasupport.DataSupportBranchDetialActivity;
import com.velneria.yapartywork.ui.activity.datasupport.PartyMemberDataAnalysisActivity;
import com.velneria.yapartywork.ui.activity.datasupport.PartyOrgDataActivity;
import com.velneria.yapartywork.ui.activity.datasupport.PartyOrgDataAnalyseActivity;
import com.velneria.yapartywork.ui.activity.datasupport.PartyStatisticalData;
import com.velneria.yapartywork.ui.activity.datasupport.PartyUnitStratisActivity;
import com.velneria.yapartywork.ui.activity.datasupport.VillageBranchActivity;
import com.velneria.yapartywork.ui.activity.onlineStatical.OnlineChoseTownActivity;
import com.velneria.yapartywork.ui.activity.onlineStatical.OnlineRangeActivity;
import com.velneria.yapartywork.ui.activity.onlineStatical.OnlineStaticalActivity;
import com.velneria.yapartywork.ui.activity.org.AppointmentDismissalActivity;
import com.velneria.yapartywork.ui.activity.org.AppointmentDismissalMoreActivity;
import com.velneria.yapartywork.view.OnlineStaticalChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static com.velneria.yapartywork.org.OrgTransferTest.text;
import static com.velneria.yapartywork.TestSupport.treeRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cadre appointments, organisation and member data analysis, online members. */
@RunWith(RobolectricTestRunner.class)
public class OrgAnalysisTest {

    /**
     * Counts the members whose value at `field` reads as `value`; `Store.get` takes a dotted path
     * such as `partyBranch.id`, and `Store.str` makes the value a string before the comparison.
     */
    private static long members(String field, String value) {
        return StubServer.store().list("members").stream()
                .filter(m -> value.equals(Store.str(Store.get(m, field)))).count();
    }

    /**
     * Counts the members of one branch whose `education` code is any of `levels`.
     */
    private static long education(String branchId, String... levels) {
        return StubServer.store().list("members").stream().filter(m -> branchId.equals(Store.str(Store.get(m, "partyBranch.id")))
                && Arrays.asList(levels).contains(m.get("education"))).count();
    }

    /** Opens the range picker from the screen, ticks the tree row path's last name and hands the choice back. */
    private static void pickRange(android.app.Activity screen, String... path) {
        screen.findViewById(R.id.rl_chose_data_range).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        ChoseDataAnalyseRangeActivity range = Robolectric.buildActivity(ChoseDataAnalyseRangeActivity.class, pick).setup().get();
        ListView tree = range.findViewById(R.id.lv_dues_statical_list);
        // Walks the tree by name, one level per path entry; only the last entry is passed `true`.
        // For example, a path of region, committee and branch opens the first two and ticks the
        // branch.
        for (int i = 0; i < path.length; i++) {
            treeRow(tree, path[i], i == path.length - 1);
        }
        range.findViewById(R.id.tv_ensure).performClick();
        // Delivers the picker's result to the screen by hand, since separately built activities do
        // not exchange results.
        shadowOf(screen).receiveResult(pick, shadowOf(range).getResultCode(), shadowOf(range).getResultIntent());
    }

    /** Opens the outline screen that the data screen started and returns the page it loads from the server. */
    private static String outlinePage(android.app.Activity screen) {
        // Consumes the screen's next started intent, so it must follow the click that started the
        // outline.
        PartyUnitStratisActivity outline = Robolectric.buildActivity(PartyUnitStratisActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        WebView web = outline.findViewById(R.id.wv_web);
        TestSupport.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 10000);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL must be under the configured server's `/pmc/`; the URL itself is the failure
        // message.
        assertTrue(url, url.startsWith(System.getProperty("yapartywork.server") + "/pmc/"));
        assertEquals(outline.getIntent().getStringExtra("TOWN_NAME"), text(outline, R.id.tv_title));
        // The part of the URL from `/outline/` onward is the key of the stored file, decoded as
        // UTF-8.
        return new String(StubServer.store().file(url.substring(url.indexOf("/outline/"))), StandardCharsets.UTF_8);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void cadreAppointmentsByLevel() throws Exception {
        TestSupport.loginAs("13900000001");
        AppointmentDismissalActivity cadres = Robolectric.setupActivity(AppointmentDismissalActivity.class);
        ListView city = cadres.findViewById(R.id.lv_city_list);
        // Waits for both city rows; the province list must already hold five rows by then.
        TestSupport.idleUntil(() -> city.getAdapter().getCount() == 2, 10000);
        ListView province = cadres.findViewById(R.id.lv_province_list);
        assertEquals(5, province.getAdapter().getCount());
        TestSupport.reach(province.getChildAt(4));
        TestSupport.reach(city.getChildAt(1));
        // each row opens its own record's page, the appointment and the dismissal
        for (int row = 0; row < 2; row++) {
            // Clicks the row-th province entry and reads the page path from `MSG_NOTICE_WEB_URL`.
            province.performItemClick(null, row, row);
            Intent web = shadowOf(cadres).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            // Fetches the page over HTTP from the stub server under `/pmc`.
            try (InputStream in = new URL(TestSupport.startServer().url() + "/pmc" + web.getStringExtra("MSG_NOTICE_WEB_URL")).openStream()) {
                String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                // The page must contain the title of the row-th stored record of level "PROV", in
                // store order.
                assertTrue(page, page.contains(String.valueOf(StubServer.store().list("cadreAppoints").stream()
                        .filter(c -> "PROV".equals(c.get("level"))).skip(row).findFirst().get().get("title"))));
            }
        }
        assertEquals(View.VISIBLE, cadres.findViewById(R.id.iv_province).getVisibility());
        cadres.findViewById(R.id.iv_province).performClick();
        AppointmentDismissalMoreActivity more = Robolectric.buildActivity(AppointmentDismissalMoreActivity.class,
                shadowOf(cadres).getNextStartedActivity()).setup().get();
        ListView all = more.findViewById(R.id.lv_party_serial);
        long stored = StubServer.store().list("cadreAppoints").stream().filter(c -> "PROV".equals(c.get("level"))).count();
        // The full list shows one row more than the stored province records; for example, 7 stored
        // records give 8 rows.
        TestSupport.idleUntil(() -> all.getAdapter().getCount() == stored + 1, 10000);
    }

    @Test
    public void organisationOutlineOfARegionAndDetailOfABranch() {
        TestSupport.loginAs("13900000001");
        PartyOrgDataAnalyseActivity analyse = Robolectric.setupActivity(PartyOrgDataAnalyseActivity.class);
        // Region "新区" is `region-2`, whose members are counted by `cityRegion.id`.
        pickRange(analyse, "新区");
        analyse.findViewById(R.id.tv_party_data_btn).performClick();
        String page = outlinePage(analyse);
        assertTrue(page, page.contains("党员数:" + members("cityRegion.id", "region-2")));

        // Choosing a branch three levels down opens the branch detail screen instead of an
        // outline.
        pickRange(analyse, "城区", "城区党委", "第一党支部");
        analyse.findViewById(R.id.tv_party_data_btn).performClick();
        DataSupportBranchDetialActivity branch = Robolectric.buildActivity(DataSupportBranchDetialActivity.class,
                shadowOf(analyse).getNextStartedActivity()).setup().get();
        // Waits for the member count text, built as the stored count of `branch-1` members.
        TestSupport.idleUntil(() -> text(branch, R.id.tv_party_num).equals("党员(" + members("partyBranch.id", "branch-1") + "名)"), 10000);
        assertEquals("李华", text(branch, R.id.tv_party_name));
        assertEquals("1200人", text(branch, R.id.tv_village_population));
    }

    @Test
    public void cityRoleOutlineOfTheWholeCity() {
        // Logs in with an account whose data screen covers the whole city, so the outline must
        // count every stored member.
        TestSupport.loginAs("13900000008");
        PartyOrgDataActivity data = Robolectric.setupActivity(PartyOrgDataActivity.class);
        data.findViewById(R.id.tv_party_data_btn).performClick();
        // `peek` leaves the intent queued, so `outlinePage` can still consume it.
        assertEquals("延安市", shadowOf(data).peekNextStartedActivity().getStringExtra("TOWN_NAME"));
        String page = outlinePage(data);
        assertTrue(page, page.contains("党员数:" + StubServer.store().list("members").size()));
    }

    @Test
    public void villageBranchChosenThroughUnitAndBranchPickers() {
        TestSupport.loginAs("13900000001");
        PartyOrgDataActivity data = Robolectric.setupActivity(PartyOrgDataActivity.class);
        data.findViewById(R.id.rl_chose_city_unit).performClick();
        Intent pickUnit = shadowOf(data).getNextStartedActivity();
        ChoseCityOrUnitActivity units = Robolectric.buildActivity(ChoseCityOrUnitActivity.class, pickUnit).setup().get();
        ListView unitRows = units.findViewById(R.id.nv_chose_citynutil);
        TestSupport.idleUntil(() -> unitRows.getAdapter().getCount() > 0, 10000);
        // The unit object is taken before the click, so its name and id can be compared
        // afterwards.
        ChoseUnitObj.CompanysObj unit = (ChoseUnitObj.CompanysObj) unitRows.getAdapter().getItem(0);
        unitRows.performItemClick(null, 0, 0);
        shadowOf(data).receiveResult(pickUnit, shadowOf(units).getResultCode(), shadowOf(units).getResultIntent());
        assertEquals(unit.name, text(data, R.id.tv_chose_city_unit));
        // the unit's outline
        data.findViewById(R.id.tv_party_data_btn).performClick();
        String page = outlinePage(data);
        // A unit's outline counts the members whose branch belongs to that unit's committee.
        assertTrue(page, page.contains("党员数:" + members("partyBranch.partyCommittee.id", unit.id)));

        data.findViewById(R.id.rl_country).performClick();
        Intent pickBranch = shadowOf(data).getNextStartedActivity();
        ChoseBranchActivity branches = Robolectric.buildActivity(ChoseBranchActivity.class, pickBranch).setup().get();
        ListView branchRows = branches.findViewById(R.id.nv_chose_branch);
        TestSupport.idleUntil(() -> branchRows.getAdapter().getCount() > 0, 10000);
        ChoseBranchObj.DataListObj branch = (ChoseBranchObj.DataListObj) branchRows.getAdapter().getItem(0);
        branchRows.performItemClick(null, 0, 0);
        shadowOf(data).receiveResult(pickBranch, shadowOf(branches).getResultCode(), shadowOf(branches).getResultIntent());
        assertEquals(branch.name, text(data, R.id.tv_country));

        data.findViewById(R.id.tv_party_data_btn).performClick();
        VillageBranchActivity village = Robolectric.buildActivity(VillageBranchActivity.class,
                shadowOf(data).getNextStartedActivity()).setup().get();
        TestSupport.idleUntil(() -> !text(village, R.id.village_population).isEmpty(), 10000);
        // The population comes from the `branchBasics` record of the chosen branch, with "人"
        // appended.
        assertEquals(StubServer.store().find("branchBasics", "branchId", branch.id).get("population") + "人",
                text(village, R.id.village_population));
        // The member grid has one cell per stored member of the branch.
        assertEquals(members("partyBranch.id", branch.id), ((GridView) village.findViewById(R.id.gv_partymember)).getAdapter().getCount());
        // 中专 counts ZZ; 大专以上 counts M (大专), JC and YJS, as the member rows read them
        assertEquals(education(branch.id, "ZZ") + "人", text(village, R.id.secondary_school));
        assertEquals(education(branch.id, "M", "JC", "YJS") + "人", text(village, R.id.collage));
    }

    /** The unit picker below a county: typing a unit's name lists the units of that name. */
    @Test
    public void townPickerSearchListsTheUnitsTyped() {
        TestSupport.loginAs("13900000001");
        PartyOrgDataActivity data = Robolectric.setupActivity(PartyOrgDataActivity.class);
        data.findViewById(R.id.rl_chose_city_unit).performClick();
        Intent pickCity = shadowOf(data).getNextStartedActivity();
        ChoseCityOrUnitActivity city = Robolectric.buildActivity(ChoseCityOrUnitActivity.class, pickCity).setup().get();
        // Picks the whole city, which the county picker below needs.
        city.findViewById(R.id.tv_chose_city).performClick();
        shadowOf(data).receiveResult(pickCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        data.findViewById(R.id.rl_country).performClick();
        Intent pickCounty = shadowOf(data).getNextStartedActivity();
        ChoseBranchActivity counties = Robolectric.buildActivity(ChoseBranchActivity.class, pickCounty).setup().get();
        ListView countyRows = counties.findViewById(R.id.nv_chose_branch);
        TestSupport.idleUntil(() -> countyRows.getAdapter().getCount() == 2, 10000);
        // The order of the two counties is not fixed, so the position of "城区" is looked up.
        int county = "城区".equals(((ChoseCountryObj.DisRegionsObj) countyRows.getAdapter().getItem(0)).name) ? 0 : 1;
        countyRows.performItemClick(null, county, 0);
        shadowOf(data).receiveResult(pickCounty, shadowOf(counties).getResultCode(), shadowOf(counties).getResultIntent());
        data.findViewById(R.id.rl_town_chose).performClick();
        ChoseTownActivity towns = Robolectric.buildActivity(ChoseTownActivity.class, shadowOf(data).getNextStartedActivity()).setup().get();
        ListView units = towns.findViewById(R.id.lv_chose_cu);
        TestSupport.idleUntil(() -> units.getAdapter().getCount() == 1, 10000); // the county's own unit, 城区党委
        EditText search = towns.findViewById(R.id.et_pm_town_search);
        // Each append fires the text change on its own; only after the second does the list narrow
        // to the one matching unit.
        search.append("新");
        search.append("区");
        TestSupport.idleUntil(() -> "新区党委".equals(((ChoseTownOrUCObj.CompanysObj) units.getAdapter().getItem(0)).name), 10000);
        assertEquals(1, units.getAdapter().getCount());
    }

    /** Picks the data type at position and starts the analysis; answers the chart screen's intent. */
    private static Intent analyse(PartyMemberDataAnalysisActivity analysis, int position) {
        // `position` picks the data type in the list; 6 gives the member count chart and 7 the
        // member-type counts.
        analysis.findViewById(R.id.rl_chose_data_type).performClick();
        Intent pickType = shadowOf(analysis).getNextStartedActivity();
        ChoseDataTypeActivity types = Robolectric.buildActivity(ChoseDataTypeActivity.class, pickType).setup().get();
        ((ListView) types.findViewById(R.id.nv_chose_type)).performItemClick(null, position, 0);
        shadowOf(analysis).receiveResult(pickType, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        analysis.findViewById(R.id.tv_party_data_btn).performClick();
        // The chart screen starts only after a server reply, so the test waits with `peek` and
        // then consumes the intent.
        TestSupport.idleUntil(() -> shadowOf(analysis).peekNextStartedActivity() != null, 10000);
        return shadowOf(analysis).getNextStartedActivity();
    }

    /** The online statistics' town picker lists the county's towns beside its units. */
    @Test
    public void onlineTownPickerListsTheTowns() {
        TestSupport.loginAs("13900000001");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OnlineChoseTownActivity.class).putExtra("COUNTRY_ID", "region-1");
        OnlineChoseTownActivity towns = Robolectric.buildActivity(OnlineChoseTownActivity.class, open).setup().get();
        ListView townRows = towns.findViewById(R.id.lv_chose_town);
        TestSupport.idleUntil(() -> townRows.getAdapter().getCount() > 0, 10000);
        // The first row must equal the first stored town whose parent is `region-1`.
        assertEquals(StubServer.store().find("townRegions", "parentId", "region-1").get("name"),
                ((ChoseTownOrUCObj.TownRegionsObj) townRows.getAdapter().getItem(0)).name);
    }

    @Test
    public void memberCountAndMemberTypesOfARegion() {
        TestSupport.loginAs("13900000001");
        PartyMemberDataAnalysisActivity analysis = Robolectric.setupActivity(PartyMemberDataAnalysisActivity.class);
        pickRange(analysis, "新区");
        // Analysis type 6 for region `region-2`; the chart's total is the stored count of that
        // region's members.
        PartyStatisticalData chart = Robolectric.buildActivity(PartyStatisticalData.class, analyse(analysis, 6)).setup().get();
        assertEquals("[党员数量：" + members("cityRegion.id", "region-2") + "]", text(chart, R.id.tv_total_num));
        // 正式党员 and 预备党员 by the members' identity, as many as 党员发展 counts by their stage
        // (activists, objects and applicants are neither)
        List<Integer> byStage = Arrays.asList("regular", "prepare").stream().map(stage -> (int) StubServer.store().list("members")
                .stream().filter(m -> stage.equals(m.get("stage")) && "region-2".equals(Store.str(Store.get(m, "cityRegion.id")))).count())
                .collect(Collectors.toList());
        // The extra holds the regular and then the probationary count, in that order, for
        // `region-2`.
        assertEquals(byStage, analyse(analysis, 7).getIntegerArrayListExtra("PARTY_DATA_COUNT"));
        // a region counts the members of the committees under it
        pickRange(analysis, "城区");
        // A fresh analysis after re-picking the range, counted through the committee
        // `committee-1`.
        chart = Robolectric.buildActivity(PartyStatisticalData.class, analyse(analysis, 6)).setup().get();
        assertEquals("[党员数量：" + members("partyBranch.partyCommittee.id", "committee-1") + "]", text(chart, R.id.tv_total_num));
    }

    @Test
    public void onlineMembersCountedFromSessions() {
        TestSupport.loginAs("13900000001");
        OnlineRangeActivity range = Robolectric.setupActivity(OnlineRangeActivity.class);
        pickRange(range, "城区");
        range.findViewById(R.id.tv_party_data_btn).performClick();
        OnlineStaticalActivity online = Robolectric.buildActivity(OnlineStaticalActivity.class,
                shadowOf(range).getNextStartedActivity()).setup().get();
        OnlineStaticalChartView chart = online.findViewById(R.id.chart_view);
        // `appItems` is private, so it is read by reflection once it holds the chart's days.
        TestSupport.idleUntil(() -> !ReflectionHelpers.<List<?>>getField(chart, "appItems").isEmpty(), 10000);
        List<OnlineStaticalChartView.BrokenItemBean> days = ReflectionHelpers.getField(chart, "appItems");
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        Set<String> inRegion = StubServer.store().list("members").stream()
                .filter(m -> "region-1".equals(Store.str(Store.get(m, "cityRegion.id"))))
                .map(m -> Store.str(m.get("id"))).collect(Collectors.toSet());
        // Each session array holds a member id at index 0 and a date at index 1; distinct members
        // of `region-1` with a session today are counted.
        long expected = StubServer.store().sessions().stream()
                .filter(s -> today.equals(s[1]) && inRegion.contains(s[0])).map(s -> s[0]).distinct().count();
        // Must be at least one, so the comparison below cannot pass on zero alone.
        assertTrue(expected >= 1);
        // The last chart item is today's point and must equal that count.
        assertEquals(expected, (long) days.get(days.size() - 1).itemValue);
    }
}
