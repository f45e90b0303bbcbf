/*
 * Robolectric tests cover the branch group chat, the branch member screens and logging out.
 * Incoming messages are built as IM SDK ECMessage objects and take the path a real push takes: the
 * receiver the manifest declares for the action, then YunTXService, which it starts. The tests
 * then read InviteMessgeDao, the chat list adapter and the posted notifications. Sending goes
 * through the chat screen's send bar, whose button and field are found by walking its views with
 * find. Every test logs in through TestSupport first, and the logout test checks that the login
 * preferences are emptied.
 */
package com.velneria.yapartywork.chat;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.TestSupport;
import com.velneria.yapartywork.global.FinalList;
import com.velneria.yapartywork.im.db.InviteMessage;
import com.velneria.yapartywork.im.db.InviteMessgeDao;
import com.velneria.yapartywork.im.msg.SendMessage;
import com.velneria.yapartywork.bean.HeadlinesBean;
import com.velneria.yapartywork.ui.activity.headlines.ActivitisHeadlinesDetailActivity;
import com.velneria.yapartywork.receiver.YunTXService;
import com.velneria.yapartywork.receiver.YuntxNotifyReceiver;
import com.velneria.yapartywork.ui.activity.LoginActivity;
import com.velneria.yapartywork.ui.activity.MainTableActivity;
import com.velneria.yapartywork.ui.activity.myinfo.MyInfoActivity;
import com.velneria.yapartywork.ui.im.BranchMemberActivity;
import com.velneria.yapartywork.ui.im.ChatActivity;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECMessageBody;
import com.yuntongxun.ecsdk.booter.ECNotifyReceiver;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECImageMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Branch group chat, my branch members, logging out. */
@RunWith(RobolectricTestRunner.class)
public class ChatMembersTest {

