/*
 * Reacts to taps on the swipe menus of the home tree list. It closes the menu and maps the adapter
 * position to an index in the activity's projectTrees, skipping the header row. It then reads that
 * item's node type and display name. On the right menu of a station node, button 0 asks to confirm
 * deletion and button 1 opens StationActivity for editing. The left menu only shows a toast. On
 * the right menu, group or project nodes and taps outside the list only log.
 */
package com.selsatec.evafrontend.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.treenode.ProjectBeanTree;
import com.selsatec.evafrontend.entity.treenode.ProjectBeanTreeSuper;
import com.selsatec.evafrontend.ui.config.StationActivity;
import com.selsatec.evafrontend.util.LogUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

/**
 * 列表左右菜单按钮点击事件监听类<br>
 * 1：功能 实现ListRight菜单的点击事件 <br>
 */
class HomeSwipeMenuClickListener implements SwipeMenuItemClickListener {
    final HomeActivity activity;
    
    HomeSwipeMenuClickListener(HomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
        // The application context is used for strings, toasts and starting the editor, which is
        // why the intent below needs FLAG_ACTIVITY_NEW_TASK.
        Context context = activity.getApplicationContext();
        if (menuBridge == null) {
            return;
        }
        
        // 先关闭菜单
        menuBridge.closeMenu();
        // The menu is already closed when this returns, so a missing adapter leaves no menu open.
        if (activity.treeAdapter == null) {
            return;
        }
        // 菜单方向，左和右
        int direction = menuBridge.getDirection();
        
        // item在列表中的position 减1是为了去除Header
        int adapterPosition = menuBridge.getAdapterPosition() - 1;
        // 左右菜单的position
        int position = menuBridge.getPosition();
        
        // A null list counts as 0, which keeps the guard below from reading it.
        int count = 0;
        if(activity.projectTrees == null) {
            count = 0;
        } else {
            count = activity.projectTrees.size();
        }
        
        LogUtils.logInfo(LogUtils.getCallerInfo(), "-->打印allItems数据的数量count--" + "count=" + count);
        
        ProjectBeanTreeSuper treeItem = null;
        int node = 0;
        String name = "";
        // For example, bridge position 3 becomes index 2, which is read only if count is at least
        // 3. Otherwise node stays 0 and treeItem stays null.
        if (count > 0 && adapterPosition < count) {
            treeItem = activity.projectTrees.get(adapterPosition);
            ProjectBeanTree beanTree = treeItem.getProjectBeanTree();
            LogUtils.logInfo(LogUtils.getCallerInfo(), "-->打印item类型--" + "beanTree=" + beanTree);
            if (beanTree != null) {
                node = beanTree.getNode();
                name = beanTree.getProjectName();
                // Node -1 is a station and takes its name from the StationBean. Nodes 0 and 2 keep
                // the project name, and any other value clears the name.
                switch (node) {
                case -1:  // 站节点
                    StationBean stationBean = beanTree.getStationBean();
                    if(stationBean != null) {
                        name = stationBean.getStationName();
                    } else {
                        name = "";
                    }
                    
                    break;

                case  0:  // 集团节点
                case  2:  // 项目节点
                    break;
                default:
                    name = "";
                    break;
                }
            }
        }
        
        // -1：右侧菜单
        if (direction == -1) {
            
            /* 打开站菜单：0删除 和 1编辑 */
            if (node == -1) {
                switch (position) {
                case 0:
                    
                    // 弹出确认提示删除的对话框
                    activity.confirmDeleteStation(context, treeItem);
                    break;
                case 1:
                    
                    if (treeItem != null) {
                        ProjectBeanTree item = treeItem.getProjectBeanTree();
                        
                        // 打开站界面
                        Intent intent = new Intent();
                        intent.setClass(context, StationActivity.class);
                        // 设置标志位（flag）
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        
                        // 1：站编辑对话框，
                        intent.putExtra("type", 1);
                        // The StationBean goes in as an extra, so its class must be Serializable
                        // or Parcelable for this putExtra to compile. A null item sends null.
                        intent.putExtra("StationBean", item == null ? null : item.getStationBean());
                        
                        // 打开新Activity
                        context.startActivity(intent);
                    } else {
                        // 弹出错误提示对话框
                        activity.showMessage(context.getString(R.string.text_open_station_update_tip), "");
                    }
                    
                    break;
                default:
                    break;
                }
                
            } else {
                LogUtils.logInfo(LogUtils.getCallerInfo(), "-->打印--点击了集团或者项目的滑动菜单按钮-----node=" + node);
            }
            
        // 1：左侧菜单
        } else if (direction == 1) {
            // The toast shows the header-adjusted list index, the menu button position and the
            // name resolved above.
            Toast.makeText(context, "list第" + adapterPosition + "; 左侧菜单第" + position + "-->name=" + name, Toast.LENGTH_SHORT).show();
        }
    }
}
