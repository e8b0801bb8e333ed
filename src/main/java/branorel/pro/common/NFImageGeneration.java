package branorel.pro.common;

import com.keypoint.PngEncoderB;
import com.sun.jimi.core.Jimi;
import com.sun.jimi.core.JimiWriter;
import com.sun.jimi.core.options.JPGOptions;
import com.tjtieto.wap.wapix.WBMPMaster;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Vector;
import java.util.zip.Adler32;

import branorel.graphics.JGraph;
import branorel.graphics.NFActiveRegion;
import branorel.graphics.NFLicense2;
import branorel.pro.util.NFServerGeneratedImage;
import branorel.util.NFUtil;

import org.apache.batik.ext.awt.image.codec.tiff.TIFFEncodeParam;
import org.apache.batik.ext.awt.image.codec.tiff.TIFFImageEncoder;

/**
 * Renders charts into encoded images (PNG, TIFF, WBMP, JPG and other
 * Jimi formats) and builds image maps for their active regions.
 */
public class NFImageGeneration {

	// TIFF COMPRESSION VALUES
   	public static final int COMPRESSION_NONE 		= 1; 
   	public static final int COMPRESSION_PACKBITS	= 2; 
   	public static final int COMPRESSION_GROUP3_1D	= 3; 
   	public static final int COMPRESSION_GROUP3_2D	= 4; 
   	public static final int COMPRESSION_GROUP4		= 5; 
   	public static final int COMPRESSION_JPEG_TTN2	= 7;
	public static final int COMPRESSION_DEFLATE 	= 32946;

	/**
	 * These encoder settings are static, so they apply to every image generated in the process.
	 */
	protected static int tiffCompression = COMPRESSION_PACKBITS;
	/**
	 * Used only for JPEG MIME types, through JPGOptions.
	 */
	protected static int jpgQuality = 75;
	/**
	 * Passed to the PNG encoder only. Other formats ignore it.
	 */
	protected static boolean encodeAlpha = false;

	static public void setTIFFCompression( int compressionType )
	{
		tiffCompression = compressionType;
	}

	static public void setJPGQuality( int quality )
	{
		jpgQuality = quality;
	}

	static public void setPNGTransparency( boolean transparency )
	{
		encodeAlpha = transparency;
	}

        public final static String MIME_TYPE_PNG = "image/png";
	public final static String MIME_TYPE_TIFF = "image/tiff";
	
	// List of supported Jimi MIME types
	public final static String MIME_TYPE_JPG = "image/jpg";
	public final static String MIME_TYPE_BMP = "image/bmp";
	public final static String MIME_TYPE_TGA = "image/tga";
	public final static String MIME_TYPE_XPM = "image/xpm";
	public final static String MIME_TYPE_XBM = "image/xbm";
	public final static String MIME_TYPE_PICT = "image/pict";
	public final static String MIME_TYPE_WBMP = "image/wbmp";
	
	public final static String DEFAULT_MIME_TYPE = MIME_TYPE_PNG;

	/**
	 * Generate and return an NFServerGeneratedImage instance, optionally with an image map for those
	 * features of the given graph that contain a url or a label.
	 * 
	 * @param graph the <code>NFGraph</code> to be used to generate this image.
	 * @param mimeType the MIME type associated with this image (image/tiff, image/jpg, etc).
	 * @param imgName the name (<code>NAME</code> tag) of this image map.
	 * @param createMap indicates whether an image map should be created and returned w/in the NFServerGeneratedImage instance.
	 * @throws Exception if an error occurs wile generated the image & image map.
	 * @return NFServerGeneratedImage instance which contains the image along w/ its image map.
	 */
	static public NFServerGeneratedImage getServerGeneratedImage( NFGraph graph, String mimeType, 
		String imgName, boolean createMap ) throws Exception
	{
		// Output dimensions come from the panel. generateImage reads the same size, so the width
		// and height recorded here match the encoded bitmap.
		Dimension size = graph.getPanel().getSize();
		byte[] ba = NFImageGeneration.generateImage( graph, mimeType );

		String cClass = graph.getClass().getName();
		String currentTime = String.valueOf( System.currentTimeMillis() );
		String hCode = String.valueOf( graph.hashCode() );

		// build the ID
		StringBuffer idBuf = new StringBuffer();
		// The ID is class name, millisecond time and hash code. Its Adler-32 checksum, an unsigned
		// 32-bit value held in a long, becomes the image ID, so two different IDs can share one.
		idBuf.append( cClass ).append( "-" ).append( currentTime ).append( "-" ).append( hCode );
		String id = idBuf.toString();
		Adler32 adler32 = new Adler32( );
		adler32.update( id.getBytes() );

		NFServerGeneratedImage sgImage =
			new NFServerGeneratedImage( ba, mimeType, size.width, size.height, null, imgName, String.valueOf(adler32.getValue()) );

		// Generate a map if requested...
		if ( createMap ) 
			getMap( graph, sgImage );

		return sgImage;
	}

