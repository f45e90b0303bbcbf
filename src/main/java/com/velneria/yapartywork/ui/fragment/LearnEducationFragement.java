/*
 * Builds the education screen, which shows a video from the party-learning request, opens other
 * activities from its buttons and grid, and shows unread counts kept in preferences. initData
 * registers a broadcast receiver, sets fixed images and requests page 1. The reply reaches getData
 * through mHandler, which sets up the player from the first item's first video path and loads its
 * thumbnail on a worker thread. Click handlers set the IS_LEARNING flag and zero badge counters in
 * preferences before launching activities, and onResume and the receiver redraw those badges.
 * onDestroy unregisters the receiver, and onPause releases every video.
 */
package com.velneria.yapartywork.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JKMediaPlayerListener;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.LearnEducationGridAdapter;
import com.velneria.yapartywork.adapter.LearnEducationMinClassAdapter;
import com.velneria.yapartywork.bean.BXDataBean;
import com.velneria.yapartywork.bean.ImageTxtObj;
import com.velneria.yapartywork.bean.SubmitLearnTimeBean;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.ui.activity.StudyTwentyActivity;
import com.velneria.yapartywork.ui.activity.education.NoticeAnnouncementActivity;
import com.velneria.yapartywork.ui.activity.education.RemoteScheduleActivity;
import com.velneria.yapartywork.ui.activity.education.statistics.RemoteLearnStatisticsActivity;
import com.velneria.yapartywork.ui.activity.learn.PartyMemberLearnActivity;
import com.velneria.yapartywork.ui.activity.learn.SerialTalkWebActivity;
import com.velneria.yapartywork.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.lkbase.uibase.fragment.LKBaseFragment;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 学习-远程教育
 */
public class LearnEducationFragement extends LKBaseFragment implements JKMediaPlayerListener{
	/**
	 * Created and registered in initData and unregistered in onDestroy; it stays null until
	 * initData runs.
	 */
	private LearnBroadCastReceiver broadCastReceiver;
	private LearnEducationMinClassAdapter partWorkAdapter;
	@LKViewInject(R.id.small_class_grid)
	private NoScrollGridView gridView;
	@LKViewInject(R.id.ll_learn_education)
	private LinearLayout ll_learn_education;
	@LKViewInject(R.id.gv_distance_learning)
	private NoScrollGridView gv_distance_learning;
	@LKViewInject(R.id.videoplayer)
	private JZVideoPlayerStandard video_player;

	@LKViewInject(R.id.iv_small_bag_image)
	private ImageView iv_small_bag_image;
	@LKViewInject(R.id.rl_bw_mind)
	private RelativeLayout rl_bw_mind;
	@LKViewInject(R.id.series_speech)
	private LinearLayout series_speech;
	@LKViewInject(R.id.serial_task_image)
	private ImageView serial_task_image;
	@LKViewInject(R.id.party_regulation)
	private LinearLayout party_regulation;
	@LKViewInject(R.id.party_regulation_image)
	private ImageView party_regulation_image;
	@LKViewInject(R.id.serial_task_num)
	private TextView serial_task_num;
	@LKViewInject(R.id.party_regulation_num)
	private TextView party_regulation_num;
	@LKViewInject(R.id.tv_title)
	private TextView titel;
	@LKViewInject(R.id.iv_tips)
	private ImageView iv_tips;

	/**
	 * Set only by setDistanceData; while it is null, onResume and the receiver skip refreshing it.
	 */
	private LearnEducationGridAdapter distanchAdapter;
	private int num;
	private long startTime;
	private boolean isLearning;

	@Override
	protected int initFragmentView(){
		isVisible = true;
		return R.layout.fragment_learn_education_fragement;
	}

	@Override
	protected void initView(){
		titel.setText("宣传教育");
	}

	@Override
	public void initData(){
		startTime = System.currentTimeMillis();
		registerBroadCast();
		serial_task_image.setImageResource(R.mipmap.edu_learndo_speech);
		iv_small_bag_image.setImageResource(R.mipmap.icon_danggui);
		iv_tips.setImageResource(R.mipmap.icon_dyxx);
		// Only the first page is requested, and getData reads only the first item of the reply.
		requestBXData(1);
	}

