/*
 * Shows one task-assignment record passed in by the list screen, filling the text fields from it
 * and building a grid of its images. Each relative image path becomes a full URL, and the same
 * URLs are kept in imgPaths so that tapping a cell opens the full-screen preview at that index. It
 * also reports in a toast which folder a saved image went to when a File message arrives.
 */
package com.velneria.yapartywork.ui.activity.daily;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.ImagesAdapter;
import com.velneria.yapartywork.bean.ShowImagesObj;
import com.velneria.yapartywork.bean.TodoOfficeDataObj;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.image.PictureNetPreviewActivity;
import com.velneria.yapartywork.view.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_office_detial)
public class AssigendRecordDetialActivity extends PartyBaseActivity {
	@LKViewInject(R.id.rl_back)
	private RelativeLayout rl_back;
	@LKViewInject(R.id.tv_title)
	private TextView tv_title;
	@LKViewInject(R.id.tv_remark)
	private TextView tv_remark;
	@LKViewInject(R.id.title_agency)
	private TextView title_agency;
	@LKViewInject(R.id.tv_time)
	private TextView tv_time;
	@LKViewInject(R.id.tv_content_detial)
	private TextView tv_content_detial;
	@LKViewInject(R.id.tv_detial_branch)
	private TextView tv_detial_branch;
	@LKViewInject(R.id.tv_detial_name)
	private TextView tv_detial_name;
	@LKViewInject(R.id.tv_title_content)
	private TextView tv_title_content;
	@LKViewInject(R.id.gv_images)
	private NoScrollGridView gv_images;
	@LKViewInject(R.id.tv_td_detial_time)
	private TextView tv_td_detial_time;
	@LKViewInject(R.id.rl_inspector)
	private RelativeLayout rl_inspector;
	@LKViewInject(R.id.tv_inspector_branch)
	private TextView tv_inspector_branch;
	@LKViewInject(R.id.tv_inspector_name)
	private TextView tv_inspector_name;
	@LKViewInject(R.id.rl_task_assigned)
	private RelativeLayout rl_task_assigned;
	@LKViewInject(R.id.tv_read_btn)
	private TextView tv_read_btn;

	/**
	 * Full image URLs in grid order; the preview screen gets this list with the tapped position,
	 * so its order must match the adapter's.
	 */
	private ArrayList<String> imgPaths = new ArrayList<>();

	private TodoOfficeDataObj mData;
	private int mPosition;

	private boolean isFromDocument;

	@Override
	protected void initView() {
		super.initView();
		tv_title.setText("待办公文");
		rl_back.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData() {
		// Reads the record stored under the key the list screen uses; when it is absent, every
		// view keeps its layout defaults.
		mData = (TodoOfficeDataObj)getIntent().getSerializableExtra("DIALY_TODO_DATA");
		if (mData != null) {
			// The inspector block and read button are hidden, the task-assigned block is shown,
			// and the branch text is cleared.
			rl_inspector.setVisibility(View.GONE);
			rl_task_assigned.setVisibility(View.VISIBLE);
			tv_read_btn.setVisibility(View.GONE);
			tv_td_detial_time.setText(mData.showCreateTime);
			tv_detial_branch.setText("");
			tv_detial_name.setText(mData.names);
			title_agency.setText(mData.taskName);
			tv_title_content.setText(mData.taskName);
			tv_content_detial.setText(mData.content);
			ArrayList<String> imgPathList = mData.imgPaths;
			if (imgPathList != null && imgPathList.size() > 0) {
				ArrayList<ShowImagesObj> imgObjs  = new ArrayList<>();
				for (int i = 0; i < imgPathList.size(); i++) {
					ShowImagesObj showImg = new ShowImagesObj();
					// RESOURCE_URL is put in front of each stored path, and the result feeds both
					// the grid item and the preview list.
					showImg.url = HttpUtils.RESOURCE_URL+imgPathList.get(i);
					imgObjs.add(showImg);
					imgPaths.add(showImg.url);
				}
				ImagesAdapter mAdapter= new ImagesAdapter(imgObjs, AssigendRecordDetialActivity.this);
				gv_images.setAdapter(mAdapter);
			}
		}

	}
	@Override
	protected void dataUpdating(Message msg) {
		super.dataUpdating(msg);
		// 图片保存结果
		if (msg.what == 10031) {
			if (msg.obj instanceof File) {
				File mFile = (File) msg.obj;
				// A file that does not exist means the save failed, so the toast reports that and
				// the method stops.
				if (!mFile.exists()) {
					LKToastUtil.showToastLong(this, "图片保存失败");
					return;
				}
				String absolutePath = mFile.getAbsolutePath();
				// Keeps everything up to and including the last slash, so a file at
				// /sdcard/Pictures/a.jpg is reported as the folder /sdcard/Pictures/.
				absolutePath = absolutePath.substring(0, absolutePath.lastIndexOf("/")+1);
				LKToastUtil.showToastLong(this, "图片已保存至"+absolutePath+"文件夹");
			}
		}
	}

	@LKEvent(value = {R.id.rl_back})
	private void onClick(View view) {
		switch(view.getId()) {
		case R.id.rl_back:
			finish();
			break;
		}
	}
	@LKEvent(type = AdapterView.OnItemClickListener.class, value = {R.id.gv_images})
	private void onItemClick(AdapterView<?> parent, View view, int position, long id){
		Intent intent = new Intent(this, PictureNetPreviewActivity.class);
		intent.putStringArrayListExtra(LKOtherFinalList.IMAGE_PATH, imgPaths);
		// position is the grid index, which lines up with imgPaths because both were filled in the
		// same loop.
		intent.putExtra(LKOtherFinalList.IMAGE_POSITION, position);
		startActivity(intent);
	}

}
