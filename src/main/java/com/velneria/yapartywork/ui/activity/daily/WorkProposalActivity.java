/*
 * Work proposal screen whose initData is empty, so it loads no data.
 */
package com.velneria.yapartywork.ui.activity.daily;

import com.velneria.yapartywork.global.PartyBaseActivity;

/**
 * 工作动议
 */

public class WorkProposalActivity extends PartyBaseActivity {
    @Override
    protected void initData() {
    }
}
