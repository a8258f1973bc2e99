/*
 * Builds a tree of XML elements from a DOM parse. buildXMLElement parses a string with the JDK
 * DocumentBuilder, then converts the root DOM element recursively into XMLElement nodes that hold
 * the name, attributes, child elements and joined text. The DOM is not kept after that. The typed
 * getters read attributes by name, either with a default or as mandatory values. The copy
 * constructor rebuilds children through buildChildElement, so a subclass can override that hook to
 * copy children as its own type.
 */
package com.taldevia.datatype.xml;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import com.taldevia.util.Util;

public class XMLElement implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String name;
	/**
	 * Holds the text of direct text and CDATA children only, joined in document order. Text inside
	 * child elements stays with those children, and whitespace between child tags is kept.
	 */
	private final String content;
	private final HashMap<String, String> attributeMap = new HashMap<String, String>();
	private final ArrayList<XMLElement> elementList = new ArrayList<XMLElement>();

	public XMLElement(final XMLElement aSourceElement) throws Exception
	{
		this.name = aSourceElement.name;
		this.content = aSourceElement.content;
		this.attributeMap.putAll(aSourceElement.attributeMap);
		for (XMLElement anElementChild : aSourceElement.elementList)
		{
			elementList.add(buildChildElement(anElementChild));
		}
	}

	/**
	 * Recurses into every child element node; comments and processing instructions are skipped.
	 */
	private XMLElement(final Element aDOMElement)
	{
		this.name = aDOMElement.getTagName();
		NamedNodeMap anAttributeMap = aDOMElement.getAttributes();
		for (int i = 0; i < anAttributeMap.getLength(); i++)
		{
			Node anAttribute = anAttributeMap.item(i);
			attributeMap.put(anAttribute.getNodeName(), anAttribute.getNodeValue());
		}
		StringBuilder aContent = new StringBuilder();
		NodeList aNodeList = aDOMElement.getChildNodes();
		for (int i = 0; i < aNodeList.getLength(); i++)
		{
			Node aNode = aNodeList.item(i);
			if (aNode.getNodeType() == Node.ELEMENT_NODE)
			{
				elementList.add(new XMLElement((Element) aNode));
			}
			else if (aNode.getNodeType() == Node.TEXT_NODE || aNode.getNodeType() == Node.CDATA_SECTION_NODE)
			{
				aContent.append(aNode.getNodeValue());
			}
		}
		this.content = aContent.toString();
	}

	public static XMLElement buildXMLElement(final String aXML) throws Exception
	{
		InputSource anInputSource = new InputSource(new StringReader(aXML));
		DocumentBuilderFactory aFactory = DocumentBuilderFactory.newInstance();
		aFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
		return new XMLElement(aFactory.newDocumentBuilder().parse(anInputSource).getDocumentElement());
	}

	protected XMLElement buildChildElement(final XMLElement anElementChild) throws Exception
	{
		return new XMLElement(anElementChild);
	}

	public final String getName()
	{
		return name;
	}

	public final String getContent()
	{
		return content;
	}

	/**
	 * Returns the internal list itself, so changes made by the caller alter this element's
	 * children.
	 */
	public final ArrayList<XMLElement> getAllElement()
	{
		return elementList;
	}

	public final String getAttribute(final String aName)
	{
		return attributeMap.get(aName);
	}

	public final void setAttribute(final String aName, final String aValue)
	{
		attributeMap.put(aName, aValue);
	}

	/**
	 * True only when the attribute reads "true" in any letter case; an absent attribute or any
	 * other value gives false.
	 */
	public final boolean getBoolean(final String aName)
	{
		return Boolean.parseBoolean(getAttribute(aName));
	}

	/**
	 * An absent or empty attribute gives the default; any other non-integer text throws
	 * NumberFormatException.
	 */
	public final int getInt(final String aName, final int aDefaultValue)
	{
		String aValue = getAttribute(aName);
		if (Util.isEmptyOrNull(aValue))
			return aDefaultValue;
		return Integer.parseInt(aValue);
	}

	public final String getString(final String aName, final String aDefaultValue)
	{
		String aValue = getAttribute(aName);
		if (Util.isEmptyOrNull(aValue))
			return aDefaultValue;
		return aValue;
	}

	public final int getMandatoryInt(final String aName) throws Exception
	{
		return Integer.parseInt(getMandatoryString(aName));
	}

	/**
	 * Absent and empty values both count as missing, so an attribute written as attr="" also fails
	 * here.
	 */
	public final String getMandatoryString(final String aName) throws Exception
	{
		String aValue = getAttribute(aName);
		if (Util.isEmptyOrNull(aValue))
			throw new Exception("Missing attribute(" + aName + ") for element(" + name + ")");
		return aValue;
	}
}
