/*
 * Passes document metadata setters through to PDFBox's document information dictionary, which is
 * saved with the document.
 */
package com.taldevia.layout.model.document.pdf;

import java.util.Calendar;
import java.util.Date;

import org.apache.pdfbox.pdmodel.PDDocumentInformation;

import com.taldevia.layout.model.document.info.IInfo;

public class PDFInfo implements IInfo
{
	private final PDDocumentInformation information;

	PDFInfo(final PDDocumentInformation anInformation)
	{
		this.information = anInformation;
	}

	@Override
	public void setTitle(final String aTitle)
	{
		information.setTitle(aTitle);
	}

	@Override
	public void setCreator(final String aCreator)
	{
		information.setCreator(aCreator);
	}

	@Override
	public void setAuthor(final String anAuthor)
	{
		information.setAuthor(anAuthor);
	}

	@Override
	public void setCreated(final Date aDate)
	{
		// PDFBox takes a Calendar, so the Date is placed into one built for the default time zone
		// and locale.
		Calendar aCalendar = Calendar.getInstance();
		aCalendar.setTime(aDate);
		information.setCreationDate(aCalendar);
	}
}
