/*
 * Holds views whose ids name a receive side and a send side of one chat row, built on the first
 * getHolder call for a view and kept in its tag. Nothing here shows or hides either group, so that
 * is up to the caller.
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

public class ReflectionsChatHolder {

    /**
     * The fields from here through rl_acf_chatReceive carry receive ids; most of those after carry
     * send ids.
     */
    @LKViewInject(R.id.tv_acf_chatReceive_time)
    public TextView tv_acf_chatReceive_time;
    @LKViewInject(R.id.iv_acf_share_receive_img)
    public ImageView iv_acf_share_receive_img;
    @LKViewInject(R.id.tv_acf_share_receive_branch)
    public TextView tv_acf_share_receive_branch;
    @LKViewInject(R.id.tv_acf_share_receive_name)
    public TextView tv_acf_share_receive_name;
    @LKViewInject(R.id.tv_acf_chatReceive_content)
    public TextView tv_acf_chatReceive_content;
    @LKViewInject(R.id.civ_acf_userHead)
    public ImageView civ_acf_userHead;
    @LKViewInject(R.id.rl_acf_chatReceive)
    public RelativeLayout rl_acf_chatReceive;
    @LKViewInject(R.id.tv_acf_share_send_branch)
    public TextView tv_acf_share_send_branch;
    @LKViewInject(R.id.tv_acf_share_send_name)
    public TextView tv_acf_share_send_name;
    @LKViewInject(R.id.iv_acf_share_send_img)
    public ImageView iv_acf_share_send_img;
    /**
     * The field name drops the acf part of its id, as do iv_sendFail and tv_myNick, so search by
     * the id when matching fields to the layout.
     */
    @LKViewInject(R.id.pb_acf_sending)
    public ProgressBar pb_sending;
    @LKViewInject(R.id.iv_acf_sendFail)
    public ImageView iv_sendFail;
    @LKViewInject(R.id.tv_acf_share_send_content)
    public TextView tv_acf_share_send_content;
    @LKViewInject(R.id.tv_acf_time)
    public TextView tv_acf_time;
    @LKViewInject(R.id.rl_acf_msgStatus)
    public RelativeLayout rl_acf_msgStatus;
    @LKViewInject(R.id.civ_acf_myHead)
    public ImageView civ_acf_myHead;
    @LKViewInject(R.id.rl_acf_chatSend)
    public RelativeLayout rl_acf_chatSend;
    @LKViewInject(R.id.tv_acf_userNick)
    public TextView tv_acf_userNick;
    @LKViewInject(R.id.tv_acf_myNick)
    public TextView tv_myNick;
    @LKViewInject(R.id.right_acf_share_send_news_time)
    public TextView right_acf_share_send_news_time;


    private ReflectionsChatHolder(View itemView) {
        LK.view().inject(this, itemView);
    }

    /**
     * The tag must be empty or already hold a ReflectionsChatHolder; any other tag object fails
     * the cast.
     */
    public static ReflectionsChatHolder getHolder(View itemView) {
        ReflectionsChatHolder holder = (ReflectionsChatHolder) itemView.getTag();
        if (holder == null) {
            holder = new ReflectionsChatHolder(itemView);
            itemView.setTag(holder);
        }
        return holder;
    }

}
