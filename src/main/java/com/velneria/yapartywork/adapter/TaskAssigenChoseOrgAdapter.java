/*
 * Renders the rows of an organization tree used to pick people. Rows whose bean type is "member"
 * get a user icon and a tick box. The tick box's visibility and selected state come from the
 * node's bean and the current user id. All other rows hide the tick box and show the node's own
 * icon. The current user's id and duty code are read from preferences once per adapter instance.
 * setLimit maps the pair of the user's duty code and a node's orgDuties to tick box visibility,
 * with the first matching branch deciding.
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

/*任务分配的树的Adapter*/
public class TaskAssigenChoseOrgAdapter<T> extends TreeListViewAdapter<T> {

    /**
     * The duty code is read once, when the instance is created, so a preference change after that
     * is not seen by this adapter. When the key is unset it defaults to an empty string, which
     * matches no branch in setLimit.
     */
    String duties = LKPrefUtils.getString("ORG_DUTIES", "");
    /**
     * This is compared with each member node's id so the user's own row is never tickable. It
     * defaults to an empty string when no user id is stored.
     */
    String userID = LKPrefUtils.getString("userId", "");
    public TaskAssigenChoseOrgAdapter(ListView mTree, Activity context,
                                      List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        // Field initializers run after this super call returns, so duties and userID are still
        // null while the superclass constructor is running.
        super(mTree, context, datas, defaultExpandLevel);
    }

