/*
 * Two states of the main menu's video toggle: running or stopped.
 */
package com.rallefen.talking.duckBilled.scene2;

//vedio state
public enum VideoState {
		vedioing,
		vediostop;
}
