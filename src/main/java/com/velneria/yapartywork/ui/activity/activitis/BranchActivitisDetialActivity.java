/*
 * Shows one branch activity's details above a paged comment list, and lets the user comment on it,
 * like it and forward it. Every request posts through LKPostRequest to mHandler, and getData
 * dispatches each reply by its bean class: level "A" handles the payload, "D" sends the user to
 * login and "E" toasts the server message. Loading runs as a fixed chain: the detail, then comment
 * page 1, then the like state, then the view count submit. The detail views form the ListView
 * header and a load-more footer sits below the comments, while a root layout listener switches the
 * comment input as the keyboard opens and closes.
 */
package com.velneria.yapartywork.ui.activity.activitis;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JKMediaPlayerListener;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.ImagesDetialAdapter;
import com.velneria.yapartywork.adapter.MienCommentsListAdapter;
import com.velneria.yapartywork.bean.ActivitisDetialBean;
import com.velneria.yapartywork.bean.BaseBean;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.ForwardDataBean;
import com.velneria.yapartywork.bean.GoodVoiceComnetsBean;
import com.velneria.yapartywork.bean.HeadlinesBean;
import com.velneria.yapartywork.bean.IsPraiseBean;
import com.velneria.yapartywork.bean.PraiseSuccessBean;
import com.velneria.yapartywork.bean.ShowImagesObj;
import com.velneria.yapartywork.bean.SubmitSuccessObj;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyStatusBaseActivity;
import com.velneria.yapartywork.im.db.InviteMessgeDao;
import com.velneria.yapartywork.im.msg.SendMessage;
import com.velneria.yapartywork.image.PictureNetPreviewActivity;
import com.velneria.yapartywork.media.AudioPlayer;
import com.velneria.yapartywork.utils.AndroidAdjustResizeBugFix;
import com.velneria.yapartywork.utils.HideSoftInputUtil;
import com.velneria.yapartywork.utils.StatusBarColorUtil;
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
 * 活动详情
 */
@LKContentView(R.layout.activity_branch_activitis_detial)
public class BranchActivitisDetialActivity extends PartyStatusBaseActivity implements AbsListView.OnScrollListener, JKMediaPlayerListener {
	@LKViewInject(R.id.tv_status_title)
	private TextView tv_status_title;
	@LKViewInject(R.id.rl_status_back)
	private RelativeLayout rl_status_back;
	@LKViewInject(R.id.ll_rootViews)
	private LinearLayout ll_rootViews;
	@LKViewInject(R.id.et_send_content)
	private EditText et_send_content;
	@LKViewInject(R.id.rl_write_comments)
	private RelativeLayout rl_write_comments;
	@LKViewInject(R.id.rl_comment_content)
	private RelativeLayout rl_comment_content;
	@LKViewInject(R.id.tv_comments_num)
	private TextView tv_comments_num;
	@LKViewInject(R.id.iv_like)
	private ImageView iv_like;
	@LKViewInject(R.id.lv_comments)
	private ListView lv_comments;

