package branorel.pro.datamodel;

/**
 * A caller's table of chart data, read row by row by NFVector.loadDataModel.
 */
public interface NFDataModel
{
	/**
	 * Values per row; more than 1 makes each row an array.
	 */
	public int getDataDimensions();

	public int getNRows();

	/**
	 * False stops the loading before getNRows rows are read.
	 */
	public boolean hasMoreData();

	public Object elementAt(int row);

	public Object elementAt(int row, int index);
}
