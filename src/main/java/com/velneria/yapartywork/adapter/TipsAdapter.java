/*
 * Builds the list rows for tip posts. Each row shows the post text with an expand or collapse
 * toggle, the author's avatar and name, the title, the branch name, a relative time and an
 * optional grid of images. A tap on a grid image is passed to the Handler given at construction as
 * a Message, so the screen that owns the Handler decides what happens next. The expand toggle is
 * reset to collapsed each time a row is bound.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.TipsHolder;
import com.velneria.yapartywork.bean.ShowImagesObj;
import com.velneria.yapartywork.bean.TipBean;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.utils.LKTimeUtils;
import com.velneria.yapartywork.view.NoScrollGridView;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

/**
 * Tips的adapter
 */

public class TipsAdapter extends LKBaseAdapter<TipBean.TipDataBean>{


	/**
	 * This Handler receives the image-tap messages. It must be non-null by the time a grid image
	 * is tapped, or the listener throws a NullPointerException.
	 */
	private Handler mHadnlder;
	private boolean isShowShortText = true;

	public TipsAdapter(ArrayList<TipBean.TipDataBean> objList, Activity activity, Handler handler) {
		super(objList, activity);
		mHadnlder = handler;
	}

	@Override
	protected View lpgetView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mActivity, R.layout.adapter_tips, null);
		}
		TipBean.TipDataBean bean= mObjList.get(position);
		TipsHolder holder = TipsHolder.getHolder(convertView);
		// Both text views get the same full content; initSpread decides which of them is visible.
		holder.tv_desc_long.setText(bean.content);
		holder.tv_desc_short.setText(bean.content);
		//有大于35个字符应该显示更多，否则就不显示更多
		if (bean.content.length() > 35) {
			// The toggle appears only for more than 35 characters: 36 shows it, 35 hides it. A
			// null content throws a NullPointerException at the length check.
			holder.tv_spread.setVisibility(View.VISIBLE);
		} else {
			holder.tv_spread.setVisibility(View.GONE);
		}
		//头像
		LK.image()
				.bind(holder.iv_head, "http://media.example/pmc" + bean.partyMember.photoPath,
						LKImageOptions.getOptions(R.mipmap.the_default_head));
		// Both partyMember and belongBranch are dereferenced, so a bean missing either one throws
		// while binding.
		holder.tv_name.setText(bean.partyMember.name);
		holder.tv_tips_title.setText(bean.title);
		holder.tv_branch_name.setText(bean.belongBranch.name);
		//图片
		final ArrayList<String> path = bean.imgPath;
		// A null or empty image list hides the grid entirely, so a recycled row cannot show
		// another post's images.
		if(null != path && path.size() > 0){
			ArrayList<ShowImagesObj> imageObjs = new ArrayList<>();
			ArrayList<String> imageUrl = new ArrayList<>();
			holder.gv_tips_image.setVisibility(View.VISIBLE);
			for(int i = 0; i < path.size(); i++){
				ShowImagesObj obj = new ShowImagesObj();
				// Each stored path is prefixed with HttpUtils.RESOURCE_URL. The same string goes
				// into both lists, so grid position i always matches imageUrl entry i.
				obj.url = HttpUtils.RESOURCE_URL+path.get(i);
				imageUrl.add(obj.url);
				imageObjs.add(obj);
			}
			// A new ImagesAdapter is created on every bind, replacing whatever adapter the
			// recycled grid held.
			ImagesAdapter imagesAdapter = new ImagesAdapter(imageObjs, mActivity);
			holder.gv_tips_image.setAdapter(imagesAdapter);
			//点击图片
			clickImage(holder.gv_tips_image, position, imageUrl);
		} else {
			holder.gv_tips_image.setVisibility(View.GONE);
		}
		// Shows the interval computed from showCreateTime rather than the raw timestamp.
		holder.tv_date.setText(LKTimeUtils.getInterval(bean.showCreateTime));
		//查看更多
		initSpread(holder.tv_spread, holder.tv_desc_short, holder.tv_desc_long);
		return convertView;
	}

	/**
	 * 查看更多
	 * @param spread
	 * @param shortTxt
	 * @param longTxt
     */
	private void initSpread(final TextView spread, final TextView shortTxt, final TextView longTxt){
		// Every bind forces the collapsed state and replaces the listener. A row that was expanded
		// before recycling therefore starts collapsed.
		longTxt.setVisibility(View.GONE);
		shortTxt.setVisibility(View.VISIBLE);
		spread.setText("查看更多");
		spread.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current state is read from the long view's visibility, so each row toggles
				// independently of the others.
				if(longTxt.getVisibility() == View.VISIBLE){//收起
					longTxt.setVisibility(View.GONE);
					shortTxt.setVisibility(View.VISIBLE);
					spread.setText("查看更多");
				}else{//展开
					longTxt.setVisibility(View.VISIBLE);
					shortTxt.setVisibility(View.GONE);
					spread.setText("收起");
				}
				isShowShortText = !isShowShortText;
			}
		});
	}

	/**
	 * 点击图片
	 * @param gv
	 * @param mPosition
	 * @param image
	 */
	private void clickImage(NoScrollGridView gv, final int mPosition, final ArrayList<String> image){
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// arg2 carries the tapped index within this row's grid, and obj carries the full
				// URL list, so the receiver can look up the tapped image. The message uses what
				// code 220.
				Message message = new Message();
				message.arg2 = position;
				message.obj = image;
				message.what = 220;
				mHadnlder.sendMessage(message);
			}
		});
	}
}
