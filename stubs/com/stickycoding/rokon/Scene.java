/*
 * Plain stand-in for the Rokon 2D engine, which no registry serves. A scene keeps its objects in
 * layers, drawn from layer 0 up; the window, when set, is the part of the scene on screen.
 */
package com.stickycoding.rokon;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public abstract class Scene {
	public final List<List<DrawableObject>> layers = new ArrayList<List<DrawableObject>>();
	protected Window window;

	public Scene(int layerCount) {
		this(layerCount, new int[layerCount]);
	}

	public Scene(int layerCount, int[] layerSizes) {
		for (int i = 0; i < layerCount; i++) {
			layers.add(new ArrayList<DrawableObject>(layerSizes[i]));
		}
	}

	public void add(DrawableObject object) {
		add(0, object);
	}

	public void add(int layer, DrawableObject object) {
		layers.get(layer).add(object);
	}

	public void clearLayer(int layer) {
		layers.get(layer).clear();
	}

	public void onPreDraw(GL10 gl) {
	}

	public void onPostDraw(GL10 gl) {
	}

	public void onTouch(float x, float y, int action, int pointerCount, int pointerId) {
	}

	public abstract void onSetScene();

	public abstract void onPause();

	public abstract void onResume();

	public abstract void onGameLoop();

	public abstract void onReady();

	public abstract void onKeyDown(int keyCode);

	public abstract void onKeyUp(int keyCode);
}
