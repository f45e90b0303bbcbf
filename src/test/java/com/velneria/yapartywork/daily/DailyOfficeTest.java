/*
 * Robolectric tests walk the daily-office hub and the greeting cards, checking screens, dialogs
 * and what reached the stub server store. tile opens a hub tile and builds the screen it starts.
 * Positions 0, 1, 2, 3, 5 and 7 lead to pending documents, target tasks, task assignment,
 * supervision, the archive and Youth League items. row, shows and click find list rows by the text
 * they display. node finds tree rows by name. Pickers return their results to the form through
 * receiveResult. The greeting tests chain dialogs through throughTheCard and top, and tap refuses
 * any control the user could not fully see.
 */
package com.velneria.yapartywork.daily;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velneria.stubserver.Store;
import com.velneria.stubserver.StubServer;
import com.velneria.yapartywork.R;
import com.velneria.yapartywork.TestSupport;
import com.velneria.yapartywork.image.LocalAlbum;
import com.velneria.yapartywork.im.db.InviteMessage;
import com.velneria.yapartywork.im.db.InviteMessgeDao;
import com.velneria.yapartywork.ui.activity.MainTableActivity;
import com.velneria.yapartywork.ui.activity.TargetTaskActivity;
import com.velneria.yapartywork.ui.activity.WebActivity;
import com.velneria.yapartywork.ui.activity.daily.AssigendRecordActivity;
import com.velneria.yapartywork.ui.activity.daily.DailyOfficeActivity;
import com.velneria.yapartywork.ui.activity.daily.DocumentfilingActivity;
import com.velneria.yapartywork.ui.activity.daily.OfficeDetialActivity;
import com.velneria.yapartywork.ui.activity.daily.SupervisionActivity;
import com.velneria.yapartywork.ui.activity.daily.TargetMoreActivity;
import com.velneria.yapartywork.ui.activity.daily.TargetTaskWebActivity;
import com.velneria.yapartywork.ui.activity.daily.TaskAssignedActivity;
import com.velneria.yapartywork.ui.activity.daily.ToDoOfficeActivity;
import com.velneria.yapartywork.ui.activity.daily.YouthCommunistActivity;
import com.velneria.yapartywork.ui.activity.daily.task.TaskAssigenChoseBranchActivity;
import com.velneria.yapartywork.ui.activity.greeting.FestivalsGreetingsActivity;
import com.velneria.yapartywork.ui.activity.greeting.MyGreetingActivity;
import com.velneria.yapartywork.ui.activity.greeting.PoliticalBirthdayActivity;
import com.velneria.yapartywork.ui.activity.notice.CheckReceiptActivity;
import com.velneria.yapartywork.ui.activity.threeclass.TMCTypeListActivity;
import com.velneria.yapartywork.ui.activity.daily.SuperVisionChoseBranchActivity;
import com.velneria.yapartywork.ui.activity.daily.SupeSearchBranchActivity;
import com.velneria.yapartywork.ui.fragment.target.CenterTargetFragment;
import com.velneria.yapartywork.view.FestivalsDialog;
import com.velneria.yapartywork.view.PoliticalBirthdayDialog;
import com.velneria.yapartywork.view.ReflectionsDetialDialog;
import com.velneria.yapartywork.view.SubmitRecollectionDialog;
import com.velneria.yapartywork.view.tree.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Daily office (hub DailyOfficeActivity): pending documents, archive, target tasks,
 * task assignment and receipts, supervision form, Youth League items; greeting cards.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyOfficeTest {

    /** Opens the hub tile at position and builds the screen it starts. */
    private static <T extends Activity> T tile(int position, Class<T> expected) {
        // Each call builds a new hub, so tiles opened by different calls share no screen state.
        DailyOfficeActivity hub = Robolectric.buildActivity(DailyOfficeActivity.class).setup().get();
        GridView grid = hub.findViewById(R.id.gv_daily_official_list);
        // A real row view is passed with the click, so the grid's listener receives a view as it
        // would on a touch.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        Intent opened = shadowOf(hub).getNextStartedActivity();
        assertEquals(expected.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(expected, opened).setup().get();
    }

    /** The position of the first row of list that shows text in one of its TextViews, or -1. */
    private static int row(AdapterView<?> list, String text) {
        // Every row is inflated through getView, so rows below the visible area are searched too.
        // A missing adapter gives -1.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (shows(list.getAdapter().getView(i, null, list), text)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean shows(View view, String text) {
        // Matches on exact text only. A row holding the text as part of a longer line is not
        // found.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static void click(AdapterView<?> list, String text) {
        // Callers first wait until row finds the text, so the position passed on is a real row.
        int position = row(list, text);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void completedPendingDocLeavesTheListAndShowsInTheArchive() {
        TestSupport.loginAs("13900000001");
        String title = "关于开展党建工作督查的通知";
        ToDoOfficeActivity todo = tile(0, ToDoOfficeActivity.class);
        ListView list = todo.findViewById(R.id.lv_to_do_office);
        TestSupport.idleUntil(() -> row(list, title) >= 0, 10000);
        // The row's state button is taken from a freshly built row view. Before the document is
        // read, it only shows the "请先查看内容" toast.
        list.getAdapter().getView(row(list, title), null, list).findViewById(R.id.tv_to_do_state).performClick();
        assertEquals("请先查看内容", ShadowToast.getTextOfLatestToast());

        click(list, title);
        Intent detail = shadowOf(todo).getNextStartedActivity();
        OfficeDetialActivity office = Robolectric.buildActivity(OfficeDetialActivity.class, detail).setup().get();
        assertEquals("请各支部于本月底前完成党建工作自查。", text(office, R.id.tv_content_detial));
        office.findViewById(R.id.tv_read_btn).performClick();
        Map<String, Object> doc = StubServer.store().find("pendingDocs", "id", "doc-1");
        // read once the screen has the answer (button greyed; the list was told by broadcast)
        TestSupport.idleUntil(() -> "Y".equals(doc.get("isReaded")) && !office.findViewById(R.id.tv_read_btn).isClickable(), 10000);

        // Once the document has been read, the same button opens a confirmation dialog. Confirming
        // it must remove the row and mark the document complete.
        list.getAdapter().getView(row(list, title), null, list).findViewById(R.id.tv_to_do_state).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dailog_ok).performClick();
        TestSupport.idleUntil(() -> row(list, title) < 0, 10000);
        assertEquals("Y", doc.get("isComplete"));

        DocumentfilingActivity archive = tile(5, DocumentfilingActivity.class);
        ListView months = archive.findViewById(R.id.lv_document);
        // The archive groups by month, so the current "yyyy-MM" must be its first row and hold the
        // document just completed.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        TestSupport.idleUntil(() -> row(months, month) == 0, 10000);
        // Documents sit in a list nested inside the month row, so the click is made on that inner
        // list.
        ListView docs = months.getAdapter().getView(0, null, months).findViewById(R.id.lv_document_content);
        click(docs, title);
        Intent archived = shadowOf(archive).getNextStartedActivity();
        // The archived document opens with IS_FROM_DOUCMENT set to true, and the detail then shows
        // its title and branch.
        assertTrue(archived.getBooleanExtra("IS_FROM_DOUCMENT", false));
        OfficeDetialActivity shown = Robolectric.buildActivity(OfficeDetialActivity.class, archived).setup().get();
        assertEquals(title, text(shown, R.id.tv_title_content));
        assertEquals("第一党支部", text(shown, R.id.tv_inspector_branch));
    }

    /** The phone turned while the archive's month picker is open: the screen comes back, and the picker opens again. */
    @Test
    public void archiveMonthPickerOpensAgainAfterTheScreenIsRecreated() {
        TestSupport.loginAs("13900000001");
        ActivityController<DocumentfilingActivity> archive = Robolectric.buildActivity(DocumentfilingActivity.class).setup();
        archive.get().findViewById(R.id.rl_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate stands in for the rotation, and archive.get() then returns the new instance,
        // whose date row is clicked.
        archive.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        archive.get().findViewById(R.id.rl_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker's dialog must show again on the recreated screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void targetTasksShowTheCentreListsAndTheirFullList() {
        TestSupport.loginAs("13900000001");
        TargetTaskActivity targets = tile(1, TargetTaskActivity.class);
        // The centre fragment's view is null until created, so the wait covers both its creation
        // and its question list loading.
        TestSupport.idleUntil(() -> centre(targets) != null && row(centre(targets).findViewById(R.id.lv_question), "中央问题清单第1项") >= 0, 10000);
        View centre = centre(targets);
        ListView tasks = centre.findViewById(R.id.lv_task_list);
        // The task list holds five rows, while the full list reached by the button holds at least
        // a sixth.
        assertEquals(5, tasks.getAdapter().getCount());
        assertEquals(0, row(centre.findViewById(R.id.lv_respons_list), "中央职责清单第1项"));
        TestSupport.reach(tasks.getChildAt(4)); // the last of the three lists, below the screen's first 640 dp
        click(tasks, "中央任务清单第2项");
        Intent page = shadowOf(targets).getNextStartedActivity();
        assertEquals(TargetTaskWebActivity.class.getName(), page.getComponent().getClassName());
        // The task item opens TargetTaskWebActivity with its page path in MSG_NOTICE_WEB_URL.
        assertEquals("/html/inventory-2.html", page.getStringExtra("MSG_NOTICE_WEB_URL"));

        assertEquals(View.VISIBLE, centre.findViewById(R.id.iv_task_btn).getVisibility());
        TestSupport.reach(centre.findViewById(R.id.iv_task_btn));
        centre.findViewById(R.id.iv_task_btn).performClick();
        Intent more = shadowOf(targets).getNextStartedActivity();
        TargetMoreActivity all = Robolectric.buildActivity(TargetMoreActivity.class, more).setup().get();
        ListView rows = all.findViewById(R.id.lv_party_serial);
        // The full list must hold the sixth centre task but no provincial item, so it covers only
        // the centre.
        TestSupport.idleUntil(() -> row(rows, "中央任务清单第6项") >= 0, 10000);
        assertEquals(-1, row(rows, "省级任务清单第1项"));
    }

    private static View centre(TargetTaskActivity activity) {
        // Returns the first CenterTargetFragment that has a view, or null while none has one yet.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CenterTargetFragment && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    @Test
    public void assignTaskToABranchAndCheckItsReceipts() throws Exception {
        TestSupport.loginAs("13900000002");
        Store store = StubServer.store();
        TaskAssignedActivity task = tile(2, TaskAssignedActivity.class);
        // The count taken before submitting shows that a refused submit stores nothing.
        int before = store.list("taskAssigneds").size();
        ((EditText) task.findViewById(R.id.et_task_content)).setText("各党员于周五前上交学习笔记。");
        task.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写任务名称", ShadowToast.getTextOfLatestToast());
        assertEquals(before, store.list("taskAssigneds").size());

        // choose 第一党支部 in the tree: 城区 > 城区党委 > 第一党支部 (ticked)
        task.findViewById(R.id.tv_goal).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(task).getNextStartedActivityForResult();
        TaskAssigenChoseBranchActivity chose = Robolectric.buildActivity(TaskAssigenChoseBranchActivity.class, pick.intent).setup().get();
        ListView tree = chose.findViewById(R.id.lv_pmstatis_list);
        // The tree is expanded one level at a time. node is looked up again after each wait
        // because expanding inserts rows and shifts positions.
        for (String name : new String[]{"城区", "城区党委"}) {
            TestSupport.idleUntil(() -> node(tree, name) >= 0, 10000);
            tree.performItemClick(null, node(tree, name), node(tree, name));
        }
        TestSupport.idleUntil(() -> node(tree, "第一党支部") >= 0, 10000);
        // The tick box inside the row is clicked rather than the row itself, which would only fold
        // or unfold it.
        tree.getAdapter().getView(node(tree, "第一党支部"), null, tree).findViewById(R.id.iv_click).performClick();
        TestSupport.idleUntil(() -> true, 10);
        chose.findViewById(R.id.tv_ensure).performClick();
        // The chooser must finish with result code 34, and that code is passed on, with its
        // intent, to the form.
        assertEquals(34, shadowOf(chose).getResultCode());
        shadowOf(task).receiveResult(pick.intent, 34, shadowOf(chose).getResultIntent());
        // the tick marks the parents too: their names are shown, only branch ids are sent
        assertEquals("城区,城区党委,第一党支部", text(task, R.id.tv_goal));

        // a picture from the device goes with the task
        shadowOf(task.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        TestSupport.deviceImage("task.png");
        GridView images = task.findViewById(R.id.gv_up_image);
        images.performItemClick(null, 0, 0);
        Intent album = shadowOf(task).getNextStartedActivityForResult().intent;
        LocalAlbum picker = Robolectric.buildActivity(LocalAlbum.class, album).setup().get();
        GridView pictures = picker.findViewById(R.id.gv_album);
        TestSupport.idleUntil(() -> pictures.getAdapter().getCount() == 1, 10000);
        pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.cb_album_check).performClick();
        picker.findViewById(R.id.tv_album_finish).performClick();
        shadowOf(task).receiveResult(album, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The image grid reaches two entries once the picked image is added.
        TestSupport.idleUntil(() -> images.getAdapter().getCount() == 2, 10000);

        ((EditText) task.findViewById(R.id.et_task_name)).setText("上交学习笔记");
        task.findViewById(R.id.tv_submit).performClick();
        // The screen finishes only after a successful submit, so the toast is read once it is
        // finishing.
        TestSupport.idleUntil(task::isFinishing, 10000);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        Map<String, Object> stored = store.find("taskAssigneds", "taskName", "上交学习笔记");
        assertEquals("branch-1", stored.get("receivePartyBranchIds"));
        // One image path is stored. The pending document created for the task carries the same
        // paths, linked by taskId.
        assertEquals(1, ((List<?>) stored.get("imgPaths")).size());
        assertEquals(stored.get("imgPaths"), store.find("pendingDocs", "taskId", stored.get("id")).get("imgPaths"));

        AssigendRecordActivity records = Robolectric.buildActivity(AssigendRecordActivity.class).setup().get();
        ListView lv = records.findViewById(R.id.lv_notice_record);
        TestSupport.idleUntil(() -> row(lv, "上交学习笔记") >= 0, 10000);
        lv.getAdapter().getView(row(lv, "上交学习笔记"), null, lv).findViewById(R.id.tv_check_receipt_btn).performClick();
        Activity receipts = Robolectric.buildActivity(CheckReceiptActivity.class, shadowOf(records).getNextStartedActivity()).setup().get();
        ListView people = receipts.findViewById(R.id.lv_receipt);
        TestSupport.idleUntil(() -> row(people, "刘洋") >= 0, 10000);
        // The receipt list holds one row more than the five recipients.
        assertEquals(5, people.getAdapter().getCount() - 1);
        // The recipient shown has not checked the task, so the row's not-checked marker is
        // VISIBLE.
        assertEquals(View.VISIBLE, people.getAdapter().getView(row(people, "刘洋"), null, people).findViewById(R.id.ll_receipt_nocheck).getVisibility());
    }

    /** A committee ticked while folded (its branch ids are fetched) and unticked again sends none of its branches. */
    @Test
    public void taskBranchPickerDropsTheBranchesOfAnUntickedCommittee() {
        TestSupport.loginAs("13900000002");
        TaskAssignedActivity task = tile(2, TaskAssignedActivity.class);
        task.findViewById(R.id.tv_goal).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(task).getNextStartedActivityForResult();
        TaskAssigenChoseBranchActivity chose = Robolectric.buildActivity(TaskAssigenChoseBranchActivity.class, pick.intent).setup().get();
        ListView tree = chose.findViewById(R.id.lv_pmstatis_list);
        TestSupport.idleUntil(() -> node(tree, "市直机关工委") >= 0, 10000);
        // Each tick waits for the latest dialog to close before the next click.
        for (int click = 0; click < 2; click++) { // ticked (its branch ids load), then unticked
            tree.getAdapter().getView(node(tree, "市直机关工委"), null, tree).findViewById(R.id.iv_click).performClick();
            TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000);
        }
        for (String name : new String[]{"城区", "城区党委"}) {
            TestSupport.idleUntil(() -> node(tree, name) >= 0, 10000);
            tree.performItemClick(null, node(tree, name), node(tree, name));
        }
        TestSupport.idleUntil(() -> node(tree, "第一党支部") >= 0, 10000);
        tree.getAdapter().getView(node(tree, "第一党支部"), null, tree).findViewById(R.id.iv_click).performClick();
        TestSupport.idleUntil(() -> true, 10);
        chose.findViewById(R.id.tv_ensure).performClick();
        assertEquals(34, shadowOf(chose).getResultCode());
        // Only branch-1 is returned, so no branch of the unticked committee remains in
        // PARTY_BRANCH_ID.
        assertEquals("branch-1", shadowOf(chose).getResultIntent().getStringExtra("PARTY_BRANCH_ID"));
    }

    private static int node(ListView tree, String name) {
        // Only Node items are compared, by ztreeNodesBean.name. The first match wins, and -1 means
        // the name is not in the tree yet.
        for (int i = 0; i < tree.getAdapter().getCount(); i++) {
            Object item = tree.getAdapter().getItem(i);
            if (item instanceof Node && name.equals(((Node) item).ztreeNodesBean.name)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void supervisionFormTakesABranchAndAType() {
        TestSupport.loginAs("13900000002");
        SupervisionActivity form = tile(3, SupervisionActivity.class);
        form.findViewById(R.id.tv_branch).performClick();
        ShadowActivity.IntentForResult pickBranch = shadowOf(form).getNextStartedActivityForResult();
        SuperVisionChoseBranchActivity branches = Robolectric.buildActivity(SuperVisionChoseBranchActivity.class, pickBranch.intent).setup().get();
        ListView tree = branches.findViewById(R.id.lv_pmstatis_list);
        for (String name : new String[]{"城区", "城区党委"}) {
            TestSupport.idleUntil(() -> node(tree, name) >= 0, 10000);
            tree.performItemClick(null, node(tree, name), node(tree, name));
        }
        TestSupport.idleUntil(() -> node(tree, "第二党支部") >= 0, 10000);
        tree.getAdapter().getView(node(tree, "第二党支部"), null, tree).findViewById(R.id.iv_click).performClick();
        branches.findViewById(R.id.tv_ensure).performClick();
        // The branch chooser's code and intent reach the form, which must then show the ticked
        // branch name.
        shadowOf(form).receiveResult(pickBranch.intent, shadowOf(branches).getResultCode(), shadowOf(branches).getResultIntent());
        assertEquals("第二党支部", text(form, R.id.tv_branch));

        // a branch picked by search reaches the form as a tree pick does
        form.findViewById(R.id.tv_branch).performClick();
        ShadowActivity.IntentForResult pickAgain = shadowOf(form).getNextStartedActivityForResult();
        SuperVisionChoseBranchActivity chooser = Robolectric.buildActivity(SuperVisionChoseBranchActivity.class, pickAgain.intent).setup().get();
        chooser.findViewById(R.id.tv_input_pmsta).performClick();
        ShadowActivity.IntentForResult search = shadowOf(chooser).getNextStartedActivityForResult();
        SupeSearchBranchActivity found = Robolectric.buildActivity(SupeSearchBranchActivity.class, search.intent).setup().get();
        ListView results = found.findViewById(R.id.lv_search_result);
        TestSupport.idleUntil(() -> row(results, "第二党支部") >= 0, 10000); // opened with no name: every branch
        ((EditText) found.findViewById(R.id.et_input_dues_branch)).setText("第一");
        // After typing "第一", the results must contain the first branch and no longer the second,
        // so the filter has run.
        TestSupport.idleUntil(() -> row(results, "第一党支部") >= 0 && row(results, "第二党支部") < 0, 10000);
        click(results, "第一党支部");
        // The search result goes back up two levels, to the chooser and then to the form, each
        // with the intent that started it.
        shadowOf(chooser).receiveResult(search.intent, shadowOf(found).getResultCode(), shadowOf(found).getResultIntent());
        shadowOf(form).receiveResult(pickAgain.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("第一党支部", text(form, R.id.tv_branch));

        form.findViewById(R.id.tv_type).performClick();
        ShadowActivity.IntentForResult pickType = shadowOf(form).getNextStartedActivityForResult();
        TMCTypeListActivity types = Robolectric.buildActivity(TMCTypeListActivity.class, pickType.intent).setup().get();
        ListView typeRows = types.findViewById(R.id.lv_tmc_List);
        TestSupport.idleUntil(() -> typeRows.getAdapter().getCount() > 2, 10000);
        // Position 1 of the type list is picked, and the right-hand button confirms it as "支部委员会".
        shadowOf(typeRows).performItemClick(1);
        types.findViewById(R.id.rl_right_btn).performClick();
        shadowOf(form).receiveResult(pickType.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("支部委员会", text(form, R.id.tv_type));
    }

    @Test
    public void youthLeagueItemsOpenTheirPage() {
        TestSupport.loginAs("13900000001");
        YouthCommunistActivity youth = tile(7, YouthCommunistActivity.class);
        ListView list = youth.findViewById(R.id.lv_party_serial);
        TestSupport.idleUntil(() -> row(list, "青年大学习第十二期") >= 0, 10000);
        click(list, "青年大学习第十二期");
        Intent page = shadowOf(youth).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The Youth League item opens WebActivity with its page path in MSG_NOTICE_WEB_URL.
        assertEquals("/html/team-2.html", page.getStringExtra("MSG_NOTICE_WEB_URL"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void writeAReflectionOnThePoliticalBirthday() {
        TestSupport.loginAs("13900000001");
        Robolectric.buildActivity(MainTableActivity.class).setup(); // the main screen signs in to the branch chat, where the reflection is shared
        MyGreetingActivity cards = Robolectric.buildActivity(MyGreetingActivity.class).setup().get();
        cards.findViewById(R.id.ll_amgc_festival).performClick();
        FestivalsGreetingsActivity festivals = Robolectric.buildActivity(FestivalsGreetingsActivity.class,
                shadowOf(cards).getNextStartedActivity()).setup().get();
        ListView festivalRows = festivals.findViewById(R.id.lv_afg);
        TestSupport.idleUntil(() -> row(festivalRows, "热烈庆祝中国共产党成立103周年") >= 0, 10000);
        click(festivalRows, "热烈庆祝中国共产党成立103周年");
        // The festival row opens a FestivalsDialog, whose more button must be on screen and
        // clickable.
        assertTrue(ShadowDialog.getLatestDialog() instanceof FestivalsDialog && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog(), R.id.iv_df_more);

        cards.findViewById(R.id.ll_amgc_brith).performClick();
        PoliticalBirthdayActivity birthdays = Robolectric.buildActivity(PoliticalBirthdayActivity.class,
                shadowOf(cards).getNextStartedActivity()).setup().get();
        ListView list = birthdays.findViewById(R.id.lv_apb);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() > 1, 10000);
        // The list holds one birthday row beyond its one extra row.
        assertEquals(1, list.getAdapter().getCount() - 1);

        // the birthday card comes first; 下一步 leads to the form, where the reflection is written and submitted
        Dialog form = throughTheCard(list);
        assertTrue(form instanceof SubmitRecollectionDialog);
        EditText content = form.findViewById(R.id.et_dntr_content);
        // The input must be fully on screen before text is typed into it, as a user would need.
        assertOnScreen(form, content);
        content.setText("不忘初心，继续前进。");
        tap(form, R.id.ll_dntr_btn);
        // The status text changes once the submit has been answered, and only then is the store
        // read.
        TestSupport.idleUntil(() -> "正在审核中!".equals(((TextView) form.findViewById(R.id.tv_der_through)).getText().toString()), 10000);
        Map<String, Object> stored = StubServer.store().find("reflections", "content", "不忘初心，继续前进。");
        assertEquals("member-1", ((Map<?, ?>) stored.get("partyMember")).get("id"));
        // The new reflection is stored for member-1 with state "SWA".
        assertEquals("SWA", stored.get("state"));
        tap(form, R.id.tv_dntr_next);
        // 下一步 after submitting closes the form, leaving no dialog showing.
        assertNull(top());

        // the reflection belongs to this year's birthday: opened again it is under review; once approved it can be shared
        Dialog again = throughTheCard(list);
        assertEquals("正在审核中!", ((TextView) again.findViewById(R.id.tv_der_through)).getText().toString());
        tap(again, R.id.tv_dntr_next);
        // The stored state is changed to "SAP", so the next opening leads to the detail dialog
        // instead of the under-review form.
        stored.put("state", "SAP");
        Dialog detail = throughTheCard(list);
        assertTrue(detail instanceof ReflectionsDetialDialog);
        assertEquals("不忘初心，继续前进。", ((TextView) detail.findViewById(R.id.tv_drd_content)).getText().toString());
        tap(detail, R.id.ll_drd_btn);
        Dialog share = top();
        assertEquals("您确认要转发到我的支部吗？", ((TextView) share.findViewById(R.id.tv_dialog_msg)).getText().toString());
        tap(share, R.id.tv_dailog_ok);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The shared card is the last message stored under the group saved in GROUP_ID, and it
        // must have type 13 with the reflection's text inside snippeInfo.
        List<InviteMessage> shared = new InviteMessgeDao(birthdays).getMessages(LKPrefUtils.getString("GROUP_ID", ""));
        InviteMessage card = shared.get(shared.size() - 1);
        assertEquals(13, card.type);
        assertTrue(card.snippeInfo.contains("\"content\":\"不忘初心，继续前进。\""));
    }

    /** Without a pledge or a message, 上一步 on the reflection, written or approved, shows the birthday card again. */
    @Test
    public void previousStepOfAReflectionReturnsToTheBirthdayCard() {
        TestSupport.loginAs("13900000001");
        MyGreetingActivity cards = Robolectric.buildActivity(MyGreetingActivity.class).setup().get();
        cards.findViewById(R.id.ll_amgc_brith).performClick();
        PoliticalBirthdayActivity birthdays = Robolectric.buildActivity(PoliticalBirthdayActivity.class,
                shadowOf(cards).getNextStartedActivity()).setup().get();
        ListView list = birthdays.findViewById(R.id.lv_apb);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() > 1, 10000);
        Dialog form = throughTheCard(list);
        // 上一步 on a fresh form must bring the birthday card back on top. 下一步 on that card and then
        // on the form closes both.
        tap(form, R.id.tv_dntr_above);
        assertTrue(top() instanceof PoliticalBirthdayDialog);
        tap(top(), R.id.tv_db_next);
        tap(form, R.id.tv_dntr_next);

        Map<String, Object> approved = StubServer.store().find("reflections", "id", "reflection-1");
        ((Map<String, Object>) approved.get("partyMember")).put("id", "member-1");
        // Reassigning reflection-1 to member-1, dated July 1 of this year, makes it this year's
        // approved reflection.
        approved.put("showCreateTime", new SimpleDateFormat("yyyy").format(new Date()) + "-07-01 09:00:00");
        Dialog detail = throughTheCard(list);
        assertTrue(detail instanceof ReflectionsDetialDialog);
        tap(detail, R.id.tv_ard_above);
        assertTrue(top() instanceof PoliticalBirthdayDialog);
    }

    /**
     * Opens the birthday row: the card shows on top with this year's birthday while the buttons of
     * the dialog beneath wait; 下一步 closes it. Answers the dialog the user sees next.
     */
    private static Dialog throughTheCard(ListView list) {
        // Row 0 is the birthday row. It is clicked with a real row view, as tile does for the
        // grid.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        TestSupport.idleUntil(() -> top() instanceof PoliticalBirthdayDialog, 10000);
        Dialog card = top();
        // The card shows this year's birthday as "yyyy.07.01".
        assertEquals(new SimpleDateFormat("yyyy").format(new Date()) + ".07.01",
                ((TextView) card.findViewById(R.id.tv_db_date)).getText().toString());
        assertEquals("下一步", ((TextView) card.findViewById(R.id.tv_db_next)).getText().toString());
        // tap checks that 下一步 is fully on screen before clicking, and the card must be closed
        // afterwards.
        tap(card, R.id.tv_db_next);
        assertFalse(card.isShowing());
        return top();
    }

    /** The dialog shown last that is still showing (the one on top), or null. */
    private static Dialog top() {
        // Shown dialogs are kept in the order shown, so the last one still showing is the one on
        // top. Null if none is showing.
        Dialog top = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                top = dialog;
            }
        }
        return top;
    }

    /** Clicks the control as a user does: it must be shown whole, with a size, in a dialog that fits the screen. */
    private static void tap(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        assertOnScreen(dialog, view);
        // performClick returns true only when a click listener ran. Idling afterwards runs
        // whatever the click posted.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertOnScreen(Dialog dialog, View view) {
        // Idling first lets pending layout finish, so the sizes read are final.
        shadowOf(Looper.getMainLooper()).idle();
        View window = dialog.getWindow().getDecorView();
        DisplayMetrics screen = view.getResources().getDisplayMetrics();
        // The dialog's whole window must fit within the display size set by the test's qualifiers.
        assertTrue(window.getWidth() <= screen.widthPixels && window.getHeight() <= screen.heightPixels);
        Rect seen = new Rect();
        assertTrue(view.isShown() && view.getGlobalVisibleRect(seen));
        // The visible part must equal the full view. For example, a 300x48 view cut to 300x20 by
        // the screen edge fails.
        assertEquals(view.getWidth() + "x" + view.getHeight(), seen.width() + "x" + seen.height());
    }
}
