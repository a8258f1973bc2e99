/*
 * Renders an XML layout into a document: starts the document, attaches it to the layout root,
 * prints, then stops.
 */
package com.taldevia.layout;

import com.taldevia.layout.model.document.IDocument;
import com.taldevia.layout.model.xml.container.document.XMLDocument;

public class LayoutProcessor
{
	public static void process(final XMLDocument aLayout, final IDocument aDocument) throws Exception
	{
		aDocument.start();
		aLayout.setDocument(aDocument);
		aLayout.print();
		aDocument.stop();
	}
}
