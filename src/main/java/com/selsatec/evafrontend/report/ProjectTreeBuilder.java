/*
 * Turns project and station records into flat lists of ProjectBeanTreeSuper nodes and rebuilds
 * those lists for display. buildProjectTree and buildStationTree wrap each record in a
 * ProjectBeanTree and fill the fields of the other record kind with empty strings and -1
 * placeholders. The filter and expand methods walk an existing list, set expand flags and return a
 * new list; the nodes are shared, so the flags also change in the caller's list. expandProject and
 * expandGroup place a child list right after the matching node, so a clicked item shows its
 * children beneath it.
 */
package com.selsatec.evafrontend.report;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.entity.ProjectBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.treenode.ProjectBeanTree;
import com.selsatec.evafrontend.entity.treenode.ProjectBeanTreeSuper;

import java.util.ArrayList;
import java.util.List;

public class ProjectTreeBuilder {

    /**
     * Lazily created shared builder; volatile so double-checked locking in getInstance sees a
     * fully built object.
     */
    private static volatile ProjectTreeBuilder instance;
    /**
     * Placeholder station of empty strings and -1 values, given to every project node so its
     * station slot is never null; all those nodes share this one object.
     */
    private StationBean defaultStation;

    public ProjectTreeBuilder() {
    	defaultStation = new StationBean(
    			"","","","",-1,
    			"",-1,"","","",
    			-1,-1,-1,"",
    			-1,-1,"",-1.0F,-1.0,
    			-1.0,-1,-1,-1,-1,0,0,0);
    }

    public static ProjectTreeBuilder getInstance(){
        if (instance == null) {
        	synchronized (ProjectTreeBuilder.class) {
        		if (instance == null) {
					instance = new ProjectTreeBuilder();
				}
			}
		}
        return instance;
    }
   
    /**
     * 构建项目树，即：将区域组和项目放入树中
     * @param ctx             上下文
     * @param listProjects    所有区域组和项目列表
     * @return 区域组和项目树
     */
    public List<ProjectBeanTreeSuper> buildProjectTree(Context ctx,
                                                       List<ProjectBean> listProjects){
        List<ProjectBeanTreeSuper> resultNodes =
                new ArrayList<ProjectBeanTreeSuper>();

        // A null or empty input gives an empty list, never null, and null entries are skipped;
        // every method below follows the same rule.
        int size = (listProjects == null ? 0 : listProjects.size());
        if (size > 0){
            for (final ProjectBean node : listProjects){
                if (node == null) continue;
                
                // Node id is the group id and parent id the project id; the same pair goes to both
                // ProjectBeanTree and ProjectBeanTreeSuper.
                String id = node.getGroupID();
                String pId = node.getProjectID();
                node.getNode();
                // Project nodes are marked as having loaded their children, unlike station nodes,
                // and carry the type from node.getNode() that the filter and expand methods test.
                ProjectBeanTree tree = new ProjectBeanTree(
                		id,//nodeID
                		pId,//nodePID
                		true,//mHasLoadChild
                		id,//mGroupID
                		node.getAreaID(),
                		pId,//mProjectID
                		node.getProjectName(),
                		node.getCreateTime(),
                		node.getNode(),
                		node.getAddress(),
                		node.getComment(),
                		node.getAuthority(),
                		node.getAuthorizedTime(),
                		node.getReserve(),
                		"",//mStationNodeID,
                		"",//mStationID,
                		"",//mStationName,
                		"",//mCreateTime,
                		-1,//mEnabledProtect,
                		"",
                		-1,//mDeviceNumber,
                		"",//mComment,
                		"",//mStationPath,
                		"",//mStationAddress,
                		-1,//mStationElectricType,
                		-1,//mLanguage,
                		-1,//mElectricIndustry,
                		"",//mStructureArea,
                		-1,//mStartAnalyze,
                		-1.0,//mHaveCoilIn,
                		"",//mAnalyzeTime,
                		-1.0f,//mCarbonCoefficient,
                		"",//mMaintenanceTime,
                		-1,//mMaintenanceDuration,
                		-1,//mYXNumber,
                		-1,//mNewsNumber,
                		-1,//mYCNumber,
                		-1,//mCCNumber,
                		node,//mProjectBean,
                		defaultStation//StationBean
                        );
                resultNodes.add(new ProjectBeanTreeSuper(id,pId,tree));
            }
        }

        return resultNodes;
    }
    
