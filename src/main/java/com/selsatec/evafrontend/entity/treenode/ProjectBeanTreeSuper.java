/*
 * Models one node of an expandable tree: each node wraps a ProjectBeanTree payload, keeps ids, a
 * parent link and a child list, and tracks expanded and clicked state. Depth is derived by walking
 * up parent links, and collapsing a node collapses its whole subtree, while expanding affects only
 * that node.
 */
package com.selsatec.evafrontend.entity.treenode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 项目树节点
 */

public class ProjectBeanTreeSuper implements Serializable{

    private String pid;
    private String id;               //节点ID
    private ProjectBeanTreeSuper parent;  //父节点

    private boolean isExpand = false;               //是否展开
    private boolean isClick = false;
    private List<ProjectBeanTreeSuper> children = new ArrayList<>();                //子节点
    private int icon;                               //树节点图标
    private int level;                              //树节点级别

    /**
     * The marker annotation is kept at runtime, so reflection can find which field holds the
     * node's data.
     */
    @TreeNodeBeanField
    private ProjectBeanTree projectBeanTree;

    public ProjectBeanTreeSuper(String pid, String id, ProjectBeanTree projectBeanTree) {
        this.pid = pid;
        this.id = id;
        this.projectBeanTree = projectBeanTree;
    }

    public List<ProjectBeanTreeSuper> getChildren() {
        return children;
    }

    public int getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    /**
     * Counts parent links up to the root: a root gives 0, its child 1, a grandchild 2; the level
     * field that setLevel writes is not read here.
     */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public ProjectBeanTreeSuper getParent() {
        return parent;
    }

    public String getPid() {
        return pid;
    }

    public ProjectBeanTree getProjectBeanTree() {
        return projectBeanTree;
    }

    public boolean isClick() {
        return isClick;
    }

    public boolean isExpand() {
        return isExpand;
    }

    // 判断是否是叶子节点
    public boolean isLeaf() {
        return children.size() == 0;
    }

    // 判断父节点是否展开
    public boolean isParentExpand() {
        // A root has no parent and so is reported as not sitting under an expanded parent.
        if (parent == null)
            return false;
        return parent.isExpand();
    }

    // 判断是否是根节点
    public boolean isRoot() {
        return parent == null;
    }

    public void setChildren(List<ProjectBeanTreeSuper> children) {
        this.children = children;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    /**
     * Collapsing recurses, so setExpand(false) on a node clears every descendant; setExpand(true)
     * opens only this node and leaves the children as they were.
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
        //收起时同时收起所有子节点
        if (!expand) {
            for(ProjectBeanTreeSuper pbts : children){
                pbts.setExpand(expand);
            }
        }
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setParent(ProjectBeanTreeSuper parent) {
        this.parent = parent;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setProjectBeanTree(ProjectBeanTree projectBeanTree) {
        this.projectBeanTree = projectBeanTree;
    }


}
