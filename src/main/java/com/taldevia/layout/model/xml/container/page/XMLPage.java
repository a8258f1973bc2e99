/*
 * A page is a vertical panel whose size is the parent document's size minus the document format's
 * margins. It is printed only through print(IPage). That call starts at the format's top-left
 * margins, draws the page's own content, then shifts by the page element's own margins and prints
 * the children. The positional print and printContent overrides throw, so a page cannot be printed
 * like an ordinary child. In debug mode a labelled 25-unit grid is then drawn over the current
 * page.
 */
package com.taldevia.layout.model.xml.container.page;

import com.taldevia.datatype.xml.XMLElement;
import com.taldevia.layout.model.document.page.IPage;
import com.taldevia.layout.model.xml.container.document.XMLDocument;
import com.taldevia.layout.model.xml.container.panel.XMLVerticalPanel;

public class XMLPage extends XMLVerticalPanel
{
    private static final long   serialVersionUID = 1L;

    public static final String  ELEMENT_PAGE     = "page";

    public XMLPage( XMLElement aSourceElement, XMLDocument aParentComponent ) throws Exception
    {
        super( aSourceElement, aParentComponent );
    }

    @Override
    public XMLDocument getParentComponent( )
    {
        return ( XMLDocument ) super.getParentComponent( );
    }

    @Override
    public final int getWidth( ) throws Exception
    {
        // Usable width is the document width less the format's left and right margins; for
        // example, width 595 with margins 20 and 30 gives 545.
        return ( getParentComponent( ).getWidth( ) - ( getParentComponent( ).getDocument( ).getFormat( ).getMarginLeft( ) + getParentComponent( ).getDocument( ).getFormat( ).getMarginRight( ) ) );
    }

    @Override
    public int getRealWidth( ) throws Exception
    {
        return ( getParentComponent( ).getWidth( ) - ( getParentComponent( ).getDocument( ).getFormat( ).getMarginLeft( ) + getParentComponent( ).getDocument( ).getFormat( ).getMarginRight( ) ) );
    }

    @Override
    public final int getHeight( ) throws Exception
    {
        // Same rule vertically: document height less the format's top and bottom margins.
        return ( getParentComponent( ).getHeight( ) - ( getParentComponent( ).getDocument( ).getFormat( ).getMarginTop( ) + getParentComponent( ).getDocument( ).getFormat( ).getMarginBottom( ) ) );
    }

    @Override
    public int getRealHeight( ) throws Exception
    {
        return ( getParentComponent( ).getHeight( ) - ( getParentComponent( ).getDocument( ).getFormat( ).getMarginTop( ) + getParentComponent( ).getDocument( ).getFormat( ).getMarginBottom( ) ) );
    }

    public final void print( IPage aPage ) throws Exception
    {
        // The start point comes from the document format's margins, not from the page element's
        // own margins, which are added after the content is drawn.
        int x = getParentComponent( ).getDocument( ).getFormat( ).getMarginLeft( );
        int y = getParentComponent( ).getDocument( ).getFormat( ).getMarginTop( );

        // Print the page
        super.printContent( x, y );
        // Offset by the page margins
        x += getMarginLeft( );
        y += getMarginTop( );
        // Print the children
        this.printChild( x, y );

        // Display the debug grid
        if ( isDebug( ) )
        {
            displayGrid( );
        }
    }

    private void displayGrid( ) throws Exception
    {
        // Grid spacing in units; each loop keeps only the coordinates that are multiples of it.
        int MODULO = 25;
        // One vertical line every 25 units, from 0 up to and including the format width, each
        // spanning the full format height; a width of 100 gives lines at 0, 25, 50, 75 and 100.
        for ( int x = 0; x <= getParentComponent( ).getDocument( ).getFormat( ).getWidth( ); x++ )
        {
            if ( x % MODULO == 0 )
            {
                getDocument( ).getCurrentPage( ).addLine( x, 0, x, getParentComponent( ).getDocument( ).getFormat( ).getHeight( ), null );
            }
        }
        for ( int y = 0; y <= getParentComponent( ).getDocument( ).getFormat( ).getHeight( ); y++ )
        {
            if ( y % MODULO == 0 )
            {
                getDocument( ).getCurrentPage( ).addLine( 0, y, getParentComponent( ).getDocument( ).getFormat( ).getWidth( ), y, null );
            }
        }
        // At each grid intersection, an "x-y" label is placed just right of and below the point.
        for ( int x = 0; x <= getParentComponent( ).getDocument( ).getFormat( ).getWidth( ); x++ )
        {
            for ( int y = 0; y <= getParentComponent( ).getDocument( ).getFormat( ).getHeight( ); y++ )
            {
                if ( x % MODULO == 0 && y % MODULO == 0 )
                {
                    getDocument( ).getCurrentPage( ).addText( x + 1, y + 5, String.valueOf( x ) + "-" + String.valueOf( y ), getDocument( ).getFont( getDocument( ).getDefaultFontName( ), 3, false, false ), 5,
                            null );
                }
            }
        }
    }

    @Override
    public final int print( int x, int y ) throws Exception
    {
        // Throwing here keeps pages from being printed as children; print(IPage) is the only entry
        // point.
        throw new Exception( "Method(print( x , y)) is not allowed for page" );
    }

    @Override
    protected final void printContent( int x, int y ) throws Exception
    {
        throw new Exception( "Method(printContent( x , y)) is not allowed for page" );
    }
}
