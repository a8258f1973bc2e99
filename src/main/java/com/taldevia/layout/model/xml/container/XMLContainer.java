/*
 * Lays out a container's child components, either stacked vertically or side by side horizontally,
 * and prints them onto the document's pages. Sizes are worked out from the bottom up: when no
 * explicit width or height attribute is set, getRealWidth and getRealHeight fall back to the
 * children's largest or summed size plus margins and padding. Printing works from the top down:
 * print may first start a new page, printContent draws the container's own rectangle, and
 * printChild passes the document to each child, splits leftover space among chief children through
 * computeChildSize, then prints each child at advancing coordinates. Subclasses decide through
 * buildChildElement which XML child elements become components.
 */
package com.taldevia.layout.model.xml.container;

import com.taldevia.datatype.xml.XMLElement;
import com.taldevia.layout.model.document.page.IPage;
import com.taldevia.layout.model.xml.XMLComponent;
import com.taldevia.layout.model.xml.container.page.XMLPage;
import com.taldevia.layout.model.xml.single.line.XMLLine;
import com.taldevia.util.Util;

import java.util.ArrayList;

public abstract class XMLContainer extends XMLComponent
{
	private static final long   serialVersionUID             = 1L;

	protected static final String ATTRIBUTE_VERTICAL            = "vertical";
	private static final String ATTRIBUTE_BORDER_COLOR        = "border-color";
	private static final String ATTRIBUTE_FILL_COLOR        = "fill-color";
	private static final String ATTRIBUTE_BREAKABLE             = "breakable";
	private static final String ATTRIBUTE_MARGIN                = "margin";
	private static final String ATTRIBUTE_MARGIN_TOP            = "margin-top";
	private static final String ATTRIBUTE_MARGIN_BOTTOM         = "margin-bottom";
	private static final String ATTRIBUTE_MARGIN_LEFT           = "margin-left";
	private static final String ATTRIBUTE_MARGIN_RIGHT          = "margin-right";
	private static final String ATTRIBUTE_PADDING		        = "padding";

	public static final String ATTRIBUTE_WIDTH = "width";
	private static final String ATTRIBUTE_HEIGHT = "height";

	protected XMLContainer(XMLElement aSourceElement, XMLContainer aParentComponent) throws Exception
	{
		super(aSourceElement, aParentComponent);
	}

	/**
	 * Stores the orientation as the vertical attribute, so isVertical reads it back through
	 * getBoolean like any attribute parsed from XML.
	 */
	protected XMLContainer(XMLElement aSourceElement, XMLContainer aParentComponent, boolean isVertical) throws Exception
	{
		super(aSourceElement, aParentComponent);
		this.setAttribute(ATTRIBUTE_VERTICAL, String.valueOf(isVertical));
	}

	@Override
	protected abstract XMLComponent buildChildElement(XMLElement anElementChild) throws Exception;


	public final boolean isVertical() throws Exception 
	{
		return getBoolean(ATTRIBUTE_VERTICAL);
	}

	public final boolean isHorizontal() throws Exception 
	{
		return !isVertical();
	}

	public final String getBorderColor() throws Exception 
	{
		return getAttribute(ATTRIBUTE_BORDER_COLOR);
	}

	public final String getFillColor() throws Exception 
	{
		return getAttribute(ATTRIBUTE_FILL_COLOR);
	}

	public final boolean isBreakable() throws Exception 
	{
		return getBoolean(ATTRIBUTE_BREAKABLE);
	}

	public final int getMargin() throws Exception 
	{
		return getInt(ATTRIBUTE_MARGIN, 0);
	}

	/**
	 * A side margin falls back to the general margin, which in turn defaults to 0; for example
	 * margin=5 with no margin-top gives 5, while margin-top=2 gives 2.
	 */
	public final int getMarginTop() throws Exception 
	{
		return getInt(ATTRIBUTE_MARGIN_TOP, getMargin());
	}

	public final int getMarginBottom() throws Exception
	{
		return getInt(ATTRIBUTE_MARGIN_BOTTOM, getMargin());
	}

	public final int getMarginLeft() throws Exception 
	{
		return getInt(ATTRIBUTE_MARGIN_LEFT, getMargin());
	}

	public final int getMarginRight() throws Exception 
	{
		return getInt(ATTRIBUTE_MARGIN_RIGHT, getMargin());
	}

	public final int getPadding() throws Exception 
	{
		return getInt(ATTRIBUTE_PADDING, 0);
	}

	@Override
	public final boolean isChief() throws Exception 
	{
		// A chief child fills the leftover space along its parent's axis, so an explicit size on
		// that axis would conflict; the check throws instead of picking one of the two.
		boolean isChief = super.isChief();
		if(isChief)
		{
			if(getParentComponent().isHorizontal())
			{
				String anAttributeString = this.getAttribute(ATTRIBUTE_WIDTH);
				if(!Util.isEmptyOrNull(anAttributeString))
				{
					throw new Exception("Cannot specified both width and chief handled for child of horizontal container");
				}
			}
			if(getParentComponent().isVertical())
			{
				String anAttributeString = this.getAttribute(ATTRIBUTE_HEIGHT);
				if(!Util.isEmptyOrNull(anAttributeString))
				{
					throw new Exception("Cannot specified both width and chief handled for child of vertical container");
				}
			}
		}
		return isChief;
	}

