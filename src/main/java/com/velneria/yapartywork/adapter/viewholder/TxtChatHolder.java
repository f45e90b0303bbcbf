/*
 * Holds the views of one text chat row: a time view, the other party's head, nick and text, the
 * user's own head, nick and text, and the sending status views. All are injected once and cached
 * on the row's tag.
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

public class TxtChatHolder {
    @LKViewInject(R.id.rl_chatSender)
    public RelativeLayout rl_chatSender;
    @LKViewInject(R.id.tv_time)
    public TextView tv_time;
    @LKViewInject(R.id.civ_userHead)
    public ImageView civ_userHead;
    @LKViewInject(R.id.tv_userNick)
    public TextView tv_userNick;
    @LKViewInject(R.id.rl_chatReceive)
    public RelativeLayout rl_chatReceive;
    @LKViewInject(R.id.tv_chatReceive)
    public TextView tv_chatReceive;
    @LKViewInject(R.id.civ_myHead)
    public ImageView civ_myHead;
    @LKViewInject(R.id.tv_myNick)
    public TextView tv_myNick;
    @LKViewInject(R.id.rl_chatSend)
    public RelativeLayout rl_chatSend;
    @LKViewInject(R.id.tv_chatSend)
    public TextView tv_chatSend;
    @LKViewInject(R.id.rl_msgStatus)
    public RelativeLayout rl_msgStatus;
    @LKViewInject(R.id.pb_sending)
    public ProgressBar pb_sending;
    @LKViewInject(R.id.iv_sendFail)
    public ImageView iv_sendFail;

    private TxtChatHolder(View convertView) {
        LK.view().inject(this, convertView);
    }

    public static TxtChatHolder getHolder(View convertView) {
        TxtChatHolder holder = (TxtChatHolder) convertView.getTag();
        // A null tag means the view is new. The built holder is stored back, so a reused view
        // returns the same instance. A non-null tag of another class would fail the cast above.
        if (holder == null) {
            holder = new TxtChatHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