	/**
	 * Generate the image and write it to the given OutputStream.
	 * @param graph NFGraph to be encoded 
	 * @param mimeType String representation of mime-type to be created
	 * @param writer Stream to write contents to.
	 */
	static public void writeImage( NFGraph graph, String mimeType, OutputStream writer )
		throws Exception
	{
		byte[] ba = NFImageGeneration.generateImage( graph, mimeType );
		// The whole image is encoded in memory before anything is written. The stream is neither
		// flushed nor closed here.
		writer.write( ba );
	}

	/**
	 * @param nfGraph NFGraph to be encoded
	 * @param mimeType String representation of mime-type to be created
	 * @return byte array
	 */

	static public byte[] generateImage( NFGraph nfGraph, String mimeType )
		throws Exception
	{
		byte[] ba = null;
		Exception exception = null;
		BufferedImage image = null;
		Graphics g = null;
		try {
			// Get image dimensions...
			Dimension size = nfGraph.getPanel().getSize();

			// Create new image...
			image = (BufferedImage) createImage( mimeType, size.width, size.height );
			if( image == null ) {
				throw new Exception( "NFImageGeneration: generateImage() returned no image" );
			}
			
			// Get the graphics context...
			g = image.createGraphics();
			if ( g == null ) {
			   image.flush();
			   throw new Exception( "NFImageGeneration: generateImage() returned no graphics" );
			}

			g.setColor( Color.black );

			// Pass image to JGraph's to draw...
			JGraph graph = nfGraph.getGraph();
			// The background must be set before paint so the region's fill colour is drawn.
			graph.getLoadParams().getApp().setBackground( nfGraph.getBackgroundRegion().getFillColor() );
			Dimension curSize = graph.getSize();
			// The graph is resized to the panel size only when they differ.
			if ( (curSize.width != size.width) || (curSize.height != size.height) )
			{
				graph.setSize( size.width, size.height );
			}
			graph.paint( g );

			// show Eval banner if in evaluation mode.
			if ( NFLicense2.isLicenseEvaluation() ) {
				if ( NFLicense2.getShowBanner() ) {
					// The banner is drawn after paint so it overlays the finished chart.
					NFUtil.showEval ( g, new Rectangle( size ));
				}
			} 

			JimiWriter jimiWriter = null;
			ByteArrayOutputStream baos = null;

			// Note: createImage(), called above, is where the actual
			// image type is determined

			if ( isTIFF(mimeType) )
			{
				image.flush();
				TIFFEncodeParam param = new TIFFEncodeParam();

				// compression is always forced to none
				param.setCompression( TIFFEncodeParam.COMPRESSION_NONE );

				baos = new ByteArrayOutputStream();
				// uses Apache Batik's TIFF encoder
				new TIFFImageEncoder( baos, param ).encode( image );

			}
			// Wireless bitmap images...
			else if ( isWBMP(mimeType) ) {
				image.flush();
				WBMPMaster wbmpMaster = new WBMPMaster();
				int w = size.width; int h = size.height;
				int threshold = 128;
				Color transparent = Color.white;
				int[] pixels = wbmpMaster.grabPixels( image );
				int bgMode = 3;
				pixels = WBMPMaster.processPixels( bgMode, pixels, w, h, threshold, transparent, false );
				baos = new ByteArrayOutputStream();
				WBMPMaster.encodePixels( baos, pixels, w, h );
			} // eof processing for WBMP
			else if ( isPNG(mimeType) )
			{
				image.flush();
				baos = new ByteArrayOutputStream();
				PngEncoderB  png = new PngEncoderB( image, encodeAlpha, 0 , -1);
				baos.write( png.pngEncode() );
			}
			else {
				// Flush the image before writing it so that JIMI doesn't have to make a copy of
				// the image in order to encode it.
				image.flush();

				// Setup the JIMI image writer...
				baos = new ByteArrayOutputStream();
				jimiWriter = Jimi.createJimiWriter( mimeType, baos );
				jimiWriter.setSource( image );

				if( isJPEG(mimeType) )
				{
					try // Jimi may not support JPGOptions
					{
						JPGOptions jpgOptions = new JPGOptions();
						jpgOptions.setQuality( jpgQuality );

						jimiWriter.setOptions( jpgOptions );
					}
					catch(Exception exc)
					{
						// Ignore this failure...
					}
				}
				
				// Now encode the image...
				jimiWriter.putImage( baos );
			} // eof default Jimi image processing block

			// Finally, get the encoded image data!
			ba = baos.toByteArray();
			// Closing a ByteArrayOutputStream has no effect. The bytes are already copied out.
			baos.close();
		} catch( ClassNotFoundException cnfException ) {
			exception = new Exception( "NFImageGeneration: generateImage() image generation classes not found" );

		} catch( Exception someException ) {
			// Only the message of the cause is kept. Its type and stack trace are lost.
			exception = new Exception( "NFImageGeneration: generateImage() for mimeType, " + mimeType + ", failed: " + someException.getMessage() );
		}

		// Clean up...
		if ( g != null ) 
			g.dispose();

		// The graphics context is disposed before rethrowing, so it is released on both paths.
		if ( exception != null )
			throw exception;

		return ba;

	}

