/*
 * Integer result codes returned by a game-center call and also sent back as a reply's "code"
 * field.
 */
package com.doodlemobile.gamecenter.api;

/**
 * Results of a game-center call, and the "code" values of the server's replies.
 */
public class APICode {
	public static final int SUCCESS = 0;
	public static final int ERROR = 1;
	public static final int NETWORK_UNREACHABLE = 2;
}
