/*
 * A round sprite that tracks its centre and velocity as vectors and moves the drawn sprite's
 * top-left corner to match.
 */
package com.zentelio.pinball.sprite;

import com.badlogic.gdx.math.Vector2;
import com.stickycoding.rokon.Sprite;

/**
 * The ball: position is its centre and velocity is in px/s. The sprite's x, y follow the centre
 * on setPosition and update.
 */
public class BallSprite extends Sprite {
	public Vector2 position;
	public Vector2 velocity = new Vector2();
	public float radius;

	public BallSprite(float x, float y, float width, float height) {
		super(x, y, width, height);
		// The centre is the top-left corner plus half the size, and radius takes half the width.
		position = new Vector2(x + width / 2f, y + height / 2f);
		radius = width / 2f;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public void setPosition(float x, float y) {
		position.set(x, y);
		// Converts the centre back to the top-left corner the sprite draws from.
		setXY(x - width / 2f, y - height / 2f);
	}

	public void update(float seconds) {
		// One straight step of velocity times seconds: at (100, -50) px/s over 0.02 s the centre
		// moves by (2, -1).
		setPosition(position.x + velocity.x * seconds, position.y + velocity.y * seconds);
	}
}