	@Override
	public int getWidth() throws Exception 
	{
		// In a vertical parent, width is not handled for this child, so any width attribute is
		// rejected before super.getWidth is used.
		if(getParentComponent().isVertical())
		{
			String anAttributeString = this.getAttribute(ATTRIBUTE_WIDTH);
			if(!Util.isEmptyOrNull(anAttributeString))
			{
				throw new Exception("Attribute(width) not handled for child of vertical container");
			}
		}

		return super.getWidth();
	}

	@Override
	public int getHeight() throws Exception 
	{
		if(getParentComponent().isHorizontal())
		{
			String anAttributeString = this.getAttribute(ATTRIBUTE_HEIGHT);
			if(!Util.isEmptyOrNull(anAttributeString))
			{
				throw new Exception("Attribute(height) not handled for child of horizontal container");
			}
		}
		return super.getHeight();
	}

	/**
	 * In a vertical container the widest child sets the width; in a horizontal one the child
	 * widths add up; the width attribute, if present, overrides either result.
	 */
	@Override
	public int getRealWidth() throws Exception 
	{
		if(isVertical())
		{
			int aDefaultWidth = getMaxWidth() + getRealSupplyWidth();
			return getInt(ATTRIBUTE_WIDTH, aDefaultWidth);
		}
		else
		{
			int aDefaultWidth = getCumulatedWidth() + getRealSupplyWidth();
			return getInt(ATTRIBUTE_WIDTH, aDefaultWidth);
		}
	}

	@Override
	public int getRealHeight() throws Exception 
	{
		if(isHorizontal())
		{
			int aDefaultHeight = getMaxHeight() + getRealSupplyHeight();
			return getInt(ATTRIBUTE_HEIGHT, aDefaultHeight);
		}
		else
		{
			int aDefaultHeight = getCumulatedHeight() + getRealSupplyHeight();
			return getInt(ATTRIBUTE_HEIGHT, aDefaultHeight);
		}
	}

	/**
	 * Padding sits only between children, so a horizontal container with left and right margins of
	 * 4, padding 3 and 3 children needs 4+4+3*2 = 14 extra.
	 */
	@Override
	public final int getRealSupplyWidth() throws Exception 
	{
		if(isVertical())
		{
			return getMarginLeft() + getMarginRight();
		}
		else
		{
			return getMarginLeft() + getMarginRight() + (getPadding() * (getChildComponentList().size() - 1));
		}
	}

	@Override
	public final int getRealSupplyHeight() throws Exception 
	{
		if(isHorizontal())
		{
			return getMarginTop() + getMarginBottom();
		}
		else
		{
			return getMarginTop() + getMarginBottom() + (getPadding() * (getChildComponentList().size() - 1));
		}
	}

	public final ArrayList<XMLComponent> getChildComponentList() throws Exception 
	{
		// Rebuilt on every call from getAllElement, keeping only the elements that are
		// XMLComponent instances; callers that need a stable list, such as printChild, fetch it
		// once.
		ArrayList<XMLComponent> aChildComponentList = new ArrayList<XMLComponent>();
		for (XMLElement aChild : getAllElement())
		{
			if(aChild instanceof XMLComponent)
			{
				aChildComponentList.add((XMLComponent) aChild);
			}
		}
		return aChildComponentList;
	}

	public final int getMaxWidth() throws Exception 
	{
		int maxWidth = 0;
		for (XMLComponent aChildComponent : getChildComponentList()) 
		{
			// XMLLine children are skipped when taking the maximum, but getCumulatedWidth still
			// counts them.
			if(!(aChildComponent instanceof XMLLine))
			{
				int currentWidth = aChildComponent.getRealWidth();
				if(currentWidth > maxWidth)
				{
					maxWidth = currentWidth;
				}
			}
		}
		return maxWidth;
	}

	public final int getCumulatedWidth() throws Exception 
	{
		int width = 0;
		for (XMLComponent aChildComponent : getChildComponentList()) 
		{
			width += aChildComponent.getRealWidth();
		}
		return width;
	}

	public final int getMaxHeight() throws Exception 
	{
		int maxHeight = 0;
		for (XMLComponent aChildComponent : getChildComponentList()) 
		{
			if(!(aChildComponent instanceof XMLLine))
			{
				int currentHeight = aChildComponent.getRealHeight();
				if(currentHeight > maxHeight)
				{
					maxHeight = currentHeight;
				}
			}
		}
		return maxHeight;
	}

	public final int getCumulatedHeight() throws Exception 
	{
		int height = 0;
		for (XMLComponent aChildComponent : getChildComponentList()) 
		{
			height += aChildComponent.getRealHeight();
		}
		return height;
	}

