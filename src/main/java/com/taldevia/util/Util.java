/*
 * Static helpers for null-tolerant emptiness and length checks, and for splitting a string on one
 * separator character.
 */
package com.taldevia.util;

import java.util.ArrayList;
import java.util.List;

public class Util
{
	public static boolean isEmptyOrNull(final String aValue)
	{
		return aValue == null || aValue.isEmpty();
	}

	public static boolean isEmptyOrNull(final List<?> aList)
	{
		return aList == null || aList.isEmpty();
	}

	public static String[] parseAsStringArray(final String aValue, final char aSeparator)
	{
		return parseAsStringList(aValue, aSeparator).toArray(new String[0]);
	}

	/**
	 * Keeps empty parts and needs a non-null value: "a,,b" gives a, empty, b; "a," gives a and
	 * empty; "" gives a single empty part.
	 */
	public static List<String> parseAsStringList(final String aValue, final char aSeparator)
	{
		ArrayList<String> aPartList = new ArrayList<String>();
		int aStart = 0;
		for (int i = 0; i < aValue.length(); i++)
		{
			if (aValue.charAt(i) == aSeparator)
			{
				aPartList.add(aValue.substring(aStart, i));
				aStart = i + 1;
			}
		}
		aPartList.add(aValue.substring(aStart));
		return aPartList;
	}

	public static int getLength(final Object[] anArray)
	{
		// A null array counts as length 0.
		return anArray == null ? 0 : anArray.length;
	}

	public static int getLength(final List<?> aList)
	{
		return aList == null ? 0 : aList.size();
	}
}
