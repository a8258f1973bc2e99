package com.taldevia.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DeflaterOutputStream;

import javax.imageio.ImageIO;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSNumber;
import org.apache.pdfbox.cos.COSString;
import org.apache.pdfbox.pdfparser.PDFStreamParser;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.junit.jupiter.api.Test;

import com.taldevia.layout.model.document.pdf.PDFDocument;
import com.taldevia.layout.model.format.A4;
import com.taldevia.layout.model.image.ImageData;
import com.taldevia.layout.model.image.ImageWrapper;
import com.taldevia.layout.model.xml.container.document.XMLDocument;

class LayoutProcessorTest
{
	@Test
	void rendersOnePdfPageForEachPageWithTheLayoutInformation() throws Exception
	{
		PDDocument aDocument = render("<document title='Report' author='Ann' creator='Tests'><page><text>One</text></page><page><text>Two</text></page></document>");
		assertEquals(2, aDocument.getNumberOfPages());
		assertEquals(595, aDocument.getPage(1).getMediaBox().getWidth());
		assertEquals(842, aDocument.getPage(1).getMediaBox().getHeight());
		find(operations(aDocument.getPage(1)), "\\(Two\\) Tj");
		PDDocumentInformation anInformation = aDocument.getDocumentInformation();
		assertEquals("Report", anInformation.getTitle());
		assertEquals("Ann", anInformation.getAuthor());
		assertEquals("Tests", anInformation.getCreator());
		assertTrue(Math.abs(anInformation.getCreationDate().getTimeInMillis() - System.currentTimeMillis()) < 60000);
	}

	@Test
	void printsTextInItsOwnOrInheritedFont() throws Exception
	{
		String anOperations = printPage("<text>Plain</text><vertical-panel font-name='Times' font-size='14' color='#FF0000' bold='true'>"
				+ "<text italic='true'>Styled</text><space/><text font-name='Courier' bold='false' color='#0000FF'>One\nTwo</text></vertical-panel>");
		find(anOperations, "Helvetica 10 Tf\n0 0 0 sc\n27 778 Td\n\\(Plain\\) Tj");
		find(anOperations, "Times-BoldItalic 14 Tf\n1 0 0 sc\n27 763 Td\n\\(Styled\\) Tj");
		find(anOperations, "Times-Bold 14 Tf\n1 0 0 sc\n27 747 Td\n\\( \\) Tj");
		find(anOperations, "Courier 14 Tf\n0 0 1 sc\n27 733 Td\n\\(One\\) Tj\nET\nBT\nCourier 14 Tf\n0 0 1 sc\n27 719 Td\n\\(Two\\) Tj");
	}

	@Test
	void cutsATextAtItsMaxWidth() throws Exception
	{
		String anOperations = printPage("<text max-width='60'>aaa bbb ccc ddd</text>");
		find(anOperations, "27 778 Td\n\\(aaa bbb ccc\\) Tj");
		find(anOperations, "27 767 Td\n\\(ddd\\) Tj");
	}

	@Test
	void setsPanelChildrenSideBySideOrOneBelowTheOther() throws Exception
	{
		String anOperations = printPage("<horizontal-panel margin='5' padding='10' border-color='#FF0000' fill-color='#00FF00'>"
				+ "<vertical-panel width='50'><text>Left</text></vertical-panel><vertical-panel width='60'><text>Right</text></vertical-panel></horizontal-panel>"
				+ "<vertical-panel margin-top='7' margin-left='3' padding='4' height='100' border-color='#0000FF'><text>Top</text><text>Below</text></vertical-panel>"
				+ "<text>After</text>");
		find(anOperations, "27 768 541 21 re\n1 0 0 SC\n0 1 0 sc\nB");
		find(anOperations, "32 773 Td\n\\(Left\\) Tj");
		find(anOperations, "92 773 Td\n\\(Right\\) Tj");
		find(anOperations, "27 668 541 100 re\n0 0 1 SC\nS");
		find(anOperations, "30 750 Td\n\\(Top\\) Tj");
		find(anOperations, "30 735 Td\n\\(Below\\) Tj");
		find(anOperations, "27 657 Td\n\\(After\\) Tj");
	}