	/**
	 * Lives in the list header; it plays only the first video path of the activity and is hidden
	 * when there is none.
	 */
	private JZVideoPlayerStandard videoplayer;
	/**
	 * Absolute image URLs in grid order, so a tapped grid position is also the start index handed
	 * to the preview screen; setData appends to it.
	 */
	private ArrayList<String> imgPaths = new ArrayList<>();
	private int startPosition;
	/**
	 * Kept in step with the screen orientation by onConfigurationChanged; in landscape the
	 * keyboard listener keeps the comment input row hidden.
	 */
	private boolean isLandscape;
	private boolean mBackEnable = false;
	private boolean mIsBtnBack = false;
	/**
	 * True when the screen is opened from a shared message; then the DAO and share data are not
	 * created, and the reading count and write bar are hidden.
	 */
	private boolean isShare;
	private Dialog mShareDialog;
	private InviteMessgeDao invite;
	private TextView tv_reading_num;
	/**
	 * Filled by setData from the detail so a successful forward can send it as a share message; it
	 * stays null in share mode.
	 */
	private HeadlinesBean.HeadlinesDataBean headlinesDataBean;
	private TextView tv_detial_title;
	private TextView tv_type;
	private TextView tv_name;
	private TextView tv_branch;
	private TextView tv_date;
	private TextView tv_time;
	private TextView tv_people_num;
	private TextView tv_nojoin_people;
	private TextView tv_content;
	private NoScrollGridView gv_image;
	private String partyBranchId;
	private String typeId;
	/**
	 * Activity id read from the launching intent under TMC_DETIAL_ID; every request in this screen
	 * sends it.
	 */
	private String listID;
	private ProgressBar pull_to_refresh_progress;
	private TextView tv_refresh_title;

	/**
	 * Blocks a second page request while one is pending; cleared when a comment page arrives or a
	 * request fails.
	 */
	private boolean isLoad = false;
	private int count;
	/**
	 * Last comment page requested, starting at 1; onScrollStateChanged advances it before asking,
	 * and requestFail steps it back after a failed load-more.
	 */
	private int currentPage = 1;
	/**
	 * Page count from the server's currentPageObj, or 1 when that object is missing; loading more
	 * stops once currentPage reaches it.
	 */
	private int totalPage;
	/**
	 * Rows backing mAdapter; each page received is appended to them.
	 */
	private ArrayList<GoodVoiceComnetsBean.GoodVoiceComnetsDataBean> mData = new ArrayList<>();
	private MienCommentsListAdapter mAdapter;
	/**
	 * The server's like flag for this user; "Y" makes the like button refuse a second like, and it
	 * is null until the like state reply arrives.
	 */
	private String isPraised;

	@Override
	protected void initView() {
		super.initView();
		tv_status_title.setText("活动详情");
		rl_status_back.setVisibility(View.VISIBLE);
		StatusBarColorUtil.setHideNavigion(this);
		AndroidAdjustResizeBugFix.assistActivity(this);
		//监听键盘弹出
		ll_rootViews.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
		// Builds the detail header and the load-more footer around the comment list, which
		// initData later fills through its adapter.
		initHeadView();
		View footer = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
		pull_to_refresh_progress = (ProgressBar) footer.findViewById(R.id.pull_to_refresh_progress);
		tv_refresh_title = (TextView) footer.findViewById(R.id.tv_refresh_title);
		// The footer cannot be selected and holds the progress bar and status text used by the
		// scroll and failure handlers.
		lv_comments.addFooterView(footer, null, false);
		lv_comments.setOnScrollListener(this);
		initShareDialog();
	}

