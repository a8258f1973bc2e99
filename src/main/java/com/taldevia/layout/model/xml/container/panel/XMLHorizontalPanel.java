/*
 * A panel built with isVertical false, created when XMLPanel meets a child element named
 * "horizontal-panel".
 */
package com.taldevia.layout.model.xml.container.panel;

import com.taldevia.datatype.xml.XMLElement;
import com.taldevia.layout.model.xml.container.XMLContainer;

public class XMLHorizontalPanel extends XMLPanel
{
    private static final long   serialVersionUID         = 1L;

    public static final String  ELEMENT_HORIZONTAL_PANEL = "horizontal-panel";

    public XMLHorizontalPanel( XMLElement aSourceElement, XMLContainer aParentComponent ) throws Exception
    {
        super( aSourceElement, aParentComponent, false );
    }
}
