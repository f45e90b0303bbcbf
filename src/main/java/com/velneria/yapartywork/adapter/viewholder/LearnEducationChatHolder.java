/*
 * Holds the views of one chat row that shows a shared item with title, image, content, time and
 * logo, in a receive container and a send container, plus a sending status area and nick, head and
 * time views. getHolder builds it once per row view and keeps it on the view's tag, so a recycled
 * row gets the same holder back.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class LearnEducationChatHolder {

    /**
     * Receive side: the incoming container with the sender's head and nick and the shared item's
     * title, image, content, time and logo.
     */
    @LKViewInject(R.id.rl_chatReceive)
    public RelativeLayout rl_chatReceive;
    @LKViewInject(R.id.civ_userHead)
    public ImageView civ_userHead;
    @LKViewInject(R.id.tv_userNick)
    public TextView tv_userNick;
    @LKViewInject(R.id.tv_chatReceive_title)
    public TextView tv_chatReceive_title;
    @LKViewInject(R.id.iv_chatReceive_img)
    public ImageView iv_chatReceive_img;
    @LKViewInject(R.id.tv_chatReceive_content)
    public TextView tv_chatReceive_content;
    @LKViewInject(R.id.tv_chatReceive_time)
    public TextView tv_chatReceive_time;
    @LKViewInject(R.id.tv_share_receive_logo)
    public TextView tv_share_receive_logo;

    /**
     * Send side views; the time view here is named right_share_send_news_time rather than
     * following the tv_ prefix.
     */
    @LKViewInject(R.id.rl_chatSend)
    public RelativeLayout rl_chatSend;
    @LKViewInject(R.id.tv_share_send_title)
    public TextView tv_share_send_title;
    @LKViewInject(R.id.iv_share_send_img)
    public ImageView iv_share_send_img;

    @LKViewInject(R.id.tv_share_send_content)
    public TextView tv_share_send_content;
    @LKViewInject(R.id.right_share_send_news_time)
    public TextView right_share_send_news_time;
    @LKViewInject(R.id.tv_share_send_logo)
    public TextView tv_share_send_logo;


    /**
     * Outgoing status: the area, its sending progress bar and the failure icon.
     */
    @LKViewInject(R.id.rl_msgStatus)
    public RelativeLayout rl_msgStatus;
    @LKViewInject(R.id.pb_sending)
    public ProgressBar pb_sending;
    @LKViewInject(R.id.iv_sendFail)
    public ImageView iv_sendFail;


    @LKViewInject(R.id.tv_time)
    public TextView tv_time;
    @LKViewInject(R.id.tv_myNick)
    public TextView tv_myNick;
    @LKViewInject(R.id.civ_myHead)
    public ImageView civ_myHead;
    @LKViewInject(R.id.rl_chatSender)
    public RelativeLayout rl_chatSender;


    private LearnEducationChatHolder(View v){
        LK.view().inject(this, v);
    }
    public static LearnEducationChatHolder getHolder(View v){
        LearnEducationChatHolder holder = (LearnEducationChatHolder) v.getTag();
        if (holder == null){
            holder = new LearnEducationChatHolder(v);
            v.setTag(holder);
        }
        return holder;
    }
}