	@Test
	void sharesTheSpaceLeftBetweenChiefAndEmptyChildren() throws Exception
	{
		String anOperations = printPage("<horizontal-panel><vertical-panel width='100'><text>A</text></vertical-panel><empty/>"
				+ "<vertical-panel chief='true'><text>B</text></vertical-panel><vertical-panel width='41'><text>C</text></vertical-panel></horizontal-panel>"
				+ "<empty/><text>Footer</text>");
		find(anOperations, "327 778 Td\n\\(B\\) Tj");
		find(anOperations, "527 778 Td\n\\(C\\) Tj");
		find(anOperations, "27 27 Td\n\\(Footer\\) Tj");
	}

	@Test
	void drawsALineAcrossAVerticalContainerAndDownAHorizontalOne() throws Exception
	{
		String anOperations = printPage("<vertical-panel><text>A</text><line color='#FF0000'/></vertical-panel>"
				+ "<horizontal-panel><text>B</text><line/><text>C</text></horizontal-panel>");
		find(anOperations, "1 0 0 SC\n27 773 m\n568 773 l\nS");
		find(anOperations, "0 0 0 SC\n38 768 m\n38 757 l\nS");
	}

	@Test
	void drawsAnImageFromAFileAsJPEG() throws Exception
	{
		PDPage aPage = render("<document><page><image src='src/test/resources/image.png' width='40' height='30'/></page></document>").getPage(0);
		find(operations(aPage), "40 0 0 30 27 759 cm\n/Im1 Do");
		PDImageXObject anImage = (PDImageXObject) aPage.getResources().getXObject(COSName.getPDFName("Im1"));
		assertEquals(List.of(COSName.DCT_DECODE), anImage.getStream().getFilters());
		BufferedImage aPicture = anImage.getImage();
		assertEquals(32, aPicture.getWidth());
		assertEquals(16, aPicture.getHeight());
		assertTrue(new Color(aPicture.getRGB(4, 8)).getBlue() > 240);
		assertTrue(new Color(aPicture.getRGB(28, 8)).getBlue() < 40);
	}

	@Test
	void drawsAnImageFromTheClasspathAndThroughTheWrapperItNames() throws Exception
	{
		PDPage aPage = render("<document><page><image src='com.taldevia.layout.LayoutProcessorTest!/image.png' width='32' height='16'/>"
				+ "<image src='src/test/resources/image.png' width='32' height='16' wrapper='com.taldevia.layout.LayoutProcessorTest$FlateWrapper'/>"
				+ "</page></document>").getPage(0);
		find(operations(aPage), "32 0 0 16 27 773 cm\n/Im1 Do\nQ\nq\n32 0 0 16 27 757 cm\n/Im2 Do");
		PDImageXObject aClasspathImage = (PDImageXObject) aPage.getResources().getXObject(COSName.getPDFName("Im1"));
		assertEquals(List.of(COSName.DCT_DECODE), aClasspathImage.getStream().getFilters());
		PDImageXObject aWrappedImage = (PDImageXObject) aPage.getResources().getXObject(COSName.getPDFName("Im2"));
		assertEquals(List.of(COSName.FLATE_DECODE), aWrappedImage.getStream().getFilters());
		assertEquals(0xFFFF0000, aWrappedImage.getImage().getRGB(28, 8));
	}

	@Test
	void breaksToANewPageAChildThatWouldRunPastThePage() throws Exception
	{
		StringBuilder aRowList = new StringBuilder();
		for (int i = 0; i < 40; i++)
		{
			aRowList.append("<vertical-panel><text font-size='20'>Row ").append(i).append("</text></vertical-panel>");
		}
		PDDocument aDocument = render("<document><page><vertical-panel breakable='true' margin-bottom='5'>" + aRowList + "</vertical-panel>"
				+ "<text>After</text></page></document>");
		assertEquals(2, aDocument.getNumberOfPages());
		find(operations(aDocument.getPage(0)), "27 99 Td\n\\(Row 29\\) Tj");
		String aSecondPage = operations(aDocument.getPage(1));
		find(aSecondPage, "27 766 Td\n\\(Row 30\\) Tj");
		find(aSecondPage, "27 543 Td\n\\(After\\) Tj");
	}

