/*
 * An Android screen that loads one problem-wall entry from the server by the id passed in its
 * intent, fills text fields and an image grid from it, and lets the user post a reply. initData
 * reads the stored role and session, shows a loader and sends the detail request. The response
 * comes back through mHandler to getData, which branches on the result's class and its level code.
 * On success setData fills the views and stores the entry id that SubmitData later posts with a
 * reply text. Tapping a grid image opens a preview with the collected URLs, and a 10031 handler
 * message reports a saved picture and asks the media scanner to index it.
 */
package com.velneria.yapartywork.ui.activity.question;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.ImagesDetialAdapter;
import com.velneria.yapartywork.bean.QuestionDetialBean;
import com.velneria.yapartywork.bean.ShowImagesObj;
import com.velneria.yapartywork.bean.SubmitSuccessObj;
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
 * 问题详情
 */
@LKContentView(R.layout.activity_problem_detial)
public class ProblemDetialActivity extends PartyBaseActivity {
    /**
     * These views are bound by LKViewInject to ids in the layout named in LKContentView, and the
     * methods below use them directly without null checks.
     */
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.tv_problem_title)
    private TextView tv_problem_title;
    @LKViewInject(R.id.tv_problem_dsc)
    private TextView tv_problem_dsc;
    @LKViewInject(R.id.tv_task_branch)
    private TextView tv_task_branch;
    @LKViewInject(R.id.tv_range)
    private TextView tv_range;
    @LKViewInject(R.id.tv_questioner_detial)
    private TextView tv_questioner_detial;
    @LKViewInject(R.id.tv_qestion_rectify_response_people)
    private TextView tv_qestion_rectify_response_people;
    @LKViewInject(R.id.tv_qestion_rectify_measure)
    private TextView tv_qestion_rectify_measure;
    @LKViewInject(R.id.tv_qestion_rectify_tiem)
    private TextView tv_qestion_rectify_tiem;
    @LKViewInject(R.id.tv_problem_source)
    private TextView tv_problem_source;
    @LKViewInject(R.id.tv_type)
    private TextView tv_type;
    @LKViewInject(R.id.ll_problem_images)
    private LinearLayout ll_problem_images;
    @LKViewInject(R.id.tv_ask_problem)
    private TextView tv_ask_problem;
    @LKViewInject(R.id.et_problem_content)
    private EditText et_problem_content;
    @LKViewInject(R.id.rl_replay)
    private RelativeLayout rl_replay;
    @LKViewInject(R.id.gv_image)
    private NoScrollGridView gv_image;
    /**
     * Read from the intent extra "QUESTION_ID" and sent only as the id of the detail request.
     */
    private String questionId;
    /**
     * Entry id taken from the server response in setData; it stays null until a detail load
     * succeeds, and SubmitData posts whatever it holds.
     */
    private String id;
    private String curRoleId;
    private int mPosition;
    /**
     * Full image URLs that setData appends to and that are never cleared, so each successful
     * detail load adds its URLs to the end of this list.
     */
    private ArrayList<String> imgPaths = new ArrayList<>();

    /**
     * 初始化aciviity
     */
    @Override
    protected void initView() {
        // The base class runs first, then the title and the back button are set on the injected
        // views.
        super.initView();
        tv_title.setText("问题详情");
        rl_back.setVisibility(View.VISIBLE);
    }

    /**
     * 请求数据
     */
    @Override
    protected void initData() {
        // Defaults to "" when nothing is stored, so the reply bar stays visible unless the stored
        // role equals LKOtherFinalList.RMN.
        curRoleId = LKPrefUtils.getString("CUROLEDID", "");
        if (curRoleId.equals(LKOtherFinalList.RMN)) {
            rl_replay.setVisibility(View.GONE);
        }
        // The loader shown here is dismissed in getData or requestFail, whichever the request ends
        // in.
        showLoder();
        // Null if the extra is missing, in which case null is sent as the id parameter.
        questionId = getIntent().getStringExtra("QUESTION_ID");
        requestData(questionId);
    }

    @Override
    protected void dataUpdating(Message msg) {
        super.dataUpdating(msg);
        // Message 10031 carries the File of a saved picture; any other object in it is ignored
        // here.
        if (msg.what == 10031) {   //保存图片状态
            if (msg.obj instanceof File) {
                File file = (File) msg.obj;
                if (!file.exists()) {
                    LKToastUtil.showToastLong(this, "图片保存失败");
                    return;
                }
                // From KitKat on, only the one file is scanned; older versions get a media-mounted
                // broadcast for the camera DCIM folder so the whole folder is rescanned.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    PartyApplaction.getContext().sendBroadcast(intent);
                } else {
                    PartyApplaction.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + LKOtherFinalList.PATH_CAMERA_DCIM)));
                }
                String path = file.getAbsolutePath();
                // The substring keeps the trailing slash: "/sdcard/DCIM/a.jpg" gives lastIndexOf
                // 12, so 0 to 13 yields "/sdcard/DCIM/".
                LKToastUtil.showToastLong(this, "图片已保存至" + path.substring(0, path.lastIndexOf("/") + 1) + "文件夹");
            }
        }
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // The loader is dismissed for every response, whatever its type or level.
        dismissLoder();
        if (msg.obj instanceof QuestionDetialBean) {
            QuestionDetialBean obj = (QuestionDetialBean) msg.obj;
            String level = obj.level;
            // Level "A" renders the entry, "D" sends the user back to login and "E" shows the
            // server message; any other level leaves the screen unchanged.
            if (level.equals("A")) {
                QuestionDetialBean.QuestionDetialDataBean problemWall = obj.problemWall;
                if (problemWall != null) {
                    setData(problemWall);
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                // Appending "" turns a null msgContent into the text "null" instead of passing
                // null to the toast.
                LKToastUtil.showToastShort(this, obj.msgContent + "");
            }
        } else if (msg.obj instanceof SubmitSuccessObj) {
            SubmitSuccessObj obj = (SubmitSuccessObj) msg.obj;
            // The reply response uses the same level codes; on "A" the input is cleared and its
            // hint restored so another reply can be typed.
            if (obj.level.equals("A")) {
                et_problem_content.setText("");
                et_problem_content.setHint("回复...");
                LKToastUtil.showToastShort(this, "提交成功!");
            } else if (obj.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (obj.level.equals("E")) {
                LKToastUtil.showToastShort(this, obj.msgContent + "");
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        // Failures only log, dismiss the loader and show a toast; nothing is retried.
        LKLogUtils.e("失败==" + message.obj);
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    private void setData(QuestionDetialBean.QuestionDetialDataBean problemWall) {
        // Constant-first equals lets a null source fall through, and an unknown code leaves the
        // label with its layout text.
        if ("FY".equals(problemWall.source)) {
            tv_problem_source.setText("自己找");
        } else if ("CA".equals(problemWall.source)) {
            tv_problem_source.setText("群众提");
        } else if ("SP".equals(problemWall.source)) {
            tv_problem_source.setText("上级点");
        } else if ("CD".equals(problemWall.source)) {
            tv_problem_source.setText("集体议");
        }

        // Classification codes map to labels the same way, and unmatched or null codes leave
        // tv_type unchanged.
        if ("OC".equals(problemWall.classify)) {
            tv_type.setText("组织建设");
        } else if ("IC".equals(problemWall.classify)) {
            tv_type.setText("产业建设");
        } else if ("PA".equals(problemWall.classify)) {
            tv_type.setText("精准扶贫");
        } else if ("PL".equals(problemWall.classify)) {
            tv_type.setText("民生实事");
        } else if ("DM".equals(problemWall.classify)) {
            tv_type.setText("民主管理");
        } else if ("PLR".equals(problemWall.classify)) {
            tv_type.setText("信访矛盾");
        }

        // Stored for onClick, which passes it to SubmitData as problemWallId.
        id = problemWall.id;
        tv_problem_title.setText(problemWall.title);
        tv_ask_problem.setText(problemWall.quizMemberName);
        tv_task_branch.setText(problemWall.quizBranchName);
        tv_problem_dsc.setText(problemWall.content);
        tv_range.setText(problemWall.regionName);
        // The + "" makes null fields show as "null" rather than empty.
        tv_questioner_detial.setText(problemWall.questioner + "");
        tv_qestion_rectify_response_people.setText(problemWall.personLiable + "");
        tv_qestion_rectify_measure.setText(problemWall.measures + "");
        tv_qestion_rectify_tiem.setText(problemWall.timeLimit + "");

        // This local list shadows the field, which is reached through this.imgPaths below.
        ArrayList<String> imgPaths = problemWall.imgPaths;
        // With a null or empty list the image section's visibility is not touched.
        if (imgPaths != null && imgPaths.size() > 0) {
            ll_problem_images.setVisibility(View.VISIBLE);
            ArrayList<ShowImagesObj> shows = new ArrayList<>();
            for (int i = 0; i < imgPaths.size(); i++) {
                ShowImagesObj showImagesObj = new ShowImagesObj();
                // Each relative path gets HttpUtils.RESOURCE_URL in front; on the first load the
                // grid and the field list hold the same URLs in the same order, so a grid position
                // indexes the preview list.
                showImagesObj.url = HttpUtils.RESOURCE_URL + imgPaths.get(i);
                shows.add(showImagesObj);
                this.imgPaths.add(showImagesObj.url);
            }
            ImagesDetialAdapter adapter = new ImagesDetialAdapter(shows, this);
            gv_image.setAdapter(adapter);
        }
    }

    /**
     * The tapped grid position is sent with the full URL list so the preview can open on that
     * image.
     */
    @LKEvent(value = R.id.gv_image, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //把文章的所有用到的图片的地址发送给图片的点击预览浏览
        Intent intent = new Intent(this, PictureNetPreviewActivity.class);
        intent.putStringArrayListExtra(LKOtherFinalList.IMAGE_PATH, imgPaths);
        intent.putExtra(LKOtherFinalList.IMAGE_POSITION, position);
        startActivity(intent);
    }

    /**
     * The session id defaults to "" if none is stored; naming QuestionDetialBean as the result
     * class is what lets getData pick this response by instanceof.
     */
    private void requestData(String problmId) {
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", SESSIONID);
        params.put("id", problmId);
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/findProblemWallDetailInfo", params, QuestionDetialBean.class, false);
    }

    /**
     * Parsing the result as SubmitSuccessObj keeps it apart from detail responses in getData.
     */
    private void SubmitData(String id, String probleReplaycontent) {
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", SESSIONID);
        params.put("problemWallId", id);
        params.put("replyContent", probleReplaycontent);
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/problemWallReply", params, SubmitSuccessObj.class, false);
    }

    @LKEvent({R.id.rl_back, R.id.tv_send})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_send:
                String probleReplaycontent = et_problem_content.getText().toString();
                // TextUtils.isEmpty checks only for null or zero length, so a reply of only spaces
                // is still sent.
                if (TextUtils.isEmpty(probleReplaycontent)) {
                    LKToastUtil.showToastShort(this, "请输入回复内容");
                    return;
                }
                // The loader is shown before the submit and dismissed when getData or requestFail
                // receives the result.
                showLoder();
                SubmitData(id, probleReplaycontent);
                break;
        }
    }
}
