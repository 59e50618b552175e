/*
 * Maps an action id and the index of the key-frame slot just reached to a sound code, which
 * TalkController hands to the sound player. Unlisted actions and unlisted slots get 13; for
 * example action 3 yields 5 at its first key frame and 6 afterwards, and action 17 yields 31 to 37
 * for slots 0 to 6.
 */
package com.rallefen.talking.duckBilled.animation;

public class FrameTransition {
	// Maps an action and its key frame slot to the sound code to play.
	public static int soundCode(int actionCode, int current) {
		int next = 13;
		switch (actionCode) {
		case 2:
			if (current == 0)
				next = 1;
			else if (current == 1)
				next = 2;
			else if (current == 2)
				next = 3;
			else
				next = 6;
			break;

		case 3:
			next = (current == 0) ? 5 : 6;
			break;

		case 5:
			next = (current == 0) ? 22 : 23;
			break;

		case 4:
			next = (current == 0) ? 17 : 18;
			break;

		case 16:
			next = (current == 0) ? 15 : 13;
			break;

		case 17:
			if (current == 0)
				next = 31;
			else if (current == 1)
				next = 32;
			else if (current == 2)
				next = 33;
			else if (current == 3)
				next = 34;
			else if (current == 4)
				next = 35;
			else if (current == 5)
				next = 36;
			else if (current == 6)
				next = 37;
			break;

		case 12:
			next = (current == 0) ? 13 : 13;
			break;

		case 9:
			next = (current == 0) ? 10 : 13;
			break;

		case 10:
			next = (current == 0) ? 11 : 13;
			break;

		case 11:
			next = (current == 0) ? 12 : 13;
			break;

		default:
			break;
		}
		return next;
	}
}
