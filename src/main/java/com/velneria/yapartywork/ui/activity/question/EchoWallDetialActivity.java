/*
 * Shows the detail of one echo-wall question, chosen by the "QUESTION_ID" intent extra, and lets
 * the asker rate it with stars. initData reads that id and the stored user id, posts a detail
 * request through mHandler and sets up the star bar and the reply list. The reply comes back in
 * getData, which fills the labels, replies and image grid through setData. The rating box appears
 * only when the question has no satisfaction yet and the asker id equals the stored user id.
 * Sending posts the star count and, on success, hides the rating controls; tapping an image opens
 * a preview over imgPaths.
 */
package com.velneria.yapartywork.ui.activity.question;

import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.ImagesDetialAdapter;
import com.velneria.yapartywork.adapter.RechoReplayAdapter;
import com.velneria.yapartywork.bean.QuestionDetialBean;
import com.velneria.yapartywork.bean.ShowImagesObj;
import com.velneria.yapartywork.bean.SubmitSuccessObj;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.image.PictureNetPreviewActivity;
import com.velneria.yapartywork.view.NoScrollGridView;
import com.velneria.yapartywork.view.NoScrollListView;
import com.velneria.yapartywork.view.star.StarLayoutParams;
import com.velneria.yapartywork.view.star.StarLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;
import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_echo_wall_detial)
public class EchoWallDetialActivity extends PartyBaseActivity {

    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;

    @LKViewInject(R.id.tv_problem_title)
    private TextView tv_problem_title;
    @LKViewInject(R.id.tv_ask_problem)
    private TextView tv_ask_problem;
    @LKViewInject(R.id.tv_task_branch)
    private TextView tv_task_branch;
    @LKViewInject(R.id.tv_type)
    private TextView tv_type;
    @LKViewInject(R.id.tv_problem_dsc)
    private TextView tv_problem_dsc;
    @LKViewInject(R.id.tv_range)
    private TextView tv_range;
    @LKViewInject(R.id.tv_echo_questioner_detial)
    private TextView tv_echo_questioner_detial;
    @LKViewInject(R.id.tv_rectify_response_people)
    private TextView tv_rectify_response_people;
    @LKViewInject(R.id.tv_rectify_measure)
    private TextView tv_rectify_measure;
    @LKViewInject(R.id.tv_rectify_tiem)
    private TextView tv_rectify_tiem;

    @LKViewInject(R.id.tv_problem_source)
    private TextView tv_problem_source;


    @LKViewInject(R.id.lv_echo_replay)
    private NoScrollListView lv_echo_replay;
    @LKViewInject(R.id.rl_comment)
    private RelativeLayout rl_comment;
    @LKViewInject(R.id.tv_title_logo)
    private TextView tv_title_logo;
    @LKViewInject(R.id.rb_normal)
    private StarLinearLayout rb_normal;
    @LKViewInject(R.id.tv_send)
    private TextView tv_send;
    @LKViewInject(R.id.v_line)
    private View v_line;
    @LKViewInject(R.id.gv_image)
    private NoScrollGridView gv_image;
    @LKViewInject(R.id.ll_image)
    private LinearLayout ll_image;
    //回复列表-数据源
    private ArrayList<QuestionDetialBean.EchoWallsDataBean> mData = new ArrayList<>();
    //适配器
    private RechoReplayAdapter mAdapter;
    private int mPosition;
    /**
     * Question id from the intent; used both for the detail request and for the rating submission.
     */
    private String echoID;
    /**
     * Stored login user id; setData compares it with the asker id to decide whether the rating box
     * is shown.
     */
    private String userID;
    /**
     * Satisfaction value from the server; empty means the question has not been rated yet.
     */
    private String statisfaction;
    /**
     * Question id taken from the detail response in setData.
     */
    private String id;
    //        图片地址集合，用于大图预览
    private ArrayList<String> imgPaths = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("问题详情");
        rl_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        //获取问题的ID
        getIntent().getExtras();
        // getStringExtra gives null when the extra is absent, and that null is then put into the
        // request map.
        echoID = getIntent().getStringExtra("QUESTION_ID");
        // The loader is closed again in getData or requestFail, whichever the request ends in.
        showLoder();
        // Read before the request is sent, so it is already set when setData compares it with the
        // asker id.
        userID = LKPrefUtils.getString("userId", "");
        //请求数据
        requestData(echoID);
        /**
         * 初始化评分
         */
        StarLayoutParams params = new StarLayoutParams();
        // Five selectable stars, none selected at first, spaced 10dp apart once converted to
        // pixels.
        params
                .setNormalStar(ContextCompat.getDrawable(this, R.mipmap.icon_gary_star))
                .setSelectedStar(ContextCompat.getDrawable(this, R.mipmap.icon_yellow_star))
                .setSelectable(true)
                .setSelectedStarNum(0)
                .setTotalStarNum(5)
                .setStarHorizontalSpace(LKCommonUtils.dip2px(this, 10));

