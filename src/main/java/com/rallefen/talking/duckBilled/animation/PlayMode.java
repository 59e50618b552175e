/*
 * Normal plays once then idles, loop wraps, stay holds the frame.
 */
package com.rallefen.talking.duckBilled.animation;

public enum PlayMode {
	normal,
	stay,
	loop;
}