	private void setDistanceData(){
		ArrayList<ImageTxtObj> imageObjs = new ArrayList<>();

		distanchAdapter = new LearnEducationGridAdapter(imageObjs, mActivity);
		gv_distance_learning.setAdapter(distanchAdapter);
	}

	@LKEvent({
			R.id.series_speech, R.id.party_regulation, R.id.iv_cxll, R.id.ll_learn_nineteen_meet, R.id.ll_small_bag,
			R.id.rl_bw_mind, R.id.rl_xxpt, R.id.rl_pxkc, R.id.videoplayer
	})
	private void onClick(View v){
		// Set on every click routed here, including the rl_bw_mind and party_regulation cases that
		// do nothing else; requestFail clears the flag again.
		LKPrefUtils.putBoolean(LKOtherFinalList.IS_LEARNING, true);
		Intent intent;
		switch(v.getId()){
			case R.id.ll_small_bag:
				isLearning = true;
				intent = new Intent(mActivity, SerialTalkWebActivity.class);
				// WEB_TYPE selects the page that SerialTalkWebActivity shows: 2 from this button,
				// 1 from series_speech.
				intent.putExtra("WEB_TYPE", 2);
				mActivity.startActivity(intent);
				break;
			case R.id.rl_pxkc:
				intent = new Intent(mActivity, StudyTwentyActivity.class);
				// IS_TWENTY selects what StudyTwentyActivity opens: 5 here, 6 for rl_xxpt and 2
				// for iv_cxll.
				intent.putExtra(LKOtherFinalList.IS_TWENTY, 5);
				mActivity.startActivity(intent);
				break;
			case R.id.rl_xxpt:
				intent = new Intent(mActivity, StudyTwentyActivity.class);
				intent.putExtra(LKOtherFinalList.IS_TWENTY, 6);
				mActivity.startActivity(intent);
				break;
			case R.id.rl_bw_mind:
				break;
			case R.id.series_speech:
				// Zeroes the stored count before leaving, so the onResume call to setMessageCount
				// hides the serial_task_num badge on return.
				LKPrefUtils.putInt(LKOtherFinalList.SERIAL_TASK_MSG_NUM, 0);
				isLearning = true;
				intent = new Intent(mActivity, SerialTalkWebActivity.class);
				intent.putExtra("WEB_TYPE", 1);
				mActivity.startActivity(intent);
				break;
			case R.id.party_regulation:
				break;
			case R.id.iv_cxll:
				intent = new Intent(mActivity, StudyTwentyActivity.class);
				intent.putExtra(LKOtherFinalList.IS_TWENTY, 2);
				mActivity.startActivity(intent);
				break;
			case R.id.ll_learn_nineteen_meet:
				// Resets the stored party-learning count, then opens the member learning list with
				// IS_BX_ACTIVITY set.
				LKPrefUtils.putInt(LKOtherFinalList.PARTY_LEARN_BXMSG_NUM, 0);
				isLearning = true;
				intent = new Intent(mActivity, PartyMemberLearnActivity.class);
				intent.putExtra("IS_BX_ACTIVITY", true);
				mActivity.startActivity(intent);
				break;

		}

	}

	private void doStartApplicationWithPackageName(String packagename) {
		// 通过包名获取此APP详细信息
		PackageInfo packageinfo = null;
		try {
			packageinfo = mActivity.getPackageManager().getPackageInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Returns quietly when the package is not installed; getPackageInfo then throws
		// NameNotFoundException, which is caught.
		if (packageinfo == null) {
			return;
		}

		// 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(packageinfo.packageName);

		// 通过getPackageManager()的queryIntentActivities方法遍历
		List<ResolveInfo> resolveinfoList = mActivity.getPackageManager()
				.queryIntentActivities(resolveIntent, 0);

		// Takes the first activity that answers MAIN with the LAUNCHER category inside that
		// package and starts it by explicit component.
		ResolveInfo resolveinfo = resolveinfoList.iterator().next();
		if (resolveinfo != null) {
			// packagename = 参数packname
			String packageName = resolveinfo.activityInfo.packageName;
			// 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
			String className = resolveinfo.activityInfo.name;
			// LAUNCHER Intent
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);

			// 设置ComponentName参数1:packagename参数2:MainActivity路径
			ComponentName cn = new ComponentName(packageName, className);

			intent.setComponent(cn);
			startActivity(intent);
		}
	}