    /**
     * 项目树收缩展示，只保留node为2的节点
     * @param ctx             上下文
     * @param listProjects    所有区域组和项目列表
     * @return 区域组和项目树
     */
    public List<ProjectBeanTreeSuper> collapseLeafNodes(Context ctx, 
    		List<ProjectBeanTreeSuper> listProjects){
        List<ProjectBeanTreeSuper> resultNodes =
                new ArrayList<ProjectBeanTreeSuper>();
        int size = (listProjects == null ? 0 : listProjects.size());
        if (size > 0){
            for (final ProjectBeanTreeSuper node : listProjects){
                if (node == null) continue;

                ProjectBeanTree tree = node.getProjectBeanTree();
                if (tree == null) continue;

                int nodeType = tree.getNode();
                // Only type 2 survives; types [0, 2, -1, 2] leave the two type-2 nodes, both
                // collapsed.
                if (nodeType == 2) {
                	node.setExpand(false);//不展开
                    resultNodes.add(node);
                }
            }
        }

        return resultNodes;
    }

    /**
     * 过滤展示node节点-1的不展示。
     * @param ctx             上下文
     * @param listProjects    所有区域组和项目列表
     * @return 区域组和项目树
     */
    public List<ProjectBeanTreeSuper> filterVisibleNodes(Context ctx, 
    		List<ProjectBeanTreeSuper> listProjects){
        List<ProjectBeanTreeSuper> resultNodes =
                new ArrayList<ProjectBeanTreeSuper>();

        int size = (listProjects == null ? 0 : listProjects.size());
        if (size > 0){
            for (final ProjectBeanTreeSuper node : listProjects){
                if (node == null) continue;

                ProjectBeanTree tree = node.getProjectBeanTree();
                if (tree == null) continue;

                int nodeType = tree.getNode();
                // buildStationTree passes -1 in the argument position that buildProjectTree fills
                // from getNode(), and nodes of type -1 are dropped here. Type 0 is collapsed, and
                // every other type is kept with its expand flag unchanged.
                if (nodeType == -1) {//-1的不展示

                } else if (nodeType == 0){//当前节点的0区域组
                	node.setExpand(false);//区域组不展开
                    resultNodes.add(node);

                } else if (nodeType == 2){
                	resultNodes.add(node);

                }else{
                	resultNodes.add(node);
                }
            }
        }

        return resultNodes;
    }
    
    /**
     * 展开当前选中的项目节点，包含此节点的所有子站域节点，其余节点不展开
     * @param ctx             上下文
     * @param pID             点击的项目ID
     * @param listProjects    所有区域组和项目列表
     * @param listStations    点击的项目所含的站域列表
     * @return 区域组和项目树
     */
    public List<ProjectBeanTreeSuper> expandProject(Context ctx, 
    		String pID,
    		List<ProjectBeanTreeSuper> listProjects, 
    		List<ProjectBeanTreeSuper> listStations){
        List<ProjectBeanTreeSuper> resultProjectNodes =
                new ArrayList<ProjectBeanTreeSuper>();
       
        int size = (listProjects == null ? 0 : listProjects.size());
        // An empty pID yields an empty list, not the input list.
        if (size > 0 && !TextUtils.isEmpty(pID)){
            for (final ProjectBeanTreeSuper node : listProjects){
                if (node == null) continue;
                
                ProjectBeanTree tree = node.getProjectBeanTree();
                if (tree == null) continue;
                
                String nodePID = tree.getProjectID();
                int nodeType = tree.getNode();
                // A node matches when its type is 2 and its project id equals pID. Example: [group
                // g1, project p1, project p2], pID p1 and stations [s1, s2] give [g1, p1 expanded,
                // s1, s2, p2], with g1 and p2 collapsed.
                if(!TextUtils.isEmpty(nodePID) && (nodeType == 2) && pID.equals(nodePID)){//这个项目是选中的他要展开
                    node.setExpand(true);//项目要展开
                    resultProjectNodes.add(node);

                    int sizeTwo = (listStations == null ? 0 : listStations.size());
                    if(sizeTwo > 0){//站域非空
                        for (final ProjectBeanTreeSuper treeNode : listStations){
                            if (treeNode == null) continue;
                            
                            // Station nodes are added as given, keeping their own expand flags; if
                            // several projects match, the stations follow each one.
                            resultProjectNodes.add(treeNode);
                        }
                    }
                }else{
                    node.setExpand(false);//不展开
                    resultProjectNodes.add(node);
                }
            }
        }

        return resultProjectNodes;
    }
    
