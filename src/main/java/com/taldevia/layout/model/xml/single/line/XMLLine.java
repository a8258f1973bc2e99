/*
 * A separator whose orientation is the opposite of its parent panel's. In a vertical panel it is
 * horizontal and spans the widest sibling; in a horizontal panel it is vertical and spans the
 * tallest sibling. The thickness across the line is fixed at 10 units, and the line is drawn
 * through the middle of that band in the component's color.
 */
package com.taldevia.layout.model.xml.single.line;

import com.taldevia.datatype.xml.XMLElement;
import com.taldevia.layout.model.xml.XMLComponent;
import com.taldevia.layout.model.xml.container.XMLContainer;
import com.taldevia.layout.model.xml.single.XMLSingleComponent;

/**
* <code>
* Exemple de tailleur:
*
* &lt;line>&lt;/line>
* </code>
*
**/
public class XMLLine extends XMLSingleComponent
{
   private static final long  serialVersionUID = 1L;
   public static final String ELEMENT_LINE      = "line";

   public XMLLine( XMLElement aSourceElement, XMLContainer aParentComponent ) throws Exception
   {
      super( aSourceElement, aParentComponent );
   }

   public final boolean isVertical( ) throws Exception
   {
      // For example, a line inside a vertical panel returns false here and is drawn horizontally.
      return ( false == getParentComponent( ).isVertical( ) );
   }

   public boolean isHorizontal( ) throws Exception
   {
      return ( false == isVertical( ) );
   }

   @Override
   public final int getRealWidth( ) throws Exception
   {
      // A vertical line takes 10 units across; a horizontal one is as wide as the widest non-line
      // sibling.
      if ( isVertical( ) )
      {
         return 10;
      }
      return getParentMaxWidth( );
   }

   @Override
   public final int getRealHeight( ) throws Exception
   {
      // A horizontal line takes 10 units of height; a vertical one is as tall as the tallest
      // non-line sibling.
      if ( isHorizontal( ) )
      {
         return 10;
      }
      return getParentMaxHeight( );
   }

   /**
    * Return the largest width among the parent's children, lines excluded
    * 
    * @return the maximum child width
    * @throws Exception
    */
   private final int getParentMaxWidth( ) throws Exception
   {
      int maxWidth = 0;
      for ( XMLComponent aChildComponent : getParentComponent( ).getChildComponentList( ) )
      {
         // Lines are skipped, so neither this line nor any other line counts toward the maximum. A
         // parent holding only lines gives 0.
         if ( false == ( aChildComponent instanceof XMLLine ) )
         {
            int currentWidth = aChildComponent.getWidth( );
            if ( currentWidth > maxWidth )
            {
               maxWidth = currentWidth;
            }
         }
      }
      return maxWidth;
   }

   /**
    * Return the largest height among the parent's children, lines excluded
    * 
    * @return the maximum child height
    * @throws Exception
    */
   private final int getParentMaxHeight( ) throws Exception
   {
      int maxHeight = 0;
      for ( XMLComponent aChildComponent : getParentComponent( ).getChildComponentList( ) )
      {
         // The same line exclusion as for width applies here, to heights.
         if ( false == ( aChildComponent instanceof XMLLine ) )
         {
            int currentHeight = aChildComponent.getHeight( );
            if ( currentHeight > maxHeight )
            {
               maxHeight = currentHeight;
            }
         }
      }
      return maxHeight;
   }

   @Override
   protected final void printContent( int x, int y ) throws Exception
   {
      super.printContent( x, y );
      if ( isVertical( ) )
      {
         // The stroke is centred in the line's band; a width of 10 moves x by 5.
         x += getWidth( ) / 2;
         getDocument( ).getCurrentPage( ).addLine( x, y, x, y + getHeight( ), getColor( ) );
      }
      else
      {
         // A height of 10 moves y by 5, so a horizontal stroke runs through the middle of its
         // band.
         y += getHeight( ) / 2;
         getDocument( ).getCurrentPage( ).addLine( x, y, x + getWidth( ), y, getColor( ) );
      }
   }
}