        rb_normal.setStarParams(params);
        //设置适配器
        mAdapter = new RechoReplayAdapter(mData, this);
        lv_echo_replay.setAdapter(mAdapter);
    }

    @Override
    protected void dataUpdating(Message msg) {
        super.dataUpdating(msg);
        // Handles only message 10031 carrying a File; any other object is ignored and a missing
        // file gives a failure toast.
        if (msg.what == 10031) {
            if (!(msg.obj instanceof File)) {
                return;
            }
            File file = (File) msg.obj;
            if (!file.exists()) {
                LKToastUtil.showToastLong(this, "图片保存失败");
                return;
            }
            String path = file.getAbsolutePath();
            // Keeps the path up to and including the last slash, e.g. "/sdcard/pics/a.jpg" gives
            // "/sdcard/pics/".
            String dir = path.substring(0, path.lastIndexOf("/") + 1);
            LKToastUtil.showToastLong(this, "图片已保存至" + dir + "文件夹");
        }
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        // Both the detail request and the rating submission reply here, so the response type
        // decides which branch runs.
        if (msg.obj instanceof QuestionDetialBean) {
            QuestionDetialBean detialBean = (QuestionDetialBean) msg.obj;
            String level = detialBean.level;
            // "A" fills the page, "D" sends the user back to login, "E" shows the server message;
            // any other level changes nothing.
            if (level.equals("A")) {
                //问题正常返回，设置内容
                QuestionDetialBean.QuestionDetialDataBean problemWall = detialBean.problemWall;
                if (problemWall != null) {
                    setData(problemWall);
                }
                ArrayList<QuestionDetialBean.EchoWallsDataBean> echoWalls = detialBean.echoWalls;
                // Replies are appended to mData, so each detail response adds to the replies
                // already in the list.
                if (echoWalls != null && echoWalls.size() > 0) {
                    mData.addAll(echoWalls);
                    mAdapter.notifyDataSetChanged();
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + detialBean.msgContent);
            }
            return;

        } else if (msg.obj instanceof SubmitSuccessObj) {
            SubmitSuccessObj successObj = (SubmitSuccessObj) msg.obj;
            if (successObj.level.equals("A")) {
                // After a successful rating the line, title, stars and send button are hidden, so
                // the same screen cannot submit again.
                v_line.setVisibility(View.GONE);
                tv_title_logo.setVisibility(View.GONE);
                rb_normal.setVisibility(View.GONE);
                tv_send.setVisibility(View.GONE);
                LKToastUtil.showToastShort(this, "提交成功!");
            } else if (successObj.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (successObj.level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + successObj.msgContent);
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        // Shared failure path for both requests; it only closes the loader and shows a network
        // error.
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    private void setData(QuestionDetialBean.QuestionDetialDataBean problemWall) {
        // Maps the source code to a label; an unknown or null code leaves the text as the layout
        // sets it.
        if ("FY".equals(problemWall.source)){
            tv_problem_source.setText("自己找");
        }else if ("CA".equals(problemWall.source)){
            tv_problem_source.setText("群众提");
        }else if ("SP".equals(problemWall.source)){
            tv_problem_source.setText("上级点");
        }
        // Same mapping for the category code; unmatched codes keep the layout text.
        if ("OC".equals(problemWall.classify)){
            tv_type.setText("组织建设");
        }else  if ("IC".equals(problemWall.classify)){
            tv_type.setText("产业建设");
        }else  if ("PA".equals(problemWall.classify)){
            tv_type.setText("精准扶贫");
        }else  if ("PL".equals(problemWall.classify)){
            tv_type.setText("民生实事");
        }else  if ("DM".equals(problemWall.classify)){
            tv_type.setText("民主管理");
        }else  if ("PLR".equals(problemWall.classify)){
            tv_type.setText("信访矛盾");
        }
        statisfaction = problemWall.satisfaction;
        LKLogUtils.e("满意度" + statisfaction);
//        显示评价框
        if (TextUtils.isEmpty(statisfaction)) {
            if (!TextUtils.isEmpty(problemWall.quizMemberId)) {
                if (problemWall.quizMemberId.equals(userID)) {
                    rl_comment.setVisibility(View.VISIBLE);
                }
            }
        }
        id = problemWall.id;

        // Null text fields are shown as empty strings here.
        tv_problem_title.setText(problemWall.title==null?"":problemWall.title);
        tv_ask_problem.setText(problemWall.quizMemberName==null?"":problemWall.quizMemberName);
        tv_task_branch.setText(problemWall.quizBranchName==null?"":problemWall.quizBranchName);
        tv_problem_dsc.setText(problemWall.content==null?"":problemWall.content);
        tv_range.setText(problemWall.regionName==null?"":problemWall.regionName);
        // These use string concatenation, so a null field is shown as the text "null".
        tv_echo_questioner_detial.setText(problemWall.questioner + "");
        tv_rectify_response_people.setText(problemWall.personLiable + "");
        tv_rectify_measure.setText(problemWall.measures + "");
        tv_rectify_tiem.setText(problemWall.timeLimit + "");

        /**
         *  获取图片集合
         */
        ArrayList<String> imgPaths = problemWall.imgPaths;
        if (imgPaths != null && imgPaths.size() > 0) {
            ll_image.setVisibility(View.VISIBLE);
            ArrayList<ShowImagesObj> images = new ArrayList<>();
            for (int i = 0; i < imgPaths.size(); i++) {
                ShowImagesObj obj = new ShowImagesObj();
                obj.url = HttpUtils.RESOURCE_URL + imgPaths.get(i);
                images.add(obj);
                this.imgPaths.add(obj.url);
            }
            ImagesDetialAdapter adapter = new ImagesDetialAdapter(images, this);
            gv_image.setAdapter(adapter);
        }
    }


    /**
     * 问题详情
     */
    private void requestData(String problmId) {
        // Session id from preferences, an empty string when none is stored.
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionid);
        map.put("id", problmId);
        // The response is posted to mHandler and comes back as a QuestionDetialBean in getData, or
        // through requestFail.
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/findProblemWallDetailInfo", map, QuestionDetialBean.class, false);
    }


    /**
     * 发起评论
     *
     * @param id    问题ID
     * @param count 星级数量
     */
    private void SubmitData(String id, int count) {
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionid);
        map.put("id", id);
        // The star count is sent as an integer satisfaction value.
        map.put("satisfaction", count);
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/submitEchoWallEvaluate", map, SubmitSuccessObj.class, false);
    }

    @LKEvent(value = {R.id.rl_back, R.id.tv_send,R.id.ll_big_image})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                //返回
                finish();
                break;
            case R.id.tv_send:
                //提交评论
                showLoder();
                // The current star count is cast to int, so any fractional part is dropped.
                int starNum = (int) (rb_normal.getLogic().getCurStarNum());
                LKLogUtils.e("星星的数量" + starNum);
                // The rating is submitted for the question id taken from the intent.
                SubmitData(echoID, starNum);
                break;
        }
    }
    @LKEvent(value = {R.id.gv_image}, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes every URL and the tapped position; the position matches imgPaths because both
        // lists were filled in the same order.
        Intent intent = new Intent(this, PictureNetPreviewActivity.class);
        intent.putStringArrayListExtra(LKOtherFinalList.IMAGE_PATH, imgPaths);
        intent.putExtra(LKOtherFinalList.IMAGE_POSITION, position);
        startActivity(intent);
    }
}