    @Override
    public View getConvertView(final Node node, int position, View convertView, ViewGroup parent) {
        // A view is inflated only when there is nothing to recycle. A reused row keeps its old
        // visibility and selection, so every branch below sets both explicitly.
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_tree_item, null);
        }
        TreeHolder holder = TreeHolder.getHolder(convertView);

        // The match is exact and case-sensitive. A null type throws a NullPointerException here.
        if (node.ztreeNodesBean.type.equals("member")) {//人

            holder.iv_treenode_icon.setImageResource(R.mipmap.icon_user);
            // The tick box can be shown only for members other than the current user. For the
            // user's own row it is always hidden.
            if (!node.ztreeNodesBean.id.equals(userID)) {
                // The nocheck flag hides the box even for other members, so a member row is
                // tickable only when its id differs from userID and nocheck is false.
                if(!node.ztreeNodesBean.nocheck){
                    holder.iv_click.setVisibility(View.VISIBLE);
                }
                else {
                    holder.iv_click.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.iv_click.setVisibility(View.INVISIBLE);
            }

            // Selection is set even when the box is invisible, so a recycled row never shows a
            // stale tick if it later becomes visible.
            if (node.ztreeNodesBean.isCheck) {
                holder.iv_click.setSelected(true);
            } else {
                holder.iv_click.setSelected(false);
            }
        } else {
            // Non-member rows never offer a tick box. When getIcon returns -1 the add icon is
            // shown; otherwise the returned resource id is used directly.
            holder.iv_click.setVisibility(View.INVISIBLE);
            if (node.getIcon() == -1) {
                holder.iv_treenode_icon.setImageResource(R.mipmap.icon_add);
            } else {
                holder.iv_treenode_icon.setImageResource(node.getIcon());
            }
        }
        // The label is set for both kinds of row, whatever branch ran above.
        holder.tv_treenode_label.setText(node.ztreeNodesBean.name);

        return convertView;
    }

    /*控制是否可点击的权限*/
    private void setLimit(Node node, ImageView click) {
        /*党员权限*/
        if ("CYMR".equals(duties)) {
            // The branches are tested in order and the first one whose duty code matches decides.
            // For CYMR, and CYNTMR below, the box is shown for every node regardless of its
            // orgDuties.
            click.setVisibility(View.VISIBLE);
        } else if ("CYNTMR".equals(duties)) {
            click.setVisibility(View.VISIBLE);
        } else if (("CYSN".equals(duties)) || ("CYNTSN".equals(duties)) || ("CYCK".equals(duties)) || ("CYDR".equals(duties)) || ("CYNDR".equals(duties)) || ("CYITR".equals(duties)) ||
                ("CYNITR".equals(duties)) || ("CYDCK".equals(duties)) || ("CYBDCK".equals(duties)) || ("CYNCMM".equals(duties)) || ("CYNOTM".equals(duties))) {
            // For this group of user codes, only nodes whose orgDuties is CYMR or CYNTMR are
            // hidden. A null orgDuties fails both equals calls and so ends up visible.
            if (("CYMR".equals(node.ztreeNodesBean.orgDuties)) || ("CYNTMR".equals(node.ztreeNodesBean.orgDuties))) {
                click.setVisibility(View.INVISIBLE);
            } else {
                click.setVisibility(View.VISIBLE);
            }
        } else if ("CTMR".equals(duties)) {
            // For CTMR the box is shown only when the node's orgDuties is in this list. A null or
            // unlisted value, such as CYCFPL, hides it.
            if (("CTMR".equals(node.ztreeNodesBean.orgDuties)) || ("CTNTMR".equals(node.ztreeNodesBean.orgDuties)) || ("CYSN".equals(node.ztreeNodesBean.orgDuties)) || ("CYNTSN".equals(node.ztreeNodesBean.orgDuties)) || ("CYCK".equals(node.ztreeNodesBean.orgDuties))
                    || ("CYDR".equals(node.ztreeNodesBean.orgDuties)) || ("CYNDR".equals(node.ztreeNodesBean.orgDuties)) || ("CYITR".equals(node.ztreeNodesBean.orgDuties)) ||
                    ("CYNITR".equals(node.ztreeNodesBean.orgDuties)) || ("CYDCK".equals(node.ztreeNodesBean.orgDuties)) || ("CYBDCK".equals(node.ztreeNodesBean.orgDuties)) || ("CYNCMM".equals(node.ztreeNodesBean.orgDuties)) || ("CYNOTM".equals(node.ztreeNodesBean.orgDuties))
                    || ("CTSN".equals(node.ztreeNodesBean.orgDuties)) || ("CTNTSN".equals(node.ztreeNodesBean.orgDuties)) || ("CTCK".equals(node.ztreeNodesBean.orgDuties)) || ("CTGLR".equals(node.ztreeNodesBean.orgDuties)) || ("CTNDR".equals(node.ztreeNodesBean.orgDuties))
                    || ("CTDR".equals(node.ztreeNodesBean.orgDuties)) || ("MR".equals(node.ztreeNodesBean.orgDuties)) || ("SY".equals(node.ztreeNodesBean.orgDuties)) || ("NTSY".equals(node.ztreeNodesBean.orgDuties)) || ("GP".equals(node.ztreeNodesBean.orgDuties))
                    || ("CYOEDR".equals(node.ztreeNodesBean.orgDuties))||("CYSHUJI".equals(node.ztreeNodesBean.orgDuties))||("CYFUSHUJI".equals(node.ztreeNodesBean.orgDuties))||("CYMANAGER1".equals(node.ztreeNodesBean.orgDuties))||("CYMANAGER2".equals(node.ztreeNodesBean.orgDuties))
                    ) {
                click.setVisibility(View.VISIBLE);
            } else {
                click.setVisibility(View.INVISIBLE);
            }
        } else if ("CTNTMR".equals(duties)) {
            // CTNTMR uses the same list as CTMR, so the two codes give identical results for every
            // node.
            if (("CTMR".equals(node.ztreeNodesBean.orgDuties)) || ("CTNTMR".equals(node.ztreeNodesBean.orgDuties)) || ("CYSN".equals(node.ztreeNodesBean.orgDuties)) || ("CYNTSN".equals(node.ztreeNodesBean.orgDuties)) || ("CYCK".equals(node.ztreeNodesBean.orgDuties))
                    || ("CYDR".equals(node.ztreeNodesBean.orgDuties)) || ("CYNDR".equals(node.ztreeNodesBean.orgDuties)) || ("CYITR".equals(node.ztreeNodesBean.orgDuties)) ||
                    ("CYNITR".equals(node.ztreeNodesBean.orgDuties)) || ("CYDCK".equals(node.ztreeNodesBean.orgDuties)) || ("CYBDCK".equals(node.ztreeNodesBean.orgDuties)) || ("CYNCMM".equals(node.ztreeNodesBean.orgDuties)) || ("CYNOTM".equals(node.ztreeNodesBean.orgDuties))
                    || ("CTSN".equals(node.ztreeNodesBean.orgDuties)) || ("CTNTSN".equals(node.ztreeNodesBean.orgDuties)) || ("CTCK".equals(node.ztreeNodesBean.orgDuties)) || ("CTGLR".equals(node.ztreeNodesBean.orgDuties)) || ("CTNDR".equals(node.ztreeNodesBean.orgDuties))
                    || ("CTDR".equals(node.ztreeNodesBean.orgDuties)) || ("MR".equals(node.ztreeNodesBean.orgDuties)) || ("SY".equals(node.ztreeNodesBean.orgDuties)) || ("NTSY".equals(node.ztreeNodesBean.orgDuties)) || ("GP".equals(node.ztreeNodesBean.orgDuties))
                    || ("CYOEDR".equals(node.ztreeNodesBean.orgDuties))||("CYSHUJI".equals(node.ztreeNodesBean.orgDuties))||("CYFUSHUJI".equals(node.ztreeNodesBean.orgDuties))||("CYMANAGER1".equals(node.ztreeNodesBean.orgDuties))||("CYMANAGER2".equals(node.ztreeNodesBean.orgDuties))
                    ) {
                click.setVisibility(View.VISIBLE);
            } else {
                click.setVisibility(View.INVISIBLE);
            }
        } else if (("CTSN".equals(duties)) || ("CTNTSN".equals(duties)) || ("CTGLR".equals(duties)) || ("CTNDR".equals(duties)) || ("CTDR".equals(duties)) || ("CTCK".equals(duties))) {
            // This list is the CTMR list plus CYCFPL. For example, with duties CTSN and a node
            // with orgDuties CYCFPL, the box becomes visible here. With duties CTMR, the same node
            // falls to the else branch at 95 and is hidden.
            if (("CTMR".equals(node.ztreeNodesBean.orgDuties)) || ("CTNTMR".equals(node.ztreeNodesBean.orgDuties)) || ("CYSN".equals(node.ztreeNodesBean.orgDuties)) || ("CYNTSN".equals(node.ztreeNodesBean.orgDuties)) || ("CYCK".equals(node.ztreeNodesBean.orgDuties))
                    || ("CYDR".equals(node.ztreeNodesBean.orgDuties)) || ("CYNDR".equals(node.ztreeNodesBean.orgDuties)) || ("CYITR".equals(node.ztreeNodesBean.orgDuties)) ||
                    ("CYNITR".equals(node.ztreeNodesBean.orgDuties)) || ("CYDCK".equals(node.ztreeNodesBean.orgDuties)) || ("CYBDCK".equals(node.ztreeNodesBean.orgDuties)) || ("CYNCMM".equals(node.ztreeNodesBean.orgDuties)) || ("CYNOTM".equals(node.ztreeNodesBean.orgDuties))
                    || ("CTSN".equals(node.ztreeNodesBean.orgDuties)) || ("CTNTSN".equals(node.ztreeNodesBean.orgDuties)) || ("CTCK".equals(node.ztreeNodesBean.orgDuties)) || ("CTGLR".equals(node.ztreeNodesBean.orgDuties)) || ("CTNDR".equals(node.ztreeNodesBean.orgDuties))
                    || ("CTDR".equals(node.ztreeNodesBean.orgDuties)) || ("MR".equals(node.ztreeNodesBean.orgDuties)) || ("SY".equals(node.ztreeNodesBean.orgDuties)) || ("NTSY".equals(node.ztreeNodesBean.orgDuties)) || ("GP".equals(node.ztreeNodesBean.orgDuties))
                    || ("CYOEDR".equals(node.ztreeNodesBean.orgDuties))||("CYCFPL".equals(node.ztreeNodesBean.orgDuties))||("CYSHUJI".equals(node.ztreeNodesBean.orgDuties))||("CYFUSHUJI".equals(node.ztreeNodesBean.orgDuties))||("CYMANAGER1".equals(node.ztreeNodesBean.orgDuties))||("CYMANAGER2".equals(node.ztreeNodesBean.orgDuties))
                    ) {
                click.setVisibility(View.VISIBLE);
            } else {
                click.setVisibility(View.INVISIBLE);
            }
        } else if (("MR".equals(duties)) || ("SY".equals(duties)) || ("NTSY".equals(duties)) || ("GP".equals(duties))) {
            if (("MR".equals(duties)) || ("SY".equals(duties)) || ("NTSY".equals(duties)) || ("GP".equals(duties))) {
                // For MR, SY, NTSY and GP the box is shown for every node.
                click.setVisibility(View.VISIBLE);
            } else {
                click.setVisibility(View.INVISIBLE);
            }
        } else if ("OEDR".equals(duties)) {
            // For OEDR only nodes whose orgDuties is one of the CY codes listed here are shown.
            // Every other node, including one with null orgDuties, is hidden.
            if (("CYSN".equals(node.ztreeNodesBean.orgDuties)) || ("CYNTSN".equals(node.ztreeNodesBean.orgDuties)) || ("CYCK".equals(node.ztreeNodesBean.orgDuties))
                    || ("CYDR".equals(node.ztreeNodesBean.orgDuties)) || ("CYNDR".equals(node.ztreeNodesBean.orgDuties)) || ("CYITR".equals(node.ztreeNodesBean.orgDuties)) ||
                    ("CYNITR".equals(node.ztreeNodesBean.orgDuties)) || ("CYDCK".equals(node.ztreeNodesBean.orgDuties)) || ("CYBDCK".equals(node.ztreeNodesBean.orgDuties)) || ("CYNCMM".equals(node.ztreeNodesBean.orgDuties)) || ("CYNOTM".equals(node.ztreeNodesBean.orgDuties))
                    )
             {
                click.setVisibility(View.VISIBLE);
            } else {
                click.setVisibility(View.INVISIBLE);
            }
        } else if ("CYOEDR".equals(duties)) {
            // For CYOEDR only nodes with one of the six CT codes are shown. If duties matches none
            // of the branches, including the empty default, the view's visibility is left as it
            // was.
            if (("CTSN".equals(node.ztreeNodesBean.orgDuties)) || ("CTNTSN".equals(node.ztreeNodesBean.orgDuties)) || ("CTGLR".equals(node.ztreeNodesBean.orgDuties)) || ("CTNDR".equals(node.ztreeNodesBean.orgDuties)) || ("CTDR".equals(node.ztreeNodesBean.orgDuties)) || ("CTCK".equals(node.ztreeNodesBean.orgDuties))
                    ) {
                click.setVisibility(View.VISIBLE);
            } else {
                click.setVisibility(View.INVISIBLE);
            }
        }

    }
}
