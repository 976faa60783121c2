/*
 * Parses a reply body as a JSON object and keeps only its integer "code", which callers compare
 * with the APICode values.
 */
package com.doodlemobile.gamecenter.api;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * A server reply: a JSON object whose "code" is an APICode.
 */
public class Response {
	private final int code;

	/**
	 * Throws when the reply is not a JSON object with a numeric code.
	 */
	public Response(byte[] reply) throws ParseException {
		// The bytes are decoded with the platform's default charset before parsing.
		JSONObject object = (JSONObject) new JSONParser().parse(new String(reply));
		// intValue truncates a fractional code, so 1.9 reads as 1.
		code = ((Number) object.get("code")).intValue();
	}

	public int getCode() {
		return code;
	}
}
