/*
 * Shows a project tree in a vlayout DelegateAdapter. Only the nodes in visibleNodes are shown;
 * allNodes holds the full list built by ProjectTreeBuilder. The full constructor and refreshData
 * build allNodes with buildTree and derive visibleNodes with collectVisible. toggleNode flips a
 * node's expansion, marks it as the clicked row and sends a recomputed visible list through
 * setData, which issues the change, insert and remove notifications. onBindViewHolder takes the
 * arrow, name, type icon, selection background and indentation from the node's ProjectBeanTree and
 * attaches a ProjectItemClickListener to each row.
 */
package com.selsatec.evafrontend.ui.projecttree;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.treenode.ProjectBeanTree;
import com.selsatec.evafrontend.entity.treenode.ProjectBeanTreeSuper;
import com.selsatec.evafrontend.util.LogUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 项目树列表的适配器，只显示可见的Node
 */
public class ProjectTreeAdapter extends DelegateAdapter.Adapter<ProjectTreeAdapter.ViewHolder>  {

    protected Context context;

    protected List<ProjectBeanTreeSuper> visibleNodes;              //存储所有可见的Node
    protected List<ProjectBeanTreeSuper> allNodes;                  //存储所有的Node
    OnItemClickListener itemClickListener;                          //Item的单击事件

    private SwipeMenuRecyclerView swipeRecyclerView = null;
    private LayoutHelper layoutHelper = null;
    private int level = -1;                                         //Node的层级，同时作为缩进的单位，-1时缩进使用30
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");

    @Override
    public int getItemCount() {
        // A null visible list displays as an empty list.
        return visibleNodes == null ? 0 : visibleNodes.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so a node's id changes whenever rows before it are added or
        // removed.
        return position;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given to the constructor, which may be null.
        return layoutHelper;
    }

    //切换节点的展开状态，并标记被点击的节点
    public void toggleNode(ProjectBeanTreeSuper pbts, int position) {
        // A null list or null node returns before anything is toggled.
        if(visibleNodes == null || pbts == null) return;
        //如果是叶子节点，是不需要进行是否展开的判断
        if(pbts != null && !pbts.isLeaf()) {
            // Only non-leaf nodes flip. This happens before the position check below, so with an
            // out-of-range position the node is still toggled but no rows are re-marked and no
            // refresh is sent.
            pbts.setExpand(!pbts.isExpand());
        }
        int size = visibleNodes.size();
        if(size < 1 || position >= size || position < 0) return;
        //只把被点击的节点标记为选中
        if(size > 0) {
            String pid0;
            String id0;
            String pid1;
            String id1;
            // A row is marked clicked only when both its pid and id equal the toggled node's. If
            // either side has an empty id or pid, the row is unmarked. For example, toggling pid
            // "1", id "5" marks only visible rows with pid "1" and id "5". Nodes outside
            // visibleNodes keep their old flag.
            for(ProjectBeanTreeSuper pbts0 : visibleNodes) {
                if(pbts0 == null) continue;
                pid0 = pbts0.getPid();
                id0 = pbts0.getId();
                pid1 = pbts.getPid();
                id1 = pbts.getId();
                if(TextUtils.isEmpty(id0) || TextUtils.isEmpty(pid0) || TextUtils.isEmpty(id1) || TextUtils.isEmpty(pid1)) {
                    pbts0.setClick(false);
                    continue;
                }
                if(pid0.equals(pid1) && id0.equals(id1)){
                    pbts0.setClick(true);
                }else {
                    pbts0.setClick(false);
                }
            }
        }
        // The visible list is rebuilt from allNodes, so the new expansion state adds or drops the
        // node's descendants.
        setData(ProjectTreeBuilder.collectVisible(allNodes));
    }

