/*
 * Factory turning an image stream into ImageData, plus its filter names.
 */
package com.taldevia.layout.model.image;

import java.io.InputStream;

public abstract class ImageWrapper
{
	public abstract String[] getFilters();

	public abstract ImageData getImageData(final InputStream aIn) throws Exception;
}
