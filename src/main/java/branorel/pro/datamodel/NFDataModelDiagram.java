package branorel.pro.datamodel;

import branorel.pro.charts.diagram.NFNode;
import branorel.pro.charts.diagram.NFNodeEdge;

/**
 * A caller's source of diagram nodes and edges, read by the node and edge series.
 */
public interface NFDataModelDiagram
{
	public int getNumRows();

	public NFNode getNode(int row);

	public NFNodeEdge getNodeEdge(int row);
}
