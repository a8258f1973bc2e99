/*
 * Declares an empty interface with no constants or methods.
 */
package com.taldevia.layout.resources;

public interface LayoutResources {
	
}
