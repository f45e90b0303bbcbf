/*
 * Holds the views of one chat row that shows an image as either received or sent: separate receive
 * and send containers, a status area with a progress bar and failure icon, and nick, head and time
 * views for both parties. The holder is built once per row view and kept on its tag.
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

public class ImageChatHolder {
    @LKViewInject(R.id.iv_chatReceive)
    public ImageView iv_chatReceive;
    @LKViewInject(R.id.iv_chatSend)
    public ImageView iv_chatSend;
    @LKViewInject(R.id.rl_chatReceive)
    public RelativeLayout rl_chatReceive;
    @LKViewInject(R.id.rl_chatSend)
    public RelativeLayout rl_chatSend;

    /**
     * Status views for an outgoing message: the area, its sending progress bar and the failure
     * icon.
     */
    @LKViewInject(R.id.rl_msgStatus)
    public RelativeLayout rl_msgStatus;
    @LKViewInject(R.id.pb_sending)
    public ProgressBar pb_sending;
    @LKViewInject(R.id.iv_sendFail)
    public ImageView iv_sendFail;

    @LKViewInject(R.id.tv_userNick)
    public TextView tv_userNick;
    @LKViewInject(R.id.tv_time)
    public TextView tv_time;
    @LKViewInject(R.id.civ_userHead)
    public ImageView civ_userHead;

    @LKViewInject(R.id.tv_myNick)
    public TextView tv_myNick;
    @LKViewInject(R.id.civ_myHead)
    public ImageView civ_myHead;
    @LKViewInject(R.id.rl_chatSender)
    public RelativeLayout rl_chatSender;


    private ImageChatHolder(View v){
        LK.view().inject(this, v);
    }
    /**
     * A tag of any other type makes the cast throw ClassCastException.
     */
    public static ImageChatHolder getHolder(View v){
        ImageChatHolder holder = (ImageChatHolder) v.getTag();
        if (holder == null){
            holder = new ImageChatHolder(v);
            v.setTag(holder);
        }
        return holder;
    }
}
