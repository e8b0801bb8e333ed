package branorel.pro.util;

import java.awt.Shape;

/**
 * A chart rendered on the server: the encoded image, its MIME type and size, the name and id to
 * use in a page, and the image map of its hotspots, if one was made.
 */
public class NFServerGeneratedImage
{
	private byte[] data;
	private String mimeType;
	private int width;
	private int height;
	private MapElement[] map;
	private String name;
	private String id;

	public NFServerGeneratedImage(byte[] data, String mimeType, int width, int height, MapElement[] map, String name, String id)
	{
		this.data = data;
		this.mimeType = mimeType;
		this.width = width;
		this.height = height;
		this.map = map;
		this.name = name;
		this.id = id;
	}

	public byte[] getData()
	{
		return data;
	}

	public String getMimeType()
	{
		return mimeType;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public void setMap(MapElement[] map)
	{
		this.map = map;
	}

	/**
	 * Null when no map was made or no hotspot had a URL or a label.
	 */
	public MapElement[] getMap()
	{
		return map;
	}

	public String getName()
	{
		return name;
	}

	public String getId()
	{
		return id;
	}

	/**
	 * One area of the image map.
	 */
	public static class MapElement
	{
		private String label;
		private String url;
		private String target;
		private Shape area;
		private int selectedItemIndex;
		private String selectedItemParam;

		public MapElement(String label, String url, String target, Shape area, int selectedItemIndex, String selectedItemParam)
		{
			this.label = label;
			this.url = url;
			this.target = target;
			this.area = area;
			this.selectedItemIndex = selectedItemIndex;
			this.selectedItemParam = selectedItemParam;
		}

		public String getLabel()
		{
			return label;
		}

		public String getURL()
		{
			return url;
		}

		public String getTarget()
		{
			return target;
		}

		public Shape getArea()
		{
			return area;
		}

		public int getSelectedItemIndex()
		{
			return selectedItemIndex;
		}

		public String getSelectedItemParam()
		{
			return selectedItemParam;
		}
	}
}
