package com.taldevia.util.image;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Re-encodes any ImageIO-readable image as JPEG. The output stream is closed on return, even on
 * failure, but the input stream is not.
 */
public class ImageUtil
{
	public static void convertToJPEG(final InputStream anInputStream, final OutputStream anOutputStream) throws Exception
	{
		try (OutputStream anOutput = anOutputStream)
		{
			BufferedImage anImage = ImageIO.read(anInputStream);
			if (anImage == null)
				throw new Exception("Invalid image, not readable by ImageIO");
			BufferedImage aRGBImage = new BufferedImage(anImage.getWidth(), anImage.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D aGraphics = aRGBImage.createGraphics();
			// JPEG has no alpha channel, so the image is drawn over white into an RGB buffer and
			// transparent pixels turn white.
			aGraphics.drawImage(anImage, 0, 0, Color.WHITE, null);
			aGraphics.dispose();
			ImageIO.write(aRGBImage, "jpg", anOutput);
		}
	}
}
