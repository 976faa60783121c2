/*
 * Animated sprite that plays its texture's tiles once per start, then returns to tile 0 and marks
 * itself dead. It also carries a Line that is set once.
 */
package com.zentelio.pinball.sprite;

import com.zentelio.pinball.Line;

public class DumperSprite extends UpdateSprite{
	public Line line;
	
	
	public DumperSprite(float x, float y, float width, float height) {
		super(x, y, width, height);

	}
	
	public void setLine(float sx, float sy, float ex, float ey){
		// Only the first call creates the line; later calls leave it unchanged.
		if(line==null)
			line = new Line(sx,sy,ex,ey);
	}
	
	@Override
	public void start(long time){
		startTime = time;
		dead = false;
	}
	@Override
	public void update(long time){	
		// advance one tile at a time; the animation ends after the last tile
		if(time > startTime+textureTile*10){
			// Tile n is held for more than n * 10 ms before moving on, so tile 0 advances at the
			// first later update.
			textureTile ++;
			if(textureTile == texture.getTileCount()){
				textureTile = 0;
				dead = true;
			}
			setTextureTile(texture, textureTile);
			startTime = time;
		}
	}
	public void reset(){
		dead = true;
		textureTile = 0;
		setTextureTile(texture, textureTile);
	}
}
