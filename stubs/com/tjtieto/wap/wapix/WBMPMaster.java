/*
 * Stand-in for the WAP image library's WBMP encoder, which no registry serves: it grabs an image's
 * pixels, thresholds them to black and white, and writes them as a type 0 WBMP.
 */
package com.tjtieto.wap.wapix;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.PixelGrabber;
import java.io.IOException;
import java.io.OutputStream;

public class WBMPMaster
{
	private static final int WHITE = 0xffffffff;
	private static final int BLACK = 0xff000000;

	/**
	 * Returns the image's ARGB pixels, row by row.
	 */
	public int[] grabPixels(Image image) throws InterruptedException
	{
		int w = image.getWidth(null);
		int h = image.getHeight(null);
		int[] pixels = new int[w * h];
		new PixelGrabber(image, 0, 0, w, h, pixels, 0, w).grabPixels();
		return pixels;
	}

	/**
	 * Turns each pixel white or black: white when its luminance reaches threshold, and, with
	 * bgMode 3, whenever it has the background color. invert swaps the two.
	 */
	public static int[] processPixels(int bgMode, int[] pixels, int w, int h, int threshold, Color background, boolean invert)
	{
		int[] result = new int[w * h];
		for (int i = 0; i < result.length; i++)
		{
			int rgb = pixels[i] & 0xffffff;
			int luminance = (((rgb >> 16) & 0xff) * 299 + ((rgb >> 8) & 0xff) * 587 + (rgb & 0xff) * 114) / 1000;
			boolean white = luminance >= threshold || (bgMode == 3 && rgb == (background.getRGB() & 0xffffff));
			result[i] = (white != invert) ? WHITE : BLACK;
		}
		return result;
	}

	/**
	 * Writes a type 0 WBMP: the type and header bytes, width and height as multi-byte integers,
	 * then the rows, one bit a pixel from the highest bit, padded to whole bytes, white as 1.
	 */
	public static void encodePixels(OutputStream out, int[] pixels, int w, int h) throws IOException
	{
		out.write(0);
		out.write(0);
		writeMultiByte(out, w);
		writeMultiByte(out, h);
		for (int y = 0; y < h; y++)
		{
			for (int x0 = 0; x0 < w; x0 += 8)
			{
				int bits = 0;
				for (int x = x0; x < x0 + 8; x++)
					if (x < w && pixels[y * w + x] == WHITE)
						bits |= 0x80 >> (x - x0);
				out.write(bits);
			}
		}
	}

	/**
	 * Seven bits a byte, highest first, with the top bit set on every byte but the last.
	 */
	private static void writeMultiByte(OutputStream out, int value) throws IOException
	{
		int shift = 28;
		while (shift > 0 && (value >> shift) == 0)
			shift -= 7;
		for (; shift > 0; shift -= 7)
			out.write(0x80 | ((value >> shift) & 0x7f));
		out.write(value & 0x7f);
	}
}
