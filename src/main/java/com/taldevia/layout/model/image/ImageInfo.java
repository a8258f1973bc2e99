/*
 * Decodes an encoded image with ImageIO only to record its pixel width and height; the decoded
 * pixels are not kept once the constructor returns.
 */
package com.taldevia.layout.model.image;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

public class ImageInfo
{
	private final int width;
	private final int height;

	public ImageInfo(final byte[] aData) throws Exception
	{
		BufferedImage anImage = ImageIO.read(new ByteArrayInputStream(aData));
		this.width = anImage.getWidth();
		this.height = anImage.getHeight();
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}
}
