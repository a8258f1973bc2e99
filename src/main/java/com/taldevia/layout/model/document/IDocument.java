/*
 * Output document the layout prints into. It supplies the page format, metadata, default and
 * resolved fonts, and current or new pages. LayoutProcessor brackets its use with start and stop.
 */
package com.taldevia.layout.model.document;

import com.taldevia.layout.model.document.font.IFont;
import com.taldevia.layout.model.document.info.IInfo;
import com.taldevia.layout.model.document.page.IPage;
import com.taldevia.layout.model.format.Format;

public interface IDocument
{
	Format getFormat() throws Exception;

	IInfo getInfo() throws Exception;

	String getDefaultFontName();

	int getDefaultFontSize();

	IFont getFont(final String aName, final int aSize, final boolean aBold, final boolean aItalic) throws Exception;

	IPage getCurrentPage();

	IPage createPage() throws Exception;

	void start() throws Exception;

	void stop() throws Exception;
}
