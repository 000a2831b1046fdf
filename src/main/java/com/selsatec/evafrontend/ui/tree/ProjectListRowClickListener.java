/*
 * Handles a click on a project row of ProjectListAdapter. It records the row's project ID as the
 * adapter's selection and passes every level-1 item whose sid differs from the clicked project to
 * collapse. It then stores the selection with ProjectManager, selects the project and rebinds
 * every row.
 */
package com.selsatec.evafrontend.ui.tree;

import android.text.TextUtils;
import android.view.View;

import com.selsatec.evafrontend.base.adapter.item.ListItem;
import com.selsatec.evafrontend.db.ProjectManager;
import com.selsatec.evafrontend.entity.ProjectBean;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.List;

class ProjectListRowClickListener implements View.OnClickListener {
    final ProjectBean project;
    /**
     * Filled from the item's node by ProjectListAdapter, which builds this listener only for node
     * 0.
     */
    final int position;
    final ProjectListAdapter adapter;

    ProjectListRowClickListener(ProjectListAdapter adapter, ProjectBean project, int position){
        this.adapter=adapter;
        this.project = project;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedProjectId=project.getProjectID();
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
                    // The clicked project's own item is left as it was; only a match on non-empty,
                    // equal sids spares an item from collapse.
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
        // The key is "project" followed by the ID, so ID 7 gives "project7" and a null ID gives
        // "projectnull".
        ProjectManager.getInstance( adapter.context).updateSelection(key,position);
        adapter.selectItem( project );
        adapter.refreshProjects( null );
    }
}
