/*
 * Abstract image: width, height, raw bytes and bytes for PDF output.
 */
package com.taldevia.layout.model.image;

public abstract class ImageData
{
	protected ImageData() {}

	public abstract byte[] getImageData();

	public abstract byte[] getPDFData();

	public abstract int getWidth();

	public abstract int getHeight();
}
