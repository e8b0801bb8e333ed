/*
 * Renders a small dial chart through NFImageGeneration into each supported image type, then
 * decodes the output to check size, background and content. Each chart has a solid background plus
 * a header, which gives the middle row pixels that differ from the background. The helpers decode
 * with ImageIO or, for the text formats XPM and XBM, by parsing the text. They then compare the
 * top-left pixel and the middle row with the background. The encoder settings are static, so the
 * After method restores them after each test.
 */
package branorel.pro.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;

import branorel.pro.charts.dial.NFDialchart;
import branorel.pro.util.NFServerGeneratedImage;

public class NFImageGenerationTest
{
	/**
	 * Every decoded image must be exactly this size, which matches the panel size set in chart().
	 */
	private static final int W = 120;
	private static final int H = 80;

	@After
	public void resetEncoderSettings()
	{
		NFImageGeneration.setPNGTransparency(false);
		NFImageGeneration.setJPGQuality(75);
		NFImageGeneration.setTIFFCompression(NFImageGeneration.COMPRESSION_PACKBITS);
	}

	private static NFDialchart chart(Color background, int w, int h)
	{
		NFDialchart chart = new NFDialchart();
		chart.setBackgroundRegion(new NFRegion(background, NFRegion.NONE, 0));
		NFTitle header = new NFTitle(new NFLabel("Speed"), null);
		NFActiveLabel hotspot = new NFActiveLabel();
		// The label holds a newline and a trailing space; the map check expects them to come out
		// as a single space and nothing.
		hotspot.setLabel("Speed\ndetails ");
		hotspot.setURL("http://host/speed");
		hotspot.setTarget("_blank");
		header.setActiveLabel(hotspot);
		chart.setHeader(header);
		// The panel size decides the image size; a zero size is used further down to force a
		// failure.
		chart.getPanel().setSize(w, h);
		return chart;
	}

	private static BufferedImage decode(byte[] bytes) throws Exception
	{
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
		assertEquals(W, image.getWidth());
		assertEquals(H, image.getHeight());
		return image;
	}

	private static boolean near(int rgb, Color color)
	{
		// Color(int) ignores the alpha byte, so pixels from images with and without alpha compare
		// the same way.
		Color c = new Color(rgb);
		// Sums the three channel differences. A pixel off by 20 in each channel sums to 60 and is
		// not near, because the comparison is strict.
		return Math.abs(c.getRed() - color.getRed()) + Math.abs(c.getGreen() - color.getGreen())
			+ Math.abs(c.getBlue() - color.getBlue()) < 60;
	}

	/**
	 * The corner keeps the background, and the banner across the middle row does not.
	 */
	private static void assertBackgroundAndBanner(int[] middleRow, int corner, Color background)
	{
		assertTrue(near(corner, background));
		boolean banner = false;
		for (int i = 0; i < middleRow.length; i++)
			banner |= !near(middleRow[i], background);
		assertTrue(banner);
	}

	private static void assertImage(byte[] bytes, Color background) throws Exception
	{
		BufferedImage image = decode(bytes);
		// getRGB with width W and height 1 returns the row at y = H / 2, that is y = 40, as W
		// ints.
		assertBackgroundAndBanner(image.getRGB(0, H / 2, W, 1, null, 0, W), image.getRGB(0, 0), background);
	}

	@Test
	public void pngWithAndWithoutAlpha() throws Exception
	{
		NFDialchart chart = chart(new Color(0x3366cc), W, H);
		byte[] opaque = NFImageGeneration.generateImage(chart, "image/png");
		assertImage(opaque, new Color(0x3366cc));
		assertTrue(!decode(opaque).getColorModel().hasAlpha());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		NFImageGeneration.writeImage(chart, "image/png", out);
		// Writing to a stream must produce byte for byte what generateImage returns.
		assertTrue(Arrays.equals(opaque, out.toByteArray()));

		NFImageGeneration.setPNGTransparency(true);
		byte[] alpha = NFImageGeneration.generateImage(chart, "image/png");
		assertImage(alpha, new Color(0x3366cc));
		assertTrue(decode(alpha).getColorModel().hasAlpha());
	}

	@Test
	public void tiffIsUncompressedWhateverCompressionIsSet() throws Exception
	{
		NFDialchart chart = chart(new Color(0x336699), W, H);
		int[] compressions = { NFImageGeneration.COMPRESSION_NONE, NFImageGeneration.COMPRESSION_PACKBITS,
			NFImageGeneration.COMPRESSION_GROUP3_1D, NFImageGeneration.COMPRESSION_GROUP3_2D,
			NFImageGeneration.COMPRESSION_GROUP4, NFImageGeneration.COMPRESSION_JPEG_TTN2,
			NFImageGeneration.COMPRESSION_DEFLATE };
		// Every compression setting must still give a TIFF that ImageIO decodes to the right size
		// and background.
		for (int i = 0; i < compressions.length; i++)
		{
			NFImageGeneration.setTIFFCompression(compressions[i]);
			assertImage(NFImageGeneration.generateImage(chart, "image/tiff"), new Color(0x336699));
		}
		// The short form of the TIFF MIME type is accepted too.
		assertImage(NFImageGeneration.generateImage(chart, "image/tif"), new Color(0x336699));
	}