    /**
     * 展开一个区域组，其余节点不展开
     * @param ctx             上下文
     * @param gID             点击的区域组ID
     * @param listProjects    所有区域组和项目列表
     * @param listGroupProjects    点击的区域组所含的项目列表
     * @return 区域组和项目树
     */
    public List<ProjectBeanTreeSuper> expandGroup(Context ctx, 
    		String gID,
    		List<ProjectBeanTreeSuper> listProjects, 
    		List<ProjectBeanTreeSuper> listGroupProjects){
        List<ProjectBeanTreeSuper> resultProjectNodes =
                new ArrayList<ProjectBeanTreeSuper>();
        
        int size = (listProjects == null ? 0 : listProjects.size());
        // Same steps as expandProject, but a match is a type 0 node whose getProjectID() equals
        // gID, followed by listGroupProjects; an empty gID yields an empty list.
        if (size > 0 && !TextUtils.isEmpty(gID)){
        	for (final ProjectBeanTreeSuper node : listProjects){
        		if (node == null) continue;
        		
        		ProjectBeanTree tree = node.getProjectBeanTree();
        		if (tree == null) continue;
        		
        		String nodePID = tree.getProjectID();
        		int nodeType = tree.getNode();
        		if(!TextUtils.isEmpty(nodePID) && (nodeType == 0) && gID.equals(nodePID)){//0是区域组，这个区域组是选中的他要展开
        			node.setExpand(true);//区域组要展开
        			resultProjectNodes.add(node);
        			
        			int sizeTwo = (listGroupProjects == null ? 0 : listGroupProjects.size());
        			if(sizeTwo > 0){//区域组下项目非空
        				for (final ProjectBeanTreeSuper treeNode : listGroupProjects){
        					if (treeNode == null) continue;
        					
        					resultProjectNodes.add(treeNode);
        				}
        			}
        		}else{
        			node.setExpand(false);//不展开
        			resultProjectNodes.add(node);
        		}
        	}
        }
        
        return resultProjectNodes;
    }
    

    /**
     * 构建站域树，即：将站域的所有信息放入均分树节点中
     * @param ctx             上下文
     * @param mListStation    站域列表
     * @return 站域树的所有节点
     */
    public List<ProjectBeanTreeSuper> buildStationTree(Context ctx,
                                                       List<StationBean> mListStation){
        List<ProjectBeanTreeSuper> resultNodes =
                new ArrayList<ProjectBeanTreeSuper>();
        int size = (mListStation == null ? 0 : mListStation.size());
        if (size > 0){
            for (final StationBean node : mListStation){
                if (node == null) continue;
                
                // Station nodes take the project id as node id and the station id as parent id;
                // the project fields are placeholders and the project bean is null, with this
                // StationBean in the station slot.
                String id = node.getProjectID();
                String pId = node.getStationID();
                ProjectBeanTree tree = new ProjectBeanTree(
                		id,//nodeID
                		pId,//nodePID
                		false,//mHasLoadChild
                		"",//mGroupID,
                		"",//mAreaID,
                		"",//mProjectID,
                		"",//mProjectName,
                		"",//mCreateTime,
                		-1,//mNode,
                		"",//mAddress,
                		"",//mComment,
                		-1,//mAuthority,
                		"",//mAuthorizedTime,
                		-1,//mReserve
                		id,//mStationNodeID,
                		pId,//mStationID,
                		node.getStationName(),
                		node.getCreateTime(),
                		node.getEnabledProtect(),
                		node.getStationID(),
                		node.getDeviceNumber(),
                		node.getComment(),
                		node.getStationPath(),
                		node.getStationAddress(),
                		node.getStationElectricType(),
                		node.getLanguage(),
                		node.getElectricIndustry(),
                		node.getStructureArea(),
                		node.getStartAnalyze(),
                		node.getHaveCoilIn(),
                		node.getAnalyzeTime(),
                		node.getCarbonCoefficient(),
                		node.getMaintenanceTime(),
                		node.getMaintenanceDuration(),
                		node.getYXNumber(),
                		node.getNewsNumber(),
                		node.getYCNumber(),
                		node.getCCNumber(),
                		null,
                		node
                        );
                resultNodes.add(new ProjectBeanTreeSuper(id,pId,tree));
            }
        }
        
        return resultNodes;
    }

}
