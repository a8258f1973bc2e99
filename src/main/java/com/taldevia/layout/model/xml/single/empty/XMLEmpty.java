/*
 * A zero-by-zero leaf, created from the "empty" element, that marks itself as chief on
 * construction.
 */
package com.taldevia.layout.model.xml.single.empty;

import com.taldevia.datatype.xml.XMLElement;
import com.taldevia.layout.model.xml.container.XMLContainer;
import com.taldevia.layout.model.xml.single.XMLSingleComponent;

/**
 * <code>
 * Exemple de tailleur:
 *
 * &lt;empty> &lt;/empty>
 * </code>
 **/
public class XMLEmpty extends XMLSingleComponent
{
    private static final long   serialVersionUID = 1L;

    public static final String  ELEMENT_EMPTY    = "empty";

    public XMLEmpty( XMLElement aSourceElement, XMLContainer aParentComponent ) throws Exception
    {
        super( aSourceElement, aParentComponent );

        // Every empty element gets the chief attribute as the string "true". This is written after
        // the base constructor has read the source element.
        setAttribute( ATTRIBUTE_CHIEF, String.valueOf( true ) );
    }

    @Override
    public final int getRealWidth( ) throws Exception
    {
        // Both real dimensions are 0, so the component adds nothing to its parent's size.
        return 0;
    }

    @Override
    public final int getRealHeight( ) throws Exception
    {
        return 0;
    }
}
