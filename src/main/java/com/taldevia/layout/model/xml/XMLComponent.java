/*
 * Base for layout elements built from XML. Each component wraps a source element, keeps its parent
 * container, and resolves shared settings by walking up that chain. Font name and size, bold,
 * italic and colour come from the nearest ancestor that sets them; after that, font name and size
 * fall back to document defaults, bold and italic to false, and colour to null. Width and height
 * follow the parent's orientation, else a positive recomputed value, else the subclass's real
 * size. Subclasses implement print and can call printContent to draw debug outlines.
 */
package com.taldevia.layout.model.xml;

import com.taldevia.datatype.xml.XMLElement;
import com.taldevia.layout.model.document.IDocument;
import com.taldevia.layout.model.document.font.IFont;
import com.taldevia.layout.model.xml.container.XMLContainer;
import com.taldevia.util.Util;

public abstract class XMLComponent extends XMLElement
{
	private static final long serialVersionUID = 1L;

	private static final String ATTRIBUTE_DEBUG = "debug";

	private static final String ATTRIBUTE_FONT_NAME = "font-name";
	private static final String ATTRIBUTE_FONT_SIZE = "font-size";
	private static final String ATTRIBUTE_BOLD = "bold";
	private static final String ATTRIBUTE_ITALIC = "italic";
	private static final String ATTRIBUTE_COLOR = "color";

	protected static final String ATTRIBUTE_CHIEF = "chief";

	private final XMLContainer parentComponent;

	private int recomputedWidth = 0;
	private int recomputedHeight = 0;

	/**
	 * Set explicitly through setDocument (LayoutProcessor does this on the root); other components
	 * fill it lazily from their parent in getDocument.
	 */
	private IDocument document = null;

	protected XMLComponent(final XMLElement aSourceElement, final XMLContainer aParentComponent) throws Exception
	{
		super(aSourceElement);
		this.parentComponent = aParentComponent;
	}

	public final void setDocument(final IDocument aDocument) throws Exception
	{
		this.document = aDocument;
	}

	public final IDocument getDocument()
	{
		// The result is cached on first lookup, so a later setDocument on an ancestor does not
		// reach a component that already resolved it; a root without a document returns null.
		if (document == null && parentComponent != null)
			document = parentComponent.getDocument();
		return document;
	}

	public final String getPath() throws Exception
	{
		// Names are joined from the root down, giving a>b>c for element c inside b inside a.
		if (parentComponent != null)
			return parentComponent.getPath() + '>' + getName();
		return getName();
	}

	public int getRecomputedWidth()
	{
		return recomputedWidth;
	}

	public void setRecomputedWidth(final int aRecomputedWidth)
	{
		this.recomputedWidth = aRecomputedWidth;
	}

	public final int getRecomputedHeight()
	{
		return recomputedHeight;
	}

	public final void setRecomputedHeight(final int aRecomputedHeight)
	{
		this.recomputedHeight = aRecomputedHeight;
	}

	public final boolean isDebug() throws Exception
	{
		return getBoolean(ATTRIBUTE_DEBUG);
	}

	public boolean isChief() throws Exception
	{
		return getBoolean(ATTRIBUTE_CHIEF);
	}

	public final boolean isBold() throws Exception
	{
		// An absent or empty attribute means inherit; any set value, including false, overrides
		// the ancestors.
		String anAttributeValueString = getAttribute(ATTRIBUTE_BOLD);
		if (!Util.isEmptyOrNull(anAttributeValueString))
			return getBoolean(ATTRIBUTE_BOLD);
		if (parentComponent != null)
			return parentComponent.isBold();
		return false;
	}

	public final String getColor() throws Exception
	{
		String anAttributeValueString = getAttribute(ATTRIBUTE_COLOR);
		if (!Util.isEmptyOrNull(anAttributeValueString))
			return anAttributeValueString;
		if (parentComponent != null)
			return parentComponent.getColor();
		return null;
	}

	public final boolean isItalic() throws Exception
	{
		String anAttributeValueString = getAttribute(ATTRIBUTE_ITALIC);
		if (!Util.isEmptyOrNull(anAttributeValueString))
			return getBoolean(ATTRIBUTE_ITALIC);
		if (parentComponent != null)
			return parentComponent.isItalic();
		return false;
	}

	public final IFont getFont(final int aSize, final boolean aBold, final boolean aItalic) throws Exception
	{
		// Only the font name is inherited; size, bold and italic come from the caller, so a child
		// can change style while keeping an ancestor's face.
		String aFontNameString = getAttribute(ATTRIBUTE_FONT_NAME);
		if (!Util.isEmptyOrNull(aFontNameString))
			return getDocument().getFont(aFontNameString, aSize, aBold, aItalic);

		if (parentComponent != null)
			return parentComponent.getFont(aSize, aBold, aItalic);
		return getDocument().getFont(getDocument().getDefaultFontName(), aSize, aBold, aItalic);
	}

	public final int getFontSize() throws Exception
	{
		String anAttributeValueString = getAttribute(ATTRIBUTE_FONT_SIZE);
		if (!Util.isEmptyOrNull(anAttributeValueString))
			return getInt(ATTRIBUTE_FONT_SIZE, getDocument().getDefaultFontSize());
		if (parentComponent != null)
			return parentComponent.getFontSize();
		return getDocument().getDefaultFontSize();
	}

	public XMLContainer getParentComponent()
	{
		return parentComponent;
	}

	public final boolean isContainer()
	{
		return this instanceof XMLContainer;
	}

	public int getWidth() throws Exception
	{
		// A child of a vertical parent takes the parent's width minus its supply width, ignoring
		// any recomputed width: a parent 500 wide with supply 20 gives 480.
		if (getParentComponent().isVertical())
			return getParentComponent().getWidth() - getParentComponent().getRealSupplyWidth();
		// A recomputed width of zero or less counts as unset and falls through to getRealWidth.
		if (recomputedWidth > 0)
			return recomputedWidth;
		return getRealWidth();
	}

	public int getHeight() throws Exception
	{
		// Mirrors getWidth: a child of a horizontal parent takes the parent's height minus its
		// supply height.
		if (getParentComponent().isHorizontal())
			return getParentComponent().getHeight() - getParentComponent().getRealSupplyHeight();
		if (recomputedHeight > 0)
			return recomputedHeight;
		return getRealHeight();
	}

	public abstract int getRealWidth() throws Exception;

	public abstract int getRealHeight() throws Exception;

	/**
	 * Zero by default; an override changes how much getWidth and getHeight of this component's
	 * children subtract from its size.
	 */
	public int getRealSupplyWidth() throws Exception
	{
		return 0;
	}

	public int getRealSupplyHeight() throws Exception
	{
		return 0;
	}

	public abstract int print(final int aX, final int aY) throws Exception;

	protected void printContent(final int aX, final int aY) throws Exception
	{
		// Debug mode writes the path in the default font, fontSize + 3 above aY (size 10 at aY 100
		// puts text at 87), then outlines the box with null stroke and fill.
		if (isDebug())
		{
			int fontSize = getDocument().getDefaultFontSize();
			IFont aFont = getDocument().getFont(getDocument().getDefaultFontName(), fontSize, false, false);
			getDocument().getCurrentPage().addText(aX, aY - (fontSize + 3), getPath(), aFont, fontSize, null);
			getDocument().getCurrentPage().addRectangle(aX, aY, getWidth(), getHeight(), null, null);
		}
	}
}
