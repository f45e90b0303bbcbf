/*
 * Caches the circular head image and three text views of a member row on the row's tag. getHolder
 * gives back the stored holder, or builds one whose fields the constructor injects and then stores
 * it.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;
import tech.galvirix.lkclasslib.widget.LKCircleImageView;

public class PartyMemberDuesHolder {
    // 头像
    @LKViewInject(R.id.iv_pm_dues_head)
    public LKCircleImageView iv_pm_dues_head;
    // 姓名
    @LKViewInject(R.id.tv_name)
    public TextView tv_name;
    // 书记标识
    @LKViewInject(R.id.tv_is_manager)
    public TextView tv_is_manager;
    // 党费终止时间
    @LKViewInject(R.id.tv_dues_abort_date)
    public TextView tv_dues_abort_date;

    private PartyMemberDuesHolder(View rootView) {
        LK.view().inject(this, rootView);
    }

    public static PartyMemberDuesHolder getHolder(View rootView) {
        PartyMemberDuesHolder holder = (PartyMemberDuesHolder) rootView.getTag();
        // Only a view with no tag gets here. Setting the tag at once ensures the constructor's
        // inject runs a single time for each view.
        if (holder == null) {
            holder = new PartyMemberDuesHolder(rootView);
            rootView.setTag(holder);
        }
        return holder;
    }
}
