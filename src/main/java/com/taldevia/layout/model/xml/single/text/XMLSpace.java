/*
 * Text component whose single line is fixed to one space character, so the source element's
 * content is never read for it.
 */
package com.taldevia.layout.model.xml.single.text;

import com.taldevia.datatype.xml.XMLElement;
import com.taldevia.layout.model.xml.container.XMLContainer;

public class XMLSpace extends XMLText {

	private static final long serialVersionUID = 1L;

	public static final String ELEMENT_SPACE = "space";
	
	public XMLSpace(final XMLElement aSourceElement, final XMLContainer aParentComponent) throws Exception {
		super(aSourceElement, aParentComponent, ' ');
	}

}
