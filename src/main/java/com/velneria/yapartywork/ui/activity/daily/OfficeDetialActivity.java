package com.velneria.yapartywork.ui.activity.daily;

import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.ImagesDetialAdapter;
import com.velneria.yapartywork.bean.BaseBean;
import com.velneria.yapartywork.bean.ShowImagesObj;
import com.velneria.yapartywork.bean.TodoOfficeDataObj;
import com.velneria.yapartywork.bean.push.OfficeDetialBean;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.image.PictureNetPreviewActivity;
import com.velneria.yapartywork.view.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * @描述 : 待阅详情
 */
@LKContentView(R.layout.activity_office_detial)
public class OfficeDetialActivity extends PartyBaseActivity {
    //返回
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    //标题
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    //代阅
    @LKViewInject(R.id.tv_read_btn)
    private TextView tv_read_btn;
    //标题内容
    @LKViewInject(R.id.title_agency)
    private TextView title_agency;
    //时间
    @LKViewInject(R.id.tv_td_detial_time)
    private TextView tv_td_detial_time;
    //支部
    @LKViewInject(R.id.tv_detial_branch)
    private TextView tv_detial_branch;
    //人名
    @LKViewInject(R.id.tv_detial_name)
    private TextView tv_detial_name;
    //类型
    @LKViewInject(R.id.rl_inspector)
    private RelativeLayout rl_inspector;
    //  类型    任务分派
    @LKViewInject(R.id.rl_task_assigned)
    private RelativeLayout rl_task_assigned;
    //标题
    @LKViewInject(R.id.tv_title_content)
    private TextView tv_title_content;
    //时间
    @LKViewInject(R.id.tv_time)
    private TextView tv_time;
    //支部
    @LKViewInject(R.id.tv_inspector_branch)
    private TextView tv_inspector_branch;
    //人名
    @LKViewInject(R.id.tv_inspector_name)
    private TextView tv_inspector_name;
    //代阅内容
    @LKViewInject(R.id.tv_content_detial)
    private TextView tv_content_detial;
    // 备注
    @LKViewInject(R.id.tv_remark)
    private TextView tv_remark;
    // 代办列表对象
    private TodoOfficeDataObj mData;
    //详情图片
    @LKViewInject(R.id.gv_images)
    private NoScrollGridView gv_images;
    /**
     * Full image URLs in the same order as the grid adapter's items, so a grid position indexes
     * straight into this list when it is passed to the preview.
     */
    private ArrayList<String> imgPaths = new ArrayList<>();
    /**
     * Set only from a level-A OfficeDetialBean reply. The read button uses it only when mData is
     * null.
     */
    private TodoOfficeDataObj pendingDoc;
    private String detialId;
    private int mPosition;
    // 确定是否是来着归档页面的数据
    private boolean isFromDocument;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("公文详情");
        rl_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        getIntent().getExtras();
        mData = (TodoOfficeDataObj) getIntent().getSerializableExtra("DIALY_TODO_DATA");
        // Defaults to false when the extra is absent, which gives the non-archive fields and keeps
        // the read button.
        isFromDocument = getIntent().getBooleanExtra("IS_FROM_DOUCMENT", false);
        // With no intent object nothing is filled here, and the views stay as inflated until
        // setData runs.
        if (mData != null) {
            // type must be non-null here. Any other value leaves both layouts at their inflated
            // visibility but still fills the title, content and images below.
            if (mData.type.equals("TASKASSIGNED")) {
                rl_inspector.setVisibility(View.GONE);
                rl_task_assigned.setVisibility(View.VISIBLE);
                if (isFromDocument) {
                    tv_title.setText("归档详情");
                    tv_read_btn.setVisibility(View.GONE);
                    // Archive items show showCreateDate with launchParty and launchName. Other
                    // items show showCreateTime with inspecBranchName and inspecName.
                    tv_td_detial_time.setText(mData.showCreateDate);
                    tv_detial_branch.setText(mData.launchParty);
                    tv_detial_name.setText(mData.launchName);
                } else {
                    tv_title.setText("公文详情");
                    tv_td_detial_time.setText(mData.showCreateTime);
                    tv_detial_branch.setText(mData.inspecBranchName);
                    tv_detial_name.setText(mData.inspecName);
                }
            } else if (mData.type.equals("SUPERVISE")) {
                rl_inspector.setVisibility(View.VISIBLE);
                rl_task_assigned.setVisibility(View.GONE);
                LKLogUtils.e("督查支部===" + mData.inspecBranchName);
                if (isFromDocument) {
                    tv_read_btn.setVisibility(View.GONE);
                    tv_time.setText(mData.showCreateDate);
                    tv_inspector_branch.setText(mData.launchParty);
                    tv_inspector_name.setText(mData.launchName);
                } else {
                    tv_time.setText(mData.showCreateTime);
                    tv_inspector_branch.setText(mData.inspecBranchName);
                    tv_inspector_name.setText(mData.inspecName);
                }
            }
            // The button state is set only for non-archive items, whose button stays visible, and
            // isReaded must be non-null. "Y" makes the button unclickable and grey with white
            // text, the same look getData applies after a successful submit.
            if (!isFromDocument) {
                if (mData.isReaded.equals("Y")) {
                    tv_read_btn.setClickable(false);
                    tv_read_btn.setBackgroundResource(R.drawable.shape_round_gray_background);
                    tv_read_btn.setTextColor(ContextCompat.getColor(this, R.color.color_FFFFFF));
                } else {
                    tv_read_btn.setClickable(true);
                }
            }
            title_agency.setText(mData.title);
            tv_title_content.setText(mData.title);
            tv_content_detial.setText(mData.content);
            ArrayList<String> imgPath = mData.imgPaths;
            // imgPaths is used when it has entries; otherwise imgPathss is tried. Each relative
            // path gets HttpUtils.RESOURCE_URL prepended, so "x/a.jpg" becomes RESOURCE_URL +
            // "x/a.jpg" in both the grid item and imgPaths.
            if (imgPath != null && imgPath.size() > 0) {
                ArrayList<ShowImagesObj> datas = new ArrayList<>();
                for (int i = 0; i < imgPath.size(); i++) {
                    ShowImagesObj mObj = new ShowImagesObj();
                    mObj.url = HttpUtils.RESOURCE_URL + imgPath.get(i);
                    datas.add(mObj);
                    imgPaths.add(mObj.url);
                }
                ImagesDetialAdapter madapter = new ImagesDetialAdapter(datas, this);
                gv_images.setAdapter(madapter);
            } else if (mData.imgPathss != null && mData.imgPathss.size() > 0) {
                ArrayList<ShowImagesObj> datas = new ArrayList<>();
                for (int i = 0; i < mData.imgPathss.size(); i++) {
                    ShowImagesObj mObj = new ShowImagesObj();
                    mObj.url = HttpUtils.RESOURCE_URL + mData.imgPathss.get(i);
                    datas.add(mObj);
                    imgPaths.add(mObj.url);
                }
                ImagesDetialAdapter madapter = new ImagesDetialAdapter(datas, this);
                gv_images.setAdapter(madapter);
            }
        }
    }

    @Override
    protected void dataUpdating(Message msg) {
        super.dataUpdating(msg);
        int what = msg.what;
        // Only message code 10031 carrying a File is handled; other messages go only to the base
        // class.
        if (what == 10031) {
            if (msg.obj instanceof File) {
                File file = (File) msg.obj;
                if (!file.exists()) {
                    LKToastUtil.showToastLong(this, "图片保存失败");
                    return;
                }
                String absolutePath = file.getAbsolutePath();
                // Shows the path up to and including its last "/". For example,
                // "/sdcard/pics/a.jpg" gives "/sdcard/pics/".
                LKToastUtil.showToastLong(this, "图片已保存至" + absolutePath.substring(0, absolutePath.lastIndexOf("/") + 1) + "文件夹");
            }
        }

    }

    @Override
    protected void requestFail(Message msg) {
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        // A BaseBean is the reply type requested by requestNoticeData.
        if (msg.obj instanceof BaseBean) {
            BaseBean obj = (BaseBean) msg.obj;
            // Level A means the submit succeeded: an intent with action "DIALY_REFRESH_DATA" is
            // broadcast, and the button is greyed and made unclickable. Level D calls exitToLogin,
            // and level E shows msgContent, where string concatenation turns a null into "null".
            if (obj.level.equals("A")) {
                Intent intent = new Intent();
                intent.setAction("DIALY_REFRESH_DATA");
                sendBroadcast(intent);
                tv_read_btn.setClickable(false);
                tv_read_btn.setBackgroundResource(R.drawable.shape_round_gray_background);
                tv_read_btn.setTextColor(ContextCompat.getColor(this, R.color.color_FFFFFF));
            } else if (obj.level.equals("D")) {  //校验失败从新登录
                PartyApplaction.getInstance().exitToLogin();
            } else if (obj.level.equals("E")) {
                LKToastUtil.showToastShort(this, obj.msgContent + "");
            }
        } else if (msg.obj instanceof OfficeDetialBean) {
            // 推送过来的详情
            OfficeDetialBean baseBean = (OfficeDetialBean) msg.obj;
            // An OfficeDetialBean is the reply type requested by requestPushData. On level A with
            // a non-null pendingDoc, setData fills the screen, and pendingDoc becomes the fallback
            // target of the read button.
            if (baseBean.level.equals("A")) {
                if (baseBean.pendingDoc != null) {
                    pendingDoc = baseBean.pendingDoc;
                    setData(pendingDoc);
                }
            } else if (baseBean.level.equals("D")) {  //校验失败从新登录
                PartyApplaction.getInstance().exitToLogin();
            } else if (baseBean.level.equals("E")) {
                LKToastUtil.showToastShort(this, baseBean.msgContent + "");
            }
        }
    }

    @LKEvent({R.id.rl_back, R.id.tv_read_btn, 2131297788})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back: //返回
                finish();
                break;
            case R.id.tv_read_btn:  //代阅
                // mData from the intent takes precedence over pendingDoc. With neither set, the
                // click does nothing and no loader is shown.
                if (mData != null) {
                    showLoder();
                    requestNoticeData(mData.id, mData.type);
                } else if (pendingDoc != null) {
                    showLoder();
                    requestNoticeData(pendingDoc.id, pendingDoc.type);
                }
                break;
        }
    }

    @LKEvent(value = R.id.gv_images, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the whole URL list and the tapped position, so the preview gets every image URL
        // and the index of the tapped one.
        Intent intent = new Intent(this, PictureNetPreviewActivity.class);
        intent.putStringArrayListExtra(LKOtherFinalList.IMAGE_PATH, imgPaths);
        intent.putExtra(LKOtherFinalList.IMAGE_POSITION, position);
        startActivity(intent);
    }

    /**
     * 提交已阅
     */
    private void requestNoticeData(String id, String type) {
        // The session id comes from preferences and is empty if none is stored. The reply is
        // parsed as BaseBean and comes back through mHandler.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionId);
        params.put("id", id);
        params.put("type", type);
        LKPostRequest.getData(mHandler, "https://docs.example/pmc/mobile/submitReaded", params, BaseBean.class, false);
    }

    /**
     * 请求推送详情
     *
     * @param id 公文待阅ID
     */
    private void requestPushData(String id) {
        // The reply is parsed as OfficeDetialBean, which getData handles in its second branch.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionId);
        params.put("id", id);
        LKPostRequest.getData(mHandler, "https://docs.example/pmc/mobile/findMyPendingDocsDetailById", params, OfficeDetialBean.class, false);
    }

    private void setData(TodoOfficeDataObj mData) {
        // A null or empty type stops here and leaves every view as it was.
        if (TextUtils.isEmpty(mData.type)) {
            return;
        } else if (mData.type.equals("TASKASSIGNED")) {
            rl_inspector.setVisibility(View.GONE);
            rl_task_assigned.setVisibility(View.VISIBLE);
            // setData ignores isFromDocument: both branches always use showCreateTime and the
            // inspec branch and name.
            tv_title.setText("公文详情");
            tv_td_detial_time.setText(mData.showCreateTime);
            tv_detial_branch.setText(mData.inspecBranchName);
            tv_detial_name.setText(mData.inspecName);
        } else if (mData.type.equals("SUPERVISE")) {
            rl_inspector.setVisibility(View.VISIBLE);
            rl_task_assigned.setVisibility(View.GONE);
            tv_time.setText(mData.showCreateTime);
            tv_inspector_branch.setText(mData.inspecBranchName);
            tv_inspector_name.setText(mData.inspecName);
        }
        // Unlike initData, the read state comes from isComplete, which must be non-null. "Y"
        // disables and greys the button.
        if (mData.isComplete.equals("Y")) {
            tv_read_btn.setClickable(false);
            tv_read_btn.setBackgroundResource(R.drawable.shape_round_gray_background);
            tv_read_btn.setTextColor(ContextCompat.getColor(this, R.color.color_FFFFFF));
        } else {
            tv_read_btn.setClickable(true);
        }
        title_agency.setText(mData.title);
        tv_title_content.setText(mData.title);
        tv_content_detial.setText(mData.content);
        // Only imgPaths is read here, not imgPathss, and the URLs are appended to whatever
        // imgPaths already holds.
        ArrayList<String> imgPath = mData.imgPaths;
        if (imgPath != null && imgPath.size() > 0) {
            ArrayList<ShowImagesObj> datas = new ArrayList<>();
            for (int i = 0; i < imgPath.size(); i++) {
                ShowImagesObj mObj = new ShowImagesObj();
                mObj.url = HttpUtils.RESOURCE_URL + imgPath.get(i);
                datas.add(mObj);
                imgPaths.add(mObj.url);
            }
            ImagesDetialAdapter madapter = new ImagesDetialAdapter(datas, this);
            gv_images.setAdapter(madapter);
        }

    }
}
