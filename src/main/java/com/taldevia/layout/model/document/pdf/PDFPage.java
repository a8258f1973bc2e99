/*
 * Draws onto one PDF page through a single PDFBox content stream, opened in the constructor and
 * closed by PDFDocument through close. Callers give y measured down from the page top. Each method
 * flips y against the page height because PDF puts the origin at the bottom left. Colors are
 * strings decoded by getColor, and black is used when none is given.
 */
package com.taldevia.layout.model.document.pdf;

import java.awt.Color;
import java.io.ByteArrayInputStream;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceRGB;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

import com.taldevia.layout.model.document.font.IFont;
import com.taldevia.layout.model.document.page.IPage;
import com.taldevia.layout.model.format.Format;
import com.taldevia.layout.model.image.ImageData;
import com.taldevia.util.Util;

public class PDFPage implements IPage
{
	private final PDDocument document;
	private final PDPageContentStream contentStream;
	private final int height;

	PDFPage(final PDDocument aDocument, final Format aFormat) throws Exception
	{
		PDPage aPage = new PDPage(new PDRectangle(aFormat.getWidth(), aFormat.getHeight()));
		aDocument.addPage(aPage);
		this.document = aDocument;
		this.contentStream = new PDPageContentStream(aDocument, aPage);
		this.height = aFormat.getHeight();
	}

	/**
	 * Accepts the forms Color.decode understands, such as "#FF0000"; malformed text throws
	 * NumberFormatException.
	 */
	private static Color getColor(final String aColor)
	{
		if (Util.isEmptyOrNull(aColor))
			return Color.BLACK;
		return Color.decode(aColor);
	}

	@Override
	public void addRectangle(final int aX, final int aY, final int aWidth, final int aHeight, final String aStroke, final String aFill)
			throws Exception
	{
		// For y 100 and height 50 on a page 800 high, the rectangle spans 650 to 700, so its top
		// edge lands 100 below the page top.
		contentStream.addRect(aX, height - aY - aHeight, aWidth, aHeight);
		// No fill means outline only; with neither color given, the outline is drawn in black.
		if (Util.isEmptyOrNull(aFill))
		{
			contentStream.setStrokingColor(getColor(aStroke));
			contentStream.stroke();
		}
		else if (Util.isEmptyOrNull(aStroke))
		{
			contentStream.setNonStrokingColor(getColor(aFill));
			contentStream.fill();
		}
		else
		{
			contentStream.setStrokingColor(getColor(aStroke));
			contentStream.setNonStrokingColor(getColor(aFill));
			contentStream.fillAndStroke();
		}
	}

	@Override
	public void addLine(final int aX1, final int aY1, final int aX2, final int aY2, final String aStroke) throws Exception
	{
		contentStream.setStrokingColor(getColor(aStroke));
		contentStream.moveTo(aX1, height - aY1);
		contentStream.lineTo(aX2, height - aY2);
		contentStream.stroke();
	}

	@Override
	public void addText(final int aX, final int aY, final String aText, final IFont aFont, final int aFontSize, final String aColor)
			throws Exception
	{
		contentStream.beginText();
		// The font must come from PDFDocument.getFont; any other IFont fails the cast.
		contentStream.setFont(((PDFFont) aFont).getFont(), aFontSize);
		contentStream.setNonStrokingColor(getColor(aColor));
		// The y position is the text baseline, measured down from the page top.
		contentStream.newLineAtOffset(aX, height - aY);
		contentStream.showText(aText);
		contentStream.endText();
	}

	@Override
	public void addImage(final int aX, final int aY, final int aWidth, final int aHeight, final ImageData aImageData, final String[] aFilters)
			throws Exception
	{
		COSArray aFilterArray = new COSArray();
		for (String aFilter : aFilters)
		{
			aFilterArray.add(COSName.getPDFName(aFilter));
		}
		// The bytes are embedded as already encoded under the given filter names (for example
		// DCTDecode for JPEG data) and read as 8-bit RGB at the image's own pixel size. The drawn
		// size may differ from that pixel size.
		PDImageXObject anImage = new PDImageXObject(document, new ByteArrayInputStream(aImageData.getPDFData()), aFilterArray,
				aImageData.getWidth(), aImageData.getHeight(), 8, PDDeviceRGB.INSTANCE);
		contentStream.drawImage(anImage, aX, height - aY - aHeight, aWidth, aHeight);
	}

	void close() throws Exception
	{
		contentStream.close();
	}
}
