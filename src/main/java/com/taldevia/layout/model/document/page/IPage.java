/*
 * Drawing surface for one page: rectangles, lines, text in a given font and size, and images with
 * their encoded data and filter names. Positions and sizes are integers, while stroke, fill and
 * colour are passed as strings.
 */
package com.taldevia.layout.model.document.page;

import com.taldevia.layout.model.document.font.IFont;
import com.taldevia.layout.model.image.ImageData;

public interface IPage
{
	void addRectangle(final int aX, final int aY, final int aWidth, final int aHeight, final String aStroke, final String aFill)
			throws Exception;

	void addLine(final int aX1, final int aY1, final int aX2, final int aY2, final String aStroke) throws Exception;

	void addText(final int aX, final int aY, final String aText, final IFont aFont, final int aFontSize, final String aColor)
			throws Exception;

	void addImage(final int aX, final int aY, final int aWidth, final int aHeight, final ImageData aImageData, final String[] aFilters)
			throws Exception;

}
