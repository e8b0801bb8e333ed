/*
 * Stand-in for the Jimi image library, which no registry serves: it makes writers for the MIME
 * types image generation hands it, and throws for any other type.
 */
package com.sun.jimi.core;

import java.io.IOException;
import java.io.OutputStream;

public class Jimi
{
	/**
	 * The stream is not written to; JimiWriter.putImage writes to the stream it is given.
	 */
	public static JimiWriter createJimiWriter(String mimeType, OutputStream out) throws IOException
	{
		return new JimiWriter(mimeType);
	}
}
