/*
 * Closed outline built from a vertex array: the constructor makes one LineSprite per edge, joining
 * the last vertex back to the first, and adds each edge to the given scene layer right away.
 */
package com.zentelio.pinball.sprite;

import com.stickycoding.rokon.LineSprite;
import com.stickycoding.rokon.Point;
import com.stickycoding.rokon.Scene;

public class PolygonSprite{
	public int LINE_COUNT; 
	private Point[] vertices; 
	public LineSprite[] mLineSprite;
	private int layer;
	private Scene scene;
	public PolygonSprite(Point[] vertices,Scene scene,int layer)
	{   
		// LINE_COUNT equals the vertex count, so three vertices give three edges and an empty
		// array gives none.
		this.LINE_COUNT =vertices.length;
		this.vertices=vertices;
		this.layer=layer;
		this.scene =scene;
		setLine();
	}
	private void setLine(){
		mLineSprite = new LineSprite[LINE_COUNT];
		for(int i=0; i<LINE_COUNT; i++){
			int nextI = i+1;
			if(nextI==LINE_COUNT){
				nextI = 0;
			}
			// each edge starts at the vertex with the smaller x (smaller y when x is equal)
			if(vertices[i].getX()<=vertices[nextI].getX()){
				if(vertices[i].getX()==vertices[nextI].getX()&&vertices[i].getY()>vertices[nextI].getY()){
					// For example, (3,9) to (3,4) is stored as (3,4) to (3,9).
					mLineSprite[i]=new LineSprite(vertices[nextI].getX(), vertices[nextI].getY(), vertices[i].getX(),vertices[i].getY());
				}else{
					mLineSprite[i]=new LineSprite(vertices[i].getX(), vertices[i].getY(), vertices[nextI].getX(),vertices[nextI].getY());
				}
				
			}else{
				// For example, (5,2) to (1,7) is stored as (1,7) to (5,2).
				mLineSprite[i]=new LineSprite(vertices[nextI].getX(), vertices[nextI].getY(), vertices[i].getX(),vertices[i].getY());
			}
			scene.add(layer, mLineSprite[i]);

		}
	}
}
