/*
 * Binds a list of InviteMessage chat entries to list rows, choosing the row layout and holder from
 * each message's type field and, within a type, a send or receive half from the from field. Widths
 * for voice bars and images are worked out from the screen at construction and read on every bind.
 * Shared-content types parse the message's snippeInfo JSON into a bean, fill a card, and attach a
 * click listener that starts a detail activity with extras. Voice taps change isPlaying across the
 * whole list, call LKVoicePlayer, and call notifyDataSetChanged so every rebind starts or stops
 * its animation. Image taps post a Message to the caller's Handler.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.ChatGoodVoiceHodler;
import com.velneria.yapartywork.adapter.viewholder.ImageChatHolder;
import com.velneria.yapartywork.adapter.viewholder.LearnEducationChatHolder;
import com.velneria.yapartywork.adapter.viewholder.ReflectionsChatHolder;
import com.velneria.yapartywork.adapter.viewholder.ShareChatHolder;
import com.velneria.yapartywork.adapter.viewholder.TxtChatHolder;
import com.velneria.yapartywork.adapter.viewholder.VoiceHolder;
import com.velneria.yapartywork.bean.ChatUserDataBean;
import com.velneria.yapartywork.bean.GoodVoiceListDataBean;
import com.velneria.yapartywork.bean.RecollectionsDataBean;
import com.velneria.yapartywork.bean.RecollectionsDataNewBean;
import com.velneria.yapartywork.bean.RemainAspirationsData;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.im.db.InviteMessage;
import com.velneria.yapartywork.im.lbs.LKVoicePlayer;
import com.velneria.yapartywork.ui.activity.activitis.BranchActivitisDetialActivity;
import com.velneria.yapartywork.ui.activity.activitis.MindMissionDetialActivity;
import com.velneria.yapartywork.ui.activity.education.GraphicPreviewDetialActivity;
import com.velneria.yapartywork.ui.activity.education.NoticeAnnouncementDetialActivity;
import com.velneria.yapartywork.ui.activity.education.VideoDemandDetialActivity;
import com.velneria.yapartywork.ui.activity.headlines.ActivitisHeadlinesDetailActivity;
import com.velneria.yapartywork.ui.activity.learn.LearnNineteenMeetingDetaialActivity;
import com.velneria.yapartywork.ui.activity.yavoice.PartyMienActivity;
import com.velneria.yapartywork.utils.LKTimeUtils;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.util.ArrayList;

import tech.galvirix.lkclasslib.bitmap.ImageOptions;
import tech.galvirix.lkclasslib.common.Callback;
import tech.galvirix.lkclasslib.common.util.DensityUtil;
import tech.galvirix.lkclasslib.common.util.LKCommonUtils;
import tech.galvirix.lkclasslib.common.util.LKJsonUtil;
import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

/**
 * 聊天消息的adapter
 *
 */
public class ChatAdapter extends LKBaseAdapter<InviteMessage> {

	// 每秒语音对应的宽度
	private int mSendViewWidth;
	// 录音框默认显示的最小宽度
	private int mVoiceMinWidth;
	// 每秒语音对应的宽度
	private int mReceiveViewWidth;
	// imageView的最大宽高，用来设置图片显示
	private int mImageViewMaxWH;
	private String url;
	/**
	 * Receives image taps. what is 200 for an image the user sent and 201 for a received one, and
	 * obj holds the message's avatar path. The Handler's owner decides what to do with them.
	 */
	private Handler mHandler;

	/**
	 * @param mObjList
	 *            当前适配器所显示数据集合
	 */
	public ChatAdapter(ArrayList<InviteMessage> mObjList, Activity mContext, Handler handler) {
		// The base adapter keeps the list and the activity, which every method here reads as
		// mObjList and mActivity.
		super(mObjList, mContext);
		this.mHandler = handler;
		// Must come after super so mActivity is set. It fills the pixel widths that initVoiceView
		// reads for every voice row.
		initViewData();
	}

	@Override
	public int getItemViewType(int position) {
		// The message's own type value is the view type, so it has to lie between 0 and 14 to fit
		// getViewTypeCount. ListView expects every type to be below that count.
		int type = mObjList.get(position).type;
		LKLogUtils.e("类别==" + type);
		return type;
	}

	/**
	 * Each type number gets its own recycle pool, so a recycled row only comes back for the same
	 * type. This is why types that share the education layout can hide a view or limit a title to
	 * one line without affecting rows of other types.
	 */
	@Override
	public int getViewTypeCount() {
		// 类型值最大为14
		return 15;
	}

