/*
 * Handles a click on a project row of ProjectTreeAdapter. It stores the project ID as the
 * adapter's selection and reports the click to the adapter's listener as action 2. It then passes
 * every other level-1 item to collapse, saves the selection with ProjectManager, and finally
 * selects the project and rebinds all rows.
 */
package com.selsatec.evafrontend.ui.tree;

import android.text.TextUtils;
import android.view.View;

import com.selsatec.evafrontend.base.adapter.item.ListItem;
import com.selsatec.evafrontend.db.ProjectManager;
import com.selsatec.evafrontend.entity.ProjectBean;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.List;

class ProjectRowClickListener implements View.OnClickListener {
    final ProjectBean project;
    final RowViewHolder holder;
    /**
     * Receives the item's node from ProjectTreeAdapter, which is always 0 there because rows with
     * any other node get no listener.
     */
    final int position;
    final ProjectTreeAdapter adapter;

    ProjectRowClickListener(ProjectTreeAdapter adapter,ProjectBean project, RowViewHolder holder,int position){
        this.adapter=adapter;
        this.project = project;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedProjectId=project.getProjectID();
        // The listener hears of the click before any collapse or refresh, and only if setListener
        // has given one.
        if (adapter.listener != null) {
            adapter.listener.onItemAction( 2, holder.container, 1, project );
        }
        //遍历-管理选中的行及折叠、收起
        List<ListItem> listItems = adapter.getItemsByLevel( 1, true );
        int count= 0;
        if(listItems!=null){
            count = listItems.size();
        }
        if(count>0){
            for ( ListItem listItem:listItems ) {
                if(listItem!=null){
                    String listItemSid = listItem.sid;
                    String projectSid = project.sid;
                    // A level-1 item is spared only when its sid and the clicked project's sid are
                    // both non-empty and equal.
                    if (!TextUtils.isEmpty( listItemSid ) && !TextUtils.isEmpty( projectSid ) && listItemSid.equals( projectSid )) {
                        LogUtils.logInfo( LogUtils.getCallerInfo(),"-->group item onclick the same item--");
                    }else {
                        //折叠第一层级的其他项
                        adapter.collapse( listItem );
                        adapter.refreshProjects( null );
                    }

                }
            }
        }
        //记住选中的项
        String key = "project"+this.project.getProjectID();
        // Keyed by "project" plus the project ID, so ID 7 is stored under "project7".
        ProjectManager.getInstance( adapter.context).updateSelection(key,position);
        adapter.selectItem( project );
        adapter.refreshProjects( null );
    }
}
