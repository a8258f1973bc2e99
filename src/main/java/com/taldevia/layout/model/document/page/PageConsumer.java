/*
 * Tracks how far down a page content has been placed. consumedY starts at the top margin and grows
 * with each incrementY. The rest methods subtract it from the height left between the top and
 * bottom margins.
 */
package com.taldevia.layout.model.document.page;

import com.taldevia.layout.model.format.Format;

public class PageConsumer
{
	private final Format format;
	private int consumedY = 0;

	public PageConsumer(final Format aFormat)
	{
		this.format = aFormat;
		consumedY = format.getMarginTop();
	}

	public void resetY()
	{
		consumedY = format.getMarginTop();
	}

	public int getConsumedY()
	{
		return consumedY;
	}

	public void incrementY(final int aConsumed)
	{
		consumedY += aConsumed;
	}

	public int getPageAvailableY()
	{
		return format.getHeight() - (format.getMarginTop() + format.getMarginBottom());
	}

	public int getRestY()
	{
		return getPageAvailableY() - consumedY;
	}

	public int getRestY(final int aHeight)
	{
		// Worked example: height 800 with margins 50 and 50 leaves 700 available; at consumedY
		// 150, getRestY(100) returns 700 - 250 = 450.
		return getPageAvailableY() - (consumedY + aHeight);
	}
}