	@Override
	protected View lpgetView(final int position, View convertView, ViewGroup parent) {
		final InviteMessage bean = mObjList.get(position);
		// Stays 0 for the first row. isShowTime still shows the time there because the position is
		// 0.
		int timeInterval = 0;
		if (position != 0) {
			// Each message is compared with the row above it, at index position minus one.
			InviteMessage nextBean = mObjList.get(position - 1);
			// isShowTime adds a time header only when this gap is 5 or more, so headers appear
			// only where that gap is reached, not on every message.
			timeInterval = LKTimeUtils.getTimeInterval(bean.time, nextBean.time);
		}
		LKLogUtils.e("时间=====" + bean.time + "间隔===" + timeInterval);
		// Read again through getItemViewType, which also logs the type on every bind.
		int type = getItemViewType(position);
		// Types that have no case here, such as 0, 3 or 8, skip the whole switch, and the
		// convertView that was passed in is returned unchanged.
		switch (type) {
		case 1://文本消息
			// Reusing the view works because ListView only passes back a view made for this same
			// type, so the holder always matches the inflated layout.
			if (convertView == null) {
				convertView = View.inflate(mActivity, R.layout.adapter_chat_txt, null);
			}
			TxtChatHolder holder = TxtChatHolder.getHolder(convertView);
			// from == 1 selects the send half. Both halves are set on every bind because a
			// recycled row may still show the other half.
			if (bean.from == 1) {//发送消息
				isShowTime(holder.tv_time, timeInterval, bean.time, position);
				holder.rl_chatReceive.setVisibility(View.GONE);
				holder.rl_chatSend.setVisibility(View.VISIBLE);
				// Avatar paths are relative and get HttpUtils.RESOURCE_URL put in front.
				// the_default_head is the placeholder image.
				LK.image().bind(holder.civ_myHead, HttpUtils.RESOURCE_URL + bean.head, LKImageOptions.getOptions(R.mipmap.the_default_head));
				holder.tv_myNick.setText(bean.name);
				LKLogUtils.e("消息内容" + bean.content);
				LKLogUtils.e("头像" + bean.head);
				holder.tv_chatSend.setText(bean.content);
				// Status 0 hides both indicators, 2 shows the failure icon, and any other value
				// shows the progress bar. Every send branch below uses the same three-way rule.
				if (bean.status == 0) {//发送成功
					holder.pb_sending.setVisibility(View.INVISIBLE);
					holder.iv_sendFail.setVisibility(View.INVISIBLE);
				} else if (bean.status == 2) {//发送失败
					holder.pb_sending.setVisibility(View.INVISIBLE);
					holder.iv_sendFail.setVisibility(View.VISIBLE);
				} else {//发送ing
					holder.iv_sendFail.setVisibility(View.INVISIBLE);
					holder.pb_sending.setVisibility(View.VISIBLE);
				}
			} else {//接收消息
				isShowTime(holder.tv_time, timeInterval, bean.time, position);
				holder.rl_chatReceive.setVisibility(View.VISIBLE);
				holder.rl_chatSend.setVisibility(View.GONE);
				LK.image().bind(holder.civ_userHead, HttpUtils.RESOURCE_URL + bean.head, LKImageOptions.getOptions(R.mipmap.the_default_head));
				holder.tv_userNick.setText(bean.name);
				LKLogUtils.e("消息内容" + bean.content);
				LKLogUtils.e("头像" + bean.head);
				holder.tv_chatReceive.setText(bean.content);
				// Received messages have no send status, so the status area is hidden.
				holder.rl_msgStatus.setVisibility(View.GONE);
			}
			break;
		// Voice rows size the bubble from the duration in seconds and run a frame animation when
		// the message's isPlaying flag is set.
		case 2: {//语音消息
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_chat_voice, null);
			}
			VoiceHolder holder2 = VoiceHolder.getHolder(convertView);

			isShowTime(holder2.tv_time, timeInterval, bean.time, position);
			if (bean.from == 1) {//发送消息
				holder2.rl_chatSend.setVisibility(View.VISIBLE);
				holder2.rl_chatReceive.setVisibility(View.GONE);
				isShowTime(holder2.tv_time, timeInterval, bean.time, position);
				LK.image().bind(holder2.civ_myHead, HttpUtils.RESOURCE_URL + bean.head, LKImageOptions.getOptions(R.mipmap.the_default_head));
				LKLogUtils.e("头像" + bean.head);
				holder2.tv_myNick.setText(bean.name);
				//初始化语音长度
				if (!TextUtils.isEmpty(bean.duration)) {
					initVoiceView(bean, Integer.parseInt(bean.duration), holder2.rl_chatSendVoice, holder2.tv_sendVoiceTime, holder2.iv_chatSendVoice);
				}
				// The listener is attached on every bind, so it always refers to the message now
				// shown in this row.
				setVoiceOnClick(bean, holder2.rl_chatSendVoice);
				//设置状态图标
				if (bean.status == 0) {//成功
					holder2.pb_sending.setVisibility(View.INVISIBLE);
					holder2.iv_sendFail.setVisibility(View.INVISIBLE);
					holder2.tv_sendVoiceTime.setVisibility(View.VISIBLE);
					// Replaces the text that initVoiceView just set. While sending, or after a
					// failure, the duration text is hidden instead.
					holder2.tv_sendVoiceTime.setText("\u2018" + bean.duration);
				} else if (bean.status == 2) {//失败
					holder2.tv_sendVoiceTime.setVisibility(View.INVISIBLE);
					holder2.pb_sending.setVisibility(View.INVISIBLE);
					holder2.iv_sendFail.setVisibility(View.VISIBLE);
				} else {//发送中
					holder2.tv_sendVoiceTime.setVisibility(View.INVISIBLE);
					holder2.iv_sendFail.setVisibility(View.INVISIBLE);
					holder2.pb_sending.setVisibility(View.VISIBLE);
				}
			} else {//接收消息
				holder2.rl_chatReceive.setVisibility(View.VISIBLE);
				holder2.rl_chatSend.setVisibility(View.GONE);
				LK.image().bind(holder2.civ_userHead, HttpUtils.RESOURCE_URL + bean.head, LKImageOptions.getOptions(R.mipmap.the_default_head));
				holder2.tv_userNick.setText(bean.name);
				// This text is replaced twice more: first by the next duration setText, then, when
				// duration is not empty, by initVoiceView. The initVoiceView text is the one that
				// stays visible.
				holder2.tv_receiveVoiceTime.setText(bean.duration + "\u2019");
				isShowTime(holder2.tv_time, timeInterval, bean.time, position);
				LK.image().bind(holder2.civ_userHead, HttpUtils.RESOURCE_URL + bean.head, LKImageOptions.getOptions(R.mipmap.the_default_head));
				holder2.tv_userNick.setText(bean.name);
				holder2.tv_receiveVoiceTime.setText("\u201d" + bean.duration);
				LKLogUtils.e("语音长度===" + bean.duration);
				//初始化语音长度
				if (!TextUtils.isEmpty(bean.duration)) {
					initVoiceView(bean, Integer.parseInt(bean.duration), holder2.rl_chatReceiveVoice, holder2.tv_receiveVoiceTime, holder2.iv_chatReceiveVoice);
				}
				// Unlike the send side, the receive side shows its duration text whatever the
				// message status is.
				setVoiceOnClick(bean, holder2.rl_chatReceiveVoice);
			}
			break;
		}
		case 4://图片消息
			if (convertView == null) {
				convertView = View.inflate(mActivity, R.layout.adapter_chat_image, null);
			}
			ImageChatHolder holder3 = ImageChatHolder.getHolder(convertView);
			if (bean.from == 1) {//发送消息
				isShowTime(holder3.tv_time, timeInterval, bean.time, position);
				holder3.rl_chatReceive.setVisibility(View.GONE);
				holder3.rl_chatSend.setVisibility(View.VISIBLE);
				LK.image().bind(holder3.civ_myHead, HttpUtils.RESOURCE_URL + bean.head, LKImageOptions.getOptions(R.mipmap.the_default_head));
				holder3.tv_myNick.setText(bean.name);
				// initImageView sets the view size from the stored image dimensions and loads the
				// local file for sent images.
				initImageView(bean, holder3.iv_chatSend);
				if (bean.status == 0) {//发送成功
					holder3.pb_sending.setVisibility(View.INVISIBLE);
					holder3.iv_sendFail.setVisibility(View.INVISIBLE);
				} else if (bean.status == 2) {//发送失败
					holder3.pb_sending.setVisibility(View.INVISIBLE);
					holder3.iv_sendFail.setVisibility(View.VISIBLE);
				} else {//发送ing
					holder3.iv_sendFail.setVisibility(View.INVISIBLE);
					holder3.pb_sending.setVisibility(View.VISIBLE);
				}
			} else {//接收消息
				isShowTime(holder3.tv_time, timeInterval, bean.time, position);
				holder3.rl_chatReceive.setVisibility(View.VISIBLE);
				holder3.rl_chatSend.setVisibility(View.GONE);
				LK.image().bind(holder3.civ_userHead, HttpUtils.RESOURCE_URL + bean.head,
						LKImageOptions.getOptions(R.mipmap.the_default_head));
				holder3.tv_userNick.setText(bean.name);
				LKLogUtils.e("消息内容" + bean.content);
				LKLogUtils.e("头像" + bean.head);
				holder3.rl_msgStatus.setVisibility(View.GONE);
				// Received images load from a path derived from the avatar. If loading fails, the
				// view is reshaped into a square.
				initImageView(bean, holder3.iv_chatReceive);
			}
			break;
		/**分享的顶详情消息*/
		case 5: {
			if (convertView == null) {
				convertView = View.inflate(mActivity, R.layout.adapter_chat_share, null);
			}
			// Shared-headline card. The message's snippeInfo holds JSON for a ChatUserDataBean,
			// and only its news part is shown.
			ShareChatHolder shareChatHolder = ShareChatHolder.getHolder(convertView);
			isShowTime(shareChatHolder.tv_time, timeInterval, bean.time, position);
			if (bean.from == 1) {//发送消息
				shareChatHolder.rl_chatReceive.setVisibility(View.GONE);
				shareChatHolder.rl_chatSend.setVisibility(View.VISIBLE);
				LK.image().bind(shareChatHolder.civ_myHead, HttpUtils.RESOURCE_URL + bean.head, LKImageOptions.getOptions(R.mipmap.the_default_head));
				shareChatHolder.tv_myNick.setText(bean.name);
				// Nothing is parsed when snippeInfo is empty. If parsing returns null, or news is
				// null, the card's texts, image and click listener stay as the recycled row had
				// them.
				if (!TextUtils.isEmpty(bean.snippeInfo)) {
					// Parsing runs on every bind of this row, including every rebind after
					// notifyDataSetChanged.
					ChatUserDataBean chatUserDataBean = LKJsonUtil.parseJsonToBean(bean.snippeInfo, ChatUserDataBean.class);
					if (chatUserDataBean != null) {
						if (chatUserDataBean.news != null) {
							shareChatHolder.tv_share_send_title.setText(chatUserDataBean.news.title);
							shareChatHolder.tv_share_send_content.setText(chatUserDataBean.news.snippetInfo);
							shareChatHolder.right_share_send_news_time.setText(chatUserDataBean.news.showCreateTime);
							LK.image().bind(shareChatHolder.iv_share_send_img, HttpUtils.RESOURCE_URL + chatUserDataBean.news.imgPath, LKImageOptions.getOptions(R.mipmap.icon_defout));
							// The whole send bubble becomes the tap target. The listener reads
							// news.videoPaths at tap time, so that field must not be null then.
							setHeadlineOnClick(chatUserDataBean, shareChatHolder.rl_chatSend);
						}
					}
				}
				if (bean.status == 0) {//发送成功
					shareChatHolder.pb_sending.setVisibility(View.INVISIBLE);
					shareChatHolder.iv_sendFail.setVisibility(View.INVISIBLE);
				} else if (bean.status == 2) {//发送失败
					shareChatHolder.pb_sending.setVisibility(View.INVISIBLE);
					shareChatHolder.iv_sendFail.setVisibility(View.VISIBLE);
				} else {//发送ing
					shareChatHolder.iv_sendFail.setVisibility(View.INVISIBLE);
					shareChatHolder.pb_sending.setVisibility(View.VISIBLE);
				}
			} else {//接收消息
				shareChatHolder.rl_chatReceive.setVisibility(View.VISIBLE);
				shareChatHolder.rl_chatSend.setVisibility(View.GONE);
				isShowTime(shareChatHolder.tv_time, timeInterval, bean.time, position);
				LK.image().bind(shareChatHolder.civ_userHead, HttpUtils.RESOURCE_URL + bean.head, LKImageOptions.getOptions(R.mipmap.the_default_head));
				shareChatHolder.tv_userNick.setText(bean.name);
				if (!TextUtils.isEmpty(bean.snippeInfo)) {
					ChatUserDataBean chatUserDataBean = LKJsonUtil.parseJsonToBean(bean.snippeInfo, ChatUserDataBean.class);
					if (chatUserDataBean != null) {
						if (chatUserDataBean.news != null) {
							shareChatHolder.tv_chatReceive_title.setText(chatUserDataBean.news.title);
							shareChatHolder.tv_chatReceive_content.setText(chatUserDataBean.news.snippetInfo);
							shareChatHolder.tv_chatReceive_time.setText(chatUserDataBean.news.showCreateTime);
							LK.image().bind(shareChatHolder.iv_chatReceive_img, HttpUtils.RESOURCE_URL + chatUserDataBean.news.imgPath, LKImageOptions.getOptions(R.mipmap.icon_defout));
							setHeadlineOnClick(chatUserDataBean, shareChatHolder.rl_chatReceive);
						}
					}
				}
			}
			break;
		}
		/**分享的延安好声音消息详情*/
		case 6: {
			if (convertView == null) {
				convertView = View.inflate(mActivity, R.layout.adapter_chat_good_voice, null);
			}
			// Card for shared good-voice content. Types 6 and 7 share this layout and holder, and
			// differ only in the fixed label and the activity that a tap opens.
			ChatGoodVoiceHodler voiceHodler = ChatGoodVoiceHodler.getHolder(convertView);
			isShowTime(voiceHodler.tv_time, timeInterval, bean.time, position);
			if (bean.from == 1) {//发送消息
				voiceHodler.rl_chatReceive.setVisibility(View.GONE);
				voiceHodler.rl_chatSend.setVisibility(View.VISIBLE);
				LK.image().bind(voiceHodler.civ_myHead, HttpUtils.RESOURCE_URL + bean.head, LKImageOptions.getOptions(R.mipmap.the_default_head));
				voiceHodler.tv_myNick.setText(bean.name);
				if (!TextUtils.isEmpty(bean.snippeInfo)) {
					ChatUserDataBean chatUserDataBean = LKJsonUtil.parseJsonToBean(bean.snippeInfo, ChatUserDataBean.class);
					if (chatUserDataBean != null) {
						if (chatUserDataBean.news != null) {
							voiceHodler.tv_share_send_title.setText(chatUserDataBean.news.title);
							voiceHodler.tv_share_send_content.setText(chatUserDataBean.news.snippetInfo);
							voiceHodler.right_share_send_news_time.setText(chatUserDataBean.news.showCreateTime);
							// typeName from the JSON fills the small tag. The fixed label set
							// below is applied even when no JSON could be parsed.
							voiceHodler.tv_send_logo.setText(chatUserDataBean.news.typeName);
							setGoodVoiceOnClick(chatUserDataBean, voiceHodler.rl_chatSend);
						}
					}
				}
				voiceHodler.tv_share_send_logo.setText("延安好声音");
				LKLogUtils.e("状态===" + bean.status);
				if (bean.status == 0) {//发送成功
					voiceHodler.pb_sending.setVisibility(View.INVISIBLE);
					voiceHodler.iv_sendFail.setVisibility(View.INVISIBLE);
				} else if (bean.status == 2) {//发送失败
					voiceHodler.pb_sending.setVisibility(View.INVISIBLE);
					voiceHodler.iv_sendFail.setVisibility(View.VISIBLE);
				} else {//发送ing
					voiceHodler.iv_sendFail.setVisibility(View.INVISIBLE);
					voiceHodler.pb_sending.setVisibility(View.VISIBLE);
				}
			} else {//接收消息
				isShowTime(voiceHodler.tv_time, timeInterval, bean.time, position);
				voiceHodler.rl_chatReceive.setVisibility(View.VISIBLE);
				voiceHodler.rl_chatSend.setVisibility(View.GONE);
				LK.image().bind(voiceHodler.civ_userHead, HttpUtils.RESOURCE_URL + bean.head, LKImageOptions.getOptions(R.mipmap.the_default_head));
				voiceHodler.tv_userNick.setText(bean.name);
				if (!TextUtils.isEmpty(bean.snippeInfo)) {
					ChatUserDataBean chatUserDataBean = LKJsonUtil.parseJsonToBean(bean.snippeInfo, ChatUserDataBean.class);
					if (chatUserDataBean != null) {
						if (chatUserDataBean.news != null) {
							voiceHodler.tv_chatReceive_title.setText(chatUserDataBean.news.title);
							voiceHodler.tv_chatReceive_content.setText(chatUserDataBean.news.snippetInfo);
							voiceHodler.tv_chatReceive_time.setText(chatUserDataBean.news.showCreateTime);
							voiceHodler.tv_chatReceive_logo.setText(chatUserDataBean.news.typeName);
							setGoodVoiceOnClick(chatUserDataBean, voiceHodler.rl_chatReceive);
						}
					}
				}
				voiceHodler.tv_share_receive_logo.setText("延安好声音");

			}
			break;
		}
		/**分享的支部活动消息详情*/
		case 7: {
			if (convertView == null) {
				convertView = View.inflate(mActivity, R.layout.adapter_chat_good_voice, null);
			}
			// Same card as type 6. A tap opens the branch activity detail using only news.id.
			ChatGoodVoiceHodler voiceHodler = ChatGoodVoiceHodler.getHolder(convertView);
			isShowTime(voiceHodler.tv_time, timeInterval, bean.time, position);
			if (bean.from == 1) {//发送消息
				voiceHodler.rl_chatReceive.setVisibility(View.GONE);
				voiceHodler.rl_chatSend.setVisibility(View.VISIBLE);
				LK.image().bind(voiceHodler.civ_myHead, HttpUtils.RESOURCE_URL + bean.head, LKImageOptions.getOptions(R.mipmap.the_default_head));
				voiceHodler.tv_myNick.setText(bean.name);
				if (!TextUtils.isEmpty(bean.snippeInfo)) {
					ChatUserDataBean chatUserDataBean = LKJsonUtil.parseJsonToBean(bean.snippeInfo, ChatUserDataBean.class);
					if (chatUserDataBean != null) {
						if (chatUserDataBean.news != null) {
							voiceHodler.tv_share_send_title.setText(chatUserDataBean.news.title);
							voiceHodler.tv_share_send_content.setText(chatUserDataBean.news.snippetInfo);
							voiceHodler.right_share_send_news_time.setText(chatUserDataBean.news.showCreateTime);
							voiceHodler.tv_send_logo.setText(chatUserDataBean.news.typeName);
							setBranchActivitisOnClick(chatUserDataBean, voiceHodler.rl_chatSend);
						}
					}
				}
				voiceHodler.tv_share_send_logo.setText("支部活动");
				LKLogUtils.e("状态===" + bean.status);
				if (bean.status == 0) {//发送成功
					voiceHodler.pb_sending.setVisibility(View.INVISIBLE);
					voiceHodler.iv_sendFail.setVisibility(View.INVISIBLE);
				} else if (bean.status == 2) {//发送失败
					voiceHodler.pb_sending.setVisibility(View.INVISIBLE);
					voiceHodler.iv_sendFail.setVisibility(View.VISIBLE);
				} else {//发送ing
					voiceHodler.iv_sendFail.setVisibility(View.INVISIBLE);
					voiceHodler.pb_sending.setVisibility(View.VISIBLE);
				}
			} else {//接收消息
				voiceHodler.rl_chatReceive.setVisibility(View.VISIBLE);
				voiceHodler.rl_chatSend.setVisibility(View.GONE);
				isShowTime(voiceHodler.tv_time, timeInterval, bean.time, position);
				LK.image().bind(voiceHodler.civ_userHead, HttpUtils.RESOURCE_URL + bean.head, LKImageOptions.getOptions(R.mipmap.the_default_head));
				voiceHodler.tv_userNick.setText(bean.name);
				if (!TextUtils.isEmpty(bean.snippeInfo)) {
					ChatUserDataBean chatUserDataBean = LKJsonUtil.parseJsonToBean(bean.snippeInfo, ChatUserDataBean.class);
					if (chatUserDataBean != null) {
						if (chatUserDataBean.news != null) {
							voiceHodler.tv_chatReceive_title.setText(chatUserDataBean.news.title);
							voiceHodler.tv_chatReceive_content.setText(chatUserDataBean.news.snippetInfo);
							voiceHodler.tv_chatReceive_time.setText(chatUserDataBean.news.showCreateTime);
							voiceHodler.tv_chatReceive_logo.setText(chatUserDataBean.news.typeName);
							setBranchActivitisOnClick(chatUserDataBean, voiceHodler.rl_chatReceive);
						}
					}
				}
				voiceHodler.tv_share_receive_logo.setText("支部活动");

			}
			break;
		}
		/**分享的视频点播消息详情*/
		case 9: {
			if (convertView == null) {
				convertView = View.inflate(mActivity, R.layout.adapter_chat_share_eduaction, null);
			}
			// Education card layout, shared by types 9, 10, 11, 12 and 14. Types 9 to 12 show a
			// fixed icon from resources, while type 14 loads news.imgPath.
			LearnEducationChatHolder voiceHodler = LearnEducationChatHolder.getHolder(convertView);
			isShowTime(voiceHodler.tv_time, timeInterval, bean.time, position);
			if (bean.from == 1) {//发送消息
				voiceHodler.rl_chatReceive.setVisibility(View.GONE);
				voiceHodler.rl_chatSend.setVisibility(View.VISIBLE);
				LK.image().bind(voiceHodler.civ_myHead, HttpUtils.RESOURCE_URL + bean.head, LKImageOptions.getOptions(R.mipmap.the_default_head));
				voiceHodler.tv_myNick.setText(bean.name);
				if (!TextUtils.isEmpty(bean.snippeInfo)) {
					ChatUserDataBean chatUserDataBean = LKJsonUtil.parseJsonToBean(bean.snippeInfo, ChatUserDataBean.class);
					if (chatUserDataBean != null) {
						if (chatUserDataBean.news != null) {
							voiceHodler.tv_share_send_title.setText(chatUserDataBean.news.title);
							voiceHodler.tv_share_send_content.setText(chatUserDataBean.news.snippetInfo);
							voiceHodler.right_share_send_news_time.setText(chatUserDataBean.news.showCreateTime);
							// Limits the title to one line. Because each type has its own recycle
							// pool, this affects only rows of this type.
							voiceHodler.tv_share_send_title.setLines(1);
							setVideoDemandOnClick(chatUserDataBean, voiceHodler.rl_chatSend);
							LKLogUtils.e("视频点播的id=====" + chatUserDataBean.news.id);
						}
					}
				}
				// The label is set outside the JSON checks, so it shows even when snippeInfo is
				// empty or cannot be parsed.
				voiceHodler.tv_share_send_logo.setText("视频点播");
				// A fixed icon takes the image slot, so this card never loads news.imgPath.
				voiceHodler.iv_share_send_img.setImageResource(R.mipmap.icon_video_damin);
				LKLogUtils.e("状态===" + bean.status);
				if (bean.status == 0) {//发送成功
					voiceHodler.pb_sending.setVisibility(View.INVISIBLE);
					voiceHodler.iv_sendFail.setVisibility(View.INVISIBLE);
				} else if (bean.status == 2) {//发送失败
					voiceHodler.pb_sending.setVisibility(View.INVISIBLE);
					voiceHodler.iv_sendFail.setVisibility(View.VISIBLE);
				} else {//发送ing
					voiceHodler.iv_sendFail.setVisibility(View.INVISIBLE);
					voiceHodler.pb_sending.setVisibility(View.VISIBLE);
				}
			} else {//接收消息
				voiceHodler.rl_chatReceive.setVisibility(View.VISIBLE);
				voiceHodler.rl_chatSend.setVisibility(View.GONE);
				isShowTime(voiceHodler.tv_time, timeInterval, bean.time, position);
				LK.image().bind(voiceHodler.civ_userHead, HttpUtils.RESOURCE_URL + bean.head, LKImageOptions.getOptions(R.mipmap.the_default_head));
				voiceHodler.tv_userNick.setText(bean.name);
				if (!TextUtils.isEmpty(bean.snippeInfo)) {
					ChatUserDataBean chatUserDataBean = LKJsonUtil.parseJsonToBean(bean.snippeInfo, ChatUserDataBean.class);
					if (chatUserDataBean != null) {
						if (chatUserDataBean.news != null) {
							voiceHodler.tv_chatReceive_title.setText(chatUserDataBean.news.title);
							voiceHodler.tv_chatReceive_title.setLines(1);
							voiceHodler.tv_chatReceive_content.setText(chatUserDataBean.news.snippetInfo);
							voiceHodler.tv_chatReceive_time.setText(chatUserDataBean.news.showCreateTime);
							setVideoDemandOnClick(chatUserDataBean, voiceHodler.rl_chatReceive);
						}
					}
				}
				voiceHodler.iv_chatReceive_img.setImageResource(R.mipmap.icon_video_damin);
				voiceHodler.tv_share_receive_logo.setText("视频点播");
			}
			break;
		}
		/**分享的图文预览消息详情*/
		case 10: {
			if (convertView == null) {
				convertView = View.inflate(mActivity, R.layout.adapter_chat_share_eduaction, null);
			}
			LearnEducationChatHolder voiceHodler = LearnEducationChatHolder.getHolder(convertView);
			isShowTime(voiceHodler.tv_time, timeInterval, bean.time, position);
			if (bean.from == 1) {//发送消息
				voiceHodler.rl_chatReceive.setVisibility(View.GONE);
				voiceHodler.rl_chatSend.setVisibility(View.VISIBLE);
				LK.image().bind(voiceHodler.civ_myHead, HttpUtils.RESOURCE_URL + bean.head, LKImageOptions.getOptions(R.mipmap.the_default_head));
				voiceHodler.tv_myNick.setText(bean.name);
				if (!TextUtils.isEmpty(bean.snippeInfo)) {
					ChatUserDataBean chatUserDataBean = LKJsonUtil.parseJsonToBean(bean.snippeInfo, ChatUserDataBean.class);
					if (chatUserDataBean != null) {
						if (chatUserDataBean.news != null) {
							voiceHodler.tv_share_send_title.setText(chatUserDataBean.news.title);
							voiceHodler.tv_share_send_title.setLines(1);
							voiceHodler.tv_share_send_content.setText(chatUserDataBean.news.snippetInfo);
							voiceHodler.right_share_send_news_time.setText(chatUserDataBean.news.showCreateTime);
							setGraphicOnClick(chatUserDataBean, voiceHodler.rl_chatSend);
						}
					}
				}
				voiceHodler.tv_share_send_logo.setText("图文预览");
				voiceHodler.iv_share_send_img.setImageResource(R.mipmap.icon_txt_img);
				LKLogUtils.e("状态===" + bean.status);
				if (bean.status == 0) {//发送成功
					voiceHodler.pb_sending.setVisibility(View.INVISIBLE);
					voiceHodler.iv_sendFail.setVisibility(View.INVISIBLE);
				} else if (bean.status == 2) {//发送失败
					voiceHodler.pb_sending.setVisibility(View.INVISIBLE);
					voiceHodler.iv_sendFail.setVisibility(View.VISIBLE);
				} else {//发送ing
					voiceHodler.iv_sendFail.setVisibility(View.INVISIBLE);
					voiceHodler.pb_sending.setVisibility(View.VISIBLE);
				}
			} else {//接收消息
				voiceHodler.rl_chatReceive.setVisibility(View.VISIBLE);
				voiceHodler.rl_chatSend.setVisibility(View.GONE);
				isShowTime(voiceHodler.tv_time, timeInterval, bean.time, position);
				LK.image().bind(voiceHodler.civ_userHead, HttpUtils.RESOURCE_URL + bean.head, LKImageOptions.getOptions(R.mipmap.the_default_head));
				voiceHodler.tv_userNick.setText(bean.name);
				if (!TextUtils.isEmpty(bean.snippeInfo)) {
					ChatUserDataBean chatUserDataBean = LKJsonUtil.parseJsonToBean(bean.snippeInfo, ChatUserDataBean.class);
					if (chatUserDataBean != null) {
						if (chatUserDataBean.news != null) {
							voiceHodler.tv_chatReceive_title.setText(chatUserDataBean.news.title);
							voiceHodler.tv_chatReceive_title.setLines(1);
							voiceHodler.tv_chatReceive_content.setText(chatUserDataBean.news.snippetInfo);
							voiceHodler.tv_chatReceive_time.setText(chatUserDataBean.news.showCreateTime);
							setGraphicOnClick(chatUserDataBean, voiceHodler.rl_chatReceive);
						}
					}
					// On the receive side the label and icon are set only inside the non-empty
					// snippeInfo check. An empty snippeInfo leaves them as the recycled row had
					// them.
					voiceHodler.tv_share_receive_logo.setText("图文预览");
					voiceHodler.iv_chatReceive_img.setImageResource(R.mipmap.icon_txt_img);
				}
			}
			break;
		}
		/**分享的通知公告消息详情*/
		case 11: {
			if (convertView == null) {
				convertView = View.inflate(mActivity, R.layout.adapter_chat_share_eduaction, null);
			}
			LearnEducationChatHolder voiceHodler = LearnEducationChatHolder.getHolder(convertView);
			isShowTime(voiceHodler.tv_time, timeInterval, bean.time, position);
			if (bean.from == 1) {//发送消息
				voiceHodler.rl_chatReceive.setVisibility(View.GONE);
				voiceHodler.rl_chatSend.setVisibility(View.VISIBLE);
				LK.image().bind(voiceHodler.civ_myHead, HttpUtils.RESOURCE_URL + bean.head, LKImageOptions.getOptions(R.mipmap.the_default_head));
				voiceHodler.tv_myNick.setText(bean.name);
				if (!TextUtils.isEmpty(bean.snippeInfo)) {
					ChatUserDataBean chatUserDataBean = LKJsonUtil.parseJsonToBean(bean.snippeInfo, ChatUserDataBean.class);
					if (chatUserDataBean != null) {
						if (chatUserDataBean.news != null) {
							voiceHodler.tv_share_send_title.setText(chatUserDataBean.news.title);
							// Notice cards show no summary, so the content view is hidden. Only
							// type 11 rows are recycled into type 11, so no other type has to make
							// it visible again.
							voiceHodler.tv_share_send_content.setVisibility(View.GONE);
							voiceHodler.right_share_send_news_time.setText(chatUserDataBean.news.showCreateTime);
							setVideoGGOnClick(chatUserDataBean, voiceHodler.rl_chatSend);
						}
					}
				}
				// This type sets no text label. Only the notice icon marks it.
				voiceHodler.iv_share_send_img.setImageResource(R.mipmap.icon_notice_education);
				LKLogUtils.e("状态===" + bean.status);
				if (bean.status == 0) {//发送成功
					voiceHodler.pb_sending.setVisibility(View.INVISIBLE);
					voiceHodler.iv_sendFail.setVisibility(View.INVISIBLE);
				} else if (bean.status == 2) {//发送失败
					voiceHodler.pb_sending.setVisibility(View.INVISIBLE);
					voiceHodler.iv_sendFail.setVisibility(View.VISIBLE);
				} else {//发送ing
					voiceHodler.iv_sendFail.setVisibility(View.INVISIBLE);
					voiceHodler.pb_sending.setVisibility(View.VISIBLE);
				}
			} else {//接收消息
				voiceHodler.rl_chatReceive.setVisibility(View.VISIBLE);
				voiceHodler.rl_chatSend.setVisibility(View.GONE);
				isShowTime(voiceHodler.tv_time, timeInterval, bean.time, position);
				LK.image().bind(voiceHodler.civ_userHead, HttpUtils.RESOURCE_URL + bean.head, LKImageOptions.getOptions(R.mipmap.the_default_head));
				voiceHodler.tv_userNick.setText(bean.name);
				if (!TextUtils.isEmpty(bean.snippeInfo)) {
					ChatUserDataBean chatUserDataBean = LKJsonUtil.parseJsonToBean(bean.snippeInfo, ChatUserDataBean.class);
					if (chatUserDataBean != null) {
						if (chatUserDataBean.news != null) {
							voiceHodler.tv_chatReceive_title.setText(chatUserDataBean.news.title);
							voiceHodler.tv_chatReceive_time.setText(chatUserDataBean.news.showCreateTime);
							voiceHodler.tv_chatReceive_content.setVisibility(View.GONE);

							setVideoGGOnClick(chatUserDataBean, voiceHodler.rl_chatReceive);
						}
					}
				}
				voiceHodler.iv_chatReceive_img.setImageResource(R.mipmap.icon_notice_education);
			}
			break;
		}
		/**分享的19大会议详情消息详情*/
		case 12: {
			if (convertView == null) {
				convertView = View.inflate(mActivity, R.layout.adapter_chat_share_eduaction, null);
			}
			LearnEducationChatHolder voiceHodler = LearnEducationChatHolder.getHolder(convertView);
			isShowTime(voiceHodler.tv_time, timeInterval, bean.time, position);
			if (bean.from == 1) {//发送消息
				voiceHodler.rl_chatReceive.setVisibility(View.GONE);
				voiceHodler.rl_chatSend.setVisibility(View.VISIBLE);
				LK.image().bind(voiceHodler.civ_myHead, HttpUtils.RESOURCE_URL + bean.head, LKImageOptions.getOptions(R.mipmap.the_default_head));
				voiceHodler.tv_myNick.setText(bean.name);
				if (!TextUtils.isEmpty(bean.snippeInfo)) {
					ChatUserDataBean chatUserDataBean = LKJsonUtil.parseJsonToBean(bean.snippeInfo, ChatUserDataBean.class);
					if (chatUserDataBean != null) {
						if (chatUserDataBean.news != null) {
							voiceHodler.tv_share_send_title.setText(chatUserDataBean.news.title);
							voiceHodler.tv_share_send_title.setLines(1);
							voiceHodler.tv_share_send_content.setText(chatUserDataBean.news.snippetInfo);
							voiceHodler.right_share_send_news_time.setText(chatUserDataBean.news.showCreateTime);
							setLearnNineteenOnClick(chatUserDataBean, voiceHodler.rl_chatSend);
						}
					}
				}
				// The label comes from a string resource rather than a literal, unlike the other
				// share types.
				voiceHodler.tv_share_send_logo.setText(mActivity.getResources().getString(R.string.string_learn_nineteen_meet));
				voiceHodler.iv_share_send_img.setImageResource(R.mipmap.icon_learn_share_nineteen);
				LKLogUtils.e("状态===" + bean.status);
				if (bean.status == 0) {//发送成功
					voiceHodler.pb_sending.setVisibility(View.INVISIBLE);
					voiceHodler.iv_sendFail.setVisibility(View.INVISIBLE);
				} else if (bean.status == 2) {//发送失败
					voiceHodler.pb_sending.setVisibility(View.INVISIBLE);
					voiceHodler.iv_sendFail.setVisibility(View.VISIBLE);
				} else {//发送ing
					voiceHodler.iv_sendFail.setVisibility(View.INVISIBLE);
					voiceHodler.pb_sending.setVisibility(View.VISIBLE);
				}
			} else {//接收消息
				voiceHodler.rl_chatReceive.setVisibility(View.VISIBLE);
				voiceHodler.rl_chatSend.setVisibility(View.GONE);
				isShowTime(voiceHodler.tv_time, timeInterval, bean.time, position);
				LK.image().bind(voiceHodler.civ_userHead, HttpUtils.RESOURCE_URL + bean.head, LKImageOptions.getOptions(R.mipmap.the_default_head));
				voiceHodler.tv_userNick.setText(bean.name);
				if (!TextUtils.isEmpty(bean.snippeInfo)) {
					ChatUserDataBean chatUserDataBean = LKJsonUtil.parseJsonToBean(bean.snippeInfo, ChatUserDataBean.class);
					if (chatUserDataBean != null) {
						if (chatUserDataBean.news != null) {
							voiceHodler.tv_chatReceive_title.setText(chatUserDataBean.news.title);
							voiceHodler.tv_chatReceive_title.setLines(1);
							voiceHodler.tv_chatReceive_content.setText(chatUserDataBean.news.snippetInfo);
							voiceHodler.tv_chatReceive_time.setText(chatUserDataBean.news.showCreateTime);
							setLearnNineteenOnClick(chatUserDataBean, voiceHodler.rl_chatReceive);
						}
					}
					voiceHodler.tv_share_receive_logo.setText(mActivity.getResources().getString(R.string.string_learn_nineteen_meet));
					voiceHodler.iv_chatReceive_img.setImageResource(R.mipmap.icon_learn_share_nineteen);
				}
			}
			break;
		}
		/**分享的心得体会详情消息详情*/
		case 13: {
			if (convertView == null) {
				convertView = View.inflate(mActivity, R.layout.adapter_chat_fell, null);
			}
			// Reflection cards use their own layout and parse snippeInfo as a
			// RecollectionsDataBean instead of a ChatUserDataBean.
			ReflectionsChatHolder holder2 = ReflectionsChatHolder.getHolder(convertView);
			isShowTime(holder2.tv_acf_time, timeInterval, bean.time, position);
			if (bean.from == 1) {//发送消息
				holder2.rl_acf_chatReceive.setVisibility(View.GONE);
				holder2.rl_acf_chatSend.setVisibility(View.VISIBLE);
				LK.image().bind(holder2.civ_acf_myHead, HttpUtils.RESOURCE_URL + bean.head, LKImageOptions.getOptions(R.mipmap.the_default_head));
				holder2.tv_myNick.setText(bean.name);
				if (!TextUtils.isEmpty(bean.snippeInfo)) {
					RecollectionsDataBean recollectionsDataBean = LKJsonUtil.parseJsonToBean(bean.snippeInfo, RecollectionsDataBean.class);
					if (recollectionsDataBean != null) {
						RecollectionsDataNewBean newBean = recollectionsDataBean.news;
						if (newBean != null) {
							holder2.tv_acf_share_send_name.setText(newBean.userName);
							// Appending an empty string makes a null branch name show as the text
							// null, rather than an empty view.
							holder2.tv_acf_share_send_branch.setText(newBean.partyBranchName + "");
							// Puts a colored label in front of the content. newBean.content must
							// not be null, because setTitleContent reads its length.
							setTitleContent(holder2.tv_acf_share_send_content, "个人感言", newBean.content);
							holder2.right_acf_share_send_news_time.setText(newBean.createTime);
							LK.image().bind(holder2.iv_acf_share_send_img, HttpUtils.RESOURCE_URL + newBean.userPhotoPath, LKImageOptions.getOptions(R.mipmap.the_default_head));
						}
					}
				}

				LKLogUtils.e("状态===" + bean.status);
				if (bean.status == 0) {//发送成功
					holder2.pb_sending.setVisibility(View.INVISIBLE);
					holder2.iv_sendFail.setVisibility(View.INVISIBLE);
				} else if (bean.status == 2) {//发送失败
					holder2.pb_sending.setVisibility(View.INVISIBLE);
					holder2.iv_sendFail.setVisibility(View.VISIBLE);
				} else {//发送ing
					holder2.iv_sendFail.setVisibility(View.INVISIBLE);
					holder2.pb_sending.setVisibility(View.VISIBLE);
				}
			} else {//接收消息
				holder2.rl_acf_chatReceive.setVisibility(View.VISIBLE);
				holder2.rl_acf_chatSend.setVisibility(View.GONE);
				isShowTime(holder2.tv_acf_time, timeInterval, bean.time, position);
				LK.image().bind(holder2.civ_acf_userHead, HttpUtils.RESOURCE_URL + bean.head, LKImageOptions.getOptions(R.mipmap.the_default_head));
				holder2.tv_acf_userNick.setText(bean.name);
				if (!TextUtils.isEmpty(bean.snippeInfo)) {
					RecollectionsDataBean recollectionsDataBean = LKJsonUtil.parseJsonToBean(bean.snippeInfo, RecollectionsDataBean.class);
					if (recollectionsDataBean != null) {
						RecollectionsDataNewBean newBean = recollectionsDataBean.news;
						if (newBean != null) {
							holder2.tv_acf_share_receive_name.setText(newBean.userName);
							holder2.tv_acf_share_receive_branch.setText(newBean.partyBranchName + "");
							setTitleContent(holder2.tv_acf_chatReceive_content, "个人感言", newBean.content);

							holder2.tv_acf_chatReceive_time.setText(newBean.createTime);
							LK.image().bind(holder2.iv_acf_share_receive_img, HttpUtils.RESOURCE_URL + newBean.userPhotoPath, LKImageOptions.getOptions(R.mipmap.the_default_head));
						}
					}
				}

			}

			break;
		}
		/**分享的不忘初心消息详情*/
		case 14: {
			if (convertView == null) {
				convertView = View.inflate(mActivity, R.layout.adapter_chat_share_eduaction, null);
			}
			LearnEducationChatHolder holder2 = LearnEducationChatHolder.getHolder(convertView);
			isShowTime(holder2.tv_time, timeInterval, bean.time, position);
			if (bean.from == 1) {//发送消息
				holder2.rl_chatReceive.setVisibility(View.GONE);
				holder2.rl_chatSend.setVisibility(View.VISIBLE);
				LK.image().bind(holder2.civ_myHead, HttpUtils.RESOURCE_URL + bean.head, LKImageOptions.getOptions(R.mipmap.the_default_head));
				holder2.tv_myNick.setText(bean.name);
				if (!TextUtils.isEmpty(bean.snippeInfo)) {
					ChatUserDataBean chatUserDataBean = LKJsonUtil.parseJsonToBean(bean.snippeInfo, ChatUserDataBean.class);
					if (chatUserDataBean != null) {
						if (chatUserDataBean.news != null) {
							holder2.tv_share_send_title.setText(chatUserDataBean.news.title);
							holder2.tv_share_send_title.setLines(1);
							holder2.tv_share_send_content.setText(chatUserDataBean.news.snippetInfo);

							if (!TextUtils.isEmpty(chatUserDataBean.news.showCreateTime)) {
								try {
									// showCreateTime must match the given pattern, and the parsed
									// long is passed to getDayOrHours as a string. On
									// ParseException the trace is printed and the time view keeps
									// whatever it showed before.
									long timeLong = LKTimeUtils.getLongTime(chatUserDataBean.news.showCreateTime, "yyyy-MM-dd HH:mm:ss");
									holder2.right_share_send_news_time.setText(LKTimeUtils.getDayOrHours(timeLong + ""));
								} catch (ParseException e) {
									e.printStackTrace();
								}
							}
							// A tap copies the news fields into a RemainAspirationsData and opens
							// the mission detail.
							setMindOnClick(chatUserDataBean, holder2.rl_chatSend);
							LK.image().bind(holder2.iv_share_send_img, HttpUtils.RESOURCE_URL + chatUserDataBean.news.imgPath, LKImageOptions.getOptions(R.mipmap.icon_defout));
						}
					}
				}
				holder2.tv_share_send_logo.setText("不忘初心，牢记使命");
				LKLogUtils.e("状态===" + bean.status);
				if (bean.status == 0) {//发送成功
					holder2.pb_sending.setVisibility(View.INVISIBLE);
					holder2.iv_sendFail.setVisibility(View.INVISIBLE);
				} else if (bean.status == 2) {//发送失败
					holder2.pb_sending.setVisibility(View.INVISIBLE);
					holder2.iv_sendFail.setVisibility(View.VISIBLE);
				} else {//发送ing
					holder2.iv_sendFail.setVisibility(View.INVISIBLE);
					holder2.pb_sending.setVisibility(View.VISIBLE);
				}
			} else {//接收消息
				holder2.rl_chatReceive.setVisibility(View.VISIBLE);
				holder2.rl_chatSend.setVisibility(View.GONE);
				isShowTime(holder2.tv_time, timeInterval, bean.time, position);
				LK.image().bind(holder2.civ_userHead, HttpUtils.RESOURCE_URL + bean.head, LKImageOptions.getOptions(R.mipmap.the_default_head));
				holder2.tv_userNick.setText(bean.name);
				if (!TextUtils.isEmpty(bean.snippeInfo)) {
					ChatUserDataBean chatUserDataBean = LKJsonUtil.parseJsonToBean(bean.snippeInfo, ChatUserDataBean.class);
					if (chatUserDataBean != null) {
						if (chatUserDataBean.news != null) {
							holder2.tv_chatReceive_title.setText(chatUserDataBean.news.title);
							holder2.tv_chatReceive_title.setLines(1);
							holder2.tv_chatReceive_content.setText(chatUserDataBean.news.snippetInfo);
							if (!TextUtils.isEmpty(chatUserDataBean.news.showCreateTime)) {
								try {
									long timeLong = LKTimeUtils.getLongTime(chatUserDataBean.news.showCreateTime, "yyyy-MM-dd HH:mm:ss");
									holder2.tv_chatReceive_time.setText(LKTimeUtils.getDayOrHours(timeLong + ""));
								} catch (ParseException e) {
									e.printStackTrace();
								}
							}
							setMindOnClick(chatUserDataBean, holder2.rl_chatReceive);
							LK.image().bind(holder2.iv_chatReceive_img, HttpUtils.RESOURCE_URL + chatUserDataBean.news.imgPath, LKImageOptions.getOptions(R.mipmap.icon_defout));
						}
					}
					// As with types 10 and 12, the receive label is set only when snippeInfo is
					// not empty.
					holder2.tv_share_receive_logo.setText("不忘初心，牢记使命");
				}
			}

			break;
		}
		}
		// For handled types this is the inflated or recycled row. For unhandled types it is
		// whatever was passed in.
		return convertView;
	}

	private void setTitleContent(TextView textView, String title, String content) {
		// Builds title plus a full-width colon plus content, with the title part in one color and
		// the content in another. Example: 个人感言 plus the colon is 5 characters, so for content abc
		// the spans cover 0 to 5 and 5 to 8. EXCLUSIVE_EXCLUSIVE keeps each span from spreading
		// onto text inserted at its edges.
		String newTitle = title + "：";
		SpannableString spanString = new SpannableString(newTitle + content);
		spanString.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color_d7301c)), 0, newTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// content.length() throws for a null content here, even though the concatenation above
		// would have turned a null into the word null.
		spanString.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color_333333)), newTitle.length(), newTitle.length() + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spanString);
	}

	private void setVoiceOnClick(final InviteMessage inviteMessage, RelativeLayout voicerl) {//语音
		// Marks the tapped voice message as the only one playing, or clears every flag if it was
		// already playing. Example: with A, B and C, and B playing, tapping C marks only C, and
		// tapping C again clears all three. notifyDataSetChanged then rebinds the rows so
		// initVoiceView starts or stops each animation.
		voicerl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (int i = 0; i < mObjList.size(); i++) {
					// The condition reads the tapped message's current flag. The tapped message is
					// the list element bound to this row, so once its entry turns true, any later
					// entry with the same msgId is set false. A list entry with a null msgId
					// throws here.
					if (mObjList.get(i).msgId.equals(inviteMessage.msgId) && !inviteMessage.isPlaying) {
						mObjList.get(i).isPlaying = true;
					} else {
						mObjList.get(i).isPlaying = false;
					}
				}
				// initPlayer runs before every playUrl call. playUrl receives this adapter and is
				// called even when the tap has just cleared every playing flag.
				LKVoicePlayer.getInstance().initPlayer(mActivity);
				LKVoicePlayer.getInstance().playUrl(mActivity, inviteMessage.voiceFile, inviteMessage, ChatAdapter.this);
				notifyDataSetChanged();
			}
		});
	}

	/**
	 * Opens the headline detail with the web page path and the first comma-separated video path.
	 * videoPaths must not be null. An empty value splits into one empty element, so an empty path
	 * is passed.
	 */
	private void setHeadlineOnClick(final ChatUserDataBean chatUserDataBean, RelativeLayout voicerl) {
		voicerl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LKLogUtils.e("web地址=====" + chatUserDataBean.news.mobileHtmlPath);
				Intent intent = new Intent(mActivity, ActivitisHeadlinesDetailActivity.class);
				intent.putExtra("VIDEO_PATH", chatUserDataBean.news.videoPaths.split(",")[0]);
				intent.putExtra("URL_WEBVIEW", chatUserDataBean.news.mobileHtmlPath);
				mActivity.startActivity(intent);

			}
		});
	}

	private void setVideoDemandOnClick(final ChatUserDataBean chatUserDataBean, RelativeLayout voicerl) {
		voicerl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, VideoDemandDetialActivity.class);
				// Passes the first video path only when videoPaths is not empty and split returns
				// at least one element. A value made only of commas splits into no elements, so
				// this check keeps index 0 in range. Example: a.mp4,b.mp4 passes a.mp4.
				if (!TextUtils.isEmpty(chatUserDataBean.news.videoPaths) && chatUserDataBean.news.videoPaths.split(",").length > 0) {
					intent.putExtra("VIDEO_DEMAND_LIST_VIDEO", chatUserDataBean.news.videoPaths.split(",")[0]);
				}
				intent.putExtra("VIDEO_DEMAND_LIST_NAME", chatUserDataBean.news.title);
				intent.putExtra("VIDEO_DEMAND_LIST_ID", chatUserDataBean.news.id);
				intent.putExtra("VIDEO_DEMAND_SNIPPETINFO", chatUserDataBean.news.snippetInfo);
				// Every share listener in this adapter except the headline one sets IS_SHARE_MSG
				// to true.
				intent.putExtra(LKOtherFinalList.IS_SHARE_MSG, true);
				mActivity.startActivity(intent);
			}
		});
	}

	/**
	 * The notice detail receives only the web page path.
	 */
	private void setVideoGGOnClick(final ChatUserDataBean chatUserDataBean, RelativeLayout voicerl) {
		voicerl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, NoticeAnnouncementDetialActivity.class);
				intent.putExtra("URL_WEBVIEW", chatUserDataBean.news.mobileHtmlPath);
				intent.putExtra(LKOtherFinalList.IS_SHARE_MSG, true);
				mActivity.startActivity(intent);
			}
		});
	}

	/**
	 * The graphic preview detail receives the news id and the web page path.
	 */
	private void setGraphicOnClick(final ChatUserDataBean chatUserDataBean, RelativeLayout voicerl) {
		voicerl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, GraphicPreviewDetialActivity.class);
				intent.putExtra("TXT_IMG_DATA_LIST_ID", chatUserDataBean.news.id);
				intent.putExtra("TXT_IMG_DATA_HTML", chatUserDataBean.news.mobileHtmlPath);
				intent.putExtra(LKOtherFinalList.IS_SHARE_MSG, true);
				mActivity.startActivity(intent);
			}
		});
	}

	/**
	 * The meeting detail receives only the web page path.
	 */
	private void setLearnNineteenOnClick(final ChatUserDataBean chatUserDataBean, RelativeLayout voicerl) {
		voicerl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, LearnNineteenMeetingDetaialActivity.class);
				intent.putExtra("NINETEEN_DATA_WEB_URL", chatUserDataBean.news.mobileHtmlPath);
				intent.putExtra(LKOtherFinalList.IS_SHARE_MSG, true);
				mActivity.startActivity(intent);

			}
		});
	}

	/**
	 * Copies the shared news into a GoodVoiceListDataBean for PartyMienActivity, turning the
	 * comma-separated path strings into lists. Nothing happens when news is null.
	 */
	private void setGoodVoiceOnClick(final ChatUserDataBean chatUserDataBean, RelativeLayout voicerl) {
		voicerl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChatUserDataBean.NewsDataBean newsBean = chatUserDataBean.news;
				if (newsBean != null) {
					ArrayList<String> imgs = new ArrayList<>();
					ArrayList<String> videos = new ArrayList<>();
					// imgPaths and videoPaths must not be null. Empty segments are dropped:
					// a.jpg,,b.jpg gives [a.jpg, b.jpg], and an empty string gives an empty list.
					String[] imgPathsSplit = newsBean.imgPaths.split(",");
					String[] videoPathsSplit = newsBean.videoPaths.split(",");
					if (imgPathsSplit != null && imgPathsSplit.length > 0) {
						for (int i = 0; i < imgPathsSplit.length; i++) {
							if (!TextUtils.isEmpty(imgPathsSplit[i])) {
								imgs.add(imgPathsSplit[i]);
							}
						}
					}
					if (videoPathsSplit != null && videoPathsSplit.length > 0) {
						for (int i = 0; i < videoPathsSplit.length; i++) {
							if (!TextUtils.isEmpty(videoPathsSplit[i])) {
								videos.add(videoPathsSplit[i]);
							}
						}
					}
					GoodVoiceListDataBean goodVoiceDataBean = new GoodVoiceListDataBean();
					goodVoiceDataBean.branchName = newsBean.branchName;
					goodVoiceDataBean.partyMemberName = newsBean.partyMemberName;
					goodVoiceDataBean.imgPaths = imgs;
					goodVoiceDataBean.id = newsBean.id;
					goodVoiceDataBean.videoPaths = videos;
					goodVoiceDataBean.showCreateTime = newsBean.showCreateTime;
					goodVoiceDataBean.mobilHtmlPath = newsBean.mobileHtmlPath;
					goodVoiceDataBean.voiceRealName = newsBean.voiceRealName;
					goodVoiceDataBean.voicePath = newsBean.voicePath;
					goodVoiceDataBean.voiceDuration = newsBean.voiceDuration;
					goodVoiceDataBean.title = newsBean.title;
					// degreeCount is left unset when empty. Text that is not a number makes
					// Integer.valueOf throw NumberFormatException inside the click handler.
					if (!TextUtils.isEmpty(newsBean.degreeCount)) {
						goodVoiceDataBean.degreeCount = Integer.valueOf(newsBean.degreeCount);
					}
					Intent intent = new Intent(mActivity, PartyMienActivity.class);
					// Putting an object in an Intent extra requires the bean to be Serializable or
					// Parcelable for this putExtra overload to compile.
					intent.putExtra("GOOD_VOIC_DATA", goodVoiceDataBean);
					intent.putExtra(LKOtherFinalList.IS_SHARE_MSG, true);
					mActivity.startActivity(intent);
				}


			}
		});
	}

	/**
	 * Does the same conversion as the good-voice listener, but into a RemainAspirationsData that
	 * also keeps the single imgPath. It uses the same extra key and opens
	 * MindMissionDetialActivity.
	 */
	private void setMindOnClick(final ChatUserDataBean chatUserDataBean, RelativeLayout voicerl) {
		voicerl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChatUserDataBean.NewsDataBean newsBean = chatUserDataBean.news;
				if (newsBean != null) {
					ArrayList<String> imgs = new ArrayList<>();
					ArrayList<String> videos = new ArrayList<>();
					String[] imgPathsSplit = newsBean.imgPaths.split(",");
					String[] videoPathsSplit = newsBean.videoPaths.split(",");
					if (imgPathsSplit != null && imgPathsSplit.length > 0) {
						for (int i = 0; i < imgPathsSplit.length; i++) {
							if (!TextUtils.isEmpty(imgPathsSplit[i])) {
								imgs.add(imgPathsSplit[i]);
							}
						}
					}
					if (videoPathsSplit != null && videoPathsSplit.length > 0) {
						for (int i = 0; i < videoPathsSplit.length; i++) {
							if (!TextUtils.isEmpty(videoPathsSplit[i])) {
								videos.add(videoPathsSplit[i]);
							}
						}
					}
					RemainAspirationsData data = new RemainAspirationsData();
					data.setImgPath(newsBean.imgPath);
					data.setBranchName(newsBean.branchName);
					data.setId(newsBean.id);
					data.setShowCreateTime(newsBean.showCreateTime);
					data.setImgPaths(imgs);
					data.setTitle(newsBean.title);
					data.setVideoPaths(videos);
					data.setPartyMemberName(newsBean.partyMemberName);
					data.setVoicePath(newsBean.voicePath);
					data.setVoiceRealName(newsBean.voiceRealName);
					data.setVoiceDuration(newsBean.voiceDuration);
					data.setMobilHtmlPath(newsBean.mobileHtmlPath);
					if (!TextUtils.isEmpty(newsBean.degreeCount)) {
						data.setDegreeCount(Integer.valueOf(newsBean.degreeCount));
					}
					Intent intent = new Intent(mActivity, MindMissionDetialActivity.class);
					intent.putExtra("GOOD_VOIC_DATA", data);
					intent.putExtra(LKOtherFinalList.IS_SHARE_MSG, true);
					mActivity.startActivity(intent);
				}
			}
		});
	}

	/**
	 * The branch activity detail needs only the news id.
	 */
	private void setBranchActivitisOnClick(final ChatUserDataBean chatUserDataBean, RelativeLayout voicerl) {
		voicerl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, BranchActivitisDetialActivity.class);
				intent.putExtra("TMC_DETIAL_ID", chatUserDataBean.news.id);
				intent.putExtra(LKOtherFinalList.IS_SHARE_MSG, true);
				mActivity.startActivity(intent);
			}
		});
	}


	/**
	 * 初始化图片消息
	 */
	private void initImageView(final InviteMessage inviteMessage, final ImageView ivChat) {
		// An empty path returns before anything is sized, bound or listened to, so a recycled row
		// keeps its previous image, size and tap listener.
		if (TextUtils.isEmpty(inviteMessage.avatar)) return;
		// This File URI is built only for the log line. The URI used for loading comes from toURI
		// below.
		LKLogUtils.e("图片地址==" + new File(inviteMessage.avatar).toURI().toString());
		//获取屏幕宽度
		int screenWidth = LKCommonUtils.getScreenWidth(mActivity);
		//每秒语音对应的宽度
		mSendViewWidth = (screenWidth - LKCommonUtils.dip2px(mActivity, 160)) / 60;
		//图片最大宽高为屏幕宽度的一半
		mImageViewMaxWH = screenWidth / 2;
		// The two fields just set repeat initViewData's formulas, so they change only if the
		// screen width does. Any exception in sizing or loading is caught and only printed, and
		// the view keeps its earlier state. Examples are a null dimension being unboxed, or a
		// stored width of 0 causing integer division by zero.
		try {
			//大图片不能占满屏幕
			Integer imageWidth = inviteMessage.imageWidth;
			Integer imageHeight = inviteMessage.imageHeight;

			// Widths under 200 are raised to 200, and the height is scaled by the same factor
			// using integer arithmetic. Example: 100x150 becomes 200x300, and 150x100 becomes
			// 200x133.
			if (imageWidth < 200) {
				imageWidth = 200;
				//1.高和宽成正比
				imageHeight = inviteMessage.imageHeight * 200 / inviteMessage.imageWidth;
			}

			LKLogUtils.e("宽===" + imageWidth);

			ViewGroup.LayoutParams params = ivChat.getLayoutParams();

			// Images at least half the screen wide are shrunk to that width, keeping the ratio.
			// Example: a 1080 px screen gives a 540 px limit, so 800x600 becomes 540x405, while
			// 300x400 stays 300x400.
			if (mImageViewMaxWH <= imageWidth) {
				//2.按最大宽度等比计算高度
				int maxImageHeight = (mImageViewMaxWH * imageHeight) / imageWidth;
				//设置图片显示的真实宽高
				params.width = mImageViewMaxWH;
				params.height = maxImageHeight;
				ivChat.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				//设置图片显示的真实宽高
				params.width = imageWidth;
				params.height = imageHeight;
				ivChat.setScaleType(ImageView.ScaleType.FIT_XY);
			}
			ivChat.setLayoutParams(params);
			// Both branches use these options: 8dp rounded corners, a center crop, and
			// chat_vertica shown when loading fails.
			ImageOptions options = new ImageOptions.Builder().setRadius(DensityUtil.dip2px(8)).setCrop(true).setImageScaleType(ImageView.ScaleType.CENTER_CROP).setFailureDrawableId(R.mipmap.chat_vertica).build();
            // Sent images load from the local avatar path as a file URI. If toURI returns null,
            // toString throws, and the catch below absorbs it.
            if (inviteMessage.from == 1) {//自己发的消息
                LK.image().bind(ivChat, toURI(inviteMessage.avatar).toString(),
						options, null);
                ivChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
						// what 200 marks a tap on an image the user sent. obj is the local path.
						Message message = new Message();
						message.obj = inviteMessage.avatar;
						message.what = 200;
						mHandler.sendMessage(message);
                    }
                });
            } else { //自己接收的消息
				LKLogUtils.e("消息的ID==" + inviteMessage.msgId);
				// Received paths are split on colons. When the third piece starts with 0, a fixed
				// server address is put in front of that piece without its 0. Example:
				// a:b:0/img.jpg becomes the fixed address followed by /img.jpg. With two or fewer
				// pieces, or any other third piece, the avatar is used as it is.
				String[] imagePaths = inviteMessage.avatar.split(":");
				String imagePath;
				if (imagePaths.length > 2) {
					if (!TextUtils.isEmpty(imagePaths[2]) && imagePaths[2].startsWith("0")) {//第三段以0开头时拼接服务器地址
						imagePath = "http://connector.cloopen.com:8888" + imagePaths[2].substring(1);
					} else {
						imagePath = inviteMessage.avatar;
					}
				} else {
					imagePath = inviteMessage.avatar;
				}
                ivChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
						// what 201 marks a received image. obj is the unchanged avatar, not the
						// rewritten imagePath.
						Message message = new Message();
						message.obj = inviteMessage.avatar;
						message.what = 201;
						mHandler.sendMessage(message);
                    }
                });
                // Only onError changes the view, by making it square. The other callbacks only
                // log.
                LK.image().bind(ivChat, imagePath, options, new Callback.CommonCallback<Drawable>() {
                    @Override
                    public void onSuccess(Drawable drawable) {
                        LKLogUtils.e("==图片加载成功==");
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        LKLogUtils.e("==图片加载失败==");
                        // Only the view's shape changes here. The image shown on failure comes
                        // from the options' failure drawable.
                        anewInitImageView(ivChat);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {
                        LKLogUtils.e("==图片加载取消==");
                    }
                    @Override
                    public void onFinished() {
                        LKLogUtils.e("==图片加载完成==");
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
	}

	/**
	 * Called from the load-error callback to make the view as tall as it is wide, so the failure
	 * drawable shows in a square. Example: 540x405 becomes 540x540. The change is handed to
	 * LKCommonUtils.runOnUIThread because it alters layout.
	 */
	private void anewInitImageView(final ImageView ivChat){ //加载失败
		LKCommonUtils.runOnUIThread(new Runnable() {
			@Override
			public void run() {
				ViewGroup.LayoutParams params = ivChat.getLayoutParams();
				params.height = params.width;
				ivChat.setLayoutParams(params);
			}
		});
	}

	/**
	 * 初始化语音消息的宽度和播放动画
	 */
	private void initVoiceView(final InviteMessage inviteMessage, int voiceTime, RelativeLayout rlVoice, TextView tvTime, ImageView iv) {
		// Width grows with duration at a per-second rate and never drops below mVoiceMinWidth.
		// Sent messages use mReceiveViewWidth and received ones use mSendViewWidth. Example: on a
		// 1080 px screen where 180dp is 540 px, the rate is 9 px a second. So 10 s gives 90 px and
		// is raised to the 80dp minimum of 240 px at that density, while 60 s gives 540 px.
		int voiceWidth;
		if (inviteMessage.from == 1) {
			voiceWidth = mReceiveViewWidth * voiceTime;
			// The chosen resource must be an animation drawable, because getDrawable is cast to
			// AnimationDrawable below.
			iv.setImageResource(R.drawable.anim_chatsend_voice);
		} else {
			voiceWidth = mSendViewWidth * voiceTime;
			iv.setImageResource(R.drawable.anim_chatreceive_voice);
		}
		//设置条目的宽度
		ViewGroup.LayoutParams layoutParams = rlVoice.getLayoutParams();
		if (voiceWidth <= mVoiceMinWidth) {
			layoutParams.width = mVoiceMinWidth;
		} else {
			layoutParams.width = voiceWidth;
		}
		rlVoice.setLayoutParams(layoutParams);
		// On the send side the caller replaces this text afterwards, while on the receive side it
		// stays.
		tvTime.setText(voiceTime + "''");
		boolean isPlaying = inviteMessage.isPlaying; //是否正在播放语音
		LKLogUtils.e("语音播放==" + isPlaying);
		// The cast throws ClassCastException if the resource set above is not an animation. stop()
		// in the else branch halts an animation still running from a recycled row's earlier
		// message.
		AnimationDrawable drawable = (AnimationDrawable) iv.getDrawable();
		if (isPlaying) {//正在播放
			drawable.start();
		} else {
			drawable.stop();
		}
	}

	/**
	 * Runs once from the constructor. Dividing by 60 makes a 60-second clip fill the screen minus
	 * a fixed margin, 180dp for one rate and 160dp for the other, and integer division drops the
	 * remainder. Example: a 1080 px screen with a 480 px margin gives 10 px a second.
	 */
	private void initViewData() {
		//获取屏幕宽度
		int screenWidth = LKCommonUtils.getScreenWidth(mActivity);
		//语音条最小宽度
		mVoiceMinWidth = LKCommonUtils.dip2px(mActivity, 80);
		//每秒语音对应的宽度
		mReceiveViewWidth = (screenWidth - LKCommonUtils.dip2px(mActivity, 180)) / 60;
		// initImageView repeats this formula, and also the half-screen image limit, on every image
		// bind.
		mSendViewWidth = (screenWidth - LKCommonUtils.dip2px(mActivity, 160)) / 60;
		//图片最大宽高为屏幕宽度的一半
		mImageViewMaxWH = screenWidth / 2;

	}

	/**
	 * 校验是否显示时间
	 */
	private void isShowTime(TextView TvTime, int timeInterval, long bean_time, int position) {
		// The first row always shows its time. Any other row shows it only when the gap to the row
		// above is 5 or more. The GONE branch is needed because a recycled row may still have a
		// visible time.
		if (timeInterval >= 5) {
			TvTime.setText(LKTimeUtils.getDayOrHours(bean_time));
			TvTime.setVisibility(View.VISIBLE);
		} else if (position == 0) {
			TvTime.setText(LKTimeUtils.getDayOrHours(bean_time));
			TvTime.setVisibility(View.VISIBLE);
		} else {
			TvTime.setVisibility(View.GONE);
		}
	}

	/**
	 * 将路径转换为URI
	 */
	public URI toURI(String file) {
		// Turns a file path into a file-scheme URI. A missing leading slash is added, so
		// sdcard/a.jpg becomes file:/sdcard/a.jpg. The multi-argument URI constructors quote
		// illegal characters, so a space becomes %20.
		try {
			String FILE_NAME_STARTER = "file";
			if (!file.startsWith("/")) {
				file = "/" + file;
			}
			// A path that starts with two slashes goes through the constructor that takes a host,
			// given here as an empty string. Other paths use the form with a null authority.
			if (file.startsWith("//")) {
				return new URI(FILE_NAME_STARTER, "", file, null);
			} else {
				return new URI(FILE_NAME_STARTER, null, file, null, null);
			}
		} catch (URISyntaxException e) {
		}
		// Reached only after a URISyntaxException, which is swallowed, so callers must expect
		// null. A null file throws NullPointerException instead, because only URISyntaxException
		// is caught.
		return null;
	}

}
