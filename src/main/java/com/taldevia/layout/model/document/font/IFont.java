/*
 * Font handle giving its name, an identifier, and per-size character width and height.
 */
package com.taldevia.layout.model.document.font;

public interface IFont
{
	String getFontName();

	String getFontIdentifier();

	double getWidth(final char aChar, final int aSize) throws Exception;

	double getHeight(final int aSize) throws Exception;
}
