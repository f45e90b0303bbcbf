/*
 * Caches the many views of one chat row: a time label, a group whose ids name a sender (head,
 * nick, send status, share logo, title, content and time), and a group whose ids name a receiver
 * with matching views. getHolder injects them once per row view and stores the holder in the
 * view's tag. Later binds of a recycled row then reuse the same references.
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

public class ChatGoodVoiceHodler {
    @LKViewInject(R.id.tv_time)
    public TextView tv_time;



    @LKViewInject(R.id.rl_chatSender)
    public RelativeLayout rl_chatSender;

    @LKViewInject(R.id.civ_myHead)
    public ImageView civ_myHead;
    @LKViewInject(R.id.tv_myNick)
    public TextView tv_myNick;
    /**
     * The holder stores only references. Any visibility or text set on these status views stays as
     * the last bind left it until a later bind changes it.
     */
    @LKViewInject(R.id.rl_msgStatus)
    public RelativeLayout rl_msgStatus;
    @LKViewInject(R.id.pb_sending)
    public ProgressBar pb_sending;
    @LKViewInject(R.id.iv_sendFail)
    public ImageView iv_sendFail;

    @LKViewInject(R.id.tv_share_receive_logo)
    public TextView tv_share_receive_logo;
    @LKViewInject(R.id.tv_share_send_logo)
    public TextView tv_share_send_logo;
    @LKViewInject(R.id.tv_share_send_content)
    public TextView tv_share_send_content;
    @LKViewInject(R.id.tv_share_send_title)
    public TextView tv_share_send_title;
    @LKViewInject(R.id.right_share_send_news_time)
    public TextView right_share_send_news_time;



    @LKViewInject(R.id.rl_chatSend)
    public RelativeLayout rl_chatSend;

    @LKViewInject(R.id.tv_userNick)
    public TextView tv_userNick;
    @LKViewInject(R.id.civ_userHead)
    public ImageView civ_userHead;
    @LKViewInject(R.id.rl_chatReceive)
    public RelativeLayout rl_chatReceive;
    @LKViewInject(R.id.tv_chatReceive_content)
    public TextView tv_chatReceive_content;
    @LKViewInject(R.id.tv_chatReceive_title)
    public TextView tv_chatReceive_title;
    @LKViewInject(R.id.tv_chatReceive_time)
    public TextView tv_chatReceive_time;

    @LKViewInject(R.id.tv_chatReceive_logo)
    public TextView tv_chatReceive_logo;
    @LKViewInject(R.id.tv_send_logo)
    public TextView tv_send_logo;




    private ChatGoodVoiceHodler(View convertView) {
        LK.view().inject(this, convertView);
    }

    //管理自定义的view的标签是否为空，防止重复创建
    //主动调用getholder方法
    public static ChatGoodVoiceHodler getHolder(View convertView) {
        // There is one holder per row view: the first call finds a null tag, injects and tags, and
        // every later call returns that same instance.
        ChatGoodVoiceHodler holder = (ChatGoodVoiceHodler) convertView.getTag();
        if (holder == null) {
            holder = new ChatGoodVoiceHodler(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

}
