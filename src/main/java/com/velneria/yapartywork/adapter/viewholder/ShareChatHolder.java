/*
 * Holds views whose ids name a receiving and a sending side of one chat row, plus status and
 * nickname views, created on the first getHolder call for a view and kept in its tag. It does not
 * choose which side is visible; callers set that on the fields.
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

public class ShareChatHolder {

    /**
     * Two time views exist, tv_time and tv_chatReceive_time, besides right_share_send_news_time;
     * pick the right one by id.
     */
    @LKViewInject(R.id.tv_time)
    public TextView tv_time;
    @LKViewInject(R.id.iv_chatReceive_img)
    public ImageView iv_chatReceive_img;
    @LKViewInject(R.id.tv_chatReceive_title)
    public TextView tv_chatReceive_title;
    @LKViewInject(R.id.tv_chatReceive_content)
    public TextView tv_chatReceive_content;
    @LKViewInject(R.id.civ_userHead)
    public ImageView civ_userHead;
    @LKViewInject(R.id.rl_chatReceive)
    public RelativeLayout rl_chatReceive;
    @LKViewInject(R.id.tv_share_send_title)
    public TextView tv_share_send_title;
    @LKViewInject(R.id.iv_share_send_img)
    public ImageView iv_share_send_img;
    @LKViewInject(R.id.pb_sending)
    public ProgressBar pb_sending;
    @LKViewInject(R.id.iv_sendFail)
    public ImageView iv_sendFail;
    @LKViewInject(R.id.tv_share_send_content)
    public TextView tv_share_send_content;
    @LKViewInject(R.id.tv_chatReceive_time)
    public TextView tv_chatReceive_time;
    @LKViewInject(R.id.rl_msgStatus)
    public RelativeLayout rl_msgStatus;
    @LKViewInject(R.id.civ_myHead)
    public ImageView civ_myHead;
    /**
     * rl_chatSend and rl_chatSender are separate fields with separate ids.
     */
    @LKViewInject(R.id.rl_chatSend)
    public RelativeLayout rl_chatSend;
    @LKViewInject(R.id.tv_userNick)
    public TextView tv_userNick;
    @LKViewInject(R.id.tv_myNick)
    public TextView tv_myNick;
    @LKViewInject(R.id.right_share_send_news_time)
    public TextView right_share_send_news_time;
    @LKViewInject(R.id.rl_chatSender)
    public RelativeLayout rl_chatSender;


    private ShareChatHolder(View itemView) {
        LK.view().inject(this, itemView);
    }

    /**
     * A tag holding any object other than a ShareChatHolder makes this cast throw; a null tag
     * leads to a new holder.
     */
    public static ShareChatHolder getHolder(View itemView) {
        ShareChatHolder holder = (ShareChatHolder) itemView.getTag();
        if (holder == null) {
            holder = new ShareChatHolder(itemView);
            itemView.setTag(holder);
        }
        return holder;
    }

}
