package branorel.pro.charts.diagram;

import java.util.Hashtable;
import java.util.Vector;

import branorel.pro.common.NFActiveLabel;
import branorel.pro.common.NFBaseClass;
import branorel.pro.common.NFRegion;
import branorel.pro.common.NFTextStyle;
import branorel.pro.common.NFVector;
import branorel.pro.datamodel.NFDataModelDiagram;
import branorel.pro.util.NFProUtil;
import branorel.util.NFDebug;
import branorel.util.NFKeyValue;

/**
 * Exports four lists, "Nodes", "ActiveLabels", "NodeLabel" and "NodeBox", whose entries match
 * nodes by position.
 */
public class NFNodeSeries extends NFVector
{
private transient Hashtable attributes=null;
 
private boolean nodesChanged=false;
 
private boolean labelStylesChanged=false;
 
private boolean regionsChanged=false;
 
private boolean activeLabelsChanged=false;
 
/**
 * Maps names to nodes for getNode. It is filled only by loadDataModel and initializeFromHashtable,
 * so nodes added with addElement are not indexed.
 */
private Hashtable nodesByName=null;
//
//<O><public NFNodeSeries> Creates an empty
//series of nodes.</O>
public NFNodeSeries()
{ 	super();
}
//
//<O><public NFNodeSeries> Creates a
//series of nodes from the given attributes.</O>
public NFNodeSeries(Hashtable attributes)
{ 	this.attributes=attributes;
 	
 initializeFromHashtable();
}
//<O><public loadDataModel)> This is the method provided to facilitate
//populating of the data structure from the underlying data model</O>
public void loadDataModel(NFDataModelDiagram dataModel)
{ 	// clear completely before loading
	setSize(0);
 
 nodesByName=new Hashtable();
 
 if (dataModel==null)
 { 	return;
 }
 
 int size = dataModel.getNumRows();
 
 NFNode node;
 for (int i=0; i<size; i++)
 { 	node=dataModel.getNode(i);
	 	
	 	if (node!=null)
	 	{ 	addElement(node);
		 	
		 	// A duplicate name replaces the earlier node in the index, but both nodes stay in the
		 	// series.
		 	nodesByName.put(node.getNodeName(),node);
	 	}
 }
 
 nodesChanged=true;
}
//<O><public getNode)> return a node by name.</O>  
public NFNode getNode(String nodeName)
{ 	if (nodesByName==null || nodeName==null)
	{ 	return null;
	}
 
 return (NFNode)nodesByName.get(nodeName);
}
//
//<O><protected getCDLNodes)> return the CDL string
//representing all the NFNode elements.</O>
protected String getCDLNodes()
{ 	NFNode node=null;
 	
 NFVector v=new NFVector();
 
 // Null nodes are skipped alike in all four lists, so their entries stay aligned by position.
 v.setCDLNullString("()");
 
 for (int i=0; i<size(); i++)
 { 	node=(NFNode)elementAt(i);
	 	
	 	if (node!=null)
	 	{ 	v.addElement(node);
	 	}
}
 
 return v.getCDL();
}
//
//<O><protected getCDLNodeLabelStyles)> return the CDL string
//representing all the NFTextStyles used to style the NFNode.</O>
protected String getCDLNodeLabelStyles()
{ 	NFNode node=null;
 	
 NFVector v=new NFVector();
 
 // A node without a text style is written as this default, which keeps later entries aligned with
 // their nodes.
 v.setCDLNullString("(black,sansserif,10)");
 
 for (int i=0; i<size(); i++)
 { 	node=(NFNode)elementAt(i);
	 	
	 	if (node!=null)
	 	{ 	v.addElement(node.getTextStyle());
	 	}
}
 
 return v.getCDL();
}
//
//<O><protected getCDLNodeLabelRegions)> return the CDL string
//representing all the NFRegions used to style the NFNode labels.</O>
protected String getCDLNodeLabelRegions()
{ 	NFNode node=null;
 	
 NFVector v=new NFVector();
 
 // A node without a region is written as this default, which keeps later entries aligned.
 v.setCDLNullString("(gray, SHADOW, 3)");
 
 for (int i=0; i<size(); i++)
 { 	node=(NFNode)elementAt(i);
	 	
	 	if (node!=null)
	 	{ 	v.addElement(node.getRegion());
	 	}
}
 
 return v.getCDL();
}
//
//<O><protected getCDLNodeActiveLabels)> return the CDL string
//representing all the NFActiveLabel objects of the NFNodes.
//</O>
protected String getCDLNodeActiveLabels()
{ 	NFNode node=null;
 	
 NFVector v=new NFVector();
 
 // A node without an active label is written as "()", which keeps later entries aligned.
 v.setCDLNullString("()");
 
 for (int i=0; i<size(); i++)
 { 	node=(NFNode)elementAt(i);
	 	
	 	if (node!=null)
	 	{ 	v.addElement(node.getActiveLabel());
	 	}
}
 
 return v.getCDL();
}
//
//<O><public getCDLVector)> Export all of the changed attributes as 
//a vector of NFKeyValue pairs.</O>
public Vector getCDLVector()
{ 	Vector v=new Vector();
 	
 refreshModifiedFlags();
 
 // A key is exported only if at least one of its items changed, but it then lists every node.
 if (nodesChanged)
 { 	v.addElement(new NFKeyValue("Nodes",
				  						getCDLNodes()));
}
 
 if (activeLabelsChanged)
 { 	v.addElement(new NFKeyValue("ActiveLabels",
				  						getCDLNodeActiveLabels()));
}
if (labelStylesChanged)
 { 	v.addElement(new NFKeyValue("NodeLabel",
				  						getCDLNodeLabelStyles()));
}
 if (regionsChanged)
 { 	v.addElement(new NFKeyValue("NodeBox",
				  						getCDLNodeLabelRegions()));
}
 
 return v;
}
//
//<O><protected initializeFromHashtable)> Initialize the NFNodeSeries
//from the given string data for the keys "Nodes", "NodeLabel",
//"ActiveLabels" and "NodeBox".</O>
protected void initializeFromHashtable()
{ 	if (attributes==null)
	{ 	return;
	}
 	
 String nodesStr = (String)attributes.get("Nodes");
 
 // Without "Nodes", nothing is loaded and the other three keys are ignored.
 if (nodesStr==null)
 { 	return;
 }
 
 String nodeStyleStr = (String)attributes.get("NodeLabel");
 
 String nodeActiveLabelStr = (String)attributes.get("ActiveLabels");
 
 String nodeRegionStr = (String)attributes.get("NodeBox");
 
 String[] nodesStArray, nodeStyleStArray=null, 
	  nodeRegionStArray=null, nodeActiveLabelStArray=null;
 
 nodesStArray = NFProUtil.getTupleArray(nodesStr);
 
 if (nodeStyleStr!=null)
 { 	nodeStyleStArray = NFProUtil.getTupleArray(nodeStyleStr);
 }
 
 if (nodeActiveLabelStr!=null)
 { 	nodeActiveLabelStArray = NFProUtil.getTupleArray(nodeActiveLabelStr);
 }
 
 if (nodeRegionStr!=null)
 { 	nodeRegionStArray = NFProUtil.getTupleArray(nodeRegionStr);
 }
 
 // The series is cleared only once "Nodes" is known to exist.
 setSize(0);
 
 nodesByName=new Hashtable();
 
 for (int i=0; i<nodesStArray.length; i++)
 { 	try
		{ 	NFNode node = new NFNode();
			 	
			 	// The tuple is parsed before indexing because the name comes from it. A tuple
			 	// without a name keeps the random one.
			 	node.setCDL(nodesStArray[i]);
			 	
			 	nodesByName.put(node.getNodeName(),node);
			 	
			 	// Attribute lists match nodes by position; a shorter list leaves later nodes
			 	// without that attribute.
			 	if (nodeActiveLabelStArray!=null &&
					 			i<nodeActiveLabelStArray.length)
				{ 	NFActiveLabel nodeActiveLabel = new NFActiveLabel();
					 		
					 	nodeActiveLabel.setCDL(nodeActiveLabelStArray[i]);
					 	
					 	node.setActiveLabel(nodeActiveLabel);
				}
			 
			 if (nodeRegionStArray!=null && 
					 			i<nodeRegionStArray.length)
				{ 	NFRegion nodeRegion = new NFRegion();
					 		
					 	nodeRegion.setCDL(nodeRegionStArray[i]);
					 	
					 	node.setRegion(nodeRegion);
				}
			 
			 if (nodeStyleStArray!=null && 
					 			i<nodeStyleStArray.length)
				{ 	NFTextStyle nodeStyle = new NFTextStyle();
					 		
					 	nodeStyle.setCDL(nodeStyleStArray[i]);
					 	
					 	node.setTextStyle(nodeStyle);
				}
			 
			 // The node is added only after all its attributes are applied.
			 addElement(node);
			}
		 
		catch (Exception e)
		{ 	NFDebug.exception("NFNodeSeries.initializeFromHashtable",e);
		}
	}
}
//
//<O><private refreshModifiedFlags)> sets each changed flag if any
// node or its text style, region or active label reports getModified().</O>
private void refreshModifiedFlags()
{ 	nodesChanged=false;
 	
 labelStylesChanged=false;
 	
 regionsChanged=false;
 	
 activeLabelsChanged=false;
 	
 NFNode node=null;
 NFBaseClass activeLabel=null;
 NFRegion region=null;
 NFTextStyle labelStyle=null;
 
 for (int i=0; i<size(); i++)
 { 	node=(NFNode)elementAt(i);
	 	
	 	if (node!=null)
	 	{ 	if (node.getModified())
		 	{ 	nodesChanged=true;
		 	}
		 
		 labelStyle = node.getTextStyle();
		 
		 if (labelStyle!=null && labelStyle.getModified())
		 { 	labelStylesChanged=true;
		 }
		 
		 
		 region = node.getRegion();
		 
		 if (region!=null && region.getModified())
		 { 	regionsChanged=true;
		 }
		 
		 
		 activeLabel = node.getActiveLabel();
		 
		 if (activeLabel!=null && activeLabel.getModified())
		 { 	activeLabelsChanged=true;
		 }
	 	}
}
}
}
