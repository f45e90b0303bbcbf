/*
 * Shows one help image of organization relations in a zoomable MatrixImageView, under a "帮助" title
 * with a back button. The activity registers itself as the image's moving listener and tracks
 * whether a drag is in progress.
 */
package com.velneria.yapartywork.ui.activity.org;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.image.widget.MatrixImageView;
import com.velneria.yapartywork.utils.ImageCompreseUtil;

import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_help_org_through)
public class HelpOrgThroughActivity extends PartyBaseActivity implements MatrixImageView.OnMovingListener {
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;//返回按钮
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.iv_org_through)
    private MatrixImageView iv_org_through;//组织关系图
    /**
     * Set by startDrag and cleared by stopDrag through the moving listener registered in initView.
     */
    private boolean mChildIsBeingDragged = false;

    @Override
    public void startDrag() {
        mChildIsBeingDragged = true;
    }

    @Override
    public void stopDrag() {
        mChildIsBeingDragged = false;
    }
    @Override
    protected void initView() {
        super.initView();
        rl_back.setVisibility(View.VISIBLE);
        // Must run before any drag, or startDrag and stopDrag are never called and the flag stays
        // false.
        iv_org_through.setOnMovingListener(this);
        tv_title.setText("帮助");
    }

    @Override
    protected void initData() {
        // Decodes a downsampled bitmap of the resource, asking for 640 by 800, instead of loading
        // it at full size.
        iv_org_through.setImageBitmap(ImageCompreseUtil.decodeSampledBitmapFromResource(getResources(), R.mipmap.icon_oragnize_relation, 640, 800));
    }
    @LKEvent(R.id.rl_back)
    private void onClick(View view){
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
