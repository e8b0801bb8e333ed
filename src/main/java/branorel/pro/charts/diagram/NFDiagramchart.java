package branorel.pro.charts.diagram;

import java.io.IOException;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JApplet;
import javax.swing.JPanel;

import branorel.graphics.JDiagram;
import branorel.graphics.JGraph;
import branorel.pro.common.NFGraph;
import branorel.pro.common.NFPoint;
import branorel.pro.common.NFRegion;
import branorel.pro.common.NFTextStyle;

//
//<H3>NFDiagramchart provides network diagramming functionality.  </H3> 
//<p>
//Nodes are held in a NFNodeSeries.  Each node consists of a
//name, text, x and y position, text style and region:
//<pre>
//     nfDiagramchart.addNode("first","The first node",100,100,textStyle,null);
//     nfDiagramchart.addNode("second","The second node",100,200,null,null);
//</pre><p>
//Edges are added by connecting two nodes together by name:
//<pre>
//     nfDiagramchart.addEdge("first","second");
//</pre><p>
public class NFDiagramchart extends NFGraph
{
/**
 * Set by createGraph and returned as this chart's graph.
 */
protected JDiagram diagram=null;
protected static String defaultData="";
private NFNodeSeries nodes=null;
private NFNodeEdgeSeries edges=null;
//
public NFDiagramchart()
{ 	super();
}
//<O><public NFDiagramchart> constructor taking the panel to
//paint into.</O>
 
public NFDiagramchart(JPanel canvas)
{ 	super(canvas);
}
//<O><public NFDiagramchart> constructor.  Accepts parameters
//to initialize various state parameters of the chart.</O>
 
public NFDiagramchart(Properties parameters)
{ 	super(parameters);
}
//<O><public NFDiagramchart> constructor taking the panel to
//paint into and parameters to initialize various state
//parameters of the chart.</O>
 
public NFDiagramchart(JPanel canvas, Properties parameters)
{ 	super(canvas,parameters);
}
//<O><protected createGraph)> creates the JDiagram
//that draws this chart.</O>
protected JGraph createGraph(JApplet applet)
{ 	diagram=new JDiagram(applet);
 	
 return diagram;
}
//
//<O><public getDefaultData)> Return a short, but valid data
//set that can be used when no data is available.</O> 
public String getDefaultData()
{ 	return defaultData;
}
//
//<O><public addNode)> Add a node to the chart whose text is its name.</O> 
public void addNode(String name, int x, int y, NFTextStyle style, 
		NFRegion activeZone)
{ 	addNode(name,name,x,y,style, activeZone);
}
//
//<O><public addNode)> Add a node to the chart with the given text,
//text style and region.</O> 
public void addNode(String name, String text, int x, int y, 
	NFTextStyle style, NFRegion activeZone)
{ 	NFNode node=new NFNode(name);
 	
 	// Built from the chart state, as getNodes does, so the node joins those loaded.
 	if (nodes==null)
	{ 	nodes=new NFNodeSeries(state);
	}
 	
 node.setText(text);
 if (style!=null)
 { 	node.setTextStyle(style);
 }
 
 if (activeZone!=null)
 { 	node.setRegion(activeZone);
 }
 
 node.setPoint(new NFPoint(x,y));
 nodes.addElement(node);
 // Only node attributes the series reports as changed are sent, but each one carries the whole
 // node list, not just the new node.
 sendData(nodes.getCDLVector());
}
//<O><public addEmptyNode)> Add a node whose label is blank.</O>  
public void addEmptyNode(String name, int x, int y)
{ 	addNode(name,"",x,y,null,null);
}
//<O><public addNode)> Add a node to the chart with no style
//information.  This is just a convenience method.</O>  
 
public void addNode(String name, int x, int y)
{ 	addNode(name,name,x,y,null,null);
}
//<O><public setNodes)> Explicitly set the NFNodeSeries to be used
//by the diagram chart.  The NFNodeSeries holds the names and styles
//of the nodes for the chart.</O>  
 
public void setNodes(NFNodeSeries nodes)
{ 	this.nodes=nodes;
 	
 // A null series is stored, but nothing is sent to the graph.
 if (nodes==null)
 { 	return;
 }
 
 sendData(nodes.getCDLVector());
}
//<O><public getNodes)> return the NFNodeSeries to be used
//by the diagram chart, creating it from the chart state if needed.</O>  
 
public NFNodeSeries getNodes()
{ 	if (nodes==null)
	{ 	nodes=new NFNodeSeries(state);
	}
 
 return nodes;
}
//
//<O><public addEdge)> Add an edge to the diagram.  nodeName1 and nodeName2
//are the names of the nodes of the edge.</O>   
public void addEdge(String nodeName1,String nodeName2)
{ 	NFNodeEdge edge=new NFNodeEdge(nodeName1,nodeName2);
 	
 // As in addNode, an edge list started here is built from the chart state.
 if (edges==null)
	{ 	edges = new NFNodeEdgeSeries(state);
	}
 
 edges.addElement(edge);
 // The "Edges" value always lists every edge in the series.
 sendData(edges.getCDLVector());
}
//<O><public setEdges)> Explicitly set the edges of this diagram.
//An NFNodeEdgeSeries holds all the edges between nodes.</O>   
public void setEdges(NFNodeEdgeSeries edges)
{ 	this.edges = edges;
 	
 if (edges==null)
 { 	return;
 }
 
 sendData(edges.getCDLVector());
}
//<O><public getEdges)> return the NFNodeEdgeSeries holding this graph's edges,
//creating it from the chart state if needed.</O>   
 
public NFNodeEdgeSeries getEdges()
{ 	if (edges==null)
	{ 	edges = new NFNodeEdgeSeries(state);
	}
 
 return edges;
}
//
//<O><public getType)> Return the type of this object.</O>  
public int getType()
{ 	return 4;
}
//
//<O><protected initializeObjects)> Create the node and edge series
//for the keys present in the chart state.</O>
protected void initializeObjects()
{ 	if (state==null)
	{ 	return;
	}
 // Parent objects are set up before the series read the state.
 super.initializeObjects();
 Enumeration e=state.keys();
 String key;
 while (e.hasMoreElements())
 { 	key=(String)e.nextElement();
 	
	 	// Any key starting with "Nodes" builds the series, and getNodes does nothing once it
	 	// exists, so repeated matches cost nothing. "NodeLabel", "NodeBox" and "ActiveLabels" do
	 	// not match; the node series reads them itself.
	 	if (key.startsWith("Nodes"))
			{ 	getNodes();
			}
	 	
	 	if (key.equals("Edges"))
			{ 	getEdges();
			}	}
}
//<I><public writeExternal)> writes the content of the chart to out</I>
public void writeExternal(ObjectOutput out) throws IOException
{ 	StringBuffer sb=new StringBuffer();
 	
 writeChart(sb);
 // String.getBytes uses the platform default charset, so the bytes written depend on the JVM that
 // runs this.
 out.write(sb.toString().getBytes());
}
//<I><public writeChart)> Load up the string buffer to be written out</I>
public void writeChart(StringBuffer sb)
{ 	super.writeChart(sb);
 	
 // A series never created, or dropped by resetState, adds nothing to the output.
 if (nodes!=null)
	{ 	writeVector(sb,nodes.getCDLVector());
	}
 
 if (edges!=null)
	{ 	writeVector(sb,edges.getCDLVector());
	}
}
//<I><public resetState)> Throw out remembered state information</I>
public void resetState()
{ 	nodes=null;
 	
 // Once these are dropped, the next getNodes or getEdges rebuilds the series from the state.
 edges=null;
 super.resetState();
}
}
