/*
 * Root container built from the whole content of a reader or stream, with no parent component. Its
 * only children are page elements, and its size always comes from the document format. The
 * no-argument print fills in the document's metadata, then creates a fresh page for each child and
 * prints that page into it. The positional print and printContent inherited from XMLContainer
 * throw, so print() is the only way to print a document.
 */
package com.taldevia.layout.model.xml.container.document;

import com.taldevia.datatype.xml.XMLElement;
import com.taldevia.layout.model.document.page.IPage;
import com.taldevia.layout.model.xml.XMLComponent;
import com.taldevia.layout.model.xml.container.XMLContainer;
import com.taldevia.layout.model.xml.container.page.XMLPage;
import com.taldevia.util.Util;
import com.taldevia.util.file.FileUtil;

import java.io.InputStream;
import java.io.Reader;
import java.util.Calendar;

public class XMLDocument extends XMLContainer
{
	private static final long				serialVersionUID	= 1L;
	
	public static final String ELEMENT_DOCUMENT = "document";
	
	private static final String ATTRIBUTE_TITLE = "title";
	private static final String ATTRIBUTE_AUTHOR = "author";
	private static final String ATTRIBUTE_CREATOR = "creator";

	public XMLDocument(Reader aReader) throws Exception 
	{
		super(XMLElement.buildXMLElement(FileUtil.getContent(aReader)), null);
	}
	
	public XMLDocument(InputStream in) throws Exception 
	{
		super(XMLElement.buildXMLElement(FileUtil.getContent(in)), null);
	}

	@Override
	protected final XMLComponent buildChildElement(XMLElement anElementChild) throws Exception
	{
		// Page elements are the only children accepted; any other name throws, and the message
		// names both the child element and this element.
		if(XMLPage.ELEMENT_PAGE.equals(anElementChild.getName()))
		{
			return new XMLPage(anElementChild, this);
		}
		else
		{
			throw new Exception("Child xml element with name("+ anElementChild.getName() +") is not handled from parent(" + getName() + ")");
		}
	}
	
	/**
	 * The root has no parent, so the parent-orientation checks in XMLContainer.getWidth and
	 * getHeight are bypassed; both the declared and real sizes are taken from the format.
	 */
	@Override
	public final int getWidth() throws Exception
	{
		return getDocument().getFormat().getWidth();
	}
	
	@Override
	public int getRealWidth() throws Exception 
	{
		return getDocument().getFormat().getWidth();
	}
	
	@Override
	public final int getHeight() throws Exception
	{
		return getDocument().getFormat().getHeight();
	}
	
	@Override
	public int getRealHeight() throws Exception 
	{
		return getDocument().getFormat().getHeight();
	}
	
	public final String getTitle() throws Exception 
	{
		return getAttribute(ATTRIBUTE_TITLE);
	}
	
	public final String getAuthor() throws Exception 
	{
		return getAttribute(ATTRIBUTE_AUTHOR);
	}
	
	public final String getCreator() throws Exception 
	{
		return getAttribute(ATTRIBUTE_CREATOR);
	}
	
	public final void print() throws Exception
	{
		String aTitle = this.getTitle();
		// Metadata is copied only from non-empty attributes, while the creation time is set to the
		// current time on every call.
		if(!Util.isEmptyOrNull(aTitle))
		{
			getDocument().getInfo().setTitle(aTitle);
		}
		String anAuthor = this.getAuthor();
		if(!Util.isEmptyOrNull(anAuthor))
		{
			getDocument().getInfo().setAuthor(anAuthor);
		}
		String aCreator = this.getCreator();
		if(!Util.isEmptyOrNull(aCreator))
		{
			getDocument().getInfo().setCreator(aCreator);
		}
		getDocument().getInfo().setCreated(Calendar.getInstance().getTime());
		
		for (XMLComponent aChildComponent : getChildComponentList())
		{
			aChildComponent.setDocument(getDocument());
			// Each page child gets its own new page before it prints; the cast relies on
			// buildChildElement producing only XMLPage children.
			IPage aPage = getDocument().createPage();
			XMLPage aPageComponent = (XMLPage) aChildComponent;
			aPageComponent.setDocument(getDocument());
			aPageComponent.print(aPage);
		}
	}
	
	@Override
	public final int print(int x, int y) throws Exception 
	{
		// Pages are placed by print() through page objects, not by coordinates, so positional
		// printing is refused at the root.
		throw new Exception("Method(print( x , y)) is not allowed for document");
	}
	
	@Override
	protected final void printContent(int x, int y) throws Exception 
	{
		throw new Exception("Method(printContent( x , y)) is not allowed for document");
	}
}