	@Override
	public int print(int x, int y) throws Exception 
	{
		// A page break only applies to components nested below a page whose parent is breakable.
		// For example, with a format height of 800 and top and bottom margins of 50, the limit is
		// 700, so y=650 with a real height of 60 reaches 710 and moves to a new page starting at
		// y=50.
		if(!(this instanceof XMLPage)
				&& !(getParentComponent() instanceof XMLPage)
				&& getParentComponent().isBreakable()
				&& (y + getRealHeight() >= ((getDocument().getFormat().getHeight()) - (getDocument().getFormat().getMarginTop() + getDocument().getFormat().getMarginBottom()))))
		{
			getDocument().createPage();
			y = getDocument().getFormat().getMarginTop();
		}
		printContent(x, y);

		// The children's origin is shifted inside the margins only after printContent has drawn
		// the frame at the outer position.
		x += getMarginLeft();
		y += getMarginTop();

		return printChild(x, y);
	}

	public final void retrieveDocumentForChild(ArrayList<XMLComponent> aChildComponentList) throws Exception 
	{
		for (XMLComponent aChildComponent : aChildComponentList)
		{
			aChildComponent.setDocument(getDocument());
		}
	}

	public final void computeChildSize(ArrayList<XMLComponent> aChildComponentList) throws Exception 
	{
		if(isVertical())
		{
			// Space left after the margins, padding and non-chief children is shared by the chief
			// children using integer division. For example, a height of 100, supply of 10 and
			// non-chief heights of 20 and 30 leave 40, so two chiefs get 20 each; with 41, the
			// remainder of 1 is dropped.
			int rest = getHeight() - getRealSupplyHeight();
			int chiefCount = 0;
			for (XMLComponent aChildComponent : aChildComponentList) 
			{
				if(aChildComponent.isChief())
				{
					chiefCount++;
				}
				else
				{
					rest -= aChildComponent.getHeight();
				}
			}
			for(XMLComponent aChildComponent : aChildComponentList)
			{
				if(aChildComponent.isChief())
				{
					aChildComponent.setRecomputedHeight(rest / chiefCount);
				}
			}
		}
		else
		{
			int rest = getWidth() - getRealSupplyWidth();
			int chiefCount = 0;
			for (XMLComponent aChildComponent : aChildComponentList) {
				if(aChildComponent.isChief())
				{
					chiefCount++;
				}
				else
				{
					rest -= aChildComponent.getWidth();
				}
			}
			for (int i = 0; i < aChildComponentList.size(); i++)
			{
				XMLComponent aChildComponent = aChildComponentList.get(i);
				if(aChildComponent.isChief())
				{
					aChildComponent.setRecomputedWidth(rest / chiefCount);
				}
			}
		}
	}

	protected final int printChild(int x, int y) throws Exception 
	{
		// The document is handed to the children and chief sizes are set before any child prints,
		// because sizing and printing both read through the document.
		ArrayList<XMLComponent> aChildComponentList = getChildComponentList();
		retrieveDocumentForChild(aChildComponentList);
		computeChildSize(aChildComponentList);

		if(isVertical())
		{
			IPage aPage = getDocument().getCurrentPage();
			// Measured from the y passed to print before the top margin was added, so in the usual
			// case the container returns its own bottom edge.
			int aFrameBottom = y - getMarginTop() + getHeight();
			for (XMLComponent aChildComponent : aChildComponentList) 
			{
				int childY = aChildComponent.print(x, y);
				// A negative return from a child means it gave no position, so the cursor advances
				// by the child's height instead.
				if(childY >= 0)
				{
					y = childY;
				}
				else
				{
					y += aChildComponent.getHeight();
				}
				y += this.getPadding();
			}
			// If a child started a new page, the fixed frame bottom no longer applies; the running
			// cursor is returned with the last padding removed and the bottom margin added.
			if(aPage != getDocument().getCurrentPage())
			{
				return y - this.getPadding() + getMarginBottom();
			}
			return aFrameBottom;
		}
		else
		{
			for (XMLComponent aChildComponent : aChildComponentList) 
			{
				// Return values of horizontal children are ignored: x advances by each child's
				// width plus padding, and the row ends at the frame bottom.
				aChildComponent.print(x, y);
				x += aChildComponent.getWidth() + this.getPadding();
			}
			return y - getMarginTop() + getHeight();
		}
	}

	@Override
	protected void printContent(int x, int y) throws Exception
	{
		super.printContent(x, y);
		// A rectangle is added only when a border or fill color is set, and it uses the declared
		// size rather than the real size.
		if(!Util.isEmptyOrNull(this.getBorderColor()) || !Util.isEmptyOrNull(getFillColor()))
		{
			getDocument().getCurrentPage().addRectangle(x, y, getWidth(), getHeight(), this.getBorderColor(), this.getFillColor());
		}
	}
}
