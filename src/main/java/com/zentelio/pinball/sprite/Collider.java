/*
 * Package-private base for colliders: subclasses decide collided and boundOff against a ball, and
 * response does nothing by default.
 */
package com.zentelio.pinball.sprite;

abstract class Collider {
	
	//分数
	int score  = 0;
	abstract boolean collided(BallSprite ball);
	abstract boolean boundOff(BallSprite ball);
	void response(){};
}
