/*
 * Shows a project tree in one vlayout section with three row kinds picked by getItemViewType: 0
 * group headers, 1 projects, 2 stations, all from item_project_tree and told apart by indentation,
 * icons and backgrounds. Binding gives header, shown project and station rows a fresh click
 * listener that holds this adapter. Header and project listeners change expand state and
 * selectedProjectId, then call refreshProjects to rebind every position. Project and station
 * clicks are also reported to the OnItemActionListener set through setListener.
 */
package com.selsatec.evafrontend.ui.tree;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selsatec.evafrontend.base.tree.adapter.BaseListAdapter;
import com.selsatec.evafrontend.base.tree.adapter.BaseTreeViewHolder;
import com.selsatec.evafrontend.base.adapter.item.ListItem;
import com.selsatec.evafrontend.entity.ProjectBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.List;

import taiang.libdialog.R;

/**
 * 项目/站控树型列表adapter
 */
public class ProjectTreeAdapter extends BaseListAdapter {

    /**
     * Source of the dimensions read in onCreateViewHolder; ProjectRowClickListener passes it to
     * ProjectManager.
     */
    protected Context context=null;
    protected LinearLayoutHelper layoutHelper=null;
    /**
     * Overwritten by refreshProjects with whatever is passed, which is null from every click
     * listener.
     */
    private List<ProjectBean> projects=null;
    /**
     * Read at click time by ProjectRowClickListener and StationClickListener; while it is null,
     * those clicks are not reported.
     */
    OnItemActionListener listener=null; //接口回调
    /**
     * ID of the last clicked project row; ProjectRowClickListener sets it and
     * ProjectHeaderClickListener empties it. Binding highlights a collapsed row only when this
     * matches its project ID.
     */
    String selectedProjectId="";

