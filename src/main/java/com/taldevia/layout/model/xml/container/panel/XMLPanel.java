/*
 * Shared base for the vertical and horizontal panels. It hands the orientation flag to
 * XMLContainer and turns each child XML element into a component, with this panel as the child's
 * parent.
 */
package com.taldevia.layout.model.xml.container.panel;

import com.taldevia.datatype.xml.XMLElement;
import com.taldevia.layout.model.xml.XMLComponent;
import com.taldevia.layout.model.xml.container.XMLContainer;
import com.taldevia.layout.model.xml.single.empty.XMLEmpty;
import com.taldevia.layout.model.xml.single.image.XMLImage;
import com.taldevia.layout.model.xml.single.line.XMLLine;
import com.taldevia.layout.model.xml.single.text.XMLSpace;
import com.taldevia.layout.model.xml.single.text.XMLText;

public class XMLPanel extends XMLContainer
{
    private static final long serialVersionUID = 1L;

    /**
     * Protected, so only the subclasses decide the orientation flag.
     */
    protected XMLPanel( XMLElement aSourceElement, XMLContainer aParentComponent, boolean isVertical ) throws Exception
    {
        super( aSourceElement, aParentComponent, isVertical );
    }

    @Override
    protected final XMLComponent buildChildElement( XMLElement anElementChild ) throws Exception
    {
        if ( XMLHorizontalPanel.ELEMENT_HORIZONTAL_PANEL.equals( anElementChild.getName( ) ) )
        {
            return new XMLHorizontalPanel( anElementChild, this );
        }
        else if ( XMLVerticalPanel.ELEMENT_VERTICAL_PANEL.equals( anElementChild.getName( ) ) )
        {
            return new XMLVerticalPanel( anElementChild, this );
        }
        else if ( XMLLine.ELEMENT_LINE.equals( anElementChild.getName( ) ) )
        {
            return new XMLLine( anElementChild, this );
        }
        else if ( XMLText.ELEMENT_TEXT.equals( anElementChild.getName( ) ) )
        {
            return new XMLText( anElementChild, this );
        }
        else if ( XMLSpace.ELEMENT_SPACE.equals( anElementChild.getName( ) ) )
        {
            return new XMLSpace( anElementChild, this );
        }
        else if ( XMLImage.ELEMENT_IMAGE.equals( anElementChild.getName( ) ) )
        {
            return new XMLImage( anElementChild, this );
        }
        else if ( XMLEmpty.ELEMENT_EMPTY.equals( anElementChild.getName( ) ) )
        {
            return new XMLEmpty( anElementChild, this );
        }
        else
        {
            throw new Exception( "Child xml element with name(" + anElementChild.getName( ) + ") is not handled from parent(" + getName( ) + ")" );
        }
    }
}
