/*
 * Named integer ids for the game's sound effects, covering 0 through 21 with no value 13. The
 * private constructor keeps the class a constant holder only.
 */
package com.zentelio.pinball;

public class SoundsConstants {
	
	public static final int BUMPER_BACKGROUND = 0;
	public static final int BUMPER_LAYERONE = 1;
	public static final int DOWN_TO_LAYER = 2;
	
	
	public static final int DUMPER = 3;
	public static final int FAIL = 4;
	public static final int FIRE_IN_HOLE = 5;
	public static final int FLIPPER = 6;
	public static final int INTO_HOLE = 7;
	public static final int INTO_LEFT_HOLE = 8;
	public static final int LEFT_RUNNER = 9;
	public static final int LIGHTING = 10;
	public static final int LOAD_BALL = 11;
	public static final int LOST_BALL = 12;
	
	
	/**
	 * Numbering jumps from 12 to 14, so anything indexed by these ids must not assume every value
	 * in the range is used.
	 */
	public static final int RIGHT_RUNNER_DOWN = 14;
	public static final int RIGHT_RUNNER_UP = 15;
	public static final int LIGHT_RED = 16;
	public static final int LIGHT_BLUE = 17;
	public static final int WALL = 18;
	public static final int SPRING = 19;
	public static final int TO_LAYERONE = 20;
	public static final int BUTTON_CLICK = 21;
	
	
	
	private SoundsConstants(){
		
	};
	
	
}