    /**
     * Delegates with a fixed 300-pixel-high LayoutParams and the raw list. It then replaces
     * visibleNodes with the visible subset of the tree built using level, where -1 selects the
     * 30-pixel indent unit.
     */
    public ProjectTreeAdapter(Context context, LayoutHelper layoutHelper, int count, List<ProjectBeanTreeSuper> projectTreeNodeList, int viewType, int level, SwipeMenuRecyclerView swipeRecyclerView) throws IllegalAccessException {
        this(context, layoutHelper, count, new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300), projectTreeNodeList);
        this.level = level;
        this.swipeRecyclerView = swipeRecyclerView;
        allNodes = ProjectTreeBuilder.buildTree(projectTreeNodeList, this.level);
        visibleNodes = ProjectTreeBuilder.collectVisible(allNodes);
    }

    /**
     * Stores only the context, helper and list. allNodes stays null, so onBindViewHolder binds
     * nothing until refreshData builds the tree.
     */
    public ProjectTreeAdapter(Context context, LayoutHelper layoutHelper, int count, @NonNull RecyclerView.LayoutParams layoutParams, List<ProjectBeanTreeSuper> projectTreeNodeList) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.visibleNodes = projectTreeNodeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated against the parent without attaching, so the RecyclerView adds them
        // itself.
        View containerView = LayoutInflater.from(this.context).inflate(R.layout.panel_main_console_project_tree_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(containerView);
        return viewHolder;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        private TextView nameText = null;
        private ImageView typeMark;                                   //当前节点的类型图标
        private ImageView expandIcon;
        private RelativeLayout selectedBackground;                    //表示有无被选中的背景色

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            typeMark = (ImageView)itemView.findViewById(R.id.item_show_main_typeMark_imgLa);
            expandIcon = (ImageView)itemView.findViewById(R.id.item_show_main_preIcon_imgLa);
            nameText = (TextView)itemView.findViewById(R.id.item_show_main_name_text);
            selectedBackground = (RelativeLayout)itemView.findViewById(R.id.item_show_main_selectedBackground_rela);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A position outside the visible list yields null, and the row is left unbound.
        final ProjectBeanTreeSuper item = visibleNodes != null && position >= 0 && position < visibleNodes.size() ? visibleNodes.get(position) : null;
        if(item == null) return;
        if(allNodes == null) return;
        ProjectBeanTree pbt = item.getProjectBeanTree();
        boolean isProject = pbt.isProject();                        //判断是否为项目
        String groupID=pbt.getGroupID();
        int node=pbt.getNode();
        pbt.getAreaID();
        pbt.getStationID();

        final ImageView preIcon = holder.expandIcon;
        item.getIcon();
        // Projects show a down arrow when expanded and a right arrow when collapsed; stations
        // always show a right arrow.
        if(preIcon != null) {
            //在此处进行判断，使用什么样的图标
            if(isProject == true) {
                boolean isExpand = item.isExpand();
                LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印是否展开的标记-->isExpand=" + isExpand);
                if(isExpand == true) {
                    preIcon.setImageResource(R.drawable.arrow_down);
                }else{
                    preIcon.setImageResource(R.drawable.arrow_right);
                }
            }else {
                preIcon.setImageResource(R.drawable.arrow_right);
            }
        }
        //绑定名字
        String name = isProject == true ? (!TextUtils.isEmpty(groupID) ? pbt.getProjectName() : pbt.getStationName ()) : pbt.getStationName ();
        holder.nameText.setText(name);

        //绑定Icon
        ImageView typeIcon = holder.typeMark;
        boolean isGroup=false;

        // A project whose node is 2 gets the group icon, other projects get the project icon, and
        // non-projects get the offline station icon.
        if(isProject){
            if(node==2){
                isGroup=true;
            }
            typeIcon.setBackgroundResource(isGroup ? R.drawable.ic_project_group : R.drawable.ic_project);
        }else{
            typeIcon.setBackgroundResource(R.drawable.ic_station_offline);
        }

        boolean isClick = item.isClick();
        if(isClick == true) {
            holder.selectedBackground.setBackgroundResource(R.drawable.bg_shape_main_console_tree_selected_background);
        }else {
            holder.selectedBackground.setBackgroundResource(R.drawable.bg_shape_main_console_tree_shape_rectangle_twopxstroke);
        }
        // The depth is 0 for a project with node 2, 1 for other projects and 2 for stations. It is
        // multiplied by this.level, or by 30 when that is -1. For example, a station with level -1
        // is indented 60 pixels, and a plain project with level 20 is indented 20.
        int level = 2;
        if(isProject == true) {
            if(isProject && node == 2){
                level = 0;
            }else{
                level = 1;
            }
        }else {
            level = 2;
        }
        level = this.level != -1 ? level * this.level : level * 30 ;
        final View rootView = holder.rootView;
        setItemPadding(holder, rootView, level, 0, 0, 0);
        //单击事件
        rootView.setOnClickListener(new ProjectItemClickListener(this,pbt,node,item, position,rootView));
    }

    //Item的单击事件监听
    public interface OnItemClickListener {
        void onItemClick(View v, ProjectBeanTreeSuper item, int position);
    }

    /**
     * 设置Item的内边距，只使用左内边距，上下使用固定的尺寸
     * @Param holder           当前列表中的Item视图
     * @Param left             左内边距
     * @Param top
     * @Param right
     * @Param bottom
     */
    public void setItemPadding(ViewHolder holder, View rootView, int left, int top, int right, int bottom) {
        if(rootView == null || holder == null) return;
        if(this.context == null) return;
        // Top and bottom padding both come from the x18 dimension, and right padding is 0,
        // whatever top, right and bottom are passed in. Only left is applied, and it goes on the
        // selection background rather than on rootView.
        int w = (int) this.context.getResources().getDimension(taiang.libdialog.R.dimen.x18);
        LogUtils.logInfo(LogUtils.getCallerInfo(), "-->leftPadding=" + left);
        RelativeLayout containerRela = holder.selectedBackground;
        containerRela.setPadding(left, w, 0, w);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * 根据节点列表重新生成所有的Node与可见的Node
     * @Param projectTreeNodeList   节点列表
     * @Param level                 Node的层级
     */
    public void refreshData(List<ProjectBeanTreeSuper> projectTreeNodeList, int level) throws IllegalAccessException {
        // A null list keeps the current nodes. This method sends no adapter notifications.
        if(projectTreeNodeList == null) return;
        LogUtils.logError(LogUtils.getCallerInfo(), "-----对所有的Node进行排序---------" + System.currentTimeMillis() + "-->" + dateFormat.format(new Date()));
        allNodes = ProjectTreeBuilder.buildTree(projectTreeNodeList, level);
        LogUtils.logError(LogUtils.getCallerInfo(), "-----对所有的Node进行过滤出可见的Node---------" + System.currentTimeMillis() + "-->" + dateFormat.format(new Date()));
        visibleNodes = ProjectTreeBuilder.collectVisible(allNodes);
        LogUtils.logError(LogUtils.getCallerInfo(), "-----过滤出可见的Node完成---------" + System.currentTimeMillis() + "-->" + dateFormat.format(new Date()));
    }

    //更新数据
    public void setData(List<ProjectBeanTreeSuper> projectTreeBeanList) {
        // The old size is read before the list is replaced, because the insert and remove ranges
        // below depend on it.
        int preSize = visibleNodes == null ? 0 : visibleNodes.size();
        try{
            visibleNodes = projectTreeBeanList;
            int updateSize = projectTreeBeanList == null ? 0 : projectTreeBeanList.size();
            if(updateSize >= 1){
                // Each new index is reported as changed; growth is reported as inserted rows and
                // shrinkage as removed ones.
                for(int index = 0; index < updateSize; index++) {
                    notifyItemChanged(index);
                }
                // For example, going from 3 to 5 rows reports indexes 0 to 4 as changed and
                // inserts the range starting at 3 with count 2. Going from 5 to 3 rows reports 0
                // to 2 as changed and removes the range starting at 3 with count 2.
                if(updateSize > preSize) notifyItemRangeInserted(preSize, updateSize - preSize);
                if(updateSize < preSize) notifyItemRangeRemoved(updateSize, preSize - updateSize);
            }
            // For an empty new list, that same list, now held in visibleNodes, is cleared and all
            // previous rows are reported removed. Any exception here is printed and swallowed.
            if(updateSize < 1) {
                if(visibleNodes != null) {
                    visibleNodes.clear();
                }
                notifyItemRangeRemoved(0, preSize);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
