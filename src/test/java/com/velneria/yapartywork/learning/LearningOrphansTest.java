/*
 * Robolectric tests that start each learning screen directly from its own activity, not through
 * navigation. Each test checks the rows against the stub server's store, opens a row's detail, and
 * waits for the server to record the reader, the like or the new post. The helpers chain together:
 * `loaded` waits for real data rows, and `next` pops the next started intent, asserts its target
 * and builds that activity. `opensAndCounts` combines an item click, `next`, `loadedUrl` and a
 * wait for `degreeCount` to read "1". Each test logs in first. Changes the screens make to the
 * store are seen by the test's later steps, and one test adds records itself.
 */
package com.velneria.yapartywork.learning;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velneria.stubserver.StubServer;
import com.velneria.yapartywork.R;
import com.velneria.yapartywork.TestSupport;
import com.velneria.yapartywork.ui.activity.education.GraphicPreviewActivity;
import com.velneria.yapartywork.ui.activity.education.GraphicPreviewDetialActivity;
import com.velneria.yapartywork.ui.activity.education.VideoDemandActivity;
import com.velneria.yapartywork.ui.activity.education.VideoDemandDetialActivity;
import com.velneria.yapartywork.ui.activity.headlines.ActivitisHeadlinesDetailActivity;
import com.velneria.yapartywork.ui.activity.learn.FeelingActivity;
import com.velneria.yapartywork.ui.activity.learn.LearnNineteenMeetingActivity;
import com.velneria.yapartywork.ui.activity.learn.LearnNineteenMeetingDetaialActivity;
import com.velneria.yapartywork.ui.activity.learn.LearnWebActivity;
import com.velneria.yapartywork.ui.activity.learn.PartyLearnActivity;
import com.velneria.yapartywork.ui.activity.learn.PartyRegulationActivity;
import com.velneria.yapartywork.ui.activity.learn.PublicClassActivity;
import com.velneria.yapartywork.ui.activity.learn.PublicClassListActivity;
import com.velneria.yapartywork.ui.activity.learn.SerialTalkActivity;
import com.velneria.yapartywork.ui.activity.learn.StudyStatisticsActivity;
import com.velneria.yapartywork.ui.activity.learn.StudyStatyActivity;
import com.velneria.yapartywork.ui.activity.learn.statistical.PartyStaticalListActivity;
import com.velneria.yapartywork.ui.fragment.statistics.SearchLearnBranchActivity;
import com.velneria.yapartywork.ui.fragment.videodemand.TheoryDoucmentFragment;
import com.velneria.yapartywork.view.LineGraphicView_Study;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Learning screens that nothing opens, each started from its own activity. */
@RunWith(RobolectricTestRunner.class)
public class LearningOrphansTest {

    /**
     * Its shadow keeps the queue of started activities that `next` consumes.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Casts to `TextView`, so an id that is missing or names another view type throws instead of
     * returning text.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Builds a fresh row view with no recycled view, so it works for rows off screen; positions
     * count header views too.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Waits until the list exists, has an adapter and holds more items than its headers and
     * footers together. For example, one header, one footer and a count of 2 keeps waiting, while
     * a count of 3 returns.
     */
    private static ListView loaded(Activity activity, int id) {
        TestSupport.idleUntil(() -> {
            ListView list = activity.findViewById(id);
            return list != null && list.getAdapter() != null
                    && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
        }, 10000);
        // Looks the list up again after the wait, since it may not have existed when the wait
        // began.
        return activity.findViewById(id);
    }

    private static Object field(String collection, String id, String field) {
        return StubServer.store().find(collection, "id", id).get(field);
    }

    /**
     * Polls because toasts here follow asynchronous server replies; only the latest toast is
     * compared, so an earlier one with the same text would also satisfy it.
     */
    private static void toast(String text) {
        TestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /**
     * Asserts the started class before building, and passes the intent on so the new activity gets
     * its extras.
     */
    private <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Polls until the web view has been asked to load something, and returns that URL.
     */
    private static String loadedUrl(Activity activity, int id) {
        WebView web = activity.findViewById(id);
        TestSupport.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 10000);
        return shadowOf(web).getLastLoadedUrl();
    }

    /** Clicks row position of list, checks that screen type loads page and the server counts one reader of id. */
    private <T extends Activity> T opensAndCounts(ListView list, int position, Class<T> type, int web, String collection, String id) {
        // The check for exactly "1" only holds if the record had no earlier reads in the store,
        // and the page URL must end with `/html/<id>.html`.
        shadowOf(list).performItemClick(position);
        T detail = next(type);
        assertTrue(loadedUrl(detail, web).endsWith("/html/" + id + ".html"));
        TestSupport.idleUntil(() -> "1".equals(String.valueOf(field(collection, id, "degreeCount"))), 10000);
        return detail;
    }

