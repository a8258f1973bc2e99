/*
 * Wraps one standard Type 1 face as an IFont and scales PDFBox glyph metrics from thousandths of
 * text space to the requested size.
 */
package com.taldevia.layout.model.document.pdf;

import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts.FontName;

import com.taldevia.layout.model.document.font.IFont;

public class PDFFont implements IFont
{
	private final String fontName;
	private final PDType1Font font;

	PDFFont(final String aFontName, final FontName aFace)
	{
		this.fontName = aFontName;
		this.font = new PDType1Font(aFace);
	}

	@Override
	public String getFontName()
	{
		return fontName;
	}

	@Override
	public String getFontIdentifier()
	{
		return font.getName();
	}

	@Override
	public double getWidth(final char aChar, final int aSize) throws Exception
	{
		// Glyph widths come in 1/1000 units, so a width of 500 at size 12 yields 6.0.
		return font.getStringWidth(String.valueOf(aChar)) * aSize / 1000;
	}

	@Override
	public double getHeight(final int aSize) throws Exception
	{
		// Uses the whole font's bounding box, so every character gets the same height.
		return font.getBoundingBox().getHeight() * aSize / 1000;
	}

	PDType1Font getFont()
	{
		return font;
	}
}
