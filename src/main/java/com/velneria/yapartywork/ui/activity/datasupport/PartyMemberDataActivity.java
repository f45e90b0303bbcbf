/*
 * Declares an empty class carrying only an LKContentView annotation naming a layout resource.
 */
package com.velneria.yapartywork.ui.activity.datasupport;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.view.annotation.LKContentView;

@LKContentView(R.layout.activity_party_member_data)
public class PartyMemberDataActivity {

}
