/*
 * Describes one HTTP call for Client.connect. The implementer builds the POST, names the call and
 * gives both timeouts, and it finally judges the parsed reply.
 */
package com.doodlemobile.gamecenter.api;

import org.apache.http.client.methods.HttpPost;

/**
 * One game-center call, handed to Client.connect by its caller: the request with the server's
 * address, its timeouts in ms, and what to do with a successful reply.
 */
public interface ConnectAPI {
	HttpPost prepareRequest();

	int getTimeOutConnection();

	int getTimeoutSocket();

	String getAPIName();

	/**
	 * Returns false when the reply is refused.
	 */
	boolean processResponse(Response response);
}
