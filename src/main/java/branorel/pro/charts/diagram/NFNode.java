package branorel.pro.charts.diagram;

import branorel.pro.common.NFActiveLabel;
import branorel.pro.common.NFBaseClass;
import branorel.pro.common.NFCDLGenerator;
import branorel.pro.common.NFPoint;
import branorel.pro.common.NFRegion;
import branorel.pro.common.NFTextStyle;
import branorel.pro.util.NFProUtil;
import branorel.util.NFDebug;

public class NFNode extends NFBaseClass 
		implements NFCDLGenerator 
{
private String nodeName=null;
 
private String text=null;
 
private NFPoint point=null;
 
private NFTextStyle textStyle=null;
 
private NFRegion region=null;
 
private NFActiveLabel activeLabel=null;
//
//<O><public NFNode> constructor giving the node a random name.</O>
public NFNode()
{ 	super();
 
 // Math.random makes the name unique only with high probability. setCDL replaces it when its tuple
 // carries a name.
 nodeName="Node"+Math.random();
 
 setModified(true);
}
//
//<O><public NFNode> constructor with the given node name.</O>
public NFNode(String nodeName)
{ 	this.nodeName=nodeName;
 
 // A new node starts out modified, so the first export includes it.
 setModified(true);
}
//
//<O><public getNodeName)> return the name of this node</O>
public String getNodeName()
{ 	return nodeName;
}
//
//<O><public setText)> set the text of this node.</O>
public void setText(String text)
{ 	this.text=text;
 
 setModified(true);
}
//
//<O><public getText)> return the text of this node.</O>
public String getText()
{ 	return text;
}
//
//<O><public setPoint)> Set the coordinate location of this node.</O>
public void setPoint(NFPoint pt)
{ 	point=pt;
 
 setModified(true);
}
//
//<O><public getPoint)> Return the coordinate location of this node.</O>
public NFPoint getPoint()
{ 	return point;
}
//
//<O><public getX)> Return the X coordinate location of this node.</O>
public double getX()
{ 	if (point==null)
	{ 	return 0.;
	}
 
 // A missing point reads as 0, which matches the "0,0" that getCDL writes.
 return point.x;
}
//
//<O><public getY)> Return the Y coordinate location of this node.</O>
public double getY()
{ 	if (point==null)
	{ 	return 0.;
	}
 
 return point.y;
}
//
//<O><public setX)> set the X coordinate location of this node.</O>
public void setX(double x)
{ 	if (point==null)
	{ 	point=new NFPoint(x,(double)0);
	}
 	
 else
	{ 	point=new NFPoint(x,point.y);
	}
 
 setModified(true);
}
//
//<O><public setY)> set the Y coordinate location of this node.</O>
public void setY(double y)
{ 	if (point==null)
	{ 	point=new NFPoint((double)0,y);
	}
 	
 else
	{ 	point=new NFPoint(point.x,y);
	}
 
 setModified(true);
}
//<O><public setTextStyle)> set the text style of this node.</O>  
 
public void setTextStyle(NFTextStyle textStyle)
{ 	this.textStyle=textStyle;
 
 if (textStyle==null)
 { 	return;
 }
 
 // Marking the style modified makes NFNodeSeries export its "NodeLabel" list.
 textStyle.setModified(true);
}
//
//<O><public getTextStyle)> return the text style of this node.</O>  
 
public NFTextStyle getTextStyle()
{ 	return textStyle;
}
//
//<O><public setRegion)> set the region of this node.</O>  
 
public void setRegion(NFRegion region)
{ 	this.region=region;
 
 if (region==null)
 { 	return;
 }
 
 // Marking the region modified makes NFNodeSeries export its "NodeBox" list.
 region.setModified(true);
}
//
//<O><public getRegion)> return the region of this node.</O>  
 
public NFRegion getRegion()
{ 	return region;
}
//<O><public setActiveLabel)> set the active label of this node.</O>   
public void setActiveLabel(NFActiveLabel label)
{ 	activeLabel=label;
 
 if (label==null)
 { 	return;
 }
 
 // Marking the label modified makes NFNodeSeries export its "ActiveLabels" list.
 label.setModified(true);
}
//
//<O><public getActiveLabel)> return the active label of this node.</O>   
public NFActiveLabel getActiveLabel()
{ 	return activeLabel;
}
//
//<O><public toString)> return the data in CDL format</O>
public String toString()
{ 	return getCDL();
}
//
//<O><public setCDL)> set the node based on the string cdl,
//which has the form (name,text,x,y).<br>Array elements can be null.</O>
public void setCDL(String cdl)
{ 	try
	{ 	String[] ta = NFProUtil.getAttributeArray(cdl);
	 	
	 	// The name is assigned directly, so on its own it does not mark the node modified.
	 	if (ta.length>0 && notANull(ta[0]))
	 	{ 	// the node's name
		 	nodeName = NFProUtil.trimQuotes(ta[0]);
	 	}
	 	
	 	if (ta.length>1 && notANull(ta[1]))
	 	{ 	// the node's text
		 	setText(NFProUtil.trimQuotes(ta[1]));
	 	}
	 	
	 	// A position needs both coordinates. A non-numeric one throws and is logged below, and the
	 	// name and text already set are kept.
	 	if (ta.length>3 && notANull(ta[2]) 
					&& notANull(ta[3]))
	 	{ 	Double x = new Double(ta[2]);
		 	Double y = new Double(ta[3]);
		 	setPoint(new NFPoint(x.doubleValue(),y.doubleValue()));
	 	}
	 
	}
 catch (Exception e)
	{ 	NFDebug.exception("setCDL "+cdl+" ",e);
	}
}
//
//<O><public getCDL)> returns the CDL of this node</O>
public String getCDL()
{ 	StringBuffer sb=new StringBuffer();
 
 // Example: name "a", text "A" and point (100,200) give ("a","A",100.0,200.0).
 sb.append("(");
 
 // A null name or text is written unquoted, as null.
 if (getNodeName()!=null)
 { 	sb.append("\"");
 }
 
 sb.append(getNodeName());
 
 if (getNodeName()!=null)
 { 	sb.append("\"");
 }
 
 sb.append(",");
 
 if (getText()!=null)
 { 	sb.append("\"");
 }
 
 sb.append(getText());
 
 if (getText()!=null)
 { 	sb.append("\"");
 }
 
 sb.append(",");
 
 NFPoint p=getPoint();
 
 // A node without a point is written at 0,0.
 if (p==null)
 { 	sb.append("0,0");
 }
 
 else
 { 	sb.append(p.x+","+p.y);
 }
 
 sb.append(")");
 
 return sb.toString();
}
}
