/*
 * Shows the daily-office menu as a grid of eight icon tiles and opens the matching screen when a
 * tile is tapped. The tile order built in initData is what the click handler's position switch
 * relies on, so the two must change together. Two tiles are gated: task assignment checks the
 * stored role id and, for two roles, the stored duty code, while tracking supervision is refused
 * for one role. Each refusal shows a toast and the screen stays put.
 */
package com.velneria.yapartywork.ui.activity.daily;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.DialyOfficeAdapter;
import com.velneria.yapartywork.bean.ImageTxtObj;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.ui.activity.TargetTaskActivity;
import com.velneria.yapartywork.ui.activity.appraisal.last.AssessmentListActivity;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_dialy_office)
public class DailyOfficeActivity extends PartyBaseActivity {

	@LKViewInject(R.id.rl_back)
	private RelativeLayout rl_back;
	@LKViewInject(R.id.tv_title)
	private TextView tv_title;
	@LKViewInject(R.id.gv_daily_official_list)
	private GridView gv_daily_official_list;

	@Override
	protected void initView() {
		super.initView();
		tv_title.setText("日常办公");
		rl_back.setVisibility(View.VISIBLE);
	}

	@LKEvent(value = { R.id.rl_back })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_back:
			finish();
			break;
		}
	}

	@Override
	protected void initData() {
		// Positions follow insertion order, from 0 for to-do documents to 7 for the youth league;
		// reordering these entries changes which screen each tile opens.
		ArrayList<ImageTxtObj> imageList = new ArrayList<>();

		ImageTxtObj todoOfficeObj = new ImageTxtObj();
		todoOfficeObj.txt = "待办公文";
		todoOfficeObj.image = R.mipmap.to_do_wenjian_icon;
		imageList.add(todoOfficeObj);

		ImageTxtObj targetObj = new ImageTxtObj();
		targetObj.txt = "目标任务";
		targetObj.image = R.mipmap.target_task_icon;
		imageList.add(targetObj);

		ImageTxtObj assignedObj = new ImageTxtObj();
		assignedObj.txt = "任务交办";
		assignedObj.image = R.mipmap.task_assigned_icon;
		imageList.add(assignedObj);

		ImageTxtObj documentObj = new ImageTxtObj();
		documentObj.txt = "跟踪督查";
		documentObj.image = R.mipmap.monitor_icon;
		imageList.add(documentObj);

		ImageTxtObj wallObj = new ImageTxtObj();
		wallObj.txt = "问题墙·回音壁";
		wallObj.image = R.mipmap.organ_through_train;
		imageList.add(wallObj);

		ImageTxtObj documtObj = new ImageTxtObj();
		documtObj.txt = "公文归档";
		documtObj.image = R.mipmap.documt_file_icon;
		imageList.add(documtObj);

		ImageTxtObj socailObj = new ImageTxtObj();
		socailObj.txt = "绩效考核";
		socailObj.image = R.mipmap.performance_examinati_icon;
		imageList.add(socailObj);

		ImageTxtObj youthObj = new ImageTxtObj();
		youthObj.txt = "共青团";
		youthObj.image = R.mipmap.performance_examinati_icon;
		imageList.add(youthObj);
		DialyOfficeAdapter dialyOfficeAdapter = new DialyOfficeAdapter(imageList, this);
		gv_daily_official_list.setAdapter(dialyOfficeAdapter);
	}

	@LKEvent(type = AdapterView.OnItemClickListener.class, value = { R.id.gv_daily_official_list })
	private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:
			startActivity(new Intent(this, ToDoOfficeActivity.class));
			break;
		case 1:
			startActivity(new Intent(DailyOfficeActivity.this, TargetTaskActivity.class));
			break;
		// Task assignment opens only if setCityPermissions approves; that method shows its own
		// toast when it refuses.
		case 2:
			// 任务交办
			if (!setCityPermissions()) {
				return;
			}
			startActivity(new Intent(DailyOfficeActivity.this, TaskAssignedActivity.class));
			break;
		// Tracking supervision is blocked only for the RMN role; setSupervisionPermissions shows
		// the refusal toast itself.
		case 3:
			if (!setSupervisionPermissions()) {// 跟踪督察
				return;
			}
			startActivity(new Intent(this, SupervisionActivity.class));
			break;
			case 5:
				startActivity(new Intent(DailyOfficeActivity.this, DocumentfilingActivity.class));
				break;
			case 6:
				startActivity(new Intent(DailyOfficeActivity.this, AssessmentListActivity.class));
				break;
			case 7:
				startActivity(new Intent(DailyOfficeActivity.this, YouthCommunistActivity.class));
				break;
		}
	}

	private boolean setOrgPermissions() {
		// Reads the user's duty code from preferences, empty when none is stored, and logs it
		// before the check.
		String dutys = LKPrefUtils.getString("ORG_DUTIES", "");
		LKLogUtils.e("权限设置==" + dutys);
		// Approval needs an exact, case-sensitive match with one of this fixed set of codes; an
		// empty or unknown code is refused with a toast.
		if ("CYMR".equals(dutys) || "CYNTMR".equals(dutys) || "CYSN".equals(dutys)
				|| "CYNTSN".equals(dutys) || "CYCK".equals(dutys) || "CYDR".equals(dutys)
				|| "CYNDR".equals(dutys) || "CYITR".equals(dutys) || "CYNITR".equals(dutys)
				|| "CYDCK".equals(dutys) || "CYBDCK".equals(dutys) || "CYNCMM".equals(dutys)
				|| "CYNOTM".equals(dutys) || "CTMR".equals(dutys)|| "CTNTMR".equals(dutys)
				|| "MR".equals(dutys)|| "SY".equals(dutys)|| "NTSY".equals(dutys)|| "GP".equals(dutys)
				|| "CTSN".equals(dutys)|| "CTNTSN".equals(dutys)|| "CTDR".equals(dutys)|| "CTNDR".equals(dutys)
				|| "CTGLR".equals(dutys)|| "CTCK".equals(dutys)|| "OEDR".equals(dutys)|| "CYOEDR".equals(dutys)) {
			return true;
		} else {
			LKToastUtil.showToastShort(DailyOfficeActivity.this, "您没有权限！");
			return false;
		}
	}

	private boolean setCityPermissions() {

		// The current role id also comes from preferences, with an empty default.
		String curroleid = LKPrefUtils.getString("CUROLEDID", "");

		// Only the RMN and RPOME roles go on to the duty-code check, and each returns whatever
		// that check gives; every other role is allowed straight away.
		if (curroleid.equals(LKOtherFinalList.RMN)) {
			if (!setOrgPermissions()) {
				return false;
			}else{
				return true;
			}
		}else if (curroleid.equals(LKOtherFinalList.RPOME)) {
			if (!setOrgPermissions()) {
				return false;
			}else{
				return true;
			}
		}else{
			return true;
		}
	}

	private boolean setSupervisionPermissions() {
		// Unlike setCityPermissions, this check ignores duty codes: RMN is refused outright and
		// any other role id passes.
		String curroleid = LKPrefUtils.getString("CUROLEDID", "");
		if (curroleid.equals(LKOtherFinalList.RMN)) {
			LKToastUtil.showToastShort(DailyOfficeActivity.this, "您没有权限！");
			return false;
		}else{
			return true;
		}
	}
}
