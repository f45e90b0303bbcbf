/*
 * Shows one village branch's statistics: the branch id and name arrive as Intent extras, the id is
 * posted to the server with the stored session id, and the parsed reply comes back through the
 * base class's handler into getData. A reply with level "A" is handed to setData, which fills four
 * sections in turn: basic village data with a photo grid, the secretary's details, member counts
 * by sex, age and schooling, and an avatar grid of members. Each of the first three sections swaps
 * to its no-data view when its part of the reply is null. The avatar grid first shows at most ten
 * members, and the rest are held back until the footer is tapped. Tapping an avatar opens that
 * member's detail screen, and tapping a photo opens a full-size preview of the whole photo list.
 */
package com.velneria.yapartywork.ui.activity.datasupport;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.BranchHeadAdater;
import com.velneria.yapartywork.adapter.ImagesAdapter;
import com.velneria.yapartywork.bean.DatasCountArriesbean;
import com.velneria.yapartywork.bean.PartyMemberInfoBean;
import com.velneria.yapartywork.bean.ShowImagesObj;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.image.PictureNetPreviewActivity;
import com.velneria.yapartywork.image.widget.AlbumViewPager;
import com.velneria.yapartywork.ui.activity.manager.PartyPMActivity;
import com.velneria.yapartywork.view.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * @ describe 村（支部）基本数据
 */
@LKContentView(R.layout.activity_village_branch)
public class VillageBranchActivity extends PartyBaseActivity {

    /**
     * Each field marked this way stands for the view with that id in the layout named on the
     * class; setData writes into them only after a reply has arrived.
     */
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;

    //书记信息--------------------------
    @LKViewInject(R.id.name)
    private TextView name;
    @LKViewInject(R.id.sex)
    private TextView sex;
    @LKViewInject(R.id.phone)
    private TextView phone;
    @LKViewInject(R.id.brith)
    private TextView brith;
    @LKViewInject(R.id.jion_party_time)
    private TextView jion_party_time;
    @LKViewInject(R.id.office_time)
    private TextView office_time;
    @LKViewInject(R.id.degree)
    private TextView degree;

    //党员数量分布-----------------------
    @LKViewInject(R.id.sex_b)
    private TextView sex_b;
    @LKViewInject(R.id.sex_g)
    private TextView sex_g;
    @LKViewInject(R.id.age1)
    private TextView age1;
    @LKViewInject(R.id.age2)
    private TextView age2;
    @LKViewInject(R.id.age3)
    private TextView age3;
    @LKViewInject(R.id.age4)
    private TextView age4;
    @LKViewInject(R.id.junior_below)
    private TextView junior_below;
    @LKViewInject(R.id.high_school)
    private TextView high_school;
    @LKViewInject(R.id.secondary_school)
    private TextView secondary_school;
    @LKViewInject(R.id.collage)
    private TextView collage;
    @LKViewInject(R.id.flow_party)
    private TextView flow_party;
    @LKViewInject(R.id.poor_party)
    private TextView poor_party;
    @LKViewInject(R.id.party_member_count)
    private TextView party_member_count;


    //村（支部）基本数据--------------------
    @LKViewInject(R.id.village_group)
    private TextView village_group;
    @LKViewInject(R.id.village_family_count)
    private TextView village_family_count;
    @LKViewInject(R.id.village_population)
    private TextView village_population;
    @LKViewInject(R.id.village_area)
    private TextView village_area;
    @LKViewInject(R.id.villaeg_industry)
    private TextView villaeg_industry;
    @LKViewInject(R.id.village_lastIncome)
    private TextView village_lastIncome;
    @LKViewInject(R.id.village_prearchives)
    private TextView village_prearchives;
    @LKViewInject(R.id.village_lastarchives)
    private TextView village_lastarchives;
    @LKViewInject(R.id.village_runcondit)
    private TextView village_runcondit;
    @LKViewInject(R.id.village_iscarries)
    private TextView village_iscarries;
    @LKViewInject(R.id.village_lastcoexist)
    private TextView village_lastcoexist;

    //图片
    @LKViewInject(R.id.albumviewpager)
    private AlbumViewPager albumviewpager;
    @LKViewInject(R.id.village_image_list)
    private NoScrollGridView village_image_list;

    @LKViewInject(R.id.gv_partymember)
    private NoScrollGridView gv_partymember;

    @LKViewInject(R.id.header_finish)
    private TextView header_finish;

    @LKViewInject(R.id.checkbox)
    private CheckBox checkbox;


