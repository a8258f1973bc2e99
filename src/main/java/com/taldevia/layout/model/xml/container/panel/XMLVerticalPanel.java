/*
 * A panel built with isVertical true, created when XMLPanel meets a child element named
 * "vertical-panel".
 */
package com.taldevia.layout.model.xml.container.panel;

import com.taldevia.datatype.xml.XMLElement;
import com.taldevia.layout.model.xml.container.XMLContainer;

public class XMLVerticalPanel extends XMLPanel
{
    private static final long   serialVersionUID             = 1L;

    public static final String  ELEMENT_VERTICAL_PANEL       = "vertical-panel";

    public XMLVerticalPanel( XMLElement aSourceElement, XMLContainer aParentComponent ) throws Exception
    {
        super( aSourceElement, aParentComponent, true );
    }
}
