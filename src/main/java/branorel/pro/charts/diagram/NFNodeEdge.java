package branorel.pro.charts.diagram;

import java.awt.Dimension;

import branorel.pro.common.NFArrowLine;
import branorel.pro.common.NFCDLGenerator;
import branorel.pro.common.NFLine;
import branorel.pro.util.NFProUtil;
import branorel.util.NFColor;
import branorel.util.NFDebug;

/**
 * Endpoints are held by node name only; nothing here checks that a node with that name exists.
 */
public class NFNodeEdge extends NFArrowLine
		implements NFCDLGenerator 
{
private String startNodeName=null;
 
private String endNodeName=null;
//
//<O><public NFNodeEdge> constructor.  NFNodeEdges are used
//when creating network diagrams</O>
public NFNodeEdge()
{ 	super();
 
 setModified(true);
}
//
//<O><public NFNodeEdge> constructor.  NFNodeEdges are used
//when creating network diagrams. start & end are the node names</O>
public NFNodeEdge(String start, String end)
{ 	super();
 	
 startNodeName=start;
 endNodeName=end;
 setModified(true);
}
//<O><public setStartNode)> Change the start node.  The name of the
//node is the primary key.</O>   
public void setStartNode(NFNode node)
{ 	if (node==null)
	{ 	startNodeName=null;
	}
 	
 else
	{ 	startNodeName=node.getNodeName();
	}
 
 setModified(true);
}
//<O><public setEndNode)> Change the end of the
//the edge to this node.  The name of the
//node is the primary key.</O>   
public void setEndNode(NFNode node)
{ 	if (node==null)
	{ 	endNodeName=null;
	}
 	
 else
	{ 	endNodeName=node.getNodeName();
	}
 
 setModified(true);
}
//
//<O><public getEndNodeName)> get the name of the end
//node for this edge.</O>   
public String getEndNodeName()
{ 	return endNodeName;
}
//
//<O><public getStartNodeName)> get the name of the start
//node for this edge.</O>   
public String getStartNodeName()
{ 	return startNodeName;
}
//<O><public toString)> print the contents of the
//edge.</O>   
public String toString()
{ 	return getCDL();
}
//
//<O><public getCDL)> Output the CDL of this line</O>
public String getCDL()
{ 	StringBuffer sb=new StringBuffer();
 
 getCDL(sb,true);
 
 return sb.toString();
}
//
//<O><public getCDL)> Append this line's CDL content
//to the sb, optionally enclosed in parentheses.</O>
public void getCDL(StringBuffer sb,boolean addParens)
{ 	if (addParens)
	{ 	sb.append("(");
	}
 	
 // Fields are written in the order setCDL(String[],int) reads them: start, end, color, end-point
 // style, line style, thickness, arrow shape, arrow width, arrow height.
 if (startNodeName!=null)
 { 	sb.append("\"");
 }
 
 sb.append(startNodeName);
 
 if (startNodeName!=null)
 { 	sb.append("\"");
 }
 
 sb.append(",");
 
 if (endNodeName!=null)
 { 	sb.append("\"");
 }
 
 sb.append(endNodeName);
 
 if (endNodeName!=null)
 { 	sb.append("\"");
 }
 
 sb.append(",");
 
 // A null color leaves its field empty.
 if (getColor()!=null)
 { 	sb.append(NFColor.toString(getColor()));
 }
 
 sb.append(",");
 
 // Integer codes are mapped back to names; a code absent from the map prints null.
 sb.append((String)endPointStyleMap.get(new Integer(getEndPointStyle())));
 
 sb.append(",");
 
 sb.append((String)lineTypeMap.get(new Integer(getStyle())));
 
 sb.append(",");
 
 sb.append(getThickness()+"");
 
 sb.append(",");
 
 sb.append(arrowShapeMap.get(new Integer(getArrowShape())));
 
 sb.append(",");
 
 if (getArrowSize()!=null)
 { 	Dimension d=getArrowSize();
	 	
	 	sb.append(d.width+","+d.height);
 }
 
 else
 { 	sb.append(",");
 }
 
 if (addParens)
	{ 	sb.append(")");
	}
}
//<O><public setCDL)> set the edge's attributes based on the 
//string cdl, which has the form (startNode,endNode,color,endPointStyle,
//lineStyle,thickness,arrowShape,arrowWidth,arrowHeight).<br>
// Array elements can be null.</O>  
 
public void setCDL(String cdl)
{ 	if (cdl==null)
	{ 	setStyle(NFLine.NONE);
		 	return;
	}
 
 String[] ta = NFProUtil.getAttributeArray(cdl);
 
 if (ta==null || ta.length<1)
	{ 	setStyle(NFLine.NONE);
		 	return;
	}
 
 setCDL(ta,0);
}
//
//<O><public setCDL)> same as setCDL(String) except
//only the attributes pertaining to this class are given.</O>
//@return an index pointing to the next attributes to be consumed by
//the caller, or -1 on error.
public int setCDL(String[] ta, int start)
{ 	modified=true;
 	
 try
	{ 	int index=start;
	 	
	 	// Fields sit at fixed positions from start. A null or missing field leaves its value
	 	// unchanged, but index still advances past it.
	 	if (ta.length>index && notANull(ta[index]))
	 	{ 	startNodeName=NFProUtil.trimQuotes(ta[index]);
	 	}
	 	
	 index++;
	 	
	 if (ta.length>index && notANull(ta[index]))
	 { 	endNodeName=NFProUtil.trimQuotes(ta[index]);
	 }
	 
	 index++;
	 	
	 if (ta.length>index && notANull(ta[index]))
	 { 	setColor(NFColor.get(ta[index]));
	 }
	 
	 index++;
	 	
	 if (ta.length>index && notANull(ta[index]))
	 { 	Integer i=(Integer)endPointStyleMap.get(ta[index]);
		 	
		 	if (i!=null)
		 	{ 	setEndPointStyle(i.intValue());
		 	}
	 }
	 
	 index++;
	 	
	 if (ta.length>index && notANull(ta[index]))
	 { 	Object o = lineTypeMap.get(ta[index]);
		 	
		 	// An unknown line type falls back to style NONE. Unknown end-point styles and arrow
		 	// shapes are ignored instead.
		 	if (o==null)
	 		{ 	setStyle(NFLine.NONE);
		 	}
		 	
		 	else
		 	{ 	setStyle(((Integer)o).intValue());
		 	}
	 }
	 
	 index++;
	 	
	 if (ta.length>index && notANull(ta[index]))
	 { 	setThickness (Integer.parseInt(
				 	ta[index]));
	 }
	 
	 index++;
	 	
	 if (ta.length>index && notANull(ta[index]))
	 { 	Integer shape = (Integer)arrowShapeMap.get(ta[index]);
		 	
		 	if (shape!=null)
		 	{ 	setArrowShape(shape.intValue());
		 	}
	 }
	 
	 index++;
	 	
	 // Width and height are applied only as a pair.
	 if ((ta.length>index+1) && notANull(ta[index]) 
					&& notANull(ta[index+1]) )
	 { 	Dimension d=new Dimension();
		 	d.width=Integer.parseInt(ta[index]);
		 	
		 	d.height=Integer.parseInt(ta[index+1]);
		 	
		 	setArrowSize(d);
	 }
	 
	 // With start 0, the index returned is 9, whether or not the tuple carries the arrow size.
	 index+=2;
	 	
	 return index;
	}
 catch (Exception e)
	{ 	NFDebug.exception("setCDL ",e);
	}
 
 // A non-numeric thickness or arrow size ends parsing here; fields read before it stay set.
 return -1;
}
}
