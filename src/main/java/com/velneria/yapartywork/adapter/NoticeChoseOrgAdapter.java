/*
 * Renders each node of an organisation tree for selection. Member nodes show a user icon and a
 * check mark: nocheck decides whether the mark is visible and isCheck sets its selected state.
 * Other nodes hide the mark and show the node's own icon, or a fallback icon when getIcon returns
 * -1. setLimit holds a separate permission table that shows or hides a check view by comparing the
 * stored duties code with the node's orgDuties.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.TreeHolder;
import com.velneria.yapartywork.view.tree.Node;
import com.velneria.yapartywork.view.tree.TreeListViewAdapter;

import java.util.List;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;

/**
 * 选择树状目录适配器
 */
public class NoticeChoseOrgAdapter<T> extends TreeListViewAdapter<T> {


    /**
     * Read once per adapter, when field initialisers run after the superclass constructor returns,
     * with "" passed as the fallback; a later change to the stored value is only seen by a new
     * adapter.
     */
    String duties = LKPrefUtils.getString("ORG_DUTIES", "");
    String userID = LKPrefUtils.getString("userId", "");

    /**
     * Forwards every argument to TreeListViewAdapter, and passes on the two checked exceptions it
     * declares.
     */
    public NoticeChoseOrgAdapter(ListView mTree, Activity context, List<T> datas, int defaultExpandLevel) throws IllegalArgumentException, IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
    }

    @Override
    public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
        // Only a new row inflates the layout; getHolder serves both new and recycled views.
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_tree_item, null);
        }
        TreeHolder holder = TreeHolder.getHolder(convertView);

        // type must be non-null because equals is called on it, and the match with "member" is
        // exact and case-sensitive.
        if (node.ztreeNodesBean.type.equals("member")) {
            holder.iv_treenode_icon.setImageResource(R.mipmap.icon_user);
            // INVISIBLE rather than GONE keeps the mark's space, so member labels stay aligned
            // whether or not they can be checked.
            if (!node.ztreeNodesBean.nocheck) {
                holder.iv_click.setVisibility(View.VISIBLE);
            } else {
                holder.iv_click.setVisibility(View.INVISIBLE);
            }
            // Both branches set the selected state, so a recycled view never carries over the
            // previous node's selection.
            if (node.ztreeNodesBean.isCheck) {
                holder.iv_click.setSelected(true);

            } else {
                holder.iv_click.setSelected(false);
            }
        } else {
            // Non-member nodes never show the check mark.
            holder.iv_click.setVisibility(View.INVISIBLE);
            // A getIcon result of -1 falls back to the add icon; any other value is used as an
            // image resource id.
            if (node.getIcon() == -1) {
                holder.iv_treenode_icon.setImageResource(R.mipmap.icon_add);
            } else {
                holder.iv_treenode_icon.setImageResource(node.getIcon());
            }
        }

        holder.tv_treenode_label.setText(node.ztreeNodesBean.name);

        return convertView;
    }

    /**
     * Branches are tested top-down and the first match on duties wins. Constant-first equals means
     * a null duties or orgDuties just counts as no match. This table uses GONE, unlike
     * getConvertView's INVISIBLE. A duties value matching no branch, the empty fallback included,
     * leaves the view's visibility untouched.
     */
    private void setLimit(Node node, ImageView click) {
        // A CYMR user sees the mark on 14 node codes. These include CTMR but not CTNTMR.
        if ("CYMR".equals(duties)) {
            if ("CYMR".equals(node.ztreeNodesBean.orgDuties)
                    || "CYNTMR".equals(node.ztreeNodesBean.orgDuties)
                    || "CYSN".equals(node.ztreeNodesBean.orgDuties)
                    || "CYNTSN".equals(node.ztreeNodesBean.orgDuties)
                    || "CYCK".equals(node.ztreeNodesBean.orgDuties)
                    || "CTMR".equals(node.ztreeNodesBean.orgDuties)
                    || "CYDR".equals(node.ztreeNodesBean.orgDuties)
                    || "CYNDR".equals(node.ztreeNodesBean.orgDuties)
                    || "CYITR".equals(node.ztreeNodesBean.orgDuties)
                    || "CYNITR".equals(node.ztreeNodesBean.orgDuties)
                    || "CYDCK".equals(node.ztreeNodesBean.orgDuties)
                    || "CYBDCK".equals(node.ztreeNodesBean.orgDuties)
                    || "CYNCMM".equals(node.ztreeNodesBean.orgDuties)
                    || "CYNOTM".equals(node.ztreeNodesBean.orgDuties)) {
                click.setVisibility(View.VISIBLE);
            } else {
                click.setVisibility(View.GONE);
            }

        } else if ("CYNTMR".equals(duties)) {
            // CYNTMR also allows 14 codes, but drops CYMR and adds CTNTMR. For example, a CYMR
            // node shows the mark for a CYMR user but is hidden for a CYNTMR user.
            if ("CYNTMR".equals(node.ztreeNodesBean.orgDuties)
                    || "CYSN".equals(node.ztreeNodesBean.orgDuties)
                    || "CYNTSN".equals(node.ztreeNodesBean.orgDuties)
                    || "CYCK".equals(node.ztreeNodesBean.orgDuties)
                    || "CTMR".equals(node.ztreeNodesBean.orgDuties)
                    || "CTNTMR".equals(node.ztreeNodesBean.orgDuties)
                    || "CYDR".equals(node.ztreeNodesBean.orgDuties)
                    || "CYNDR".equals(node.ztreeNodesBean.orgDuties)
                    || "CYITR".equals(node.ztreeNodesBean.orgDuties)
                    || "CYNITR".equals(node.ztreeNodesBean.orgDuties)
                    || "CYDCK".equals(node.ztreeNodesBean.orgDuties)
                    || "CYBDCK".equals(node.ztreeNodesBean.orgDuties)
                    || "CYNCMM".equals(node.ztreeNodesBean.orgDuties)
                    || "CYNOTM".equals(node.ztreeNodesBean.orgDuties)
                    ) {
                click.setVisibility(View.VISIBLE);
            } else {
                click.setVisibility(View.GONE);
            }

        } else if ("CYSN".equals(duties)
                || "CYNTSN".equals(duties)
                || "CYCK".equals(duties)
                || "CYDR".equals(duties)
                || "CYNDR".equals(duties)
                || "CYITR".equals(duties)
                || "CYNITR".equals(duties)
                || "CYDCK".equals(duties)
                || "CYBDCK".equals(duties)
                || "CYNCMM".equals(duties)
                || "CYNOTM".equals(duties)) {
            // The eleven duties listed above share the broadest list, 33 node codes. It spans CY,
            // CT and other prefixes.
            if ("CYMR".equals(node.ztreeNodesBean.orgDuties)
                    || "CYNTMR".equals(node.ztreeNodesBean.orgDuties)
                    || "CYSN".equals(node.ztreeNodesBean.orgDuties)
                    || "CYNTSN".equals(node.ztreeNodesBean.orgDuties)
                    || "CYCK".equals(node.ztreeNodesBean.orgDuties)
                    || "CYDR".equals(node.ztreeNodesBean.orgDuties)
                    || "CYNDR".equals(node.ztreeNodesBean.orgDuties)
                    || "CYITR".equals(node.ztreeNodesBean.orgDuties)
                    || "CYNITR".equals(node.ztreeNodesBean.orgDuties)
                    || "CYDCK".equals(node.ztreeNodesBean.orgDuties)
                    || "CYBDCK".equals(node.ztreeNodesBean.orgDuties)
                    || "CYNCMM".equals(node.ztreeNodesBean.orgDuties)
                    || "CYNOTM".equals(node.ztreeNodesBean.orgDuties)
                    || "CTMR".equals(node.ztreeNodesBean.orgDuties)
                    || "CTNTMR".equals(node.ztreeNodesBean.orgDuties)
                    || "MR".equals(node.ztreeNodesBean.orgDuties)
                    || "SY".equals(node.ztreeNodesBean.orgDuties)
                    || "NTSY".equals(node.ztreeNodesBean.orgDuties)
                    || "GP".equals(node.ztreeNodesBean.orgDuties)
                    || "CTSN".equals(node.ztreeNodesBean.orgDuties)
                    || "CTNTSN".equals(node.ztreeNodesBean.orgDuties)
                    || "CTDR".equals(node.ztreeNodesBean.orgDuties)
                    || "CTNDR".equals(node.ztreeNodesBean.orgDuties)
                    || "CTGLR".equals(node.ztreeNodesBean.orgDuties)
                    || "CTCK".equals(node.ztreeNodesBean.orgDuties)
                    || "CFPL".equals(node.ztreeNodesBean.orgDuties)
                    || "OEDR".equals(node.ztreeNodesBean.orgDuties)
                    || "CYOEDR".equals(node.ztreeNodesBean.orgDuties)
                    || "CYCFPL".equals(node.ztreeNodesBean.orgDuties)
                    || "CSHUJI".equals(node.ztreeNodesBean.orgDuties)
                    || "CFUSHUJI".equals(node.ztreeNodesBean.orgDuties)
                    || "CYSHUJI".equals(node.ztreeNodesBean.orgDuties)
                    || "CYFUSHUJI".equals(node.ztreeNodesBean.orgDuties)) {
                click.setVisibility(View.VISIBLE);
            } else {
                click.setVisibility(View.GONE);
            }

        } else if ("CTMR".equals(duties)) {
            // CTMR allows 12 codes: its own CT group plus MR, SY, NTSY and GP.
            if ("CTMR".equals(node.ztreeNodesBean.orgDuties)
                    || "CTNTMR".equals(node.ztreeNodesBean.orgDuties)
                    || "CTSN".equals(node.ztreeNodesBean.orgDuties)
                    || "CTNTSN".equals(node.ztreeNodesBean.orgDuties)
                    || "CTCK".equals(node.ztreeNodesBean.orgDuties)
                    || "CTGLR".equals(node.ztreeNodesBean.orgDuties)
                    || "CTNDR".equals(node.ztreeNodesBean.orgDuties)
                    || "CTDR".equals(node.ztreeNodesBean.orgDuties)
                    || "MR".equals(node.ztreeNodesBean.orgDuties)
                    || "SY".equals(node.ztreeNodesBean.orgDuties)
                    || "NTSY".equals(node.ztreeNodesBean.orgDuties)
                    || "GP".equals(node.ztreeNodesBean.orgDuties)) {
                click.setVisibility(View.VISIBLE);
            } else {
                click.setVisibility(View.GONE);
            }
        } else if ("CTNTMR".equals(duties)) {
            // CTNTMR uses the CTMR list minus CTMR itself, 11 codes.
            if ("CTNTMR".equals(node.ztreeNodesBean.orgDuties)
                    || "CTSN".equals(node.ztreeNodesBean.orgDuties)
                    || "CTNTSN".equals(node.ztreeNodesBean.orgDuties)
                    || "CTCK".equals(node.ztreeNodesBean.orgDuties)
                    || "CTGLR".equals(node.ztreeNodesBean.orgDuties)
                    || "CTNDR".equals(node.ztreeNodesBean.orgDuties)
                    || "CTDR".equals(node.ztreeNodesBean.orgDuties)
                    || "MR".equals(node.ztreeNodesBean.orgDuties)
                    || "SY".equals(node.ztreeNodesBean.orgDuties)
                    || "NTSY".equals(node.ztreeNodesBean.orgDuties)
                    || "GP".equals(node.ztreeNodesBean.orgDuties)) {
                click.setVisibility(View.VISIBLE);
            } else {
                click.setVisibility(View.GONE);
            }

        } else if ("CTSN".equals(duties)
                || "CTNTSN".equals(duties)
                || "CTGLR".equals(duties)
                || "CTNDR".equals(duties)
                || "CTDR".equals(duties)
                || "CTCK".equals(duties)) {
            // These six CT duties allow 16 codes. The list includes CTMR and four CY codes that
            // neither CTMR nor CTNTMR permits.
            if ("CTMR".equals(node.ztreeNodesBean.orgDuties)
                    || "CTNTMR".equals(node.ztreeNodesBean.orgDuties)
                    || "CTSN".equals(node.ztreeNodesBean.orgDuties)
                    || "CTNTSN".equals(node.ztreeNodesBean.orgDuties)
                    || "CTGLR".equals(node.ztreeNodesBean.orgDuties)
                    || "CTNDR".equals(node.ztreeNodesBean.orgDuties)
                    || "CTDR".equals(node.ztreeNodesBean.orgDuties)
                    || "CTCK".equals(node.ztreeNodesBean.orgDuties)
                    || "MR".equals(node.ztreeNodesBean.orgDuties)
                    || "SY".equals(node.ztreeNodesBean.orgDuties)
                    || "NTSY".equals(node.ztreeNodesBean.orgDuties)
                    || "GP".equals(node.ztreeNodesBean.orgDuties)
                    || "CYOEDR".equals(node.ztreeNodesBean.orgDuties)
                    || "CYCFPL".equals(node.ztreeNodesBean.orgDuties)
                    || "CYSHUJI".equals(node.ztreeNodesBean.orgDuties)
                    || "CYFUSHUJI".equals(node.ztreeNodesBean.orgDuties)) {
                click.setVisibility(View.VISIBLE);
            } else {
                click.setVisibility(View.GONE);
            }

        } else if ("CFPL".equals(duties)) {
            // CFPL and the five branches below it (OEDR, MR, SY, NTSY, GP) always hide the view,
            // whatever the node's code.
            click.setVisibility(View.GONE);

        } else if ("OEDR".equals(duties)) {
            click.setVisibility(View.GONE);

        } else if ("MR".equals(duties)) {
            click.setVisibility(View.GONE);

        } else if ("SY".equals(duties)) {
            click.setVisibility(View.GONE);

        } else if ("NTSY".equals(duties)) {
            click.setVisibility(View.GONE);

        } else if ("GP".equals(duties)) {
            // After GP, no further duties value is handled, so any other value leaves the view
            // unchanged.
            click.setVisibility(View.GONE);
        }
    }
}