    @Test
    public void constitutionAndSpeechesOpenTheirPagesAndCountReaders() {
        TestSupport.loginAs("13900000001");
        // Reads the constitution list, its first row and its reader count, then does the same with
        // the speech list.
        PartyRegulationActivity constits = Robolectric.buildActivity(PartyRegulationActivity.class).setup().get();
        ListView list = loaded(constits, R.id.lv_party_regluation);
        assertEquals("中国共产党章程 总纲", text(row(list, 0), R.id.tv_regulation_title));
        opensAndCounts(list, 0, LearnWebActivity.class, R.id.wv_web, "partyConstits", "constit-1");

        SerialTalkActivity speeches = Robolectric.buildActivity(SerialTalkActivity.class).setup().get();
        opensAndCounts(loaded(speeches, R.id.lv_party_serial), 0, LearnWebActivity.class, R.id.wv_web, "seriesSpeechs", "speech-1");
    }

    @Test
    public void openClassesBySubject() {
        TestSupport.loginAs("13900000001");
        PublicClassActivity subjects = Robolectric.buildActivity(PublicClassActivity.class).setup().get();
        // Waits for exactly two subjects; the click then picks the second one (position and id 1).
        TestSupport.idleUntil(() -> ((AdapterView<?>) subjects.findViewById(R.id.gv_public_class)).getCount() == 2, 10000);
        AdapterView<?> grid = subjects.findViewById(R.id.gv_public_class);
        grid.performItemClick(null, 1, 1);
        PublicClassListActivity classes = next(PublicClassListActivity.class);
        ListView list = loaded(classes, R.id.lv_party_serial);
        // Footers are subtracted, so the second subject must hold exactly one class.
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals("科学膳食与健康", text(row(list, 0), R.id.tv_public_title));
        opensAndCounts(list, 0, LearnWebActivity.class, R.id.wv_web, "openClasss", "open-2");
    }

    @Test
    public void studyMaterialsOpenAndCountReaders() {
        TestSupport.loginAs("13900000001");
        LearnNineteenMeetingActivity materials = Robolectric.buildActivity(LearnNineteenMeetingActivity.class).setup().get();
        ListView list = loaded(materials, R.id.lv_nineteen_meeting);
        // Position 1 is the second material, the one opened and counted below.
        assertEquals("学习党的十九大报告 第二讲", text(row(list, 1), R.id.tv_nineteen_meeting_title));
        opensAndCounts(list, 1, LearnNineteenMeetingDetaialActivity.class, R.id.wv_nineteen_web, "studyNineteens", "nineteen-2");
    }

