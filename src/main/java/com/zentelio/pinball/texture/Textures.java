/*
 * Holds every texture as a static field and fills them all in one load() call, where each name
 * maps to textures/<name>.png. Multi-tile textures take a column and a row count, and sprites pick
 * a tile by its index. The fields stay null until load() runs.
 */
package com.zentelio.pinball.texture;

import com.stickycoding.rokon.Texture;

/**
 * Every texture of the menu and the table, made from assets/textures by load().
 */
public class Textures {
	private static final String DIR = "textures/";

	public static Texture background, gameBall, flipperL, flipperR, spring, fire_background, fire,
			life_background, arrow, traingle, pause, light_red, light_red2, light_red_extra,
			circlea, circleb, lighting_left, lighting_right, dumper, bumper, bumper_b, left_upper,
			right_iron, fugai, pipe, number, number_background;
	public static Texture[] light_right = new Texture[3];
	public static Texture[] energe_line = new Texture[3];

	// menu: each button has tile 0 normal and tile 1 pressed or on
	public static Texture title, newGame, highScore, help, music;

	public static void load() {
		background = load("background");
		gameBall = load("gameBall");
		flipperL = load("flipperL");
		flipperR = load("flipperR");
		spring = load("spring");
		fire_background = load("fire_background");
		fire = load("fire");
		life_background = load("life_background");
		arrow = load("arrow");
		traingle = load("traingle");
		pause = load("pause");
		light_red = load("light_red");
		light_red2 = load("light_red2");
		light_red_extra = load("light_red_extra");
		circlea = load("circlea");
		circleb = load("circleb");
		// The two numbers are columns, then rows, of tiles: 2 x 2 gives four tiles, and dumper's 5
		// x 2 gives ten.
		lighting_left = load("lighting_left", 2, 2);
		lighting_right = load("lighting_right", 2, 2);
		dumper = load("dumper", 5, 2);
		bumper = load("bumper", 2, 1);
		bumper_b = load("bumper_b", 2, 1);
		left_upper = load("left_upper");
		right_iron = load("right_iron");
		fugai = load("fugai");
		// Ten tiles in one row; Play reads the tile index of each number sprite as a digit of the
		// score.
		number = load("number", 10, 1);
		number_background = load("number_background");
		// Fills both three-element arrays from files suffixed 0, 1 and 2, so the bound must match
		// their length.
		for (int i = 0; i < 3; i++) {
			light_right[i] = load("light_right" + i);
			energe_line[i] = load("energe_line" + i);
		}
		title = load("title");
		newGame = load("newGame", 2, 1);
		highScore = load("highScore", 2, 1);
		help = load("help", 2, 1);
		music = load("music", 2, 1);
		// pipe last: LoadingScene takes it as the mark that everything is loaded
		pipe = load("pipe");
	}

	private static Texture load(String name) {
		return new Texture(DIR + name + ".png");
	}

	/**
	 * Both counts are handed unchanged to Texture, which splits the image into that grid.
	 */
	private static Texture load(String name, int columns, int rows) {
		return new Texture(DIR + name + ".png", columns, rows);
	}
}
