/*
 * Handles a tap on one row of the project tree: by node type it forwards the click to the
 * adapter's itemClickListener, expands or collapses the node through the adapter's toggleNode, and
 * for types 0 and 2 stores the newly chosen project with ProjectManager. The tree, node, position
 * and view are captured at construction, so each listener serves one row; the adapter's
 * itemClickListener and context are read at click time.
 */
package com.selsatec.evafrontend.ui.projecttree;

import android.text.TextUtils;
import android.view.View;

import com.selsatec.evafrontend.db.ProjectManager;
import com.selsatec.evafrontend.entity.ProjectBean;
import com.selsatec.evafrontend.entity.treenode.ProjectBeanTree;
import com.selsatec.evafrontend.entity.treenode.ProjectBeanTreeSuper;
import com.selsatec.evafrontend.util.LogUtils;

class ProjectItemClickListener implements View.OnClickListener {

    /**
     * Position on the adapter
     */
    final int position;

    /**
     * Data holder, which holds item present on list view
     */
    final ProjectBeanTreeSuper node;

    final ProjectTreeAdapter adapter;

    final View view;

    final ProjectBeanTree tree;

    /**
     * Chooses the branch in onClick: -1 only forwards the click, 0 and 2 run the expand and
     * selection logic, and any other value forwards and toggles.
     */
    final int nodeType;

    /**
     * Constructor
     *
     * @param positionCopy position copy value
     * @param nodeCopy node copy
     * @param listenerHost adapter object
     */
    ProjectItemClickListener(ProjectTreeAdapter listenerHost,ProjectBeanTree treeCopy,int nodeTypeCopy,ProjectBeanTreeSuper nodeCopy,int positionCopy,View viewCopy)
    {
        this.adapter = listenerHost;
        this.tree = treeCopy;
        this.nodeType = nodeTypeCopy;
        this.node = nodeCopy;
        this.position = positionCopy;
        // The view given here, not the one passed to onClick, is what gets reported to
        // itemClickListener.
        this.view = viewCopy;
    }

    @Override
    /**
     * 第一次点击，展开
     * 第二次点击，收缩
     *
     * @see OnClickListener#onClick(View)
     *
     * @param view view
     */
    public void onClick(View view)
    {
        // Without an item listener the tap does nothing at all, not even an expand or collapse.
        if (this.adapter.itemClickListener == null) return;

        // 当前节点对应的项目
        ProjectBean projectBean = tree.getProjectBean();

        switch (nodeType)
        {
            case -1:
            {
                adapter.itemClickListener.onItemClick(this.view, this.node, this.position);
                return;
            }
            case 0:
                case 2:
            {

                // Collapsing only toggles; it never changes the stored selection or notifies the
                // listener.
                boolean isExpand = node.isExpand();

                LogUtils.logInfo(LogUtils.getCallerInfo(), "--\u6253\u5370\u70b9\u51fb\u7684\u6536\u7f29\u5c55\u5f00\u72b6\u6001-->isExpand=" + isExpand);

                if (isExpand)
                {

                    adapter.toggleNode(node, position);
                }
                else
                {

                    // 出错则停止
                    String id = projectBean.getProjectID();
                    // A node whose project has an empty id is neither selected, reported nor
                    // expanded.
                    if (TextUtils.isEmpty(id))
                    {

                        return;
                    }

                    // 获取最近一个选中的项目
                    ProjectBean latestProject = ProjectManager.getInstance(adapter.context).getLatestProject(nodeType);
                    // With nothing stored yet for this node type, the tapped project becomes the
                    // selection; its key is a type prefix plus the id, e.g. node type 2 with id 17
                    // stores group17 and node type 0 stores project17.
                    if (null == latestProject)
                    {

                        // 还未选中任何项目，则标记选中的项目
                        String assemblyItemID;
                        if (nodeType == 2)
                        {
                            assemblyItemID = "group"+id;
                        }
                        else
                        {
                            assemblyItemID = "project"+id;
                        }

                        // Here the selection is written before notifying the listener, while in
                        // the replace branch below it is written after.
                        ProjectManager.getInstance(adapter.context).updateSelection(assemblyItemID, nodeType);

                        adapter.itemClickListener.onItemClick(this.view, this.node, this.position);

                        adapter.toggleNode(node, position);
                    }
                    else
                    {
                        String project_id = latestProject.getProjectID();
                        // A stored project without an id counts as a change: the listener is told
                        // and the node expands, but the stored selection is left as it is.
                        if (TextUtils.isEmpty(project_id))
                        {
                            // 通知刷新切换到新的项目
                            adapter.itemClickListener.onItemClick(this.view, this.node, this.position);

                            adapter.toggleNode(node, position);
                        }
                        else if (!project_id.equals(id))
                        {
                            // 通知刷新切换到新的项目
                            adapter.itemClickListener.onItemClick(this.view, this.node, this.position);

                            adapter.toggleNode(node, position);

                            // 替换已选择的项目信息
                            String assemblyItemID;
                            if (nodeType == 2)
                            {
                                assemblyItemID = "group"+id;
                            }
                            else
                            {
                                assemblyItemID = "project"+id;
                            }

                            ProjectManager.getInstance(adapter.context).updateSelection(assemblyItemID, nodeType);
                        }
                        else
                        {
                            // Tapping the already selected project only expands it, with no
                            // notification and no write.
                            adapter.toggleNode(node, position);
                        }
                    }
                }

                return;
            }
            // Any other node type always notifies and toggles without touching the stored
            // selection.
            default:
            {
                adapter.itemClickListener.onItemClick(this.view, this.node, this.position);
                adapter.toggleNode(node, position);
                return;
            }
        }
    }
}
