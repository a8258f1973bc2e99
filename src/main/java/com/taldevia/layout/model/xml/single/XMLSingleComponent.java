/*
 * Base for leaf components that hold no children. Building a child element throws. print draws the
 * component's content at the given point and returns a fixed -1.
 */
package com.taldevia.layout.model.xml.single;

import com.taldevia.datatype.xml.XMLElement;
import com.taldevia.layout.model.xml.XMLComponent;
import com.taldevia.layout.model.xml.container.XMLContainer;

public abstract class XMLSingleComponent extends XMLComponent
{
    private static final long serialVersionUID = 1L;

    protected XMLSingleComponent( XMLElement aSourceElement, XMLContainer aParentComponent ) throws Exception
    {
        super( aSourceElement, aParentComponent );
    }

    @Override
    protected XMLElement buildChildElement( XMLElement anElementChild ) throws Exception
    {
        throw new Exception( "Method(buildChildElement) is not allowed for single component" );
    }

    @Override
    public final int print( int x, int y ) throws Exception
    {
        printContent( x, y );

        // The same constant is returned whatever the component's size; no extent is reported
        // through this value.
        return -1;
    }

}
