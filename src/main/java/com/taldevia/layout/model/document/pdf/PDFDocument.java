/*
 * PDF back end of IDocument built on PDFBox. start creates the PDDocument, createPage appends
 * pages one at a time, and stop closes the last page, saves to the output stream and closes the
 * document. Only one page is open at a time, since opening a new page closes the previous page's
 * content stream. Fonts are limited to three standard Type 1 families and cached per face.
 */
package com.taldevia.layout.model.document.pdf;

import java.io.OutputStream;
import java.util.EnumMap;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts.FontName;

import com.taldevia.layout.model.document.IDocument;
import com.taldevia.layout.model.document.font.IFont;
import com.taldevia.layout.model.document.info.IInfo;
import com.taldevia.layout.model.document.page.IPage;
import com.taldevia.layout.model.format.Format;

public class PDFDocument implements IDocument
{
	/**
	 * Faces in each family are ordered regular, bold, italic, bold italic, which matches the index
	 * computed in getFont.
	 */
	private static final Map<String, FontName[]> FONT_FACE_MAP = Map.of(
			"Helvetica", new FontName[] { FontName.HELVETICA, FontName.HELVETICA_BOLD, FontName.HELVETICA_OBLIQUE, FontName.HELVETICA_BOLD_OBLIQUE },
			"Times", new FontName[] { FontName.TIMES_ROMAN, FontName.TIMES_BOLD, FontName.TIMES_ITALIC, FontName.TIMES_BOLD_ITALIC },
			"Courier", new FontName[] { FontName.COURIER, FontName.COURIER_BOLD, FontName.COURIER_OBLIQUE, FontName.COURIER_BOLD_OBLIQUE });

	private final Format format;
	private final OutputStream outputStream;
	private final EnumMap<FontName, PDFFont> fontMap = new EnumMap<FontName, PDFFont>(FontName.class);

	private PDDocument document = null;
	private PDFPage currentPage = null;

	public PDFDocument(final Format aFormat, final OutputStream anOutputStream)
	{
		this.format = aFormat;
		this.outputStream = anOutputStream;
	}

	@Override
	public Format getFormat()
	{
		return format;
	}

	@Override
	public IInfo getInfo()
	{
		// Needs start to have run first, because document stays null until then.
		return new PDFInfo(document.getDocumentInformation());
	}

	@Override
	public String getDefaultFontName()
	{
		return "Helvetica";
	}

	@Override
	public int getDefaultFontSize()
	{
		return 10;
	}

	@Override
	public IFont getFont(final String aName, final int aSize, final boolean aBold, final boolean aItalic) throws Exception
	{
		FontName[] aFaceArray = FONT_FACE_MAP.get(aName);
		if (aFaceArray == null)
			throw new Exception("Invalid font(" + aName + ")");
		// Bold adds 1 and italic adds 2, so Times with bold and italic picks index 3,
		// TIMES_BOLD_ITALIC.
		FontName aFace = aFaceArray[(aBold ? 1 : 0) + (aItalic ? 2 : 0)];
		PDFFont aFont = fontMap.get(aFace);
		if (aFont == null)
		{
			aFont = new PDFFont(aName, aFace);
			fontMap.put(aFace, aFont);
		}
		return aFont;
	}

	@Override
	public IPage getCurrentPage()
	{
		return currentPage;
	}

	@Override
	public IPage createPage() throws Exception
	{
		if (currentPage != null)
			currentPage.close();
		currentPage = new PDFPage(document, format);
		return currentPage;
	}

	@Override
	public void start()
	{
		document = new PDDocument();
	}

	@Override
	public void stop() throws Exception
	{
		if (currentPage != null)
			currentPage.close();
		// The last page's stream is closed before save so that its drawing is written out.
		document.save(outputStream);
		document.close();
	}
}