	@Test
	void printsThePathAndFrameOfADebugComponentAndTheGridOfADebugPage() throws Exception
	{
		String anOperations = operations(render("<document><page debug='true'><text debug='true'>A</text></page></document>").getPage(0));
		find(anOperations, "27 802 Td\n\\(document>page\\) Tj");
		find(anOperations, "27 27 541 762 re\n0 0 0 SC\nS");
		find(anOperations, "27 802 Td\n\\(document>page>text\\) Tj");
		find(anOperations, "27 778 541 11 re\n0 0 0 SC\nS");
		find(anOperations, "0 0 0 SC\n25 842 m\n25 0 l\nS");
		find(anOperations, "Helvetica 5 Tf\n0 0 0 sc\n26 787 Td\n\\(25-50\\) Tj");
	}

	@Test
	void refusesWhatTheLayoutCannotPrint()
	{
		assertRefused("<vertical-panel width='10' border-color='#000000'/>", "Attribute(width) not handled for child of vertical container");
		assertRefused("<horizontal-panel><vertical-panel chief='true' width='10'/></horizontal-panel>",
				"Cannot specified both width and chief handled for child of horizontal container");
		assertRefused("<vertical-panel chief='true' height='10'/>", "Cannot specified both width and chief handled for child of vertical container");
		assertRefused("<image src='src/test/resources/image.png' width='1' height='1' wrapper='java.lang.String'/>",
				"Invalid wrapper(java.lang.String), should extends com.taldevia.layout.model.image.ImageWrapper");
		assertRefused("<image src='a!b!c' width='1' height='1'/>", "Invalid src(a!b!c)");
		assertRefused("<image width='1' height='1'/>", "Missing attribute(src) for element(image)");
		assertRefused("<image src='a' height='1'/>", "Missing attribute(width) for element(image)");
		assertRefused("<image src='a' width='1'/>", "Missing attribute(height) for element(image)");
		assertRefused("<text font-name='Arial'>A</text>", "Invalid font(Arial)");
	}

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

	public static class FlateWrapper extends ImageWrapper
	{
		@Override
		public String[] getFilters()
		{
			return new String[] { "FlateDecode" };
		}

		@Override
		public ImageData getImageData(final InputStream anInputStream) throws Exception
		{
			BufferedImage aPicture = ImageIO.read(anInputStream);
			ByteArrayOutputStream aData = new ByteArrayOutputStream();
			try (DeflaterOutputStream aDeflater = new DeflaterOutputStream(aData))
			{
				for (int y = 0; y < aPicture.getHeight(); y++)
				{
					for (int x = 0; x < aPicture.getWidth(); x++)
					{
						Color aColor = new Color(aPicture.getRGB(x, y));
						aDeflater.write(new byte[] { (byte) aColor.getRed(), (byte) aColor.getGreen(), (byte) aColor.getBlue() });
					}
				}
			}
			return new ImageData()
			{
				@Override
				public byte[] getImageData()
				{
					return aData.toByteArray();
				}

				@Override
				public byte[] getPDFData()
				{
					return aData.toByteArray();
				}

				@Override
				public int getWidth()
				{
					return aPicture.getWidth();
				}

				@Override
				public int getHeight()
				{
					return aPicture.getHeight();
				}
			};
		}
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

	private static void assertRefused(final String aPageContent, final String aMessage)
	{
		assertEquals(aMessage, assertThrows(Exception.class, () -> printPage(aPageContent)).getMessage());
	}

	private static Matcher find(final String anOperations, final String aRegex)
	{
		Matcher aMatcher = Pattern.compile(aRegex).matcher(anOperations);
		assertTrue(aMatcher.find(), aRegex + " not found in\n" + anOperations);
		return aMatcher;
	}
}
