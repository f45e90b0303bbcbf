/*
 * Caches the views of one voice chat row on the row view's tag: a time view and the other party's
 * head, nick and voice bubble with its icon and time text. It also holds the user's own head, nick
 * and voice bubble with icon and time text, and the sending status views. The shared parts use the
 * same R.id constants as TxtChatHolder, so both row layouts name those views alike.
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

public class VoiceHolder {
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
    @LKViewInject(R.id.rl_chatReceiveVoice)
    public RelativeLayout rl_chatReceiveVoice;
    @LKViewInject(R.id.civ_myHead)
    public ImageView civ_myHead;
    @LKViewInject(R.id.tv_myNick)
    public TextView tv_myNick;
    @LKViewInject(R.id.rl_chatSend)
    public RelativeLayout rl_chatSend;
    @LKViewInject(R.id.rl_chatSendVoice)
    public RelativeLayout rl_chatSendVoice;
    @LKViewInject(R.id.rl_msgStatus)
    public RelativeLayout rl_msgStatus;
    @LKViewInject(R.id.pb_sending)
    public ProgressBar pb_sending;
    @LKViewInject(R.id.iv_sendFail)
    public ImageView iv_sendFail;
    @LKViewInject(R.id.iv_chatReceiveVoice)
    public ImageView iv_chatReceiveVoice;
    @LKViewInject(R.id.iv_chatSendVoice)
    public ImageView iv_chatSendVoice;
    @LKViewInject(R.id.tv_receiveVoiceTime)
    public TextView tv_receiveVoiceTime;
    @LKViewInject(R.id.tv_sendVoiceTime)
    public TextView tv_sendVoiceTime;

    private VoiceHolder(View convertView) {
        LK.view().inject(this, convertView);
    }

    public static VoiceHolder getHolder(View convertView) {
        VoiceHolder holder = (VoiceHolder) convertView.getTag();
        // A null tag marks a view never seen. The new holder is saved on it, so the next bind of a
        // reused view skips injection.
        if (holder == null) {
            holder = new VoiceHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
