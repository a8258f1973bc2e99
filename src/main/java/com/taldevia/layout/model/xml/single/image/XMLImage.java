/*
 * Draws an image leaf whose size comes from the mandatory width and height attributes. The image
 * is loaded at print time from src, given either as a file path or as "class!resourcePath". It is
 * decoded by the ImageWrapper class named in the wrapper attribute, which defaults to
 * DefaultImageWrapper. The same wrapper class supplies filters that are passed with the image data
 * to the current page.
 */
package com.taldevia.layout.model.xml.single.image;

import com.taldevia.datatype.xml.XMLElement;
import com.taldevia.layout.model.image.DefaultImageWrapper;
import com.taldevia.layout.model.image.ImageData;
import com.taldevia.layout.model.image.ImageWrapper;
import com.taldevia.layout.model.xml.container.XMLContainer;
import com.taldevia.layout.model.xml.single.XMLSingleComponent;
import com.taldevia.util.Util;

import java.io.FileInputStream;

/**
 * <code>
 * Exemple de tailleur:
 * 
 * &lt;image height="50" width="100" src="C:\work\toto.png" wrapper="com.taldevia.layout.model.image.DefaultImageWrapper" />
 * &lt;image height="50" width="100" src="com.taldevia.layout.model.image.DefaultImageWrapper!/img/logo.png" />
 * </code>
 **/
public class XMLImage extends XMLSingleComponent
{
    private static final long   serialVersionUID = 1L;

    public static final String  ELEMENT_IMAGE    = "image";
    
    private static final String ATTRIBUTE_WIDTH   = "width";
    private static final String ATTRIBUTE_HEIGHT  = "height";
    private static final String ATTRIBUTE_SRC     = "src";
    private static final String ATTRIBUTE_WRAPPER = "wrapper";

    public XMLImage( XMLElement aSourceElement, XMLContainer aParentComponent ) throws Exception
    {
        super( aSourceElement, aParentComponent );
    }
    
    @Override
    public final int getRealWidth( ) throws Exception
    {
        // A missing width attribute fails through getMandatoryInt rather than defaulting.
        return getMandatoryInt( ATTRIBUTE_WIDTH );
    }
    
    @Override
    public final int getRealHeight( ) throws Exception
    {
        return getMandatoryInt( ATTRIBUTE_HEIGHT );
    }

    public final String getSrc( ) throws Exception
    {
        return getMandatoryString( ATTRIBUTE_SRC );
    }

    public final ImageWrapper getWrapper( ) throws Exception
    {
        // The wrapper is resolved by reflection on every call, so each call builds a new instance.
        // An unknown class name fails in Class.forName with ClassNotFoundException. A class that
        // does not implement or extend ImageWrapper throws instead of being cast.
        String aWrapperName = getString( ATTRIBUTE_WRAPPER, DefaultImageWrapper.class.getName( ) );
        Class< ? > aWrapperClass = Class.forName( aWrapperName );
        if ( ImageWrapper.class.isAssignableFrom( aWrapperClass ) )
        {
            return ( ImageWrapper ) aWrapperClass.newInstance( );
        }
        else
        {
            throw new Exception( "Invalid wrapper(" + aWrapperName + "), should extends " + ImageWrapper.class.getName( ) );
        }
    }

    private ImageData getData( ) throws Exception
    {
        String aSrc = getSrc( );
        // src is split on '!'. One part is a file path. Two parts are a class name and a resource
        // path resolved against that class; for example, "a.b.Foo!/img/logo.png" gives class
        // a.b.Foo and path "/img/logo.png". Three or more parts throw.
        String[] aSrcPart = Util.parseAsStringArray( aSrc, '!' );
        int lenght = Util.getLength( aSrcPart );
        if ( lenght == 1 )
        {
            return getWrapper( ).getImageData( new FileInputStream( aSrc ) );
        }
        else if ( lenght == 2 )
        {
            String aClass = aSrcPart[ 0 ];
            String aRelativePath = aSrcPart[ 1 ];

            // Class.getResourceAsStream treats a path without a leading '/' as relative to the
            // class's package, and returns null when no resource is found.
            return getWrapper( ).getImageData( Class.forName( aClass ).getResourceAsStream( aRelativePath ) );
        }
        else
        {
            throw new Exception( "Invalid src(" + aSrc + ")" );
        }
    }
    
    private String[] getFilters( ) throws Exception
    {
        return getWrapper( ).getFilters( );
    }

    @Override
    protected final void printContent( int x, int y ) throws Exception
    {
        super.printContent( x, y );
        // The drawn size is the attribute size. getData and getFilters each create their own
        // wrapper instance.
        getDocument( ).getCurrentPage( ).addImage( x, y, getRealWidth( ), getRealHeight( ), getData( ), getFilters( ) );
    }
}