	/**
	 * 监听键盘弹出
	 */
	private int rootBottom = Integer.MIN_VALUE;
	private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			Rect rect = new Rect();
			ll_rootViews.getGlobalVisibleRect(rect);
			// The first pass only records the baseline and changes no views.
			if (rootBottom == Integer.MIN_VALUE) {
				rootBottom = rect.bottom;
				return;
			}
			// A visible bottom above the baseline means the window shrank, which is taken as the
			// keyboard opening; for example a baseline of 1920 and a bottom of 1100 show the input
			// row in portrait.
			if (rect.bottom < rootBottom) {
				mBackEnable = false;
				if (!isLandscape) {
					et_send_content.setFocusable(true);
					et_send_content.setFocusableInTouchMode(true);
					et_send_content.requestFocus();
					rl_comment_content.setVisibility(View.VISIBLE);
					rl_write_comments.setVisibility(View.GONE);
				} else {
					et_send_content.clearFocus();
					rl_comment_content.setVisibility(View.GONE);
					rl_write_comments.setVisibility(View.VISIBLE);
				}
			} else {
				mBackEnable = true;
				et_send_content.clearFocus();
				rl_comment_content.setVisibility(View.GONE);
				rl_write_comments.setVisibility(View.VISIBLE);
				//如果不是因为生命周期回掉这次事件的话就销毁当前界面
				if (mIsBtnBack) {
					finish();
				}
			}
		}
	};

	/**
	 * 重写返回键 让视频播放器先处理返回事件
	 */
	@Override
	public void onBackPressed() {
		// backPress returns true when the player has used the event, such as leaving fullscreen,
		// and then the activity stays open.
		if (JZVideoPlayer.backPress()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void initData() {
		// Registers this activity on the shared player singleton so onPrepared and the other
		// player callbacks arrive here.
		JZMediaSystem.instance().setJKMediaPlayerListener(this);
		isShare = getIntent().getBooleanExtra(LKOtherFinalList.IS_SHARE_MSG, false);
		if (!isShare) {
			invite = new InviteMessgeDao(this);
			headlinesDataBean = new HeadlinesBean.HeadlinesDataBean();
		} else {
			// tv_reading_num comes from the header built in initView, so initView must have run
			// before this.
			tv_reading_num.setVisibility(View.GONE);
			rl_write_comments.setVisibility(View.GONE);
		}
		listID = getIntent().getStringExtra("TMC_DETIAL_ID");
		// Starts the load chain; the comment, like state and view count requests follow from
		// getData.
		requestData(listID);

		// The adapter shares mData, so getData only appends to the list and calls
		// notifyDataSetChanged.
		mAdapter = new MienCommentsListAdapter(mData, this);
		lv_comments.setAdapter(mAdapter);
	}

	@Override
	protected void getData(Message msg) {
		super.getData(msg);
		dismissLoder();
		if (msg.obj instanceof ActivitisDetialBean) {
			ActivitisDetialBean msg_ActivitisDetialBean = (ActivitisDetialBean) msg.obj;
			String level_activitis = msg_ActivitisDetialBean.level;
			// Comment page 1 is requested only after a successful detail reply; "D" and "E" end
			// the chain here.
			if (level_activitis.equals("A")) {
				ActivitisDetialBean.BranchActivitieBean branchActivitie = msg_ActivitisDetialBean.branchActivitie;
				if (branchActivitie != null) {
					setData(branchActivitie);
				}
				requestCommentData(listID, 1);
			} else if (level_activitis.equals("D")) {
				dismissLoder();
				PartyApplaction.getInstance().exitToLogin();
			} else if (level_activitis.equals("E")) {
				dismissLoder();
				LKToastUtil.showToastShort(this, msg_ActivitisDetialBean.msgContent + "");
			}
		} else if (msg.obj instanceof GoodVoiceComnetsBean) {
			dismissLoder();
			GoodVoiceComnetsBean comnetsBean = (GoodVoiceComnetsBean) msg.obj;
			String level_comnetsBean = comnetsBean.level;
			if (level_comnetsBean.equals("A")) {
				CurrentPageObjBean currentPageObj = comnetsBean.currentPageObj;
				// For example, a sumPageCount of 3 lets scrolling fetch pages 2 and 3.
				if (currentPageObj != null) {
					totalPage = currentPageObj.sumPageCount;
				} else {
					totalPage = 1;
				}

				ArrayList<GoodVoiceComnetsBean.GoodVoiceComnetsDataBean> dataList = comnetsBean.dataList;
				// An empty or missing list leaves the rows unchanged, but isLoad is still cleared
				// below.
				if (dataList != null && dataList.size() > 0) {
					mData.addAll(dataList);
					mAdapter.notifyDataSetChanged();
				}
				isLoad = false;
				// Only the first page asks for the like state, so loading later pages does not
				// repeat it.
				if (currentPage == 1) {
					isPraiseData(listID);
				}

			} else if (level_comnetsBean.equals("D")) {
				dismissLoder();
				PartyApplaction.getInstance().exitToLogin();
			} else if (level_comnetsBean.equals("E")) {
				dismissLoder();
				LKToastUtil.showToastShort(this, comnetsBean.msgContent + "");
			}
		} else if (msg.obj instanceof SubmitSuccessObj) {
			//评论
			dismissLoder();
			SubmitSuccessObj submitObj = (SubmitSuccessObj) msg.obj;
			if (submitObj.level.equals("A")) {
				// The input is cleared only on success, so a rejected comment keeps its text; the
				// new comment is not inserted into the list here.
				et_send_content.setText("");
				LKToastUtil.showToastShort(this, "提交成功,请等待审核!");
			} else if (submitObj.level.equals("D")) {
				PartyApplaction.getInstance().exitToLogin();
			} else if (submitObj.level.equals("E")) {
				LKToastUtil.showToastShort(this, submitObj.msgContent + "");
			}
		} else if (msg.obj instanceof IsPraiseBean) {
			//是否点赞过
			dismissLoder();
			IsPraiseBean isPraiseObj = (IsPraiseBean) msg.obj;
			if (isPraiseObj.level.equals("A")) {
				// The view count is submitted once the like state returns, which makes it the last
				// step of the load chain.
				submitDegreeNum(listID);
				isPraised = isPraiseObj.isPraised;
				if (isPraised.equals("Y")) {
					//已经点赞过了
					iv_like.setImageResource(R.mipmap.icon_like_red);
				} else {
					iv_like.setImageResource(R.mipmap.icon_like_gray);
				}
			} else if (isPraiseObj.level.equals("D")) {
				PartyApplaction.getInstance().exitToLogin();
			} else if (isPraiseObj.level.equals("E")) {
				LKToastUtil.showToastShort(this, isPraiseObj.msgContent + "");
			}
		} else if (msg.obj instanceof PraiseSuccessBean) {
			//点赞
			dismissLoder();
			PraiseSuccessBean suceessObj = (PraiseSuccessBean) msg.obj;
			if (suceessObj.level.equals("A")) {
				LKToastUtil.showToastShort(this, "点赞成功!");
				iv_like.setImageResource(R.mipmap.icon_like_red);
			} else if (suceessObj.level.equals("D")) {
				PartyApplaction.getInstance().exitToLogin();
			} else if (suceessObj.level.equals("E")) {
				LKToastUtil.showToastShort(this, suceessObj.msgContent + "");
			}
		} else if (msg.obj instanceof ForwardDataBean) {
			//转发次数
			dismissLoder();
			ForwardDataBean forwardObj = (ForwardDataBean) msg.obj;
			if (forwardObj.level.equals("A")) {
				// The forward is counted on the server first, and the share message is sent only
				// on success, using the DAO and the data setData filled.
				SendMessage.getInstence().sandShareActivityNews(this, invite, headlinesDataBean, mHandler, 7);
			} else if (forwardObj.level.equals("D")) {
				PartyApplaction.getInstance().exitToLogin();
			} else if (forwardObj.level.equals("E")) {
				LKToastUtil.showToastShort(this, forwardObj.msgContent + "");
			}
		}
	}

	@Override
	protected void requestFail(Message msg) {
		dismissLoder();
		// A failure counts as a load-more failure only while a page request is pending and the
		// footer text is showing.
		boolean loadingMore = isLoad && tv_refresh_title.getVisibility() == View.VISIBLE;
		isLoad = false;
		// While currentPage is still 1 the footer is left alone and only the toast appears.
		if (currentPage != 1) {
			if (loadingMore) {
				// Steps back so the next scroll to the bottom asks for the same page again; a
				// failed request for page 3 leaves currentPage at 2, and the next trigger requests
				// 3.
				currentPage--;
			}
			tv_refresh_title.setText("加载失败");
			pull_to_refresh_progress.setVisibility(View.INVISIBLE);
		}
		LKToastUtil.showToastShort(this, "网络异常");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Orientations other than landscape and portrait leave isLandscape unchanged.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isLandscape = true;
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			isLandscape = false;
		}
	}

	private void initHeadView() {
		View headView = LayoutInflater.from(this).inflate(R.layout.layout_branch_activitis_head, null);
		initHeadViewChild(headView);
		// The header cannot be selected and takes list position 0, so comments start at position
		// 1.
		lv_comments.addHeaderView(headView, null, false);
	}

	private void initHeadViewChild(View headView) {
		videoplayer = (JZVideoPlayerStandard) headView.findViewById(R.id.videoplayer);
		tv_reading_num = (TextView) headView.findViewById(R.id.tv_reading_num);
		tv_detial_title = (TextView) headView.findViewById(R.id.tv_detial_title);
		tv_name = (TextView) headView.findViewById(R.id.tv_name);
		tv_branch = (TextView) headView.findViewById(R.id.tv_branch);
		tv_date = (TextView) headView.findViewById(R.id.tv_date);
		tv_type = (TextView) headView.findViewById(R.id.tv_type);
		tv_time = (TextView) headView.findViewById(R.id.tv_time);
		tv_people_num = (TextView) headView.findViewById(R.id.tv_people_num);
		tv_nojoin_people = (TextView) headView.findViewById(R.id.tv_nojoin_people);
		tv_content = (TextView) headView.findViewById(R.id.tv_content);
		gv_image = (NoScrollGridView) headView.findViewById(R.id.gv_image);
		// Passes the full URL list and the tapped index; the positions line up because imgPaths
		// and the grid adapter are filled in the same loop.
		gv_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(BranchActivitisDetialActivity.this, PictureNetPreviewActivity.class);
				intent.putStringArrayListExtra(LKOtherFinalList.IMAGE_PATH, imgPaths);
				intent.putExtra(LKOtherFinalList.IMAGE_POSITION, position);
				startActivity(intent);
			}
		});
	}

	private void setData(ActivitisDetialBean.BranchActivitieBean branchActivitie) {
		// Branch, member and type may each be missing from the reply; a missing one leaves its
		// view with the layout's text.
		if (branchActivitie.partyBranch != null) {
			partyBranchId = branchActivitie.partyBranch.id;
			tv_branch.setText(branchActivitie.partyBranch.name);
		}
		if (branchActivitie.partyMember != null) {
			tv_name.setText(branchActivitie.partyMember.name);
		}
		ActivitisDetialBean.ActivitieTypeBean activitieType = branchActivitie.activitieType;
		if (activitieType != null) {
			typeId = activitieType.id;
			tv_type.setText(activitieType.type);
		}
		LKLogUtils.e("branchActivitie.successCommentCount===" + branchActivitie.successCommentCount);
		// A count of zero or less hides the badge rather than showing 0, and INVISIBLE keeps its
		// space in the layout.
		if (branchActivitie.successCommentCount > 0) {
			tv_comments_num.setText(branchActivitie.successCommentCount + "");
			tv_comments_num.setVisibility(View.VISIBLE);
		} else {
			tv_comments_num.setVisibility(View.INVISIBLE);
		}
		tv_detial_title.setText(branchActivitie.title);
		tv_reading_num.setText("浏览:" + branchActivitie.degreeCount);
		tv_time.setText(branchActivitie.showBeginDate);
		tv_date.setText(branchActivitie.showCreateTime);
		// Shown as two counts joined by a slash, so 12 and 30 give "12/30".
		tv_people_num.setText(branchActivitie.toBeCount + "/" + branchActivitie.toCount);
		tv_content.setText(branchActivitie.content);
		tv_nojoin_people.setText(branchActivitie.noParticipant);
		ArrayList<String> imgPaths_list = branchActivitie.imgPaths;
		if (imgPaths_list != null && imgPaths_list.size() > 0) {
			ArrayList<ShowImagesObj> imagesObjs = new ArrayList<>();
			for (int i = 0; i < imgPaths_list.size(); i++) {
				ShowImagesObj imagesObj = new ShowImagesObj();
				// Server paths are relative and get the resource base as a prefix; each URL goes
				// both to the grid items and to imgPaths.
				imagesObj.url = HttpUtils.RESOURCE_URL + imgPaths_list.get(i);
				imagesObjs.add(imagesObj);
				imgPaths.add(imagesObj.url);
			}
			LKLogUtils.e("图片===" + imagesObjs);
			ImagesDetialAdapter detialAdapter = new ImagesDetialAdapter(imagesObjs, this);
			gv_image.setAdapter(detialAdapter);
		}

		ArrayList<String> videoPaths = branchActivitie.videoPaths;
		if (videoPaths != null && videoPaths.size() > 0) {
			videoplayer.setVisibility(View.VISIBLE);
			// Only the first video is played; the full path list is still copied into the share
			// data below.
			videoplayer.setUp(HttpUtils.RESOURCE_URL + videoPaths.get(0), 0, "");
		} else {
			videoplayer.setVisibility(View.GONE);
		}
		// Skipped in share mode, where this bean was never created.
		if (headlinesDataBean != null) {
			headlinesDataBean.videoPaths = videoPaths;
			// The share data keeps the relative image paths, not the prefixed URLs.
			headlinesDataBean.imgPaths = imgPaths_list;
			headlinesDataBean.id = branchActivitie.id;
			headlinesDataBean.title = branchActivitie.title;
			headlinesDataBean.showCreateTime = branchActivitie.showCreateTime;
			headlinesDataBean.snippetInfo = branchActivitie.content;
			if (branchActivitie.activitieType != null) {
				headlinesDataBean.typeName = branchActivitie.activitieType.type;
				headlinesDataBean.imgPath = branchActivitie.activitieType.imgPath;
			}
		}
	}

	/**
	 * 保存图片结果回调
	 *
	 * @param msg
	 */
	@Override
	protected void dataUpdating(Message msg) {
		super.dataUpdating(msg);
		// Acts only when the message has this what code and carries a File; other updates are
		// handled by the base class alone.
		if (msg.what == 10031 && msg.obj instanceof File) {
			File imgDir = (File) msg.obj;
			// A missing file is reported as a failed save, and nothing is broadcast.
			if (!imgDir.exists()) {
				LKToastUtil.showToastLong(this, "图片保存失败");
				return;
			}
			// From KitKat on, only the saved file is scanned; older versions get a mounted
			// broadcast for the whole camera folder.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri contentUri = Uri.fromFile(imgDir);
				mediaScanIntent.setData(contentUri);
				//发送该广播 否则手机相册不会更新刚保存的图片
				PartyApplaction.getContext().sendBroadcast(mediaScanIntent);
			} else {
				Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + LKOtherFinalList.PATH_CAMERA_DCIM));
				PartyApplaction.getContext().sendBroadcast(intent);
			}
			String path = imgDir.getAbsolutePath();
			// The toast names the folder, not the file: for /storage/DCIM/Camera/a.jpg it names
			// /storage/DCIM/Camera/.
			LKToastUtil.showToastLong(this, "图片已保存至" + path.substring(0, path.lastIndexOf("/") + 1) + "文件夹");
		}
	}


	/**
	 * One handler serves the like button, the comment shortcut, back, the input opener and send,
	 * chosen by view id.
	 */
	@LKEvent({R.id.iv_like, R.id.rl_comments, R.id.rl_status_back, R.id.tv_aq_name, R.id.tv_content_send})
	private void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_like:
				//判断是否被点赞过
				if ("Y".equals(isPraised)) {
					LKToastUtil.showToastShort(this, "已经被点赞过了!");
				} else {
					showLoder();
					submitPraiseNum(listID);
				}
				break;
			case R.id.rl_comments:
				// Position 0 is the header, so 1 scrolls to the first comment, or to the footer
				// when there are none.
				lv_comments.setSelection(1);
				break;
			case R.id.rl_status_back:
				finish();
				break;
			case R.id.tv_aq_name:
				HideSoftInputUtil.openKeybord(et_send_content, this);
				break;
			case R.id.tv_content_send:
				String sendContent = et_send_content.getText().toString().trim();
				// The text is trimmed first, so a run of spaces counts as empty and no request is
				// sent.
				if (TextUtils.isEmpty(sendContent)) {
					LKToastUtil.showToastShort(this, "请输入评论内容!");
					return;
				}
				// Hiding the keyboard also lets the layout listener switch from the input row back
				// to the write bar.
				HideSoftInputUtil.hideKeybord(et_send_content, this);
				showLoder();
				submitComments(listID, sendContent);
				break;
		}
	}

	/**
	 * Builds the forward confirmation once; confirming closes it, shows the loader and sends the
	 * forward count, and that reply then sends the share message.
	 */
	private void initShareDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.dailog_theme, null);
		mShareDialog = new Dialog(this, R.style.Dialog);
		mShareDialog.setContentView(view);
		TextView tv_dialog_msg = (TextView) view.findViewById(R.id.tv_dialog_msg);
		TextView tv_dailog_ok = (TextView) view.findViewById(R.id.tv_dailog_ok);
		TextView tv_dailog_cancel = (TextView) view.findViewById(R.id.tv_dailog_cancel);
		tv_dialog_msg.setText("您确认要转发到我的支部吗？");
		tv_dailog_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mShareDialog.cancel();
				showLoder();
				submitForwardNum(listID);
			}
		});
		tv_dailog_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mShareDialog.cancel();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Newer releases use removeOnGlobalLayoutListener and Jelly Bean or earlier the older
		// removeGlobalOnLayoutListener; both detach the keyboard listener before the views go
		// away.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
			ll_rootViews.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
		} else {
			ll_rootViews.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		HideSoftInputUtil.hideKeyboard(et_send_content);
		// Stops and releases any video when the screen leaves the foreground, so playback does not
		// continue behind other screens.
		JZVideoPlayer.releaseAllVideos();
	}

	/**
	 * 请求数据
	 *
	 * @param id
	 */
	private void requestData(String id) {
		// The session id comes from preferences and is empty when absent; the reply class given
		// here decides which getData branch handles the answer.
		String Session = LKPrefUtils.getString("SESSIONID", "");
		HashMap<String, Object> map = new HashMap<>();
		map.put("SESSIONID", Session);
		map.put("id", id);
		LKPostRequest.getData(mHandler, "https://party-api.example/pmc/mobile/findBranchActivitieDetail", map, ActivitisDetialBean.class, false);
	}

	/**
	 * 请求评论数据
	 *
	 * @param id
	 * @param currentPage
	 */
	private void requestCommentData(String id, int currentPage) {
		String Session = LKPrefUtils.getString("SESSIONID", "");
		HashMap<String, Object> map = new HashMap<>();
		map.put("SESSIONID", Session);
		map.put("activitieId", id);
		// The page number is 1-based, matching currentPage's starting value.
		map.put("currentPage", currentPage);
		LKPostRequest.getData(mHandler, "https://party-api.example/pmc/mobile/findBranchActivitieComments", map, GoodVoiceComnetsBean.class, false);
	}

	/**
	 * 评论
	 *
	 * @param id
	 * @param conetnt
	 */
	private void submitComments(String id, String conetnt) {
		String Session = LKPrefUtils.getString("SESSIONID", "");
		HashMap<String, Object> map = new HashMap<>();
		map.put("SESSIONID", Session);
		map.put("activitieId", id);
		// The content arrives trimmed and non-empty from onClick.
		map.put("content", conetnt);
		LKPostRequest.getData(mHandler, "https://party-api.example/pmc/mobile/submitBranchActivitieComment", map, SubmitSuccessObj.class, false);
	}

	/**
	 * 是否点赞过
	 *
	 * @param id
	 */
	private void isPraiseData(String id) {
		String Session = LKPrefUtils.getString("SESSIONID", "");
		HashMap<String, Object> map = new HashMap<>();
		map.put("SESSIONID", Session);
		map.put("activitieId", id);
		// The IsPraiseBean reply sets the like icon and triggers the view count submit.
		LKPostRequest.getData(mHandler, "https://party-api.example/pmc/mobile/isPraisedBranchActivitie", map, IsPraiseBean.class, false);
	}

	/**
	 * 浏览次数
	 *
	 * @param id
	 */
	private void submitDegreeNum(String id) {
		String Session = LKPrefUtils.getString("SESSIONID", "");
		HashMap<String, Object> map = new HashMap<>();
		map.put("SESSIONID", Session);
		map.put("activitieId", id);
		// Sent only from the like state reply, after the first comment page.
		LKPostRequest.getData(mHandler, "https://party-api.example/pmc/mobile/submitBranchActivitieDegreeCount", map, BaseBean.class, false);
	}

	/**
	 * 点赞次数
	 *
	 * @param id
	 */
	private void submitPraiseNum(String id) {
		String Session = LKPrefUtils.getString("SESSIONID", "");
		HashMap<String, Object> map = new HashMap<>();
		map.put("SESSIONID", Session);
		map.put("activitieId", id);
		// Sent only when isPraised is not "Y"; a successful reply turns the icon red.
		LKPostRequest.getData(mHandler, "https://party-api.example/pmc/mobile/submitBranchActivitiePraiseCount", map, PraiseSuccessBean.class, false);
	}

	/**
	 * 转发次数
	 *
	 * @param id
	 */
	private void submitForwardNum(String id) {
		String Session = LKPrefUtils.getString("SESSIONID", "");
		HashMap<String, Object> map = new HashMap<>();
		map.put("SESSIONID", Session);
		map.put("activitieId", id);
		// A successful ForwardDataBean reply sends the share message through SendMessage.
		LKPostRequest.getData(mHandler, "https://party-api.example/pmc/mobile/submitBranchActivitieForwardCount", map, ForwardDataBean.class, false);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires when scrolling settles with the footer as the last visible row; getCount includes
		// the header and footer, so 10 comments give a count of 12 with the footer at 11, and a
		// view showing only the header does not trigger.
		if (!isLoad && view.getLastVisiblePosition() != 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
			isLoad = true;
			// On the last page isLoad stays true and the footer is hidden, so later scrolls
			// request nothing more.
			if (currentPage >= totalPage) {
				tv_refresh_title.setVisibility(View.GONE);
				pull_to_refresh_progress.setVisibility(View.GONE);
			} else {
				// The page is advanced before the request so requestFail can step it back on
				// failure.
				currentPage = currentPage + 1;
				requestCommentData(listID, currentPage);
				tv_refresh_title.setText("加载中...");
				tv_refresh_title.setVisibility(View.VISIBLE);
				pull_to_refresh_progress.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount > 1) {
			if (totalItemCount == count + 1) {
				pull_to_refresh_progress.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onPrepared() {
		// Stops the app's audio player once a video is ready, so the audio does not play over it.
		AudioPlayer.get().stopPlayer();
	}

	/**
	 * The remaining player callbacks are required by JKMediaPlayerListener and do nothing here.
	 */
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
	public boolean goToOtherListener() {
		return false;
	}

	@Override
	public void goBackThisListener() {

	}

	@Override
	public void onCompletion() {

	}

	@Override
	public void onAutoCompletion() {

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
	public void onTimeChenge(int cur_time, int buffer_time, int duration) {

	}
}
