/*
 * Handles a click on a group header of ProjectListAdapter. It clears the adapter's
 * selectedProjectId, then passes every level-1 item that getItemsByLevel returns to collapse. Next
 * it goes through the level-0 items: any whose sid differs from the clicked header is collapsed,
 * and for the matching one each level-2 item is given to updateChild. Last comes selectItem on the
 * header and a refreshProjects call that rebinds all rows.
 */
package com.selsatec.evafrontend.ui.tree;

import android.text.TextUtils;
import android.view.View;

import com.selsatec.evafrontend.base.adapter.item.ListItem;
import com.selsatec.evafrontend.entity.ProjectBean;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.List;

class ProjectListHeaderClickListener implements View.OnClickListener {
    final ProjectBean project;
    final ProjectListAdapter adapter;

    ProjectListHeaderClickListener(ProjectListAdapter adapter, ProjectBean project){
        this.adapter=adapter;
        this.project = project;
    }

    @Override
    public void onClick(View view) {
        // With the id empty, collapsed project rows lose their ID-based highlight on the next
        // bind, and only expanded ones stay highlighted.
        adapter.selectedProjectId="";
        //1.修改第一层级
        List<ListItem> listItems2 = adapter.getItemsByLevel( 1, true );
        int count2= 0;
        if(listItems2!=null){
            count2 = listItems2.size();
        }
        if(count2>0){
            for ( ListItem listItem:listItems2 ) {
                if(listItem!=null){
                    //折叠第一层级的项
                    adapter.collapse( listItem );
                    // This runs once per level-1 item and again later; each run nulls the
                    // adapter's project list and notifies every position.
                    adapter.refreshProjects( null );
                }
            }
        }
        //2.遍历-管理选中的行及折叠
        List<ListItem> listItems = adapter.getItemsByLevel( 0, true );
        int count= 0;
        if(listItems!=null){
            count = listItems.size();
        }
        if(count>0){
            for ( ListItem listItem:listItems ) {
                if(listItem!=null){
                    String listItemSid = listItem.sid;
                    String projectSid = project.sid;
                    // Both sids must be non-empty and equal; if the clicked header's sid is empty,
                    // every level-0 item is passed to collapse.
                    if (!TextUtils.isEmpty( listItemSid ) && !TextUtils.isEmpty( projectSid ) && listItemSid.equals( projectSid )) {
                        //遍历第二层级的子项
                        List<ListItem> subList = adapter.getItemsByLevel( 2,2 );
                        int subListCount= 0;
                        if(subList!=null){
                            subListCount = subList.size();
                        }
                        if(subListCount>0){
                            for ( ListItem listItem3:subList ) {
                                if(listItem3!=null){
                                    adapter.updateChild( listItem3 );
                                }
                            }
                        }
                        adapter.refreshProjects( null );
                        LogUtils.logInfo( LogUtils.getCallerInfo(),"-->group item onclick the same item--");
                    }else {
                        adapter.collapse( listItem );
                        adapter.refreshProjects( null );
                    }

                }
            }
        }
        adapter.selectItem( project );
        adapter.refreshProjects( null );
    }

}