	@Test
	public void wbmpIsBlackOrWhite() throws Exception
	{
		assertImage(NFImageGeneration.generateImage(chart(Color.black, W, H), "image/wbmp"), Color.black);
		// A light gray background is expected to come out white, since WBMP holds only black and
		// white pixels.
		assertImage(NFImageGeneration.generateImage(chart(new Color(0xeeeeee), W, H), "image/wbmp"), Color.white);
	}

	@Test
	public void jpegKeepsItsQuality() throws Exception
	{
		NFDialchart chart = chart(new Color(0x336699), W, H);
		String[] types = { "image/jpg", "image/jpeg", "image/x-jpg", "image/x-jpeg" };
		for (int i = 0; i < types.length; i++)
			assertImage(NFImageGeneration.generateImage(chart, types[i]), new Color(0x336699));
		NFImageGeneration.setJPGQuality(95);
		// Higher quality must give a larger file for the same chart; only the sizes are compared.
		int fine = NFImageGeneration.generateImage(chart, "image/jpeg").length;
		NFImageGeneration.setJPGQuality(10);
		int coarse = NFImageGeneration.generateImage(chart, "image/jpeg").length;
		assertTrue(coarse < fine);
	}

	@Test
	public void otherJimiTypes() throws Exception
	{
		NFDialchart chart = chart(new Color(0xcc3300), W, H);
		String[] types = { "image/bmp", "image/tga", "image/pict" };
		for (int i = 0; i < types.length; i++)
			assertImage(NFImageGeneration.generateImage(chart, types[i]), new Color(0xcc3300));

		String xpm = new String(NFImageGeneration.generateImage(chart, "image/xpm"), "US-ASCII");
		String[] lines = xpm.split("\n");
		// The third line holds width, height, color count and characters per pixel. Quotes and
		// commas are stripped so the four numbers split on spaces.
		String[] header = lines[2].replace("\"", "").replace(",", "").split(" ");
		assertEquals(W + " " + H, header[0] + " " + header[1]);
		int colors = Integer.parseInt(header[2]);
		int perPixel = Integer.parseInt(header[3]);
		Hashtable table = new Hashtable();
		for (int i = 0; i < colors; i++)
		{
			String entry = lines[3 + i];
			// Each color line holds a quote, then a pixel code of perPixel characters, then six
			// hex digits after '#', which are parsed as an RGB int.
			table.put(entry.substring(1, 1 + perPixel), Integer.valueOf(entry.substring(entry.indexOf('#') + 1, entry.indexOf('#') + 7), 16));
		}
		int[] middle = new int[W];
		String row = lines[3 + colors + H / 2];
		for (int x = 0; x < W; x++)
			middle[x] = ((Integer)table.get(row.substring(1 + x * perPixel, 1 + (x + 1) * perPixel))).intValue();
		int corner = ((Integer)table.get(lines[3 + colors].substring(1, 1 + perPixel))).intValue();
		assertBackgroundAndBanner(middle, corner, new Color(0xcc3300));

		String xbm = new String(NFImageGeneration.generateImage(chart, "image/xbm"), "US-ASCII");
		assertTrue(xbm.startsWith("#define image_width " + W + "\n#define image_height " + H + "\n"));
		Matcher bytes = Pattern.compile("0x([0-9a-f]{2})").matcher(xbm);
		int[] bits = new int[W * H];
		for (int i = 0; bytes.find(); i++)
			for (int b = 0; b < 8 && (i % (W / 8)) * 8 + b < W; b++)
				bits[(i / (W / 8)) * W + (i % (W / 8)) * 8 + b] = (Integer.parseInt(bytes.group(1), 16) >> b & 1) == 1 ? 0 : 0xffffff;
		// The middle row spans indices W * 40 to W * 41; the assertion expects the corner of this
		// bitmap to be black.
		assertBackgroundAndBanner(Arrays.copyOfRange(bits, W * (H / 2), W * (H / 2 + 1)), bits[0], Color.black);
	}

	@Test
	public void mapCarriesTheHeaderHotspot() throws Exception
	{
		NFDialchart chart = chart(Color.white, W, H);
		// The last argument asks for an image map; with false, further down, the map is null.
		NFServerGeneratedImage image = NFImageGeneration.getServerGeneratedImage(chart, "image/png", "speed", true);
		assertEquals(W, image.getWidth());
		assertEquals(H, image.getHeight());
		assertEquals("speed", image.getName());
		decode(image.getData());
		NFServerGeneratedImage.MapElement element = image.getMap()[0];
		assertEquals("http://host/speed", element.getURL());
		assertEquals("_blank", element.getTarget());
		assertEquals("Speed details", element.getLabel());
		// The hotspot area is expected to cover the whole image.
		assertEquals(new Rectangle(0, 0, W, H), element.getArea());

		assertNull(NFImageGeneration.getServerGeneratedImage(chart, "image/png", "speed", false).getMap());
	}

	@Test
	public void unknownTypeAndEmptyPanelFail() throws Exception
	{
		// GIF is refused at full size and PNG at zero size; both must throw with a message that
		// names generateImage and the MIME type.
		String[][] cases = { { "image/gif", "" + W }, { "image/png", "0" } };
		for (int i = 0; i < cases.length; i++)
		{
			int size = Integer.parseInt(cases[i][1]);
			try
			{
				NFImageGeneration.generateImage(chart(Color.white, size, size), cases[i][0]);
				fail(cases[i][0] + " at " + size);
			}
			catch (Exception e)
			{
				assertTrue(e.getMessage().startsWith("NFImageGeneration: generateImage() for mimeType, " + cases[i][0]));
			}
		}
	}
}
