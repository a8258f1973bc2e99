/*
 * A4 page format: fixed size and spacing values handed to Format.
 */
package com.taldevia.layout.model.format;

public class A4 extends Format
{
	public A4()
	{
		super(595, 842, 53, 27, 27, 27);
	}
}
