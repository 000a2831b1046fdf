/*
 * Turns a list of annotated items into a flattened tree of ProjectBeanTreeSuper nodes. buildTree
 * reads each item's level, icon and project fields by reflection, links nodes whose pid matches
 * another's id, keeps only roots whose project node type is 2, and appends each root with all its
 * descendants depth-first, marking nodes within the default expand level as expanded.
 * collectVisible then narrows such a list to roots and children of expanded nodes and refreshes
 * their arrow icons. A static listener, when set, hears loading start in buildTree and end in
 * collectVisible, so callers pair the two calls.
 */
package com.selsatec.evafrontend.ui.projecttree;

import android.text.TextUtils;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.treenode.ProjectBeanTree;
import com.selsatec.evafrontend.entity.treenode.ProjectBeanTreeSuper;
import com.selsatec.evafrontend.entity.treenode.TreeNodeBeanField;
import com.selsatec.evafrontend.entity.treenode.TreeNodeIconField;
import com.selsatec.evafrontend.entity.treenode.TreeNodeLevelField;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ProjectTreeBuilder {

    /**
     * Static, so one listener serves every build; while it is null no loading notices are sent.
     */
    private static ExpandStateListener listener = null;

    public static <T> List<ProjectBeanTreeSuper> buildTree(List<T> list,int defaultExpandLevel) throws IllegalAccessException {

        // 参数校验
        if (null == list) {
            // A null list returns before the loading-started notice, so no ending notice is owed.
            return null;
        }

        // 通知正在构建树
        if (null != listener) {
            listener.onLoadingChanged(true);
        }

        // 树会被平铺为列表
        final List<ProjectBeanTreeSuper> treeDatas = new ArrayList<>();

        // 解析出所有节点
        List<ProjectBeanTreeSuper> projectBeanTreeSupers = parseNodes(list);

        //筛选出所有的根节点
        List<ProjectBeanTreeSuper> filteredTrees = filterRoots(projectBeanTreeSupers);

        /*
         * 递归添加根节点及其所有子节点到列表中
         */
        for (int i = 0, size = filteredTrees.size(); i < size; i++) {
            ProjectBeanTreeSuper root = filteredTrees.get(i);
            // Each root starts at level 1, so with defaultExpandLevel 1 roots are expanded and
            // their children are not; with 0 nothing is expanded.
            addVisibleNodes(treeDatas, root, defaultExpandLevel, 1);
        }

        return treeDatas;
    }

    /**
     * 转换为treeNode
     * @param datas datas
     * @param <T> olddata
     * @return treenode list
     * @throws IllegalAccessException
     */
    private static synchronized <T> List<ProjectBeanTreeSuper> parseNodes(List<T> datas) throws IllegalAccessException {

        List<ProjectBeanTreeSuper> nodes = new ArrayList<>();

        if (null == datas) {
            return null;
        }

        ProjectBeanTreeSuper treeNodeSuper = null;

        // 将源数据转换为组织数据
        for (T data : datas) {

            String level = null;
            String icon = null;
            ProjectBeanTree inf = null;

            // getDeclaredFields covers only fields of the item's own class, not inherited ones; an
            // annotated field whose value is not of the cast type throws ClassCastException.
            Field[] declaredFields = data.getClass().getDeclaredFields();
            for (Field field : declaredFields) {

                // 层级
                if (field.getAnnotation(TreeNodeLevelField.class) != null) {
                    field.setAccessible(true);
                    level = (String) field.get(data);
                }

                // 图标
                if (field.getAnnotation(TreeNodeIconField.class) != null) {
                    field.setAccessible(true);
                    icon = (String) field.get(data);
                }

                // 业务实体
                if (field.getAnnotation(TreeNodeBeanField.class) != null) {
                    field.setAccessible(true);
                    inf = (ProjectBeanTree) field.get(data);
                }

                // 三项均已取得则退出循环
                if (icon != null && level != null && inf != null) {
                    // Scanning stops once all three are found; any not found stays null and goes
                    // into the node as null.
                    break;
                }
            }

            treeNodeSuper = new ProjectBeanTreeSuper(level, icon, inf);
            nodes.add(treeNodeSuper);
        }

        /*
         * 下面根据pid和id将每个节点添加到一起
         */
        for (int i = 0, size = nodes.size(); i < size; i++) {
            // Each pair is compared once (j after i) and either node may be the parent, so links
            // do not depend on list order; e.g. A with id 1 and B with pid 1 makes B a child of A
            // whichever comes first.
            ProjectBeanTreeSuper oldTreeNode = nodes.get(i);
            for (int j = i + 1; j < size; j++) {
                ProjectBeanTreeSuper nTreeNodeSuper = nodes.get(j);
                String pid = nTreeNodeSuper.getPid();
                String id = nTreeNodeSuper.getId();
                String pid_old = oldTreeNode.getPid();
                String id_old = oldTreeNode.getId();
                // An empty pid never links, and the first branch wins when both would match.
                if (!TextUtils.isEmpty(pid) && pid.equals(id_old)) {
                    oldTreeNode.getChildren().add(nTreeNodeSuper);
                    nTreeNodeSuper.setParent(oldTreeNode);
                } else if (!TextUtils.isEmpty(id) && id.equals(pid_old)) {
                    nTreeNodeSuper.getChildren().add(oldTreeNode);
                    oldTreeNode.setParent(nTreeNodeSuper);
                }
            }
        }

        // 更新图标
        for (ProjectBeanTreeSuper treeNode : nodes) {
            // These icons reflect expand state before addVisibleNodes runs, which is why
            // collectVisible sets them again.
            updateIcon(treeNode);
        }

        return nodes;
    }

    /**
     * 需要分类出所有的根节点
     * @param items 节点列表
     *
     * @return 过滤后只有根节点的列表
     */
    private static List<ProjectBeanTreeSuper> filterRoots(List<ProjectBeanTreeSuper> items) {

        List<ProjectBeanTreeSuper> filteredInfos = new ArrayList<>();

        // 参数校验
        if (null == items) {
            return null;
        }

        for (ProjectBeanTreeSuper item : items) {

            if (null == item) continue;

            if (item.isRoot()) { // 对象的根节点才是目标

                // 仅保留节点类型为2的根节点
                ProjectBeanTree projectBeanTree = item.getProjectBeanTree();

                if (null == projectBeanTree) continue;

                // Roots of any other node type are dropped together with their whole subtree.
                if (projectBeanTree.getNode() != 2) continue;

                filteredInfos.add(item);
            }
        }

        return filteredInfos;
    }

    /**
     * 每次更新完状态后获取所有的可视节点
     *
     * @return 当前可见的节点列表
     */
    public static List<ProjectBeanTreeSuper> collectVisible(List<ProjectBeanTreeSuper> treeDatup) {

        List<ProjectBeanTreeSuper> result = new ArrayList<>();

        // Null input returns null without sending the loading-ended notice.
        if (null == treeDatup) return null;

        for (ProjectBeanTreeSuper treeNodeSuper : treeDatup) {

            // A node is kept when it is a root or isParentExpand is true for it, so children of
            // collapsed nodes drop out.
            if (treeNodeSuper.isRoot() || treeNodeSuper.isParentExpand()) {

                updateIcon(treeNodeSuper);
                result.add(treeNodeSuper);
            }
        }

        // 通知树构建结束
        if (null != listener) {
            listener.onLoadingChanged(false);
        }

        return result;
    }


    /**
     * 将一个节点及其子节点添加到列表中
     *
     * @param result 结果列表
     * @param node 当前节点
     * @param defaultExpandLevel 默认展开层级
     */
    private static void addVisibleNodes(List<ProjectBeanTreeSuper> result, ProjectBeanTreeSuper node, int defaultExpandLevel,int currentNodeLevel) {

        // 参数校验
        if (null == result) {

            return;
        }

        // Every node is added whether expanded or not, in pre-order: a node, then each child's
        // subtree in children order; hiding collapsed children is left to collectVisible.
        result.add(node);

        // 在默认展开层级内则展开
        if(defaultExpandLevel >=currentNodeLevel){

            // Only ever sets true, so a node already expanded stays expanded whatever its level.
            node.setExpand(true);
        }

        // 叶子直接返回，不需要继续分解
        if (node.isLeaf()) {

            return;
        }

        // 递归处理子节点
        List<ProjectBeanTreeSuper> children = node.getChildren();
        // 异常则不处理
        if (null == children) return;
        for (ProjectBeanTreeSuper child : children) {

            addVisibleNodes(result, child, defaultExpandLevel,currentNodeLevel+1);
        }
    }


    /**
     * 根据折叠状态更新图标
     *
     * @param item 待更新节点
     */
    private static void updateIcon(ProjectBeanTreeSuper item) {

        if (null == item) return;

        // 依据状态设置折叠图标
        int childrenCount = null == item.getChildren() ? 0 : item.getChildren().size();

        // Expanded nodes with children get the down arrow; collapsed nodes and leaves both get the
        // right arrow.
        if (childrenCount > 0 && item.isExpand()) {

            item.setIcon(R.drawable.arrow_down);
        } else if ((childrenCount > 0 && !item.isExpand())) {

            item.setIcon(R.drawable.arrow_right);
        } else

            item.setIcon(R.drawable.arrow_right);
    }

    /**
     * 设置树形结构构建状态回调
     */
    public interface ExpandStateListener{

        void onLoadingChanged(boolean loading);
    }
}
