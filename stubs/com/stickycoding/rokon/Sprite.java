/*
 * Plain stand-in for the Rokon 2D engine, which no registry serves. A sprite keeps its place,
 * size, rotation, alpha and texture tile; nothing is drawn.
 */
package com.stickycoding.rokon;

public class Sprite extends DrawableObject {
	public float rotation, pivotX, pivotY, alpha = 1;
	public Texture texture;
	public int textureTile;

	public Sprite(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	public void setTexture(Texture texture) {
		setTextureTile(texture, 0);
	}

	public void setTextureTile(Texture texture, int tile) {
		this.texture = texture;
		textureTile = tile;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setXY(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public void rotate(float degrees) {
		rotation += degrees;
	}

	public void setRotation(float degrees) {
		rotation = degrees;
	}

	public void setRotation(float degrees, float pivotX, float pivotY) {
		rotation = degrees;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
	}

	/**
	 * Nothing animates here, so the sprite takes the target alpha at once.
	 */
	public void fade(float alpha, int time) {
		this.alpha = alpha;
	}
}
