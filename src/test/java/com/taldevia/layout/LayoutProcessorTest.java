package com.taldevia.layout;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSNumber;
import org.apache.pdfbox.cos.COSString;
import org.apache.pdfbox.pdfparser.PDFStreamParser;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.jupiter.api.Test;

import com.taldevia.layout.model.document.pdf.PDFDocument;
import com.taldevia.layout.model.format.A4;
import com.taldevia.layout.model.xml.container.document.XMLDocument;

class LayoutProcessorTest
{
	@Test
	void handsBackTheYJustBelowAContainerWithAMargin() throws Exception
	{
		String anOperations = printPage("<vertical-panel border-color='#0000FF' margin='10'><text font-size='20'>A</text></vertical-panel>"
				+ "<text font-size='20'>B</text>"
				+ "<horizontal-panel border-color='#FF0000' margin='10'><text font-size='20'>C</text></horizontal-panel>"
				+ "<text font-size='20'>D</text>");
		find(anOperations, "27 746 541 43 re\n0 0 1 SC\nS");
		find(anOperations, "27 723 Td\n\\(B\\) Tj");
		find(anOperations, "27 680 541 43 re\n1 0 0 SC\nS");
		find(anOperations, "27 657 Td\n\\(D\\) Tj");
	}

	private static PDDocument render(final String aLayout) throws Exception
	{
		ByteArrayOutputStream anOutputStream = new ByteArrayOutputStream();
		LayoutProcessor.process(new XMLDocument(new StringReader(aLayout)), new PDFDocument(new A4(), anOutputStream));
		return Loader.loadPDF(anOutputStream.toByteArray());
	}

	private static String printPage(final String aPageContent) throws Exception
	{
		return operations(render("<document><page>" + aPageContent + "</page></document>").getPage(0));
	}

	private static String operations(final PDPage aPage) throws Exception
	{
		StringBuilder anOperations = new StringBuilder();
		for (Object aToken : new PDFStreamParser(aPage).parse())
		{
			if (aToken instanceof Operator && ((Operator) aToken).getName().equalsIgnoreCase("cs"))
				anOperations.setLength(anOperations.lastIndexOf("\n") + 1);
			else if (aToken instanceof Operator)
				anOperations.append(((Operator) aToken).getName()).append('\n');
			else if (aToken instanceof COSNumber)
				anOperations.append(new BigDecimal(((COSNumber) aToken).floatValue()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()).append(' ');
			else if (aToken instanceof COSString)
				anOperations.append('(').append(((COSString) aToken).getString()).append(") ");
			else if (aPage.getResources().getFont((COSName) aToken) != null)
				anOperations.append(aPage.getResources().getFont((COSName) aToken).getName()).append(' ');
			else
				anOperations.append('/').append(((COSName) aToken).getName()).append(' ');
		}
		return anOperations.toString();
	}

	private static Matcher find(final String anOperations, final String aRegex)
	{
		Matcher aMatcher = Pattern.compile(aRegex).matcher(anOperations);
		assertTrue(aMatcher.find(), aRegex + " not found in\n" + anOperations);
		return aMatcher;
	}
}
