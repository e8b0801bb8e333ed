package branorel.pro.charts.diagram;

import java.util.Hashtable;
import java.util.Vector;

import branorel.pro.common.NFVector;
import branorel.pro.datamodel.NFDataModelDiagram;
import branorel.pro.util.NFProUtil;
import branorel.util.NFDebug;
import branorel.util.NFKeyValue;

//<O><public NFNodeEdgeSeries> a vector of 
//NFNodeEdge's, each holding the names of two nodes.</O>
public class NFNodeEdgeSeries extends NFVector
{
/**
 * Transient, so it is not serialized; it is only read while initializing.
 */
private transient Hashtable attributes=null;
 
private boolean changed=false;
//
//<O><public NFNodeEdgeSeries> constructor</O>
public NFNodeEdgeSeries()
{ 	super();
}
//
//<O><public NFNodeEdgeSeries> constructor</O>
public NFNodeEdgeSeries(Hashtable attributes)
{ 	this.attributes=attributes;
 initializeFromHashtable();
}
//<O><public loadDataModel)> This is the method provided to facilitate
//populating of the data structure from the underlying data model</O>
public void loadDataModel(NFDataModelDiagram dataModel)
{ 	// clear completely before loading
	// The series is cleared before the null check, so a null model leaves it empty.
	setSize(0);
 
 if (dataModel==null)
 { 	return;
 }
 
 int size = dataModel.getNumRows();
 
 NFNodeEdge e;
 for (int i=0; i<size; i++)
 { 	e=dataModel.getNodeEdge(i);
	 	
	 	if (e!=null)
	 	{ 	addElement(e);
	 	}
 }
 
}
//
//<O><public getCDLNodeEdges)> return the CDL string
//representing all the NFNodeEdge elements.</O>
public String getCDLNodeEdges()
{ 	NFNodeEdge e=null;
 	
 NFVector v=new NFVector();
 
 for (int i=0; i<size(); i++)
	{ 	e=(NFNodeEdge)elementAt(i);
	 	
	 	if (e!=null)
	 	{ 	v.addElement(e);
	 	}
	}
 
 return v.getCDL();
}
//
//<O><public getCDLVector)> Export all of the changed attributes as 
//a vector of NFKeyValue pairs.</O>
public Vector getCDLVector()
{ 	Vector v=new Vector();
 	
 refreshModifiedFlag();
 
 // One modified edge is enough to export the whole edge list.
 if (changed)
 { 	v.addElement(new NFKeyValue("Edges",
				  						getCDLNodeEdges()));
}
 
 return v;
}
//
//<O><protected initializeFromHashtable)> Initialize the NFNodeEdgeSeries
//from the given string data for the key "Edges".</O>
protected void initializeFromHashtable()
{ 	if (attributes==null)
	{ 	return;
	}
 	
 String edgesStr = (String)attributes.get("Edges");
 
 
 // Without an "Edges" key, the current contents are kept.
 if (edgesStr==null)
 { 	return;
 }
 
 String[] stArray = NFProUtil.getTupleArray(edgesStr);
 	
 setSize(0);
 
 for (int i=0; i<stArray.length; i++)
	{ 	try
		{ 	NFNodeEdge edge = new NFNodeEdge();
			 		
			 	// Parse errors inside NFNodeEdge.setCDL are caught there, so such an edge is still
			 	// added with the fields it read. An exception that escapes skips only this tuple.
			 	edge.setCDL(stArray[i]);
			 	
			 	addElement(edge);
			}
		 
		catch (Exception e)
		{ 	NFDebug.exception("NFNodeEdgeSeries.initializeFromHashtable",e);
		}
	}
}
//
//<O><private refreshModifiedFlag)> sets the changed flag if
// any element reports getModified().</O>
private void refreshModifiedFlag()
{ 	changed=false;
 	
 NFNodeEdge edge=null;
 
 for (int i=0; i<size(); i++)
 { 	edge=(NFNodeEdge)elementAt(i);
	 	
	 	if (edge!=null && edge.getModified())
	 	{ 	changed=true;
	 	}
 }
}
}
