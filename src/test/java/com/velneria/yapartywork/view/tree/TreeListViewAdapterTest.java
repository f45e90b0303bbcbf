/*
 * Builds a four-node tree, city over town and town2 and town over branch, and checks which rows
 * the tree adapter shows at default expand level 1, how a click opens or closes a node, and how
 * setNodeData brings in new nodes. Row views are bare TextViews because only the adapter's row
 * order and node state are asserted.
 */
package com.velneria.yapartywork.view.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velneria.yapartywork.bean.TreeNodesBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TreeListViewAdapterTest {

    /**
     * Name and id are the same string; city gets pid "" and the assertions treat it as the root.
     */
    private static Node node(String id, String pid) {
        TreeNodesBean bean = new TreeNodesBean();
        bean.id = id;
        bean.name = id;
        return new Node(id, pid, bean);
    }

    @Test
    public void expandsToDefaultLevelAndTogglesOnClick() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView listView = new ListView(activity);
        List<Node> nodes = new ArrayList<>();
        nodes.add(node("city", ""));
        nodes.add(node("town", "city"));
        nodes.add(node("branch", "town"));
        nodes.add(node("town2", "city"));
        final List<Node> clicked = new ArrayList<>();
        // The last argument is the default expand level, 1 here.
        TreeListViewAdapter<Node> adapter = new TreeListViewAdapter<Node>(listView, activity, nodes, 1) {
            @Override
            public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
                return new TextView(mActivity);
            }
        };
        adapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {
                clicked.add(node);
            }
        });
        listView.setAdapter(adapter);

        // Level 1: the root is open, the towns are shown closed, the branch is hidden.
        assertEquals(3, adapter.getCount());
        assertEquals("town", ((Node) adapter.getItem(1)).getId());
        assertEquals("town2", ((Node) adapter.getItem(2)).getId());
        Node branch = nodes.get(2);
        // Levels count down from the root, so branch under town under city is level 2.
        assertEquals(2, branch.getLevel());
        assertTrue(branch.isLeaf());
        // A leaf node has no expand icon, which reads as -1.
        assertEquals(-1, branch.getIcon());
        assertEquals(nodes.get(1), branch.getParent());

        // A click on the town opens it and the listener hears of it.
        listView.performItemClick(null, 1, 1);
        assertEquals(4, adapter.getCount());
        assertEquals("branch", ((Node) adapter.getItem(2)).getId());
        assertEquals(1, clicked.size());
        // The listener gets the node after it has been opened.
        assertTrue(clicked.get(0).isExpand());

        // Closing the root closes everything below it.
        listView.performItemClick(null, 0, 0);
        assertEquals(1, adapter.getCount());
        assertFalse(nodes.get(1).isExpand());

        // New nodes under a node come in with setNodeData, opened to the given level.
        nodes.add(node("branch2", "town2"));
        // With level 8 every node is opened again: city, town, branch, town2, branch2, five rows.
        adapter.setNodeData(nodes, 8);
        assertEquals(5, adapter.getCount());
        assertEquals("branch2", ((Node) adapter.getItem(4)).getId());
    }
}
