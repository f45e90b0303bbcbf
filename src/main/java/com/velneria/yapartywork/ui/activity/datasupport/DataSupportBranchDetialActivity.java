/*
 * Shows statistics for one branch: village basic data, the secretary's details, member counts,
 * organisation photos and a grid of members. initData reads VILLIGE_ID and VILLIGE_NAME from the
 * intent, posts one request and binds the member grid to headListAll. getData passes a level "A"
 * reply to setData. setData fills each section, or hides it and shows that section's no-data text,
 * and splits the members into the first ten and the rest. The footer then switches the grid
 * between those first ten and all members. Tapping a member opens its detail screen, and tapping a
 * photo opens a preview of every photo URL.
 */
package com.velneria.yapartywork.ui.activity.datasupport;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.BranchHeadAdater;
import com.velneria.yapartywork.adapter.ImagesDetialAdapter;
import com.velneria.yapartywork.bean.DatasCountArriesbean;
import com.velneria.yapartywork.bean.PartyMemberInfoBean;
import com.velneria.yapartywork.bean.ShowImagesObj;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.image.PictureNetPreviewActivity;
import com.velneria.yapartywork.ui.activity.manager.PartyPMActivity;
import com.velneria.yapartywork.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.layout_villige_data)
public class DataSupportBranchDetialActivity extends PartyBaseActivity {
	@LKViewInject(R.id.rl_back)
	private RelativeLayout rl_back;
	@LKViewInject(R.id.tv_title)
	private TextView tv_title;
	/**实用信息相关**/
	@LKViewInject(R.id.tv_village_group)
	private TextView tv_village_group;
	@LKViewInject(R.id.tv_village_family_count)
	private TextView tv_village_family_count;
	@LKViewInject(R.id.tv_village_population)
	private TextView tv_village_population;
	@LKViewInject(R.id.tv_village_area)
	private TextView tv_village_area;
	@LKViewInject(R.id.tv_villaeg_industry)
	private TextView tv_villaeg_industry;
	@LKViewInject(R.id.tv_village_lastIncome)
	private TextView tv_village_lastIncome;
	@LKViewInject(R.id.tv_village_prearchives)
	private TextView tv_village_prearchives;
	@LKViewInject(R.id.tv_village_runcondit)
	private TextView tv_village_runcondit;
	@LKViewInject(R.id.tv_village_lastcoexist)
	private TextView tv_village_lastcoexist;
	@LKViewInject(R.id.tv_vvillage_iscarries)
	private TextView tv_vvillage_iscarries;
	
	/**数书记信息**/
	@LKViewInject(R.id.tv_sex)
	private TextView tv_sex;
	@LKViewInject(R.id.tv_phone)
	private TextView tv_phone;
	@LKViewInject(R.id.tv_degree)
	private TextView tv_degree;
	@LKViewInject(R.id.tv_join_party_time)
	private TextView tv_join_party_time;
	@LKViewInject(R.id.tv_post_time)
	private TextView tv_post_time;
	@LKViewInject(R.id.tv_party_name)
	private TextView tv_party_name;
	/**党员人数统计**/
	@LKViewInject(R.id.tv_male)
	private TextView tv_male;
	@LKViewInject(R.id.tv_female)
	private TextView tv_female;
	@LKViewInject(R.id.tv_age1)
	private TextView tv_age1;
	@LKViewInject(R.id.tv_age2)
	private TextView tv_age2;
	@LKViewInject(R.id.tv_age3)
	private TextView tv_age3;
	@LKViewInject(R.id.tv_age4)
	private TextView tv_age4;
	@LKViewInject(R.id.tv_junior_below)
	private TextView tv_junior_below;
	@LKViewInject(R.id.tv_high_school)
	private TextView tv_high_school;
	@LKViewInject(R.id.tv_secondary_school)
	private TextView tv_secondary_school;
	@LKViewInject(R.id.tv_collage)
	private TextView tv_collage;
	@LKViewInject(R.id.tv_float_num)
	private TextView tv_float_num;
	@LKViewInject(R.id.tv_poor_num)
	private TextView tv_poor_num;
	@LKViewInject(R.id.tv_party_num)
	private TextView tv_party_num;
	/**组织管理部分**/
	@LKViewInject(R.id.gv_partymember)
	private NoScrollGridView gv_partymember;
	@LKViewInject(R.id.gv_image)
	private NoScrollGridView gv_image;
	@LKViewInject(R.id.tv_org_no_data)
	private TextView tv_org_no_data;
	
