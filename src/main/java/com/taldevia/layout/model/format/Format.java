package com.taldevia.layout.model.format;

/**
 * Immutable page description: a width and height, which PDFPage uses as the page size in PDF
 * user-space units, and four margins. All are fixed at construction and read through getters.
 */
public class Format
{
	private final int width;
	private final int height;
	private final int marginTop;
	private final int marginBottom;
	private final int marginLeft;
	private final int marginRight;

	/**
	 * Arguments come in the order width, height, top, bottom, left, right.
	 */
	public Format(final int aWidth, final int aHeight, final int aMarginTop, final int aMarginBottom, final int aMarginLeft,
			final int aMarginRight)
	{
		this.width = aWidth;
		this.height = aHeight;
		this.marginTop = aMarginTop;
		this.marginBottom = aMarginBottom;
		this.marginLeft = aMarginLeft;
		this.marginRight = aMarginRight;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public int getMarginTop()
	{
		return marginTop;
	}

	public int getMarginBottom()
	{
		return marginBottom;
	}

	public int getMarginLeft()
	{
		return marginLeft;
	}

	public int getMarginRight()
	{
		return marginRight;
	}
}
