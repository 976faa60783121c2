/*
 * Plain stand-in for the Rokon 2D engine, which no registry serves. Nothing is rendered, so no
 * texture is bound.
 */
package com.stickycoding.rokon;

public class GLHelper {
	public static void bindTexture(Texture texture) {
	}
}
