/*
 * Builds animation entries on demand from numeric ids, creating a fresh ActionInfo and a fresh
 * key-frame array on every call, so each caller gets its own array to mutate. getIdleAction maps
 * idle slots 0 to 2 onto the three idle ids, and any other slot onto the last one.
 */
package com.rallefen.talking.duckBilled.animation;

public class ActionTable {
	/**
	 * Key-frame arrays list, in order, the frame numbers at which a sound fires; a first entry of
	 * -1 never matches a frame number, so that action plays no sounds. Example: id 2 fires at
	 * frames 3, 54 and 93.
	 */
	public static ActionInfo getAction(int id) {

		ActionInfo action = null;


		switch (id) {
		case 1:
			// Trigger 8 overlaps the mask 8 of the action, turn and touch entries, so while the
			// prologue runs those requests are refused; idle, listen and speak masks 1, 2 and 4
			// pass.
			action = new ActionInfo(id, "prologue/Prologue_", 24, new int[] {
					3, 0, 0, 0, 0, 0, 0, 0 }, 16, 8, PlayMode.normal);
			break;

		case 6:
			action = new ActionInfo(id, "idle1/Idle1_", 50, new int[] { -1, 0,
					0, 0, 0, 0, 0, 0 }, 1, 0, PlayMode.normal);
			break;

		case 7:
			action = new ActionInfo(id, "idle2/Idle2_", 24, new int[] { -1, 0,
					0, 0, 0, 0, 0, 0 }, 1, 0, PlayMode.normal);
			break;

		case 8:
			action = new ActionInfo(id, "idle3/Idle3_", 11, new int[] { -1, 0,
					0, 0, 0, 0, 0, 0 }, 1, 0, PlayMode.normal);
			break;

		case 2:
			action = new ActionInfo(id, "action1/Action1_", 103, new int[] { 3,
					54, 93, 0, 0, 0, 0, 0 }, 8, 0, PlayMode.normal);
			break;

		case 3:
			action = new ActionInfo(id, "action2/Action2_", 59, new int[] { 3,
					35, 0, 0, 0, 0, 0, 0 }, 8, 0, PlayMode.normal);
			break;

		case 4:
			action = new ActionInfo(id, "action3/Action3_", 154, new int[] { 8,
					82, 0, 0, 0, 0, 0, 0 }, 8, 0, PlayMode.normal);
			break;

		case 5:
			action = new ActionInfo(id, "action4/Action4_", 239, new int[] { 3,
					118, 0, 0, 0, 0, 0, 0 }, 8, 0, PlayMode.normal);
			break;

		case 17:
			action = new ActionInfo(id, "action5/Action5_", 174, new int[] { 5,
					19, 29, 54, 61, 65, 93, 0 }, 8, 0, PlayMode.normal);
			break;

		case 15:
			action = new ActionInfo(id, "turnl/TurnLeft_", 23, new int[] { 3,
					0, 0, 0, 0, 0, 0, 0 }, 8, 0, PlayMode.normal);
			break;

		case 16:
			action = new ActionInfo(id, "turnr/TurnRight_", 21, new int[] { 3,
					0, 0, 0, 0, 0, 0, 0 }, 8, 0, PlayMode.normal);
			break;

		case 9:
			action = new ActionInfo(id, "belly/TouchBelly_", 12, new int[] { 3,
					0, 0, 0, 0, 0, 0, 0 }, 8, 0, PlayMode.normal);
			break;

		case 10:
			action = new ActionInfo(id, "feet/TouchFeet1_", 14, new int[] { 3,
					0, 0, 0, 0, 0, 0, 0 }, 8, 0, PlayMode.normal);
			break;

		case 11:
			action = new ActionInfo(id, "feet2/TouchFeet2_", 15, new int[] { 3,
					0, 0, 0, 0, 0, 0, 0 }, 8, 0, PlayMode.normal);
			break;

		case 12:
			action = new ActionInfo(id, "head/TouchHead_", 27, new int[] { 3,
					0, 0, 0, 0, 0, 0, 0 }, 8, 0, PlayMode.normal);
			break;

		case 13:
			action = new ActionInfo(id, "listen/Listen_", 49, new int[] { -1,
					0, 0, 0, 0, 0, 0, 0 }, 2, 0, PlayMode.loop);
			break;

		case 14:
			action = new ActionInfo(id, "speak/Speak_", 29, new int[] { -1, 0,
					0, 0, 0, 0, 0, 0 }, 4, 0, PlayMode.loop);
			break;

		// Zero frames means the first update pushes frameIndex to 1, past the count, and normal
		// mode at once moves on to a random idle.
		case 18:
			action = new ActionInfo(id, "speakend/speakend_", 0, new int[] { -1,
					0, 0, 0, 0, 0, 0, 0 }, 4, 0, PlayMode.normal);
			break;

		// Unknown ids fall back to an entry reporting id 1, with 50 frames and trigger 0, so
		// unlike case 1 it blocks nothing.
		default:
			action = new ActionInfo(1,
					"prologue/Prologue_", 50, new int[] { 3, 0, 0, 0, 0, 0, 0,
							0 }, 16, 0, PlayMode.normal);
			break;
		}

		return action;
	}

	public static ActionInfo getIdleAction(int index) {
		ActionInfo action = null;
		switch (index) {
		case 0:
			action = getAction(6);
			break;
		case 1:
			action = getAction(7);
			break;
		case 2:
			action = getAction(8);
			break;

		default:
			action = getAction(8);
			break;
		}
		return action;
	}
}