    private int mPosition;
    @LKViewInject(R.id.tv_foot_load_more)
    private TextView tv_foot_load_more;
    /**
     * Backs the avatar grid's adapter. It holds only the members shown so far: the first ten from
     * the reply, plus the rest once the footer is tapped.
     */
    private ArrayList<PartyMemberInfoBean> headList = new ArrayList<>();
    /**
     * Holds members from index 10 onward of the reply, in server order, until onClick appends them
     * to headList.
     */
    private ArrayList<PartyMemberInfoBean> headList10 = new ArrayList<>();


    @LKViewInject(R.id.secretary_nodata)
    private TextView secretary_nodata;
    @LKViewInject(R.id.secretary_linear)
    private LinearLayout secretary_linear;
    @LKViewInject(R.id.partymember_linear)
    private LinearLayout partymember_linear;
    @LKViewInject(R.id.partymember_nodata)
    private TextView partymember_nodata;
    @LKViewInject(R.id.base_nodata)
    private TextView base_nodata;
    @LKViewInject(R.id.pagerview)
    private FrameLayout pagerview;
    @LKViewInject(R.id.base_linear)
    private LinearLayout base_linear;
    @LKViewInject(R.id.sv_scrollview)
    private ScrollView sv_scrollview;

    private BranchHeadAdater mAdapter;
    /**
     * Full photo URLs in the same order as the photo grid's items, so a grid position is also a
     * valid index into this list when it is passed to the preview screen.
     */
    private ArrayList<String> imgPaths = new ArrayList<>();
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.rl_title_top)
    private RelativeLayout rl_title_top;

    @Override
    protected void initView() {
        super.initView();
        // The back area is made visible so that its click, handled in onClick, can close this
        // screen.
        rl_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // The extra keys must match, letter for letter, the keys the launching screen uses; a
        // missing id is sent to the server as a null branchId.
        String branchID = getIntent().getStringExtra("VILLIGE_ID");
        String branchname = getIntent().getStringExtra("VILLIGE_NAME");
        tv_title.setText(branchname);
        // The loader shown here is hidden again in getData or requestFail, whichever the reply
        // reaches.
        showLoder();
        requestREGIONData(branchID);
        // The adapter wraps the same headList instance that setData later fills, so calling
        // notifyDataSetChanged there is enough to refresh the grid without a new adapter.
        mAdapter = new BranchHeadAdater(headList, this);
        gv_partymember.setAdapter(mAdapter);
    }

    @Override
    protected void dataUpdating(Message msg) {
        super.dataUpdating(msg);
        // Only a File payload under this message code is handled. The toast names the folder, not
        // the file: "/a/b/c.jpg" gives lastIndexOf 4, and substring(0, 5) gives "/a/b/".
        if (msg.what == 10031) {
            if (msg.obj instanceof File) {
                File file = (File) msg.obj;
                if (!file.exists()) {
                    LKToastUtil.showToastLong(this, "图片保存失败");
                } else {
                    String absolutePath = file.getAbsolutePath();
                    int sub = absolutePath.lastIndexOf("/");
                    String path = absolutePath.substring(0, sub + 1);
                    LKToastUtil.showToastLong(this, "图片已保存至" + path + "文件夹");
                }
            }
        }
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // The loader is hidden for every message routed here, even when the payload is not the
        // expected bean.
        dismissLoder();
        if (msg.obj instanceof DatasCountArriesbean) {
            DatasCountArriesbean datasCountbean = (DatasCountArriesbean) msg.obj;
            // Level "A" fills the screen, "D" sends the user back to login, and "E" shows the
            // server's message. Any other level leaves the screen as it is, with the loader
            // already gone.
            String level = datasCountbean.level;
            if (level.equals("A")) {
                setData(datasCountbean);//正常
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + datasCountbean.msgContent);
            }
        }
    }

    @Override
    protected void requestFail(Message msg) {
        // On failure only a generic network toast is shown, with no retry, so every section keeps
        // its layout defaults.
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }


    private void requestREGIONData(String branchID) {
        // The session id saved in preferences authenticates the request; when none is stored, an
        // empty string is sent.
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        String finalUrl = "https://party-server.example/pmc/mobile/findBranchDetailStatisByVid";
        HashMap<String, Object> mapParams = new HashMap<>();
        mapParams.put("SESSIONID", sessionid);
        mapParams.put("branchId", branchID);
        // The reply is parsed into DatasCountArriesbean and delivered through mHandler, reaching
        // getData on success or requestFail on failure.
        LKPostRequest.getData(mHandler, finalUrl, mapParams,
                DatasCountArriesbean.class, false);
    }

    private void setData(DatasCountArriesbean datasCountbean) {
        //基本数据
        DatasCountArriesbean.BasicStatisBean basicStatis = datasCountbean.basicStatis;
        // A null basicStatis hides the whole basic-data block and shows its no-data label; the two
        // later sections follow the same pattern with their own beans.
        if (basicStatis == null) {
            base_linear.setVisibility(View.GONE);
            base_nodata.setVisibility(View.VISIBLE);
        } else {
            base_linear.setVisibility(View.VISIBLE);
            base_nodata.setVisibility(View.GONE);
            // Numbers are joined with a unit suffix, so a groupCount of 5 shows as "5个".
            village_group.setText(basicStatis.groupCount + "个");
            village_family_count.setText(basicStatis.familyCount + "户");
            village_population.setText(basicStatis.population + "人");
            village_area.setText(basicStatis.farmlandArea + "亩");
            villaeg_industry.setText(basicStatis.industry + "");
            village_lastIncome.setText(basicStatis.lastIncome + "元");

            // The grade codes VG, G, C and D map to labels. An unmatched code leaves the text the
            // layout set, and the same mapping repeats for lastArchives and runCondit.
            String preArchives = basicStatis.preArchives;
            if (preArchives.equals("VG")) {
                village_prearchives.setText("良好");
            } else if (preArchives.equals("G")) {
                village_prearchives.setText("好");
            } else if (preArchives.equals("C")) {
                village_prearchives.setText("一般");
            } else if (preArchives.equals("D")) {
                village_prearchives.setText("差");
            }

            String lastArchives = basicStatis.lastArchives;
            if (lastArchives.equals("VG")) {
                village_lastarchives.setText("良好");
            } else if (lastArchives.equals("G")) {
                village_lastarchives.setText("好");
            } else if (lastArchives.equals("C")) {
                village_lastarchives.setText("一般");
            } else if (lastArchives.equals("D")) {
                village_lastarchives.setText("差");
            }

            String runCondit = basicStatis.runCondit;
            if (runCondit.equals("VG")) {
                village_runcondit.setText("良好");
            } else if (runCondit.equals("G")) {
                village_runcondit.setText("好");
            } else if (runCondit.equals("C")) {
                village_runcondit.setText("一般");
            } else if (runCondit.equals("D")) {
                village_runcondit.setText("差");
            }

            // Only Y and N are mapped; any other value leaves the layout text in place.
            String isCarries = basicStatis.isCarries;
            if (isCarries.equals("Y")) {
                village_iscarries.setText("是");
            } else if (isCarries.equals("N")) {
                village_iscarries.setText("否");
            }

            village_lastcoexist.setText(basicStatis.lastCoexist + "");

            // The photo grid is bound only when at least one path exists. Each server path gets a
            // fixed base prefix, and that URL goes both into the grid's item list and into
            // imgPaths, so the two stay index-aligned.
            ArrayList<String> details = basicStatis.detailImgPaths;
            if (details != null && details.size() > 0) {
                ArrayList<ShowImagesObj> imagePaths = new ArrayList<>();
                for (int i = 0; i < details.size(); i++) {
                    ShowImagesObj obj = new ShowImagesObj();
                    obj.url = "http://party-server.example/pmc" + details.get(i);
                    imagePaths.add(obj);
                    imgPaths.add(obj.url);
                }
                ImagesAdapter newAdapter = new ImagesAdapter(imagePaths, this);
                village_image_list.setAdapter(newAdapter);
            }
        }

        //书记信息
        DatasCountArriesbean.PartyMemberStatisBean partyMemberStatis = datasCountbean.partyMemberStatis;
        if (partyMemberStatis == null) {
            secretary_linear.setVisibility(View.GONE);
            secretary_nodata.setVisibility(View.VISIBLE);
        } else {
            secretary_linear.setVisibility(View.VISIBLE);
            secretary_nodata.setVisibility(View.GONE);
            name.setText(partyMemberStatis.name);
            // Sex code "m" shows male and "f" shows female; anything else blanks the field instead
            // of keeping the layout text.
            String sex_string = partyMemberStatis.sex;
            if (sex_string.equals("m")) {
                sex.setText("男");
            } else if (sex_string.equals("f")) {
                sex.setText("女");
            } else {
                sex.setText("");
            }
            // The six education codes map to schooling labels; an unmatched code leaves the layout
            // text unchanged.
            String degree_string = partyMemberStatis.education;
            if (degree_string.equals("BJ")) {
                degree.setText("初中及以下");
            } else if (degree_string.equals("H")) {
                degree.setText("高中");
            } else if (degree_string.equals("ZZ")) {
                degree.setText("中专");
            } else if (degree_string.equals("M")) {
                degree.setText("大专");
            } else if (degree_string.equals("JC")) {
                degree.setText("本科");
            } else if (degree_string.equals("YJS")) {
                degree.setText("研究生及以上");
            }
            jion_party_time.setText(partyMemberStatis.showJoinPartyDate);
            office_time.setText(partyMemberStatis.showOfficeDate);
            phone.setText(partyMemberStatis.phone);
        }

        DatasCountArriesbean.PartyMemberCountStatisBean partyMemberCountStatis = datasCountbean.partyMemberCountStatis;
        if (partyMemberCountStatis == null) {
            partymember_nodata.setVisibility(View.VISIBLE);
            partymember_linear.setVisibility(View.GONE);
        } else {
            partymember_nodata.setVisibility(View.GONE);
            partymember_linear.setVisibility(View.VISIBLE);
            //男 女
            sex_b.setText(partyMemberCountStatis.maleCount + "人");
            // The heading total further down is only male plus female, e.g. 12 and 7 give
            // "党员(19名)"; the age, schooling, floating and poor counts are shown but not added in.
            sex_g.setText(partyMemberCountStatis.femaleCount + "人");
            //35岁及以下
            age1.setText(partyMemberCountStatis.below35Count + "人");
            //36-45岁
            age2.setText(partyMemberCountStatis.upper36to45Count + "人");
            //46-59岁
            age3.setText(partyMemberCountStatis.upper46to59Count + "人");
            //60岁以上
            age4.setText(partyMemberCountStatis.upper60Count + "人");
            //初中及以下
            junior_below.setText(partyMemberCountStatis.belowJuniorCount + "人");
            //高中
            high_school.setText(partyMemberCountStatis.highSchCount + "人");
            //中专
            secondary_school.setText(partyMemberCountStatis.midSchCount + "人");
            //大专以上
            collage.setText(partyMemberCountStatis.juniorCollege + "人");
            //流动党员
            flow_party.setText(partyMemberCountStatis.floatingCount + "人");
            //贫困党员
            poor_party.setText(partyMemberCountStatis.poorCount + "人");
            //党员数量 总数
            party_member_count.setText("党员(" + (partyMemberCountStatis.maleCount + partyMemberCountStatis.femaleCount) + "名)");
        }

        ArrayList<PartyMemberInfoBean> HeaderList = datasCountbean.partyMembers;//党员列表
        // With no members, the footer is made unclickable and shows a no-data text. Its visibility
        // is left as the layout set it.
        if (HeaderList == null || HeaderList.size() <= 0) {
            tv_foot_load_more.setClickable(false);
            tv_foot_load_more.setText("暂无数据");
        } else {
            // The footer shows only when there are more than five members, even though up to ten
            // are displayed at first. With 14 members it is visible, headList gets 10 and
            // headList10 gets 4.
            if (HeaderList.size() > 5) {
                tv_foot_load_more.setVisibility(View.VISIBLE);
            } else {
                tv_foot_load_more.setVisibility(View.GONE);
            }
            tv_foot_load_more.setText("展开加载更多");
            tv_foot_load_more.setClickable(true);
            // 前10个直接显示，其余的等点击展开后再加入
            for (int i = 0; i < HeaderList.size(); i++) {
                // Index 10 is the cut-off: indices 0 to 9 go straight into the grid, and later
                // ones wait in headList10.
                if (i < 10) {
                    headList.add(HeaderList.get(i));
                } else {
                    headList10.add(HeaderList.get(i));
                }
            }
            // This refresh is what makes the grid show the members just added to headList.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * ------------------------点击事件--------------------------
     */
    @LKEvent(value = {R.id.rl_back, R.id.tv_foot_load_more})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
            case R.id.tv_foot_load_more://展开读取更多
                // The held-back members are appended after the first ten, so the grid keeps server
                // order. Hiding the footer afterwards keeps a second tap from appending the same
                // members again.
                headList.addAll(headList10);
                mAdapter.notifyDataSetChanged();
                tv_foot_load_more.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 头像列表点击查看党员信息
     */
    @LKEvent(value = {R.id.gv_partymember}, type = AdapterView.OnItemClickListener.class)
    private void onheadItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, PartyPMActivity.class);
        // The position indexes headList, which matches what the grid currently shows. putExtra
        // accepts the bean only because it is Serializable or Parcelable.
        intent.putExtra("PATY_MEMBER_INFO", headList.get(position));
        startActivity(intent);
    }

    /**
     * 图片点击查看大图
     */
    @LKEvent(value = {R.id.village_image_list}, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, PictureNetPreviewActivity.class);
        // The preview receives every photo URL plus the tapped position, so it can open on that
        // photo and page through the rest.
        intent.putStringArrayListExtra(LKOtherFinalList.IMAGE_PATH, imgPaths);
        intent.putExtra(LKOtherFinalList.IMAGE_POSITION, position);
        startActivity(intent);
    }

}
