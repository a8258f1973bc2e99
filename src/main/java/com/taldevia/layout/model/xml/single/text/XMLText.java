/*
 * Lays out and prints an element's content as lines of text measured in the element's font.
 * getLineList splits the content on newlines once, first wrapping any line wider than the
 * max-width attribute at its last space before that limit. The cached lines, font and font size
 * are shared by width, height and printing, so the content and font settings are read only on
 * first use. Width is the widest line, height is the font height times the line count, and
 * printing steps down one font height per line.
 */
package com.taldevia.layout.model.xml.single.text;

import com.taldevia.datatype.xml.XMLElement;
import com.taldevia.layout.model.document.font.IFont;
import com.taldevia.layout.model.xml.container.XMLContainer;
import com.taldevia.layout.model.xml.single.XMLSingleComponent;
import com.taldevia.util.Util;

import java.util.ArrayList;
import java.util.List;

public class XMLText extends XMLSingleComponent {

	private static final long serialVersionUID = 1L;

	public static final String ELEMENT_TEXT = "text";

	private static final String ATTRIBUTE_MAX_WIDTH = "max-width";

	/**
	 * -1 means the size has not been read yet; retrieveFontSize fills it on first use.
	 */
	private int fontSize = -1;

	private IFont font = null;

	/**
	 * Once true, getLineList returns lineList unchanged; the char constructor sets it so the
	 * content is never parsed.
	 */
	private boolean formated = false;

	private final ArrayList<String> lineList = new ArrayList<String>();

	public XMLText(final XMLElement aSourceElement, final XMLContainer aParentComponent) throws Exception {
		super(aSourceElement, aParentComponent);
	}
	
	protected XMLText(final XMLElement aSourceElement, final XMLContainer aParentComponent, final char aText) throws Exception {
		super(aSourceElement, aParentComponent);
		lineList.add(aText + "");
		formated = true;
	}

	private ArrayList<String> getLineList() throws Exception {
		if (!formated) {
			lineList.clear();
			String aContent = getContent();
			if (!Util.isEmptyOrNull(aContent)) {
				int aMaxLineWidth = getMaxWidth();
				// A max-width of zero or less, the default, turns wrapping off.
				if (aMaxLineWidth > 0) {
					aContent = cutContent(aContent, aMaxLineWidth);
				}
				lineList.addAll(Util.parseAsStringList(aContent, '\n'));
			}
			formated = true;
		}
		return lineList;
	}

	/**
	 * Breaks each overlong line at the last space found before the width is reached, drops that
	 * space, and wraps the rest recursively; a line whose only space is at index 0, or that has
	 * none, stays whole. Example with 10-wide chars and width 50: "ab cd ef" becomes "ab" and "cd
	 * ef".
	 */
	private String cutContent(final String aValue, final int aWidth) throws Exception {
		if (!Util.isEmptyOrNull(aValue)) {
			StringBuilder buffer = new StringBuilder();
			List<String> aLineList = Util.parseAsStringList(aValue, '\n');
			for (int i = 0; i < aLineList.size(); i++) {
				String aLine = aLineList.get(i);
				int aLineWidth = getLineWidth(aLine);
				if (aLineWidth > aWidth) {
					int lastSpaceIndex = getLastSpaceIndexBeforeLineWidth(aLine, aWidth);
					if (lastSpaceIndex > 0) {
						String start = aLine.substring(0, lastSpaceIndex);
						int breakIndex = start.indexOf('\n');
						if (breakIndex > 0) {
							lastSpaceIndex = breakIndex;
							start = aLine.substring(0, lastSpaceIndex);
						}
						String end = aLine.substring(lastSpaceIndex + 1, aLine.length());
						buffer.append(start);
						buffer.append('\n');
						end = cutContent(end, aWidth);
						buffer.append(end);
					} else { // Last solution -> display anyway
						buffer.append(aLine);
					}
				} else {
					buffer.append(aLine);
				}
				if (i < aLineList.size() - 1) {
					buffer.append('\n');
				}
			}
			return buffer.toString();
		}
		return aValue;
	}

	/**
	 * Returns the last space index seen by the time the prefix width reaches the limit, or -1; a
	 * prefix exactly at the limit already stops the scan.
	 */
	private int getLastSpaceIndexBeforeLineWidth(final String aLine, final int aMaxLineWidth) throws Exception {
		StringBuilder buffer = new StringBuilder();
		int lastSpaceIndex = -1;
		for (int i = 0; i < aLine.length(); i++) {
			char aChar = aLine.charAt(i);
			buffer.append(aChar);
			if (aChar == ' ') {
				lastSpaceIndex = i;
			}
			int aBufferWidth = getLineWidth(buffer.toString());
			if (aBufferWidth >= aMaxLineWidth) {
				return lastSpaceIndex;
			}
		}
		return lastSpaceIndex;
	}

	private int retrieveFontSize() throws Exception {
		if (fontSize < 0) {
			fontSize = getFontSize();
		}
		return fontSize;
	}

	private IFont retrieveFont() throws Exception {
		if (font == null) {
			font = getFont(retrieveFontSize(), isBold(), isItalic());
		}
		return font;
	}

	public final int getMaxWidth() throws Exception {
		return getInt(ATTRIBUTE_MAX_WIDTH, 0);
	}

	@Override
	public final int getRealWidth() throws Exception {
		int aMaxTextWidth = 0;
		if (!Util.isEmptyOrNull(getLineList())) {
			for (String aLine : getLineList()) {
				int aLineWidth = getLineWidth(aLine);
				if (aLineWidth > aMaxTextWidth) {
					aMaxTextWidth = aLineWidth;
				}
			}
		}
		return aMaxTextWidth;
	}

	/**
	 * Sums the per-character widths as doubles and truncates only once, at the end.
	 */
	private int getLineWidth(final String aLine) throws Exception {
		double width = 0;
		for (char aChar : aLine.toCharArray()) {
			width += retrieveFont().getWidth(aChar, retrieveFontSize());
		}
		return (int) width;
	}

	@Override
	public final int getRealHeight() throws Exception {
		// Each line counts as the font height truncated to an int; a 12.6 height with 3 lines
		// gives 36.
		return ((int) retrieveFont().getHeight(retrieveFontSize())) * Util.getLength(getLineList());
	}

	@Override
	protected final void printContent(final int x, final int y) throws Exception {
		super.printContent(x, y);
		if (!Util.isEmptyOrNull(getLineList())) {
			double ecart = retrieveFont().getHeight(retrieveFontSize());
			// The first line is drawn one font height below y; each += truncates the sum back to
			// an int.
			int currentY = (int) (y + ecart);
			for (String aLine : getLineList()) {
				getDocument().getCurrentPage().addText(x, currentY, aLine, retrieveFont(), retrieveFontSize(), getColor());
				currentY += ecart;
			}
		}
	}

}
