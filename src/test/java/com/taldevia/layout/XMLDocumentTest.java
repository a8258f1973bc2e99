package com.taldevia.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.taldevia.layout.model.xml.XMLComponent;
import com.taldevia.layout.model.xml.container.XMLContainer;
import com.taldevia.layout.model.xml.container.document.XMLDocument;
import com.taldevia.layout.model.xml.container.page.XMLPage;
import com.taldevia.layout.model.xml.container.panel.XMLHorizontalPanel;
import com.taldevia.layout.model.xml.container.panel.XMLVerticalPanel;
import com.taldevia.layout.model.xml.single.empty.XMLEmpty;
import com.taldevia.layout.model.xml.single.image.XMLImage;
import com.taldevia.layout.model.xml.single.line.XMLLine;
import com.taldevia.layout.model.xml.single.text.XMLSpace;
import com.taldevia.layout.model.xml.single.text.XMLText;

class XMLDocumentTest
{
	private static final String LAYOUT = "<document title='Report'><page><vertical-panel margin='5'>"
			+ "<text bold='true'>Hello\n\nWörld</text><space/></vertical-panel>"
			+ "<horizontal-panel><line/><image src='a.png' width='4' height='3'/><empty/></horizontal-panel></page></document>";

	@Test
	void loadsTheComponentTreeFromAReaderAndAnInputStream() throws Exception
	{
		XMLDocument aFromReader = new XMLDocument(new StringReader(LAYOUT));
		XMLDocument aFromStream = new XMLDocument(new ByteArrayInputStream(LAYOUT.getBytes(StandardCharsets.UTF_8)));
		for (XMLDocument aLayout : List.of(aFromReader, aFromStream))
		{
			assertEquals("Report", aLayout.getTitle());
			XMLPage aPage = assertInstanceOf(XMLPage.class, aLayout.getChildComponentList().get(0));
			List<XMLComponent> aPageChildList = aPage.getChildComponentList();
			XMLContainer aVerticalPanel = assertInstanceOf(XMLVerticalPanel.class, aPageChildList.get(0));
			assertTrue(aVerticalPanel.isVertical());
			assertEquals(5, aVerticalPanel.getMarginTop());
			XMLText aText = assertInstanceOf(XMLText.class, aVerticalPanel.getChildComponentList().get(0));
			assertEquals("Hello\n\nWörld", aText.getContent());
			assertTrue(aText.isBold());
			assertEquals("document>page>vertical-panel>text", aText.getPath());
			assertInstanceOf(XMLSpace.class, aVerticalPanel.getChildComponentList().get(1));
			List<XMLComponent> aHorizontalChildList = assertInstanceOf(XMLHorizontalPanel.class, aPageChildList.get(1)).getChildComponentList();
			assertInstanceOf(XMLLine.class, aHorizontalChildList.get(0));
			assertEquals(4, assertInstanceOf(XMLImage.class, aHorizontalChildList.get(1)).getRealWidth());
			assertTrue(assertInstanceOf(XMLEmpty.class, aHorizontalChildList.get(2)).isChief());
		}
	}

	@Test
	void refusesAnElementThatItsParentDoesNotHandle()
	{
		assertRefused("<document><text/></document>", "Child xml element with name(text) is not handled from parent(document)");
		assertRefused("<document><page><table/></page></document>", "Child xml element with name(table) is not handled from parent(page)");
		assertRefused("<document><page><text>A<b/></text></page></document>", "Method(buildChildElement) is not allowed for single component");
	}

	@Test
	void readsNoExternalEntityIntoTheLayout(@TempDir final Path aFolder) throws Exception
	{
		Path aFile = Files.writeString(aFolder.resolve("note.txt"), "Outside");
		String aLayout = "<!DOCTYPE document [<!ENTITY note SYSTEM '" + aFile.toUri() + "'>]><document><page><text>&note;</text></page></document>";
		assertThrows(Exception.class, () -> new XMLDocument(new StringReader(aLayout)));
	}

	private static void assertRefused(final String aLayout, final String aMessage)
	{
		assertEquals(aMessage, assertThrows(Exception.class, () -> new XMLDocument(new StringReader(aLayout))).getMessage());
	}
}
