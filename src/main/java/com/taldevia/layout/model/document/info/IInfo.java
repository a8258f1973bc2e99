/*
 * Write-only document metadata: title, creator, author and creation date.
 */
package com.taldevia.layout.model.document.info;

import java.util.Date;

public interface IInfo
{
	void setTitle(final String aTitle);

	void setCreator(final String aCreator);

	void setAuthor(final String anAuthor);

	void setCreated(final Date aDate);
}
