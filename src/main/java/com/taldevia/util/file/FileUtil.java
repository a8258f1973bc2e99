/*
 * Reads a whole reader or stream into memory as a String or byte array; none of these methods
 * closes its source.
 */
package com.taldevia.util.file;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class FileUtil
{
	public static String getContent(final Reader aReader) throws Exception
	{
		StringBuilder aContent = new StringBuilder();
		char[] aBuffer = new char[4096];
		// read returns -1 only at end of stream, so any count of 0 or more is appended and the
		// loop goes on.
		for (int aCount = aReader.read(aBuffer); aCount >= 0; aCount = aReader.read(aBuffer))
		{
			aContent.append(aBuffer, 0, aCount);
		}
		return aContent.toString();
	}

	public static String getContent(final InputStream anInputStream) throws Exception
	{
		return getContent(new InputStreamReader(anInputStream, StandardCharsets.UTF_8));
	}

	public static byte[] getData(final InputStream anInputStream) throws Exception
	{
		return anInputStream.readAllBytes();
	}
}
