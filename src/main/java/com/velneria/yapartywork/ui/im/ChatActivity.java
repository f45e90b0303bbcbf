/*
 * Runs the group chat screen for the group id kept in preferences. It loads stored messages from
 * InviteMessgeDao ten at a time, appends messages sent from this screen or received by broadcast,
 * and opens local or network image previews. mEMMessages is the one list shared by ChatAdapter,
 * the handler cases in dataUpdating, ChatReceiver and the history loader. currentPage holds the
 * database offset of the oldest loaded message and drops by ten on each pull-to-refresh. Picked
 * images come back in onActivityResult, are compressed with Tiny and passed to SendMessage
 * together with their original size.
 */
package com.velneria.yapartywork.ui.im;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.ChatAdapter;
import com.velneria.yapartywork.global.FinalList;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.im.db.InviteMessage;
import com.velneria.yapartywork.im.db.InviteMessgeDao;
import com.velneria.yapartywork.im.msg.SendMessage;
import com.velneria.yapartywork.image.PictureNetPreviewActivity;
import com.velneria.yapartywork.image.PicturepreviewActivity;
import com.velneria.yapartywork.image.common.LocalImageHelper;
import com.velneria.yapartywork.utils.ImageCompreseUtil;
import com.velneria.yapartywork.view.IMMsgSendView;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;
import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_chat)
public class ChatActivity extends PartyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, View.OnLayoutChangeListener {
    @LKViewInject(R.id.lv_chatList)
    private ListView lv_chatList;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.iv_rignt)
    private ImageView iv_rignt;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @LKViewInject(R.id.ll_rootView)
    private LinearLayout ll_rootView;
    @LKViewInject(R.id.imcsv_chatSend)
    private IMMsgSendView imcsv_chatSend;
    private ChatAdapter chatAdapter;
    /**
     * Registered in initView and unregistered in onDestroy, so it only delivers while this screen
     * exists.
     */
    private ChatReceiver receir;
    /**
     * Offset in the stored messages of the oldest row on screen. It can go negative once history
     * runs out, and loadMoreHistoryMsg then only shows a toast.
     */
    private int currentPage;
    private String id, groupid;
    /**
     * Reused for each network preview and cleared first, so the preview always gets exactly one
     * path.
     */
    private ArrayList<String> imgPaths = new ArrayList<>();
    private InviteMessgeDao invite;
    private ArrayList<InviteMessage> mEMMessages = new ArrayList<>();
    private int mPosition;

    private boolean isLocal;

    private ContentResolver contentResolver;

    /**
     * Becomes false once the initial load found ten or more messages, or after the first refresh
     * that passes the early return. While it is true, a refresh at offset 10 or below reports no
     * more data.
     */
    private boolean isFristLoad = true;

    /**
     * Holds the single local file handed to PicturepreviewActivity and is cleared before each
     * preview.
     */
    private ArrayList<LocalImageHelper.LocalFile> files = new ArrayList<>();


    @Override
    protected void initView() {
        super.initView();
        // Resets the unread chat counter on entry. It is reset again in initData and onPause.
        LKPrefUtils.putInt(FinalList.CHAT_COUNT, 0);
        String groupName = LKPrefUtils.getString("GROUP_NAME", "");
        tv_title.setText(groupName);
        rl_back.setVisibility(View.VISIBLE);
        iv_rignt.setVisibility(View.VISIBLE);
        receir = new ChatReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(FinalList.CHAT_RECEIVE_MESSAGE);
        intentFilter.addAction("CLEAN_ALL_MSG");
        // The flagged overload exists from API 33. RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps out of ChatReceiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receir, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receir, intentFilter);
        }
        // Both the root layout and the send bar report layout changes, so a keyboard opening over
        // either one is caught by onLayoutChange.
        ll_rootView.addOnLayoutChangeListener(this);
        imcsv_chatSend.addOnLayoutChangeListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
        lv_chatList.setOnScrollListener(this);
        invite = new InviteMessgeDao(this);
        imcsv_chatSend.setViewInfo(mHandler, this, invite);
        // The adapter gets the live mEMMessages list and the shared handler, so every change to
        // the list shows after notifyDataSetChanged.
        chatAdapter = new ChatAdapter(mEMMessages, this, mHandler);
        lv_chatList.setAdapter(chatAdapter);

    }

    @Override
    protected void dataUpdating(Message msg) {
        super.dataUpdating(msg);
        switch (msg.what) {
            // Appends the sent message at the end. The scroll to the last row is posted 200 ms
            // later, so it runs after the refresh has been queued.
            case 31:// 新消息发送
                if (msg.obj instanceof InviteMessage) {
                    InviteMessage message = (InviteMessage) msg.obj;
                    mEMMessages.add(message);
                    chatAdapter.notifyDataSetChanged();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lv_chatList.setSelection(chatAdapter.getCount());
                        }
                    }, 200);
                }
                break;
            case 32:// 更新消息状态
                // msg.obj is the message id and arg2 the new status. Only the first row with a
                // matching id is updated, then the loop stops.
                for (int i = 0; i < mEMMessages.size(); i++) {
                    InviteMessage message = mEMMessages.get(i);
                    if (message.msgId.equals(msg.obj)) {
                        message.status = msg.arg2;
                        break;
                    }
                }
                chatAdapter.notifyDataSetChanged();
                break;
            case 200:// 本地图片预览
                // A blank or missing path ends the case silently. Otherwise the file is turned
                // into a content Uri and previewed as a one-item list starting at position 0.
                isLocal = true;
                files.clear();
                if (msg.obj instanceof String)
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        File file = new File((String) msg.obj);
                        if (!file.exists()) {
                            return;
                        }
                        Uri uri = ImageCompreseUtil.getInstance().getImageContentUri(contentResolver, file);
                        LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile();
                        localFile.setOriginalUri(uri.toString());
                        files.add(localFile);
                        Intent intent = new Intent(this, PicturepreviewActivity.class);
                        intent.putParcelableArrayListExtra(LKOtherFinalList.IMAGE_PATH, files);
                        intent.putExtra(LKOtherFinalList.IMAGE_POSITION, 0);
                        startActivity(intent);
                    }
                break;
            case 201:// 网络图片预览
                isLocal = false;
                imgPaths.clear();
                if (msg.obj instanceof String) {
                    String response = (String) msg.obj;
                    if (!TextUtils.isEmpty(response)) {
                        // If the third colon-separated part starts with 0, that 0 is dropped and
                        // the code's fixed server prefix is put in front. For example,
                        // img:123:0/p/a.jpg becomes that prefix followed by /p/a.jpg. Any other
                        // string is used unchanged as the URL.
                        String[] split = response.split(":");
                        String httpUrl = response;
                        if (split.length > 2 && !TextUtils.isEmpty(split[2]) && split[2].startsWith("0")) {
                            httpUrl = "http://connector.cloopen.com:8888" + split[2].substring(1);
                        }
                        imgPaths.add(httpUrl);
                        Intent intent = new Intent(this, PictureNetPreviewActivity.class);
                        intent.putStringArrayListExtra(LKOtherFinalList.IMAGE_PATH, imgPaths);
                        intent.putExtra(LKOtherFinalList.IMAGE_POSITION, 0);
                        startActivity(intent);
                    }
                }

                break;
            case 10031://大图保存成功
                if (msg.obj instanceof File) {
                    File file = (File) msg.obj;
                    if (!file.exists()) {
                        LKToastUtil.showToastLong(this, "图片保存失败");
                        return;
                    }
                    String absolutePath = file.getAbsolutePath();
                    // Shows only the folder part of the saved path. For example,
                    // /sdcard/Pictures/a.jpg gives /sdcard/Pictures/.
                    LKToastUtil.showToastLong(this, "图片已保存至" + absolutePath.substring(0, absolutePath.lastIndexOf("/") + 1) + "文件夹");
                }
                break;

        }
    }

    @LKEvent(value = {R.id.rl_back,R.id.rl_right_btn},type = View.OnClickListener.class)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right_btn:
                // The right header button opens the branch member list, where the group's messages
                // can also be cleared.
                startActivity(new Intent(this,BranchMemberActivity.class));
                break;
        }
    }

    @Override
    protected void initData() {
        LKPrefUtils.putInt(FinalList.CHAT_COUNT, 0);
        contentResolver = getContentResolver();
        id = LKPrefUtils.getString("USER_PHONE", "");
        groupid = LKPrefUtils.getString("GROUP_ID", "");

        LKCommonUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Loads the newest page. With 25 stored messages, currentPage becomes 15 and the
                // rows from offset 15 for 10 are shown, and isFristLoad turns false. With 6
                // stored, currentPage is 6 and all 6 rows from offset 0 are loaded.
                if (invite.getMessages(groupid).size() >= 10) {
                    currentPage = invite.getMessages(groupid).size() - 10;
                    List<InviteMessage> messagesList = invite.getMessagesList(groupid, currentPage, 10);
                    mEMMessages.addAll(messagesList);
                    // Selecting the row at the loaded count puts the list at its end, so the
                    // latest message shows first.
                    lv_chatList.setSelection(messagesList.size());
                    isFristLoad = false;
                } else {
                    currentPage = invite.getMessages(groupid).size();
                    List<InviteMessage> messagesList = invite.getMessagesList(groupid, 0, currentPage);
                    LKLogUtils.e("数据库数量" + currentPage + "查询的数量" + messagesList.size());
                    mEMMessages.addAll(messagesList);
                    lv_chatList.setSelection(messagesList.size());
                }

            }
        });
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // 获取屏幕变化的高度，判断屏幕是否被遮挡
        LKLogUtils.e("屏幕1/3old==" + oldBottom + "bottom==" + bottom);
        // The threshold is a quarter of the screen height. On a 2000 px screen it is 500. A bottom
        // falling from 1800 to 1100 is a 700 px drop, so 700 goes to the send bar and the list
        // scrolls to its end.
        int heightDifference = LKCommonUtils.getScreenHeight(this) / 4;

        // Zero bottoms are skipped so the first layout pass, which has no earlier size, is not
        // taken as a keyboard.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > heightDifference)) {
            int changeHeight = oldBottom - bottom;
            imcsv_chatSend.initMoreViewHeight(changeHeight);
            lv_chatList.setSelection(chatAdapter.getCount());

        }

    }

    @Override
    public void onRefresh() {
        // The current offset is passed as the page, so each pull loads the ten rows just before
        // the oldest one shown.
        loadMoreHistoryMsg(currentPage);
    }

    /**
     * Trace with 25 stored and currentPage 15: rows from offset 5 for 10 are prepended and
     * currentPage becomes 5. The next pull prepends rows 0 to 4 and currentPage becomes -5. After
     * that, only the no-more-data toast shows.
     */
    private void loadMoreHistoryMsg(int page) {
        if (mEMMessages.size() > 0) {
            if (page > 10) {
                List<InviteMessage> messagesList = invite.getMessagesList(groupid, page - 10, 10);
                mEMMessages.addAll(0, messagesList);
                chatAdapter.notifyDataSetChanged();
                // Selecting the count of rows just prepended keeps the row that was at the top
                // before the load in view.
                lv_chatList.setSelection(messagesList.size());
            } else if (page >= 0) {
                List<InviteMessage> messagesList = invite.getMessagesList(groupid, 0, page);
                // Here all messages are already on screen from the initial load. The method
                // returns before currentPage and isFristLoad change, so every later refresh takes
                // this same path.
                if (isFristLoad) {
                    LKToastUtil.showToastShort(this, "暂无更多数据");
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                mEMMessages.addAll(0, messagesList);
                chatAdapter.notifyDataSetChanged();
                lv_chatList.setSelection(messagesList.size());
            } else {
                LKToastUtil.showToastShort(this, "暂无更多数据");
            }

        } else {
            LKToastUtil.showToastShort(this, "暂无更多数据");
        }
        // Runs after each call that reaches it, including ones that loaded nothing, so the offset
        // keeps moving down.
        currentPage -= 10;
        swipeRefreshLayout.setRefreshing(false);
        isFristLoad = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 2 is the image picker. The helper's result flag is reset at once so the
        // same selection is not sent twice.
        if (requestCode == 2) {
            if (LocalImageHelper.getInstance().isResultOk()) {
                LocalImageHelper.getInstance().setResultOk(false);
                //获取选中图片的地址
                List<LocalImageHelper.LocalFile> checkedItems = LocalImageHelper.getInstance().getCheckedItems();

                for (int i = 0; i < checkedItems.size(); i++) {
                    String filePath = ImageCompreseUtil.getInstance().getFilePathFromContentUri(PartyApplaction.getContext(), checkedItems.get(i).getOriginalUri(), contentResolver);
                    Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                    options.isKeepSampling = false;
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // Only the image bounds are read, not the pixels. The width and height then go
                    // with the message.
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(getFilePath(checkedItems.get(i).getOriginalUri()), opts);
                    final int width = opts.outWidth;
                    final int height = opts.outHeight;
                    final String originalPath = ImageCompreseUtil.getInstance().getFilePathFromContentUri(this, checkedItems.get(i).getOriginalUri(), contentResolver);
                    Tiny.getInstance().source(filePath).asFile().withOptions(options).compress(new FileCallback() {
                        @Override
                        public void callback(boolean isSuccess, String outfile) {
                            if (!isSuccess) {
                                LKToastUtil.showToastShort(ChatActivity.this, "图片选择失败");
                                return;
                            }
                            // The image is sent only if compression succeeded and both the
                            // compressed and the original paths are non-empty. Each picked image
                            // is compressed and sent on its own.
                            if (TextUtils.isEmpty(outfile) || TextUtils.isEmpty(originalPath)) {
                                return;
                            }
                            SendMessage.getInstence().sendImage(ChatActivity.this, invite, id, groupid, outfile, originalPath, width, height, mHandler);

                        }
                    });
                }
            }

            imcsv_chatSend.closeInputMethod();
            // Runs whether or not the picker reported success, so the next pick starts with no
            // checked items.
            LocalImageHelper.getInstance().getCheckedItems().clear();
        }

    }

    /**
     * 从Uri获取文件路径
     */
    private String getFilePath(String url) {
        //如果是根据照片的Uri，查询的到image表里面找。这里是android多媒体数据库的封装接口。
        String[] proj = {MediaStore.Images.Media.DATA};
        // Queries the media DATA column for the Uri. The path is read from the first row of the
        // result.
        Cursor cursor = managedQuery(Uri.parse(url), proj, null, null, null);
        //获得用户选择的图片的索引值
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // 将光标移至开头
        cursor.moveToFirst();
        // 最后根据索引值获取图片路径
        return cursor.getString(column_index);
    }

    /**
     * 接收器
     */
    class ChatReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context cntext, Intent intent) {
            // A received message is appended and the list scrolls to it. CLEAN_ALL_MSG, sent after
            // messages are cleared on the member screen, empties the list here too.
            if (FinalList.CHAT_RECEIVE_MESSAGE.equals(intent.getAction())) {
                InviteMessage message = intent.getParcelableExtra("RECEIVE_MSG");
                if (message != null) {
                    LKLogUtils.e("类别的聊天=====" + message.type);
                    mEMMessages.add(message);
                    chatAdapter.notifyDataSetChanged();
                    lv_chatList.setSelection(chatAdapter.getCount());
                }
            } else if ("CLEAN_ALL_MSG".equals(intent.getAction())) {
                mEMMessages.clear();
                chatAdapter.notifyDataSetChanged();
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        unregisterReceiver(receir);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen resets the unread counter again and hides the keyboard.
        LKPrefUtils.putInt(FinalList.CHAT_COUNT, 0);
        imcsv_chatSend.closeInputMethod();
    }


}