	/**
	 * Create an image suitable for encoding to the given mime-type.
	 * @param mimeType String representation of mime-type to be created
	 * @param width width of new bitmap in pixels
	 * @param height Height of new bitmap in pixels
	 */
	protected static Image createImage(String mimeType, int width, int height)
	{
		Image image = null;

		// JPEG and TIFF are drawn into an 8-bit indexed image and WBMP into a 1-bit image.
		// Everything else uses ARGB, so PNG can keep alpha when encodeAlpha is set.
		if ( isJPEG(mimeType) || isTIFF(mimeType) )
			image = new BufferedImage( width, height, BufferedImage.TYPE_BYTE_INDEXED );
		else if ( isWBMP(mimeType) )
			image = new BufferedImage( width, height, BufferedImage.TYPE_BYTE_BINARY );
		else
			image = new BufferedImage( width, height, BufferedImage.TYPE_INT_ARGB );

		return image;
	}

	static protected boolean isJPEG(String mimeType)
	{
		// Matching is exact and case-sensitive, so "image/JPEG" is not treated as JPEG. A null
		// mimeType throws NullPointerException, which generateImage wraps.
		return mimeType.equals(MIME_TYPE_JPG) || mimeType.equals("image/x-jpg") || 
				   mimeType.equals("image/jpeg") || mimeType.equals("image/x-jpeg");
	}

	static protected boolean isPNG(String mimeType)
	{
		return mimeType.equals(MIME_TYPE_PNG);
	}

	static protected boolean isTIFF(String mimeType)
	{
		return mimeType.equals(MIME_TYPE_TIFF) || mimeType.equals("image/tif");
	}

	static protected boolean isWBMP(String mimeType)
	{
		return mimeType.equals(MIME_TYPE_WBMP);
	}
	
	static protected void getMap( NFGraph graph, NFServerGeneratedImage sgImage )
	{
		NFActiveRegion activeRegion = graph.getGraph().getActiveRegion();
		if ( activeRegion == null ) 
			return;

		Vector labels = activeRegion.getActiveLabels();
		if ( labels == null ) 
			return;

		boolean haveOne = false;
		Vector mapVector = new Vector();
		// Walking backwards puts the last-registered label first. In an HTML image map the
		// earliest matching area wins, so later labels take precedence where areas overlap.
		for ( int i = labels.size() - 1; i >= 0; i-- )
		{
			branorel.graphics.NFActiveLabel label = (branorel.graphics.NFActiveLabel)labels.elementAt( i );
			if ( label == null ) continue;
			// Labels with neither a URL nor text add nothing to the map.
			if ( label.url == null && label.label == null ) continue;
			haveOne = true;

			mapVector.add( new NFServerGeneratedImage.MapElement( getLabel(label), label.url, label.target, getArea(label),
				label.selectedItemIndex, label.selectedItemParam ) );
		}

		// With no usable labels the map is left unset rather than set to an empty array.
		if ( haveOne ) 
		{
			NFServerGeneratedImage.MapElement[ ] mapElements = new NFServerGeneratedImage.MapElement[ mapVector.size() ];
			mapVector.copyInto( mapElements );
			sgImage.setMap( mapElements );
		}
	}

	static protected Shape getArea( branorel.graphics.NFActiveLabel activeLabel )
	{
		Shape area = null;
		// Without a polygon the area is the label's bounding box. For example, xmin 10 and xmax 50
		// give width 40.
		if ( activeLabel.areaPoly == null )
			area = new Rectangle( activeLabel.xmin, activeLabel.ymin, 
								  activeLabel.xmax - activeLabel.xmin, activeLabel.ymax - activeLabel.ymin );
		else
			area = activeLabel.areaPoly;
		return area;
	}

	// replaces any \n chars in the label with spaces
	static protected String getLabel( branorel.graphics.NFActiveLabel activeLabel )
	{
		String label = "";
		// Blank or null text yields "". For example, "Sales\nQ1 " becomes "Sales Q1".
		if ( activeLabel.label != null && activeLabel.label.trim().length() > 0 ) {
			label = activeLabel.label.replace( '\n', ' ' ).trim();
		}
		return label;
	}

	/**
	 * Replaces every non-overlapping occurrence from left to right. For example, replace("ab",
	 * "x", "aabab") gives "axx". Any null argument returns null.
	 */
	static protected String replace( String sub, String rep, String src )
	{
		if ( sub == null || rep == null || src == null )
			return null;
		// An empty pattern would match at every index, so src is returned unchanged.
		if ( sub.length() == 0 )
			return src;
		StringBuffer modified = new StringBuffer();
		int start = 0;
		// indexOf treats the starting -1 as 0, so the first search begins at the start of src.
		int oLoc = -1;
		int nLoc = 0;
		while ( ( nLoc = src.indexOf( sub, oLoc ) ) != -1 ) {
			modified.append( src.substring( start, nLoc ) );
			modified.append( rep );
			oLoc = nLoc + sub.length();
			start = oLoc;
		}
		if ( start < src.length() )
			modified.append( src.substring( start, src.length() ) );

		return modified.toString();
	}
}