    /**
     * This one application instance serves as the context for the receiver, the DAO, the cache
     * files and the shadow lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A message of member 李华 (member-2) to branch-1, as the IM push hands it to the app. */
    private void push(ECMessage.Type type, ECMessageBody body, String extra) {
        ECMessage msg = ECMessage.createECMessage(type);
        // The sender is member-2 and the target is branch-1, which is the group the DAO is queried
        // for afterwards.
        msg.setForm("member-2");
        msg.setTo("branch-1");
        // The id is built from the type, giving "mTXT", "mIMAGE" and "mVOICE", so the three pushes
        // in one test stay distinct. Pushing one type twice would reuse its id.
        msg.setMsgId("m" + type);
        // The extra text is spliced in before the closing brace, so it must start with a comma, as
        // ",\"duration\":\"3\"" does. An empty string leaves the base object unchanged.
        msg.setUserData("{\"userName\":\"李华\",\"userAvatar\":\"/upload/avatar.png\",\"userId\":\"13900000002\"" + extra + "}");
        msg.setBody(body);
        Intent intent = new Intent(ECNotifyReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra(ECNotifyReceiver.EXTRA_MESSAGE, msg);
        // the host hands the push to the receiver the manifest declares for it
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        // get(0) needs at least one receiver resolved for the action. An empty list throws here
        // rather than skipping delivery.
        assertEquals(YuntxNotifyReceiver.class.getName(), receivers.get(0).activityInfo.name);
        // The receiver is called directly with the resolved intent, and it must hand the message
        // on by starting YunTXService.
        new YuntxNotifyReceiver().onReceive(app, intent);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(YunTXService.class.getName(), service.getComponent().getClassName());
        // The service is created and given one start command (flags 0, start id 1), so it
        // processes the message in this call chain.
        Robolectric.buildService(YunTXService.class, service).create().startCommand(0, 1);
    }

    /**
     * Writes three bytes to a file in the cache directory, so the image and voice bodies point at
     * a real file. A second call with the same name overwrites it.
     */
    private File file(String name) throws IOException {
        File f = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        return f;
    }

    /**
     * Searches depth-first, checking a view before its children, and returns the first instance of
     * type whose text equals text. Null text matches any instance. When text is given, type must
     * be a TextView subclass such as Button or EditText, because of the cast. Null means nothing
     * matched.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void groupChatReceivesAndSends() throws IOException {
        TestSupport.loginAs("13900000001");
        push(ECMessage.Type.TXT, new ECTextMessageBody("明天上午九点开支部会"), "");
        ECImageMessageBody image = new ECImageMessageBody();
        // The image's remote URL is a file URI of a local file, so the image resolves to something
        // on the device.
        image.setRemoteUrl(android.net.Uri.fromFile(file("p.jpg")).toString());
        push(ECMessage.Type.IMAGE, image, "");
        ECFileMessageBody voice = new ECVoiceMessageBody(file("v.amr"), 0);
        // The voice body's remote URL is set to the file URI of its own local path.
        voice.setRemoteUrl(android.net.Uri.fromFile(new File(voice.getLocalUrl())).toString());
        push(ECMessage.Type.VOICE, voice, ",\"duration\":\"3\"");
        InviteMessgeDao dao = new InviteMessgeDao(app);
        // All three pushes must be stored for branch-1 before the notification and the screen are
        // checked.
        TestSupport.idleUntil(() -> dao.getMessages("branch-1").size() == 3, 10000);

        // the new-message notification opens the chat
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the first posted notification is examined, and its saved content intent must target
        // ChatActivity.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        ListView list = chat.findViewById(R.id.lv_chatList);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 3, 10000);
        // the chat takes its receive and clean broadcasts from this app alone
        int chatReceivers = 0;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.intentFilter.hasAction(FinalList.CHAT_RECEIVE_MESSAGE)) {
                assertTrue(w.intentFilter.hasAction(FinalList.CLEAN_ALL_MSG));
                assertEquals(Context.RECEIVER_NOT_EXPORTED, w.flags);
                chatReceivers++;
            }
        }
        // Exactly one receiver counts. A second registration for the same action would deliver
        // each broadcast twice.
        assertEquals(1, chatReceivers);
        // Rows keep push order: the text is at position 0 and the voice at position 2. The voice
        // row's file must exist on disk, so its audio was saved locally.
        InviteMessage voiceRow = (InviteMessage) list.getAdapter().getItem(2);
        assertEquals("李华", voiceRow.name);
        assertEquals(ECMessage.Type.VOICE.ordinal(), voiceRow.type);
        assertTrue(new File(voiceRow.voiceFile).exists());
        assertEquals("明天上午九点开支部会", ((InviteMessage) list.getAdapter().getItem(0)).content);

        // an empty message is not sent; a text is sent once, shown as mine and marked sent
        View bar = chat.findViewById(R.id.imcsv_chatSend);
        Button send = find(bar, Button.class, "发送");
        // A click with an empty field must add no row. The looper is idled so that any posted work
        // would have shown up.
        send.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getCount());
        find(bar, EditText.class, null).setText("收到，准时参加");
        send.performClick();
        // The wait needs both the fourth row and its status turning to 0. A row that shows up but
        // stays unsent does not pass.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 4
                && ((InviteMessage) list.getAdapter().getItem(3)).status == 0, 10000);
        InviteMessage mine = (InviteMessage) list.getAdapter().getItem(3);
        // from is 1 for the user's own message, whereas the pushed messages are stored with the
        // other value.
        assertEquals(1, mine.from);
        assertEquals("收到，准时参加", mine.content);
        // Idling again and still counting four shows the send added one row, not a second copy
        // later.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(4, list.getAdapter().getCount());
        List<InviteMessage> stored = dao.getMessages("branch-1");
        assertEquals(4, stored.size());
        assertEquals("收到，准时参加", stored.get(3).content);

        // a detail screen shares a headline into the group: the card shows and opens its screen
        HeadlinesBean.HeadlinesDataBean news = new HeadlinesBean.HeadlinesDataBean();
        news.id = "h1";
        news.title = "支部开展主题党日活动";
        news.mobilHtmlPath = "/pmc/h1.html";
        // The share goes through SendMessage, as a detail screen does. The toast confirms it went.
        SendMessage.getInstence().sandShareActivityNews(chat, dao, news, null, 5);
        TestSupport.idleUntil(() -> "转发成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // A new ChatActivity built from the same intent reloads from the DAO, so the card is read
        // as stored, at position 4 after the four messages.
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        ListView list2 = again.findViewById(R.id.lv_chatList);
        TestSupport.idleUntil(() -> list2.getAdapter().getCount() == 5, 10000);
        // The row view comes straight from the adapter, so its views exist without a layout pass.
        View card = list2.getAdapter().getView(4, null, list2);
        assertEquals("支部开展主题党日活动", ((TextView) card.findViewById(R.id.tv_share_send_title)).getText().toString());
        card.findViewById(R.id.rl_chatSend).performClick();
        Intent detail = shadowOf(again).getNextStartedActivity();
        assertEquals(ActivitisHeadlinesDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The card opens the headline detail with URL_WEBVIEW set to the headline's mobilHtmlPath.
        assertEquals("/pmc/h1.html", detail.getStringExtra("URL_WEBVIEW"));
    }

    @Test
    public void pullingForOlderMessagesShowsTheTenBeforeThoseShown() {
        TestSupport.loginAs("13900000001");
        InviteMessgeDao dao = new InviteMessgeDao(app);
        // Stores 25 incoming messages, "消息0" to "消息24", in the group saved under GROUP_ID at
        // login.
        for (int i = 0; i < 25; i++) {
            InviteMessage m = new InviteMessage();
            m.groupId = LKPrefUtils.getString("GROUP_ID", "");
            m.from = 0;
            m.type = ECMessage.Type.TXT.ordinal();
            m.name = "李华";
            m.content = "消息" + i;
            m.msgId = "old" + i;
            m.status = 0;
            dao.saveMessage(m);
        }
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        ListView list = chat.findViewById(R.id.lv_chatList);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 10, 10000);
        // The screen opens with the latest ten, so row 0 is "消息15" and row 9 is "消息24".
        assertEquals("消息15", ((InviteMessage) list.getAdapter().getItem(0)).content);
        chat.onRefresh(); // the pull-down of the list
        // One refresh adds the ten before those shown: row i holds "消息" plus i+5, which runs from
        // "消息5" at row 0 to "消息24" at row 19.
        assertEquals(20, list.getAdapter().getCount());
        for (int i = 0; i < 20; i++) {
            assertEquals("消息" + (i + 5), ((InviteMessage) list.getAdapter().getItem(i)).content);
        }
    }

    @Test
    public void chatOpenedBeforeAnyPushSends() {
        // a new process: the IM SDK is not initialised yet
        ReflectionHelpers.setStaticField(ECDevice.class, "context", null);
        TestSupport.loginAs("13900000001");
        // The main screen is set up first, as after login, before the chat is opened with no push
        // received yet.
        Robolectric.buildActivity(MainTableActivity.class).setup(); // opened after login
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        ListView list = chat.findViewById(R.id.lv_chatList);
        View bar = chat.findViewById(R.id.imcsv_chatSend);
        find(bar, EditText.class, null).setText("大家好");
        find(bar, Button.class, "发送").performClick();
        // The first sent message must become the only row, with status 0.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 1
                && ((InviteMessage) list.getAdapter().getItem(0)).status == 0, 10000);
    }

    @Test
    public void branchMembersShowAndOpenProfile() {
        TestSupport.loginAs("13900000001");
        MainTableActivity main = Robolectric.buildActivity(MainTableActivity.class).setup().get();
        main.findViewById(R.id.rb_manager).performClick();
        // Idling after the tab click lets the tab's content attach before its views are looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView count = main.findViewById(R.id.tv_msg_content);
        GridView members = main.findViewById(R.id.gv_member);
        TestSupport.idleUntil(() -> "党员人数:5".equals(count.getText().toString()), 10000);
        assertEquals(5, members.getAdapter().getCount());
        // With five members, the show-more button is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.btn_show_more_members).getVisibility());
        ImageView fifth = main.findViewById(R.id.iv_group_headfi);  // the group picture, one head a member
        // The group picture is built asynchronously, so the test waits for a drawable instead of
        // checking at once.
        TestSupport.idleUntil(() -> fifth.getDrawable() != null, 10000);

        main.findViewById(R.id.rl_msg_parent).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BranchMemberActivity.class.getName(), next.getComponent().getClassName());
        BranchMemberActivity group = Robolectric.buildActivity(BranchMemberActivity.class, next).setup().get();
        TextView num = group.findViewById(R.id.tv_member_num);
        TestSupport.idleUntil(() -> "共5人".equals(num.getText().toString()), 10000);
        GridView grid = group.findViewById(R.id.gv_member);
        // The item click at position 1 must open MyInfoActivity for that member.
        grid.performItemClick(null, 1, 1);
        Intent profile = shadowOf(group).getNextStartedActivity();
        assertEquals(MyInfoActivity.class.getName(), profile.getComponent().getClassName());
        MyInfoActivity member = Robolectric.buildActivity(MyInfoActivity.class, profile).setup().get();
        assertEquals("李华", ((TextView) member.findViewById(R.id.tv_my_name)).getText().toString());
        // On another member's profile, both the logout entry and the right-hand button are GONE.
        assertEquals(View.GONE, member.findViewById(R.id.tv_exit_login).getVisibility());
        assertEquals(View.GONE, member.findViewById(R.id.rl_right_btn).getVisibility());
    }

    @Test
    public void logOutReturnsToLogin() {
        TestSupport.loginAs("13900000001");
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        // With no intent extras, MyInfoActivity shows the logged-in user's own profile.
        assertEquals("张明", ((TextView) info.findViewById(R.id.tv_my_name)).getText().toString());
        info.findViewById(R.id.tv_exit_login).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(info.isFinishing());
        // LoginActivity is read from the application's started activities.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Each key is read with "" as default, so a removed key and an emptied value pass alike.
        assertEquals("", LKPrefUtils.getString("SESSIONID", ""));
        assertEquals("", LKPrefUtils.getString("userId", ""));
        assertEquals("", LKPrefUtils.getString("GROUP_ID", ""));
    }
}