    @Test
    public void microReflectionIsPostedAndAnEmptyOneIsRefused() {
        TestSupport.loginAs("13900000001");
        FeelingActivity feelings = Robolectric.buildActivity(FeelingActivity.class).setup().get();
        ListView list = loaded(feelings, R.id.lv_fellList);
        assertEquals("学习党章，坚定理想信念。", text(row(list, 0), R.id.tv_desc));
        // Stored count before any send, to prove that the empty send adds nothing.
        int stored = StubServer.store().list("feelings").size();

        // With nothing typed, the refusal toast is already there without a wait, and the store
        // size is unchanged, so the check happens before any request.
        feelings.findViewById(R.id.tv_send_btn).performClick();
        assertEquals("发表内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(stored, StubServer.store().list("feelings").size());

        // a send that fails (the network drops) keeps what was typed
        EditText content = feelings.findViewById(R.id.et_content);
        content.setText("每天进步一点点");
        // The send made while offline must leave the typed text in place.
        TestSupport.offline(() -> feelings.findViewById(R.id.tv_send_btn).performClick());
        assertEquals("每天进步一点点", content.getText().toString());
        // The retry goes through: the success toast arrives and the input is cleared.
        feelings.findViewById(R.id.tv_send_btn).performClick();
        toast("提交成功!");
        assertEquals("", content.getText().toString());
        // The new record is found by its content; the server must have attached nested member and
        // branch maps with the expected names.
        Map<String, Object> mine = StubServer.store().find("feelings", "content", "每天进步一点点");
        assertEquals("张明", ((Map<?, ?>) mine.get("partyMember")).get("name"));
        assertEquals("第一党支部", ((Map<?, ?>) mine.get("belongBranch")).get("name"));
    }

    @Test
    public void memberLearningOpensTheLesson() {
        TestSupport.loginAs("13900000001");
        PartyLearnActivity learn = Robolectric.buildActivity(PartyLearnActivity.class).setup().get();
        ListView compulsory = loaded(learn, R.id.lv_bixiu_list);
        assertTrue(text(row(compulsory, 0), R.id.tv_item_title).startsWith("必修课程"));
        assertTrue(text(row(loaded(learn, R.id.lv_xuanxiu_list), 0), R.id.tv_item_title).startsWith("选修课程"));
        learn.findViewById(R.id.tv_bixiu_click_load).performClick();  // the whole first page, each lesson once
        // The toggle label is read from the decor view; it switches to the collapse text once the
        // full first page has loaded.
        TestSupport.idleUntil(() -> "点击收起".equals(text(learn.getWindow().getDecorView(), R.id.tv_bixiu_click_load)), 10000);
        // Row count must equal the number of stored lessons with level "lr", so no lesson is
        // repeated or missed.
        assertEquals(StubServer.store().list("partyMemberLearns").stream().filter(l -> "lr".equals(l.get("level"))).count(),
                compulsory.getAdapter().getCount());
        shadowOf(compulsory).performItemClick(0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        String id = intent.getStringExtra("PARTY_LEARN_LIST_ID");
        // `URL_WEBVIEW` carries a relative path built from the lesson id.
        assertEquals("/html/" + id + ".html", intent.getStringExtra("URL_WEBVIEW"));
        // Building the detail activity is what sends the view count; the activity itself is not
        // needed afterwards.
        Robolectric.buildActivity(ActivitisHeadlinesDetailActivity.class, intent).setup();
        TestSupport.idleUntil(() -> "1".equals(String.valueOf(field("partyMemberLearns", id, "degreeCount"))), 10000);
    }

    @Test
    public void videoOnDemandIsWatchedLikedAndCommented() {
        TestSupport.loginAs("13900000001");
        VideoDemandActivity videos = Robolectric.buildActivity(VideoDemandActivity.class).setup().get();
        ListView list = loaded(videos, R.id.lv_doucment);
        assertEquals("专题片简介", text(row(list, 0), R.id.tv_video_desc));
        // a reload that fails (the network drops) tells so
        TestSupport.offline(() -> {
            for (Fragment tab : videos.getSupportFragmentManager().getFragments()) {
                ((TheoryDoucmentFragment) tab).onRefresh();
            }
        });
        shadowOf(list).performItemClick(0);
        VideoDemandDetialActivity detail = next(VideoDemandDetialActivity.class);
        ListView comments = loaded(detail, R.id.lv_comments);
        // Opening the video's detail is what counts the view.
        TestSupport.idleUntil(() -> "1".equals(String.valueOf(field("videoDemands", "video-1", "degreeCount"))), 10000);

        detail.findViewById(R.id.iv_thumbs).performClick();
        toast("点赞成功!");
        // The like is stored as a count of one on the record.
        assertEquals("1", String.valueOf(field("videoDemands", "video-1", "praiseCount")));

        detail.findViewById(R.id.rl_add_comments).performClick();
        // The send button only shows once the keyboard is open, so the keyboard must be opened
        // before the assertion and the text entry.
        TestSupport.openKeyboard(detail);
        assertTrue(detail.findViewById(R.id.tv_content_send).isShown());
        ((EditText) detail.findViewById(R.id.et_send_content)).setText("很受启发");
        detail.findViewById(R.id.tv_content_send).performClick();
        toast("提交成功,请等待审核!");
        // The stored comment is tied to the video by `videoDemandId`.
        assertEquals("video-1", StubServer.store().find("videoDemandComments", "content", "很受启发").get("videoDemandId"));
        // The comment list must still have rows after the submit; this does not check that the new
        // comment is among them.
        assertTrue(comments.getAdapter().getCount() > 0);
    }

    @Test
    public void imageTextPreviewIsReadLikedAndCommented() {
        TestSupport.loginAs("13900000001");
        GraphicPreviewActivity previews = Robolectric.buildActivity(GraphicPreviewActivity.class).setup().get();
        ListView list = loaded(previews, R.id.lv_ya);
        // Positions include header views, so `first + 1` is the second data row.
        int first = list.getHeaderViewsCount();
        assertEquals("图说乡村振兴", text(row(list, first + 1), R.id.tv_title));
        shadowOf(list).performItemClick(first + 1);
        GraphicPreviewDetialActivity detail = next(GraphicPreviewDetialActivity.class);
        // Opening the preview's detail counts the read on `preview-2`.
        TestSupport.idleUntil(() -> "1".equals(String.valueOf(field("txtAndImgPreviews", "preview-2", "degreeCount"))), 10000);

        detail.findViewById(R.id.iv_thumbs).performClick();
        toast("点赞成功!");
        assertEquals("1", String.valueOf(field("txtAndImgPreviews", "preview-2", "praiseCount")));

        detail.findViewById(R.id.rl_add_comments).performClick();
        TestSupport.openKeyboard(detail);
        assertTrue(detail.findViewById(R.id.tv_content_send).isShown());
        ((EditText) detail.findViewById(R.id.et_send_content)).setText("图文并茂");
        detail.findViewById(R.id.tv_content_send).performClick();
        toast("提交成功,请等待审核!");
        // The stored comment links back to the preview through `txtAndImgPreviewId`.
        assertEquals("preview-2", StubServer.store().find("txtAndImgPreviewComments", "content", "图文并茂").get("txtAndImgPreviewId"));
    }

    @Test
    public void learningAndExamStatisticsCountStoredRecords() {
        // Logs in with a different account from the other tests.
        TestSupport.loginAs("13900000002");
        // Timestamps the added records with the current time, so they fall inside the periods the
        // statistics screens ask for.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // A learning record with `diff` "1200" for `member-3`; the screens below show it as 20
        // minutes (1200 / 60), both on the graph and in the list.
        StubServer.store().list("learningStatistics").add(com.velneria.stubserver.Call.map("id", "ls-l16",
                "diff", "1200", "learningType", "FL", "showCreateTime", now,
                "partyMember", com.velneria.stubserver.Call.map("id", "member-3", "name", "王芳")));
        // One right answer for `member-4`, which the exam list shows as one question and one
        // point.
        StubServer.store().list("examAnswers").add(com.velneria.stubserver.Call.map("id", "ea-l16", "questionId", "q-1",
                "bankId", "bank-1", "answer", "A", "isRight", "Y", "intervalTime", 30, "showCreateTime", now,
                "partyMember", com.velneria.stubserver.Call.map("id", "member-4", "name", "赵强")));

        // branch members -> one member's year, month and day statistics
        Intent branch = new Intent(app, PartyStaticalListActivity.class)
                .putExtra("PARTY_BRANCH_ID", "branch-2").putExtra("PARTY_BRANCH_NAME", "第二党支部");
        // The member list is opened for `branch-2` through the extras the screen reads.
        PartyStaticalListActivity members = Robolectric.buildActivity(PartyStaticalListActivity.class, branch).setup().get();
        ListView memberList = loaded(members, R.id.lv_party_serial);
        assertEquals("王芳", text(row(memberList, 0), R.id.tv_name));
        shadowOf(memberList).performItemClick(0);
        StudyStatisticsActivity statistics = next(StudyStatisticsActivity.class);
        LineGraphicView_Study study = statistics.findViewById(R.id.line_graphic_study);
        // The graph's maximum reaches 20 once the added record's 20 minutes are plotted.
        TestSupport.idleUntil(() -> study.getMaxValue() >= 20, 10000);
        assertEquals("分钟/天数", text(statistics.getWindow().getDecorView(), R.id.tv_data));

        // learning and exam profiles of a branch picked by name
        StudyStatyActivity staty = Robolectric.buildActivity(StudyStatyActivity.class).setup().get();
        ListView studyList = loaded(staty, R.id.lv_exam);
        assertEquals("李华", text(row(studyList, 1), R.id.tv_name));
        assertTrue(text(row(studyList, 1), R.id.time).matches("\\d\\d:\\d\\d:\\d\\d"));  // logged in: the time of the login
        staty.findViewById(R.id.tv_input_branch).performClick();
        // The branch search is started for a result; its intent is needed to build the search
        // screen and to return the result.
        Intent pick = shadowOf(staty).getNextStartedActivityForResult().intent;
        SearchLearnBranchActivity search = Robolectric.buildActivity(SearchLearnBranchActivity.class, pick).setup().get();
        ((EditText) search.findViewById(R.id.et_input_dues_branch)).setText("第二");
        search.findViewById(R.id.tv_search).performClick();
        ListView found = loaded(search, R.id.lv_search_result);
        shadowOf(found).performItemClick(0);
        // Results are not passed between activities built separately, so the test hands the search
        // screen's result code and intent back to the statistics screen itself.
        shadowOf(staty).receiveResult(pick, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // After the branch is picked, the first row becomes the member from the added learning
        // record.
        TestSupport.idleUntil(() -> "王芳".equals(text(row(studyList, 0), R.id.tv_name)), 10000);
        assertEquals("20分钟", text(row(studyList, 0), R.id.longtime));

        staty.findViewById(R.id.tv_exam).performClick();
        // The exam list lives in the second fragment, reached after switching to the exam tab.
        ListView examList = staty.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.lv_exam);
        // Waits for more than three rows and for row 2 to show the added answer.
        TestSupport.idleUntil(() -> examList.getAdapter().getCount() > 3 && "1道".equals(text(row(examList, 2), R.id.answer)), 10000);
        assertEquals("赵强", text(row(examList, 2), R.id.tv_name));
        assertEquals("1分", text(row(examList, 2), R.id.socer));
    }
}
