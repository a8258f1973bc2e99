/*
 * Turns an input image stream into JPEG bytes for embedding. The stream is converted to JPEG
 * through a temporary file, read fully, and measured by ImageInfo. getImageData and getPDFData
 * both return that same array. getFilters names DCTDecode, the PDF filter for JPEG data.
 */
package com.taldevia.layout.model.image;

import com.taldevia.util.file.FileUtil;
import com.taldevia.util.image.ImageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class DefaultImageWrapper extends ImageWrapper
{
	@Override
	public ImageData getImageData(InputStream aIn) throws Exception
	{
		return new Data(aIn);
	}

	public static class Data extends ImageData
	{
		private final byte[] data;
		private final ImageInfo info;

		public Data(InputStream aIn) throws Exception
		{
			aIn = convertStream(aIn);
			data = FileUtil.getData(aIn);
			info = new ImageInfo(data);
		}

		@Override
		public int getWidth()
		{
			return info.getWidth();
		}

		@Override
		public int getHeight()
		{
			return info.getHeight();
		}

		@Override
		public byte[] getImageData()
		{
			return data;
		}

		@Override
		public byte[] getPDFData()
		{
			return data;
		}
	}

	private static InputStream convertStream(final InputStream aIn) throws Exception
	{
		// The temporary file is only marked deleteOnExit, so it remains until the JVM exits; the
		// converted JPEG is read back from it as a fresh stream.
		File aTempFile = File.createTempFile(DefaultImageWrapper.class.getName(), "img");
		aTempFile.deleteOnExit();
		ImageUtil.convertToJPEG(aIn, new FileOutputStream(aTempFile));
		return new FileInputStream(aTempFile);
	}

	@Override
	public String[] getFilters()
	{
		return new String[]
		{ "DCTDecode" };
	}
}