    public ProjectTreeAdapter(Context context, LinearLayoutHelper layoutHelper,List<ProjectBean> projects) {
        super();
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.projects = projects;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public BaseTreeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Headers get no padding here, and their background is chosen per item in
        // onBindViewHolder. An unknown viewType leaves holder null.
        BaseTreeViewHolder holder=null;
        switch (viewType) {
            case 0:
                View v0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_tree, parent, false);
                holder = new HeaderViewHolder(v0);
                break;
            case 1:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_tree, parent, false);
                holder = new RowViewHolder(v);
                RowViewHolder rootViewHolder=(RowViewHolder) holder;
                //设置<行>背景颜色及内边补
                Float dimen = context.getResources().getDimension(taiang.libdialog.R.dimen.x35);
                // Float.intValue drops the fraction: an x35 of 40.7 px becomes a 40 px left
                // indent.
                int delta1=dimen.intValue();
                Float dimen2 = context.getResources().getDimension(taiang.libdialog.R.dimen.x8);
                int delta2=dimen2.intValue();
                // Vertical padding is double x8 on each side; for example, 8.6 px truncates to 8
                // and pads 16 px above and below.
                int top = delta2 * 2;
                int bottom = delta2 * 2;
                rootViewHolder.container.setBackgroundResource(R.drawable.bg_tree_item_normal);
                rootViewHolder.container.setPadding( delta1, top, 0, bottom  );
                break;
            case 2:
                View v3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_tree, parent, false);
                holder = new StationViewHolder(v3);
                StationViewHolder rootViewHolder3=(StationViewHolder) holder;
                //设置站控的背景颜色及内边补
                Float dimen23 = context.getResources().getDimension(taiang.libdialog.R.dimen.x35);
                int delta23=dimen23.intValue();
                Float dimen22 = context.getResources().getDimension(taiang.libdialog.R.dimen.x8);
                int delta22=dimen22.intValue();
                int top2 = delta22 * 2;
                int bottom2 = delta22 * 2;
                rootViewHolder3.container.setBackgroundResource(R.drawable.bg_tree_item_normal);
                // The indent is viewType times x35 with viewType 2, so it is twice a project
                // row's: 40 px per step gives 80 px.
                rootViewHolder3.container.setPadding(   viewType * delta23,top2,0,bottom2 );
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseTreeViewHolder holder, int position) {
        ListItem listItem = getItem(position);
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                //<----------项目分组---------->
                ProjectBean data = (ProjectBean) listItem;
                HeaderViewHolder rootViewHolder = (HeaderViewHolder) holder;
                // Only the title is reset for a null item; the recycled holder keeps its previous
                // icons, background and listener.
                if (data == null) {
                    rootViewHolder.titleText.setText( "" );
                    break;
                }
                rootViewHolder.titleText.setText(data.getProjectName());

                rootViewHolder.iconImage.setImageResource(R.drawable.ic_project_group);
                // Header highlight, set just below, follows isSelected() alone; selectedProjectId
                // plays no part for headers.
                rootViewHolder.arrowImage.setImageResource(data.isExpand ? R.drawable.arrow_down : R.drawable.arrow_right);
                //--所选不同的项目应该变化颜色：change this container's background
                if(data.isSelected()){
                    rootViewHolder.container.setBackgroundResource(R.drawable.bg_tree_item_selected);
                }else{
                    rootViewHolder.container.setBackgroundResource(R.drawable.bg_tree_item_normal);
                }
                // Built anew on every bind so the listener holds the item now in this row.
                rootViewHolder.container.setOnClickListener( new ProjectHeaderClickListener(this,data) );
                break;
            case 1:
                //<----------项目---------->
                RowViewHolder rootViewHolder2=(RowViewHolder) holder;

                if (listItem == null) {
                    rootViewHolder2.titleText.setText("");
                    break;
                }
                //--判断是否自定义类
                if( !(listItem instanceof ProjectBean)){
                    rootViewHolder2.titleText.setText("");
                    break;
                }
                ProjectBean item = (ProjectBean) listItem;
                //只显示node为0的项目
                int node=item.getNode();
                // Rows with a non-zero node are cleared of text, icons, background and listener
                // and return here.
                if(node==2 || node!=0){
                    rootViewHolder2.titleText.setText("");
                    rootViewHolder2.iconImage.setImageDrawable(null);
                    rootViewHolder2.arrowImage.setImageDrawable(null);
                    rootViewHolder2.container.setBackgroundResource(R.drawable.bg_tree_item_normal);
                    rootViewHolder2.container.setOnClickListener(null);
                    break;
                }
                String projectName=item.getProjectName();
                // Empty or null names show as "" so the counts still appear.
                String result=!TextUtils.isEmpty( projectName ) ? projectName : "";
                // The title shows name (total/online/offline), with offline being total minus
                // online: total 12 and online 9 give "Name (12/9/3)".
                int total=item.getTotal();
                int online=item.getOnline();
                //--名称 (总数/在线数/离线数)
                rootViewHolder2.titleText.setText(String.valueOf(result+" (" + total + "/"+ online +"/"+ (total - online) + ")"));
                rootViewHolder2.iconImage.setImageResource(R.drawable.ic_project);
                rootViewHolder2.arrowImage.setImageResource(item.isExpand ? R.drawable.arrow_down : R.drawable.arrow_right);
                //--所选不同的项目应该变化颜色：change this container's background
                if(item.isExpand){
                    // Expanded projects are always highlighted; collapsed ones only when
                    // selectedProjectId is non-empty and equals their project ID.
                    rootViewHolder2.container.setBackgroundResource(R.drawable.bg_tree_item_selected);
                }else{
                    //判断是否选中某行
                    String tempProjectID=item.getProjectID();
                    if((!TextUtils.isEmpty( this.selectedProjectId ) && !TextUtils.isEmpty( tempProjectID )) &&selectedProjectId.equals( tempProjectID  ) ){
                        rootViewHolder2.container.setBackgroundResource(R.drawable.bg_tree_item_selected);
                    }else {
                        rootViewHolder2.container.setBackgroundResource(R.drawable.bg_tree_item_normal);
                    }

                }
                // node is passed as the listener's position, and the guard above has made it 0.
                rootViewHolder2.container.setOnClickListener( new ProjectRowClickListener( this,item, rootViewHolder2,node ) );

                break;
            case 2:
                //<----------站控---------->
                StationViewHolder rootViewHolder3 = (StationViewHolder) holder;
                if (listItem == null) {
                    rootViewHolder3.titleText.setText("");
                    break;
                }
                //--判断是否自定义类
                if( !(listItem instanceof StationBean)){
                    rootViewHolder3.titleText.setText("");
                    break;
                }
                StationBean item2=(StationBean)listItem;
                rootViewHolder3.titleText.setText(item2.getStationName());

                // Offline is set first as the default. State 0 keeps it even when alarm is 1; any
                // other state shows the alarm icon for alarm 1 and the online icon otherwise.
                rootViewHolder3.iconImage.setImageResource(R.drawable.ic_station_offline);
                if(item2.getStationState()==0){
                    rootViewHolder3.iconImage.setImageResource(R.drawable.ic_station_offline);
                }else {
                    //判断告警
                    if(item2.getAlarm()==1){
                        rootViewHolder3.iconImage.setImageResource(R.drawable.ic_station_alarm);
                    }else {
                        rootViewHolder3.iconImage.setImageResource(R.drawable.ic_station_online);
                    }

                }
                rootViewHolder3.arrowImage.setImageResource(R.drawable.transpant_image);
                // Station clicks only go to the adapter's listener, which is looked up when the
                // click happens.
                rootViewHolder3.container.setOnClickListener( new StationClickListener( this,rootViewHolder3,item2 ) );

                break;
        }
    }

    //刷新数据
    public void refreshProjects(List<ProjectBean> projects){
        // Stores the argument as given; the click listeners pass null.
        this.projects = projects;
        int nums=-1;
        if(projects!=null){
            nums=projects.size();
        }
        try {
            // Notifies each position from 0 to getItemCount() minus 1 one at a time. A thrown
            // exception ends the loop early and is only logged.
            int count=getItemCount();
            LogUtils.logInfo( LogUtils.getCallerInfo(),"--刷新的个数--->count="+count);
            for (int i =0; i<count;i++){
                LogUtils.logInfo( LogUtils.getCallerInfo(),"--for循环里面--刷新的个数--->count="+count);
                notifyItemChanged( i );
            }
        }catch (Exception ex){
            LogUtils.logInfo( LogUtils.getCallerInfo(),"--for循环外面--刷新的个数--->count="+"-1");
            ex.printStackTrace();
            LogUtils.logInfo( LogUtils.getCallerInfo(),"--for循环外面--刷新的个数--->count="+"-1");
        }

    }

    /**
     * May be set at any time, since the click listeners read the field on each click; null stops
     * the reports.
     */
    public void setListener(OnItemActionListener listener){
        this.listener=listener;
    }

}
