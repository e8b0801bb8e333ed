/*
 * Stand-in for the Jimi image library's writer, which no registry serves. JPEG (at the quality of
 * its JPGOptions) and BMP are handed to javax.imageio, TGA and PICT to the TwelveMonkeys ImageIO
 * plug-ins, and XBM and XPM, two small text formats, are written here.
 */
package com.sun.jimi.core;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import com.sun.jimi.core.options.JPGOptions;

public class JimiWriter
{
	private static final String XPM_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ+@";
	private static Hashtable formats = new Hashtable();

	static
	{
		formats.put("image/jpg", "jpeg");
		formats.put("image/jpeg", "jpeg");
		formats.put("image/x-jpg", "jpeg");
		formats.put("image/x-jpeg", "jpeg");
		formats.put("image/bmp", "bmp");
		formats.put("image/tga", "tga");
		formats.put("image/pict", "pict");
		formats.put("image/xbm", "xbm");
		formats.put("image/xpm", "xpm");
	}

	private String format;
	private Image source;
	private JPGOptions options = new JPGOptions();

	JimiWriter(String mimeType) throws IOException
	{
		format = (String)formats.get(mimeType);
		if (format == null)
			throw new IOException("No image writer for " + mimeType);
	}

	public void setSource(Image source)
	{
		this.source = source;
	}

	public void setOptions(JPGOptions options)
	{
		this.options = options;
	}

	/**
	 * Encodes the source, drawn onto an opaque RGB image, to out.
	 */
	public void putImage(OutputStream out) throws IOException
	{
		BufferedImage image = new BufferedImage(source.getWidth(null), source.getHeight(null), BufferedImage.TYPE_INT_RGB);
		image.getGraphics().drawImage(source, 0, 0, null);
		if (format.equals("xbm"))
			writeXBM(image, new PrintStream(out, true, "US-ASCII"));
		else if (format.equals("xpm"))
			writeXPM(image, new PrintStream(out, true, "US-ASCII"));
		else
			writeImageIO(image, out);
	}

	private void writeImageIO(BufferedImage image, OutputStream out) throws IOException
	{
		Iterator writers = ImageIO.getImageWritersByFormatName(format);
		if (!writers.hasNext())
			throw new IOException("No image writer for " + format);
		ImageWriter writer = (ImageWriter)writers.next();
		ImageWriteParam param = writer.getDefaultWriteParam();
		if (format.equals("jpeg"))
		{
			param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			param.setCompressionQuality(options.getQuality() / 100f);
		}
		ImageOutputStream stream = ImageIO.createImageOutputStream(out);
		writer.setOutput(stream);
		writer.write(null, new IIOImage(image, null, null), param);
		writer.dispose();
		stream.flush();
	}

	/**
	 * One bit a pixel, rows padded to whole bytes, the leftmost pixel in the lowest bit; a dark
	 * pixel is a set bit.
	 */
	private static void writeXBM(BufferedImage image, PrintStream out)
	{
		int w = image.getWidth();
		int h = image.getHeight();
		out.print("#define image_width " + w + "\n#define image_height " + h + "\nstatic char image_bits[] = {\n");
		for (int y = 0; y < h; y++)
		{
			for (int x0 = 0; x0 < w; x0 += 8)
			{
				int bits = 0;
				for (int x = x0; x < Math.min(x0 + 8, w); x++)
					if (luminance(image.getRGB(x, y)) < 128)
						bits |= 1 << (x - x0);
				out.print((y + x0 > 0 ? "," : "") + "0x" + Integer.toHexString(0x100 | bits).substring(1));
			}
			out.print("\n");
		}
		out.print("};\n");
	}

	private static int luminance(int rgb)
	{
		return (((rgb >> 16) & 0xff) * 299 + ((rgb >> 8) & 0xff) * 587 + (rgb & 0xff) * 114) / 1000;
	}

	/**
	 * One color table entry per distinct color, each named by as few characters as the count
	 * needs.
	 */
	private static void writeXPM(BufferedImage image, PrintStream out)
	{
		int w = image.getWidth();
		int h = image.getHeight();
		Hashtable codes = new Hashtable();
		StringBuffer table = new StringBuffer();
		int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
		for (int i = 0; i < pixels.length; i++)
			if (codes.get(new Integer(pixels[i] & 0xffffff)) == null)
				codes.put(new Integer(pixels[i] & 0xffffff), new Integer(codes.size()));
		int colors = codes.size();
		int perPixel = 1;
		while (Math.pow(XPM_CHARS.length(), perPixel) < colors)
			perPixel++;
		Hashtable names = new Hashtable();
		for (Enumeration e = codes.keys(); e.hasMoreElements(); )
		{
			Integer rgb = (Integer)e.nextElement();
			String name = xpmName(((Integer)codes.get(rgb)).intValue(), perPixel);
			names.put(rgb, name);
			table.append("\"" + name + " c #" + Integer.toHexString(0x1000000 | rgb.intValue()).substring(1) + "\",\n");
		}
		out.print("/* XPM */\nstatic char *image[] = {\n\"" + w + " " + h + " " + colors + " " + perPixel + "\",\n" + table);
		for (int y = 0; y < h; y++)
		{
			out.print("\"");
			for (int x = 0; x < w; x++)
				out.print(names.get(new Integer(pixels[y * w + x] & 0xffffff)));
			out.print(y < h - 1 ? "\",\n" : "\"\n");
		}
		out.print("};\n");
	}

	private static String xpmName(int index, int length)
	{
		StringBuffer name = new StringBuffer();
		for (int i = 0; i < length; i++, index /= XPM_CHARS.length())
			name.append(XPM_CHARS.charAt(index % XPM_CHARS.length()));
		return name.toString();
	}
}