	@LKEvent(value = R.id.gv_distance_learning, type = AdapterView.OnItemClickListener.class)
	private void onDistanceItemClick(AdapterView<?> parent, View view, int position, long id){
		Intent intent = null;
		// Positions follow grid order. 0 opens the schedule and zeroes SCHEDULE_MSG_NUM, 1 opens
		// notices and zeroes NOTICE_GG_MSG_NUM, and 2 opens statistics; any other position does
		// nothing.
		switch(position){
			case 0:
				LKPrefUtils.putInt(LKOtherFinalList.SCHEDULE_MSG_NUM, 0);
				intent = new Intent(mActivity, RemoteScheduleActivity.class);
				mActivity.startActivity(intent);
				break;
			case 1:
				LKPrefUtils.putInt(LKOtherFinalList.NOTICE_GG_MSG_NUM, 0);
				intent = new Intent(mActivity, NoticeAnnouncementActivity.class);
				mActivity.startActivity(intent);
				break;
			case 2:
				intent = new Intent(mActivity, RemoteLearnStatisticsActivity.class);
				mActivity.startActivity(intent);
				break;
		}
	}

	@Override
	public void onResume(){
		super.onResume();
		// Badges are re-read from preferences on every resume, so a count zeroed by a click before
		// navigating shows as hidden on return.
		setMessageCount();
		if(partWorkAdapter != null){
			partWorkAdapter.notifyDataSetChanged();
		}
		if(distanchAdapter != null){
			distanchAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroyView(){
		super.onDestroyView();

	}

	@Override
	protected void getData(Message msg) {
		super.getData(msg);
		// Only BXDataBean replies are handled. The listener is set on the shared JZMediaSystem
		// instance before any check, so it is registered even when the reply has no video.
		if (msg.obj instanceof  BXDataBean){
			JZMediaSystem.instance().setJKMediaPlayerListener(this);
			BXDataBean bxDataBean = (BXDataBean) msg.obj;
			// Returns without touching the player when there is no first item or that item has no
			// video paths.
			if (bxDataBean.dataList == null || bxDataBean.dataList.isEmpty()
					|| bxDataBean.dataList.get(0).videoPaths == null || bxDataBean.dataList.get(0).videoPaths.isEmpty()) {
				return;
			}
			String path = bxDataBean.dataList.get(0).videoPaths.get(0);
			String title = bxDataBean.dataList.get(0).title.toString();
			// The path from the reply is prefixed with HttpUtils.RESOURCE_URL; for example, a path
			// "a.mp4" becomes RESOURCE_URL + "a.mp4".
			final String videopath = HttpUtils.RESOURCE_URL +path;
			// The first frame is read over the network, so off the main thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					final Bitmap videoThumbnail = getVideoThumbnail(videopath);
					// Views may only be changed on the UI thread. If retrieval failed the bitmap
					// is null, and setImageBitmap(null) clears the thumbnail.
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							video_player.thumbImageView.setImageBitmap(videoThumbnail);
						}
					});
				}
			}).start();
			// These lines run at once, before the thumbnail arrives. The thumbnail is stretched to
			// fill its view, and an empty title is replaced by a single space.
			video_player.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			video_player.setUp(videopath, 0,TextUtils.isEmpty(title)?" ":title);
		}
	}
	//获取视频第一帧的图片  生成bitmap
	public static Bitmap getVideoThumbnail(String path){
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path,new HashMap<String, String>());
			bitmap = retriever.getFrameAtTime(1000000);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}finally {
			// release declares IOException here; catching it lets the method still return the
			// bitmap.
			try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
		}
		return bitmap;
	}

	@Override
	protected void requestFail(Message message){
		// Every failed request shows a network toast and clears the IS_LEARNING flag that onClick
		// set.
		LKToastUtil.showToastShort(mActivity, "网络异常");
		LKPrefUtils.putBoolean(LKOtherFinalList.IS_LEARNING, false);
	}

	@Override
	@LKEvent(R.id.rl_bw_mind)
	public void onPause(){
		super.onPause();

		// Stops and releases every JZ player, so the video does not keep playing while the
		// fragment is paused.
		JZVideoPlayer.releaseAllVideos();
	}

	private void recordTime(long time){
		String session = LKPrefUtils.getString("SESSIONID", "");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("SESSIONID", session);
		params.put("app", "Android");
		params.put("diff" ,time);
		params.put("learningType" ,"");
		LKPostRequest.getData(mHandler, "https://portal.example/pmc/mobile/submitLearningStatistics", params, SubmitLearnTimeBean.class, false);
	}

	private void registerBroadCast(){
		broadCastReceiver = new LearnBroadCastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		// Two actions are handled: UPDATE_MSG_LEARN_NUM redraws the badges from preferences, and
		// UPDATE_MSG_DIST_LEARN_NUM refreshes the grid adapters.
		intentFilter.addAction(LKOtherFinalList.UPDATE_MSG_LEARN_NUM);
		intentFilter.addAction(LKOtherFinalList.UPDATE_MSG_DIST_LEARN_NUM);
		// Registered on the host activity, so it has to be unregistered through mActivity, as
		// onDestroy does.
		mActivity.registerReceiver(broadCastReceiver, intentFilter);
	}

	class LearnBroadCastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent){
			if(LKOtherFinalList.UPDATE_MSG_LEARN_NUM.equals(intent.getAction())){
				LKLogUtils.e("刷新数据=================");

				setMessageCount();
			}else if(LKOtherFinalList.UPDATE_MSG_DIST_LEARN_NUM.equals(intent.getAction())){
				if(distanchAdapter != null){
					distanchAdapter.notifyDataSetChanged();
				}
				if(partWorkAdapter != null){
					partWorkAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * 设置消息个数
	 */
	private void setMessageCount(){
		// A stored count above zero is shown as text, so 3 shows "3". Zero, a negative value or a
		// missing key (default 0) hides the badge with INVISIBLE, which keeps its layout space.
		int party_regulation_nums = LKPrefUtils.getInt(LKOtherFinalList.PARTY_REGILATION_MSG_NUM, 0);
		if(party_regulation_nums > 0){
			party_regulation_num.setText(party_regulation_nums + "");
			party_regulation_num.setVisibility(View.VISIBLE);
		}else{
			party_regulation_num.setVisibility(View.INVISIBLE);
		}
		int serial_task_nums = LKPrefUtils.getInt(LKOtherFinalList.SERIAL_TASK_MSG_NUM, 0);
		if(serial_task_nums > 0){
			serial_task_num.setText(serial_task_nums + "");
			serial_task_num.setVisibility(View.VISIBLE);
		}else{
			serial_task_num.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 打开浏览器
	 *
	 * @param context
	 * @param url
	 */
	private void openBrowser(Context context, String url){
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		// Shows a chooser only when some app can handle the VIEW intent for the parsed URL;
		// otherwise it shows a toast.
		if(intent.resolveActivity(context.getPackageManager()) != null){
			ComponentName componentName = intent.resolveActivity(context.getPackageManager());
			context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
		}else{
			LKToastUtil.showToastShort(context, "链接错误或无浏览器");
		}
	}

	@Override
	public void onDestroy(){
		// The null check covers a fragment destroyed before initData ran.
		if(broadCastReceiver != null){
			mActivity.unregisterReceiver(broadCastReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void autoFullscreenLeft() {

	}

	@Override
	public void autoFullscreenRight() {

	}

	@Override
	public void autoQuitFullscreen() {

	}

	@Override
	public void onCompletion() {

	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {

	}

	@Override
	public void onSeekComplete() {

	}

	@Override
	public void onError(int what, int extra) {

	}

	@Override
	public void onInfo(int what, int extra) {

	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

	}

	@Override
	public void onPrepared() {

	}

	@Override
	public void goBackThisListener() {

	}

	@Override
	public boolean goToOtherListener() {
		return false;
	}

	@Override
	public void onAutoCompletion() {

	}

	@Override
	public void onTimeChenge(int duratione, int currentTim, int totaTim) {

	}

	/**
	 * 请求党员学习数据
	 */
	private void requestBXData(int currentPage) {
		// Requests one page of party-member learning items with level "lr" and the saved session
		// id. The reply arrives in getData as a BXDataBean, or requestFail runs instead.
		String session = LKPrefUtils.getString("SESSIONID", "");
		HashMap<String, Object> params = new HashMap<>();
		params.put("SESSIONID", session);
		params.put("currentPage" ,currentPage);
		params.put("level" ,"lr");
		LKPostRequest.getData(mHandler, "https://portal.example/pmc/mobile/findPartyMemberLearns", params,BXDataBean.class, false);
	}

}