	@LKViewInject(R.id.tv_foot_load_more)
	private TextView tv_foot_load_more;
	/**
	 * The raw member list from the reply. Only setData reads it.
	 */
	private ArrayList<PartyMemberInfoBean> partyMembers;
	private BranchHeadAdater mAdapter;
	/**
	 * Members at indices 0 to 9 of the reply, which is what the collapsed grid shows.
	 */
	private ArrayList<PartyMemberInfoBean> headList=new ArrayList<PartyMemberInfoBean>();
	/**
	 * The list the member grid's adapter displays. Member clicks index into it, so it must match
	 * the grid. It holds headList when collapsed and headList followed by headList10 when
	 * expanded.
	 */
	private ArrayList<PartyMemberInfoBean> headListAll=new ArrayList<PartyMemberInfoBean>();
	/**
	 * Members from index 10 onward. For example, 14 members give 10 in headList and 4 here.
	 */
	private ArrayList<PartyMemberInfoBean> headList10=new ArrayList<PartyMemberInfoBean>();
	private ArrayList<ArrayList<PartyMemberInfoBean>> partyMembersVP=new ArrayList<>();
	@LKViewInject(R.id.tv_no_data)
	private TextView tv_no_data;
	@LKViewInject(R.id.tv_no_village_data)
	private TextView tv_no_village_data;
	@LKViewInject(R.id.tv_no_general_data)
	private TextView tv_no_general_data;
	@LKViewInject(R.id.rl_general_parent)
	private LinearLayout rl_general_parent;
	@LKViewInject(R.id.ll_shuji_parent)
	private LinearLayout ll_shuji_parent;
	@LKViewInject(R.id.ll_village_data_parent)
	private LinearLayout ll_village_data_parent;
	/**
	 * Full photo URLs, built in the same loop as the image grid's list, so index n in both refers
	 * to the same picture. The preview screen receives this list.
	 */
	private ArrayList<String> imgPaths = new ArrayList<>();
	@Override
	protected void initData() {
		String villageId=getIntent().getStringExtra("VILLIGE_ID");
		String villageName=getIntent().getStringExtra("VILLIGE_NAME");
		tv_title.setText(villageName);
		showLoder();
		// The adapter is bound after the request is posted, and setData calls notifyDataSetChanged
		// on mAdapter, so mAdapter must exist before a reply is handled.
		requestREGIONData(villageId);
		mAdapter=new BranchHeadAdater(headListAll, this);
		gv_partymember.setAdapter(mAdapter);
		
	}
	@Override
	protected void initView() {
		super.initView();
		rl_back.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void getData(Message msg) {
		super.getData(msg);
		dismissLoder();
		
		 if(msg.obj instanceof DatasCountArriesbean){
				DatasCountArriesbean dataCountBean=(DatasCountArriesbean)msg.obj;            	
	             String levelCode=dataCountBean.level;
	     		 // Only level A fills the page. D sends the user to login, E shows the server
	     		 // message, and any other level only hides the loader.
	     		 if(levelCode.equals("A")){ //level  code 值	  
	     			setData(dataCountBean);
	     		 }else if(levelCode.equals("D")){//session过期
	     			PartyApplaction.getInstance().exitToLogin();
	     		 }else if(levelCode.equals("E")){//当前接口请求的返回异常
	     			LKToastUtil.showToastShort(this, ""+dataCountBean.msgContent);
	     		 }
				
			}
	}
	@Override
	protected void requestFail(Message message) {
		dismissLoder();
		LKToastUtil.showToastShort(this, "网络异常");
	}
	
	/**获取村数据
	 * @param rid 村id
	 */
	private void requestREGIONData(String rid) {
		String sessionId=LKPrefUtils.getString("SESSIONID", "");
		HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("SESSIONID", sessionId);
			params.put("branchId", rid);
			LKPostRequest.getData(mHandler, "https://party-portal.example/pmc/mobile/findBranchDetailStatisByVid", params, DatasCountArriesbean.class, false);

	}
	/**给页面注入数据
	 * @param countArriesbean 获取到的村数据
	 */
	private void setData(DatasCountArriesbean countArriesbean) {
		/*村基本信息统计*/
		DatasCountArriesbean.BasicStatisBean basicStatis = countArriesbean.basicStatis;
		// Each of the three sections follows the same rule: a null block hides its container and
		// shows its own no-data text.
		if(basicStatis==null){
			rl_general_parent.setVisibility(View.GONE);
			tv_no_general_data.setVisibility(View.VISIBLE);
		}else {
			rl_general_parent.setVisibility(View.VISIBLE);
			tv_no_general_data.setVisibility(View.GONE);
			// Counts are joined to unit suffixes, so a groupCount of 7 shows as "7个".
			tv_village_group.setText(basicStatis.groupCount+"个");
			tv_village_family_count.setText(basicStatis.familyCount+"户");
			tv_village_population.setText(basicStatis.population+"人");
			tv_village_area.setText(basicStatis.farmlandArea+"亩");
			tv_villaeg_industry.setText(basicStatis.industry+"");
			tv_village_lastIncome.setText(basicStatis.lastIncome+"元");
			String preArchives=basicStatis.preArchives;
			// Rating codes VG, G, C and D map to text. Any other code leaves the view's previous
			// text in place.
			if(preArchives.equals("VG")){
				tv_village_prearchives.setText("良好");
			}else if(preArchives.equals("G")){
				tv_village_prearchives.setText("好");
			}else if(preArchives.equals("C")){
				tv_village_prearchives.setText("一般");
			}else if(preArchives.equals("D")){
				tv_village_prearchives.setText("差");
			}
			String runCondit=basicStatis.runCondit;
			if(runCondit.equals("VG")){
				tv_village_runcondit.setText("良好");
			}else if(runCondit.equals("G")){
				tv_village_runcondit.setText("好");
			}else if(runCondit.equals("C")){
				tv_village_runcondit.setText("一般");
			}else if(runCondit.equals("D")){
				tv_village_runcondit.setText("差");
			}
			String isCarries=basicStatis.isCarries;
			// Only Y and N are mapped. Any other value leaves the text unchanged.
			if(isCarries.equals("Y")){
				tv_vvillage_iscarries.setText("是");
			}else if(isCarries.equals("N")){
				tv_vvillage_iscarries.setText("否");
			}
			tv_village_lastcoexist.setText(basicStatis.lastCoexist+"");
		}
		 DatasCountArriesbean.PartyMemberStatisBean partyMemberStatis = countArriesbean.partyMemberStatis;
		 if(partyMemberStatis==null){
			 ll_shuji_parent.setVisibility(View.GONE);
			 tv_no_data.setVisibility(View.VISIBLE);
		 }else {
			 ll_shuji_parent.setVisibility(View.VISIBLE);
			 tv_no_data.setVisibility(View.GONE);
			 String sex=partyMemberStatis.sex;
			 // Unlike the other code fields, an unknown sex value clears the text instead of
			 // keeping it.
			 if(sex.equals("m")){
				 tv_sex.setText("男");
			 }else if(sex.equals("f")){
				 tv_sex.setText("女");
			 }else {
				 tv_sex.setText("");
			 }
			 String education=partyMemberStatis.education;
			 // Six education codes are mapped. An unmatched code leaves tv_degree unchanged.
			 if(education.equals("BJ")){
				 tv_degree.setText("初中及以下");
			 }else if(education.equals("H")){
				 tv_degree.setText("高中");
			 }else if(education.equals("ZZ")){
				 tv_degree.setText("中专");
			 }else if(education.equals("M")){
				 tv_degree.setText("大专");
			 }else if(education.equals("JC")){
				 tv_degree.setText("本科");
			 }else if(education.equals("YJS")){
				 tv_degree.setText("研究生及以上");
			 }
			 tv_join_party_time.setText(partyMemberStatis.showJoinPartyDate);
			 tv_post_time.setText(partyMemberStatis.showOfficeDate);
			 tv_phone.setText(partyMemberStatis.phone);
			 tv_party_name.setText(partyMemberStatis.name);
		}
		 /*党员人数统计*/
		 DatasCountArriesbean.PartyMemberCountStatisBean partyMemberCountStatis = countArriesbean.partyMemberCountStatis;
		 if(partyMemberCountStatis==null){
			 ll_village_data_parent.setVisibility(View.GONE);
			 tv_no_village_data.setVisibility(View.VISIBLE);
		 }else {
			 ll_village_data_parent.setVisibility(View.VISIBLE);
			 tv_no_village_data.setVisibility(View.GONE);
			 tv_male.setText(partyMemberCountStatis.maleCount+"人");
			 tv_female.setText(partyMemberCountStatis.femaleCount+"人");
			 tv_age1.setText(partyMemberCountStatis.below35Count+"人");
			 tv_age2.setText(partyMemberCountStatis.upper36to45Count+"人");
			 tv_age3.setText(partyMemberCountStatis.upper46to59Count+"人");
			 tv_age4.setText(partyMemberCountStatis.upper60Count+"人");
			 
			 tv_junior_below.setText(partyMemberCountStatis.belowJuniorCount+"人");
			 tv_high_school.setText(partyMemberCountStatis.highSchCount+"人");
			 tv_secondary_school.setText(partyMemberCountStatis.midSchCount+"人");
			 tv_collage.setText(partyMemberCountStatis.juniorCollege+"人");
			 tv_float_num.setText(partyMemberCountStatis.floatingCount+"人");
			 tv_poor_num.setText(partyMemberCountStatis.poorCount+"人");
			 // The header total is male plus female only. For example, 12 and 5 show "党员(17名)".
			 tv_party_num.setText("党员("+(partyMemberCountStatis.maleCount+partyMemberCountStatis.femaleCount)+"名)");
		}
		 /*组织管理图片展示*/
		 ArrayList<String> detailImgPaths = basicStatis==null?null:basicStatis.detailImgPaths;
		 if(detailImgPaths!=null&&detailImgPaths.size()>0){
             // This branch makes the grid visible. The empty branch only shows tv_org_no_data and
             // does not touch gv_image.
             tv_org_no_data.setVisibility(View.GONE);
             gv_image.setVisibility(View.VISIBLE);
			 ArrayList<ShowImagesObj> list=new ArrayList<>();
             for (int i=0;i<detailImgPaths.size();i++){
                 ShowImagesObj imagesObj=new ShowImagesObj();
                 // Each server path is joined to a fixed base prefix to make a full URL. The same
                 // URL goes to the grid item and to imgPaths.
                 imagesObj.url="http://party-portal.example/pmc"+detailImgPaths.get(i);
                 list.add(imagesObj);
                 imgPaths.add(imagesObj.url);
             }
             ImagesDetialAdapter imagesDetialAdapter=new ImagesDetialAdapter(list,this);
             gv_image.setAdapter(imagesDetialAdapter);
		 }else {
             tv_org_no_data.setVisibility(View.VISIBLE);
         }
		  partyMembers = countArriesbean.partyMembers;
		 if(partyMembers!=null&&partyMembers.size()>0){
			 // The footer appears for more than five members. For example, 14 members give a
			 // visible footer, 10 shown and 4 held back.
			 if(partyMembers.size()>5){
				 tv_foot_load_more.setVisibility(View.VISIBLE);
			 }else {
				 tv_foot_load_more.setVisibility(View.GONE);
			}
			 // Whenever members exist, the footer is reset to the expand label and made clickable,
			 // even if it stays hidden.
			 tv_foot_load_more.setText("展开加载更多");
			 tv_foot_load_more.setClickable(true);
			 // Every member goes into exactly one of the two lists, and the split is by index, not
			 // by any member field.
			 for (int i = 0; i < partyMembers.size(); i++) {
				 if(i<10){
					 headList.add(partyMembers.get(i));
				 }else {
					 headList10.add(partyMembers.get(i));
				}
				
			}
			// The grid starts collapsed, showing only the first ten. This matches isVisible
			// starting true.
			headListAll.addAll(headList);
			mAdapter.notifyDataSetChanged();
		}else {
			// With no members the footer is made unclickable and shows a no-data label. Its
			// visibility is not changed here.
			tv_foot_load_more.setClickable(false);
			tv_foot_load_more.setText("暂无数据");
		}
		 
	}
	/**
	 * True while collapsed, so the next footer tap expands. It is flipped only by the footer
	 * click.
	 */
	private boolean isVisible=true;
	@LKEvent(value={R.id.rl_back,R.id.tv_foot_load_more})
	private void onClick(View v){
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.tv_foot_load_more:	
			//刷新列表展开
			if (isVisible) {
				// Expanding appends the held-back members after the first ten, so grid positions 0
				// to 9 keep the same members.
				headListAll.addAll(headList10);
				mAdapter.notifyDataSetChanged();
				tv_foot_load_more.setText("收起");
				isVisible=false;
			}else {
				// Collapsing rebuilds the list from headList instead of removing items, so the
				// grid returns exactly to the first ten.
				headListAll.clear();
				headListAll.addAll(headList);
				mAdapter.notifyDataSetChanged();
				tv_foot_load_more.setText("点击查看更多");
				isVisible=true;
				
			}
				
			break;
		default:
			break;
		}
	}
	@LKEvent(type=AdapterView.OnItemClickListener.class,value=R.id.gv_partymember)
	private void onheadItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent=new Intent(this, PartyPMActivity.class);
		// The grid position indexes headListAll, so this must run against the list the adapter is
		// currently showing. The bean travels as an intent extra.
		intent.putExtra("PATY_MEMBER_INFO", headListAll.get(position));
		startActivity(intent);
	}

    @LKEvent(type = AdapterView.OnItemClickListener.class,value = R.id.gv_image)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(this
                    , PictureNetPreviewActivity.class);
            // The whole URL list is sent with the tapped position, so the preview opens on the
            // tapped picture and the user can move through the others.
            intent.putStringArrayListExtra(LKOtherFinalList.IMAGE_PATH, imgPaths);
            intent.putExtra(LKOtherFinalList.IMAGE_POSITION, position);
            startActivity(intent);
    }
}
