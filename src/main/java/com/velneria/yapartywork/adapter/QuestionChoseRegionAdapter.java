/*
 * Binds a tree of selectable nodes where only one node at a time can be checked. Each row draws
 * its check state from node.ztreeNodesBean.isCheck and a node icon. Tapping the check icon clears
 * the external ivcheck selection, rewrites isCheck across the whole list and refreshes the tree.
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

public class QuestionChoseRegionAdapter extends TreeListViewAdapter<Node> {

	private ImageView ivcheck;
	/**
	 * The same list passed to the base class, so flags set here are seen when the tree is rebuilt.
	 */
	private List<Node> mdatas;
    String duties;
    String userID;
	public QuestionChoseRegionAdapter(ListView mTree, Activity context,
			List<Node> datas, int defaultExpandLevel, ImageView ivcheck)
			throws IllegalArgumentException, IllegalAccessException {
		super(mTree, context, datas, defaultExpandLevel);
		this.ivcheck = ivcheck;
		this.mdatas = datas;

		duties = LKPrefUtils.getString("ORG_DUTIES", "");
		userID = LKPrefUtils.getString("userId", "");
	}

	@Override
	public View getConvertView(final Node node, int position, View convertView,
			ViewGroup parent) {

		if (convertView==null){
			convertView=View.inflate(mActivity, R.layout.adapter_tree_item, null);
		}
		TreeHolder holder= TreeHolder.getHolder(convertView);

		if(node.ztreeNodesBean.isCheck){
			holder.iv_click.setSelected(true);

		}else{
			holder.iv_click.setSelected(false);
		}
		// A node icon of -1 falls back to icon_add; any other value is used as a drawable
		// resource.
		if (node.getIcon() == -1) {
			holder.iv_treenode_icon.setImageResource(R.mipmap.icon_add);
		} else {
			holder.iv_treenode_icon.setImageResource(node.getIcon());
		}

		setclick(holder.iv_click,node);

		holder.tv_treenode_label.setText(node.ztreeNodesBean.name);

		return convertView;
	}

	private void setclick(final ImageView chose, final Node node) {
		chose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Picking a tree node deselects the separate ivcheck view held by the caller.
				ivcheck.setSelected(false);
				//只选中被点击的节点
					for (int i = 0; i < mdatas.size(); i++) {
						if (node.ztreeNodesBean.id.equals(mdatas.get(i)
								.getId())) {
							mdatas.get(i).ztreeNodesBean.isCheck = true;
						} else {
							mdatas.get(i).ztreeNodesBean.isCheck = false;
						}
					}
				notifyData();
			}
		});
	}

	/**
	 * The node list is passed back to the base class before notifying, so the redraw uses the
	 * updated check flags.
	 */
	private void notifyData() {
		setNodeData(mdatas, 8);
		notifyDataSetChanged();
	}
}
