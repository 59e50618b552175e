/*
 * Checks the rules under the jobs: TalkController's blocking of actions and its recording flag,
 * key-frame sound order, a puzzle drop that counts no step, the puzzle's buttons, paging limits in
 * the photo picker, video numbering and frame rate, and paths with no store app or an already
 * exported video. Some call TalkController and ActionTable directly instead of tapping.
 */
package com.rallefen.talking.duckBilled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.rallefen.talking.duckBilled.animation.ActionTable;
import com.rallefen.talking.duckBilled.animation.FrameTransition;
import com.rallefen.talking.duckBilled.animation.TalkController;
import com.rallefen.talking.duckBilled.manager.Preferences;

import device.Device;
import device.ShadowSoundBoard;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The rules, branches and error paths that the jobs rest on. */
public class RulesTest extends AppTest {

	@Test
	public void aRunningTriggerBlocksActionsOfThatMaskAndIdlesListenWhileOtherActionsDoNot() {
		TalkController talk = TalkController.getInstance();
		// Action 2 during the prologue leaves it running with recording off; once idle (6) has
		// turned recording on, 13 keeps it on, and 2 then starts action1 and turns recording off.
		talk.setAction(ActionTable.getAction(2));
		assertEquals("prologue/Prologue_", talk.getActionPrefix());
		assertFalse(talk.player.isCanRecording());
		talk.setAction(ActionTable.getAction(6));
		assertEquals("idle1/Idle1_", talk.getActionPrefix());
		assertTrue(talk.player.isCanRecording());
		talk.setAction(ActionTable.getAction(13));
		assertTrue(talk.player.isCanRecording());
		talk.setAction(ActionTable.getAction(2));
		assertEquals("action1/Action1_", talk.getActionPrefix());
		assertFalse(talk.player.isCanRecording());
	}

	@Test
	public void keyFramesPlayTheirSoundsInSlotOrderOnce() {
		TalkController talk = TalkController.getInstance();
		talk.setAction(ActionTable.getAction(6));
		// From idle, action 17 runs; 175 ticks of 0.08 s, 14 s in all, must play sounds 31 to 37
		// once each in order and end at idle.
		talk.setAction(ActionTable.getAction(17));
		ShadowSoundBoard.played.clear();
		for (int i = 0; i <= 174; i++) {
			talk.update(0.08f);
		}
		assertEquals(List.of("sound 31", "sound 32", "sound 33", "sound 34", "sound 35", "sound 36", "sound 37"),
				new ArrayList<>(ShadowSoundBoard.played));
		assertTrue(talk.getActionPrefix().startsWith("idle"));
		// soundCode maps (2, 3) to 6 and (99, 0) to 13.
		assertEquals(6, FrameTransition.soundCode(2, 3));
		assertEquals(13, FrameTransition.soundCode(99, 0));
	}

	/**
	 * Looks among a node's children for an org.cocos2d.f.i whose image name is bitmap, and reads
	 * the private bitmap of what its f() returns.
	 */
	static Bitmap picture(org.cocos2d.f.g node) throws Exception {
		for (org.cocos2d.f.g child : node.getChildren()) {
			if (child instanceof org.cocos2d.f.i && "bitmap".equals(((org.cocos2d.f.i) child).getImageName())) {
				Field bitmap = org.cocos2d.opengl.CCTexture2D.class.getDeclaredField("bitmap");
				bitmap.setAccessible(true);
				return (Bitmap) bitmap.get(((org.cocos2d.f.i) child).f());
			}
		}
		// With no match, only the first child's subtree is searched; a node with no children
		// throws.
		return picture(node.getChildren().get(0));
	}

	@Test
	public void aTileDroppedOnItsOwnSlotCountsNoStepAndRestartAndViewKeepTheWholePicture() throws Exception {
		device.waitFor(2.5);
		device.tap(33, 48);
		device.tap(120, 453);
		// A 10 px drag drops the tile on its own slot, so the step label stays 0.
		device.drag(53, 400, 63, 390);
		device.waitFor(0.2);
		assertTrue(shows("label \"0\""));
		// (80, 23) rebuilds the puzzle with its bitmap not recycled, (40, 23) shows the whole
		// picture at 40,60-280,420 and (293, 23) goes back to the picker.
		device.tap(80, 23);
		assertEquals("scene BitmapScene", last());
		assertFalse(picture(org.cocos2d.f.b.e().d()).isRecycled());
		device.tap(40, 23);
		assertTrue(shows("bitmap at 40,60-280,420"));
		device.tap(293, 23);
		assertEquals("scene BackgroundScene", last());
	}

	@Test
	public void photosPageOnlyWithinTheSixAndOnlyAShortStillTouchIsATap() throws Exception {
		device.tap(286, 48);
		// A drag to the right on photo01 stays there; six drags to the left stop at photo06.
		device.drag(50, 240, 250, 240);
		device.waitFor(0.5);
		assertTrue(shows("photo/photo01.jpg at 64,96-256,384"));
		for (int i = 0; i < 6; i++) {
			device.drag(250, 240, 50, 240);
			device.waitFor(0.5);
		}
		assertTrue(shows("photo/photo06.jpg at 64,96-256,384"));
		// A 30 px drag is no tap, so 2.5 s later the picker still shows photo06.
		device.drag(160, 240, 190, 240);
		device.waitFor(2.5);
		assertTrue(shows("photo/photo06.jpg at 64,96-256,384"));
		assertEquals("scene BackgroundScene", last());
	}

	/**
	 * Video button to start, wait, video button to stop, then save.
	 */
	void recordAndSave(double seconds) throws Exception {
		device.tap(33, 132);
		device.waitFor(seconds);
		device.tap(33, 132);
		device.tap(160, 264);
	}

	@Test
	public void eachSavedVideoGetsTheNextNumberAndTheTicksFrameRate() throws Exception {
		device.waitFor(2.5);
		recordAndSave(2);
		device.tap(160, 336);
		device.waitFor(2.5);
		recordAndSave(2);
		// The counter reaches 2, the folder holds just the two numbered files, and the second runs
		// at 12 frames a second.
		File dir = new File(last().substring("toast video saved:".length()));
		assertEquals(2, Preferences.getInstance().get("vediocount", 0));
		assertTrue(new File(dir, "DuckBilledVedio1.mp4").exists());
		Process ffprobe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v", "-show_entries",
				"stream=r_frame_rate", "-of", "csv=p=0", new File(dir, "DuckBilledVedio2.mp4").getPath()).start();
		assertEquals("12/1", new String(ffprobe.getInputStream().readAllBytes()).trim());
		assertEquals(2, dir.list().length);
	}

	@Test
	public void withNoStoreAppAnIconOnlyToasts() throws Exception {
		// With no store app, the more-apps icon only toasts.
		device.uninstall(Device.STORE);
		device.tap(286, 132);
		device.tap(160, 195);
		assertEquals("toast You do not have install the app market", last());
	}

	@Test
	public void savingAVideoThatSharingAlreadyExportedOnlyToasts() throws Exception {
		device.waitFor(2.5);
		device.tap(33, 132);
		device.waitFor(1);
		device.tap(33, 132);
		// Share exports the video first; the save then adds one event, the saved toast, and the
		// counter stays at 1.
		device.tap(160, 192);
		int events = device.events.size();
		device.tap(160, 264);
		assertEquals(events + 1, device.events.size());
		assertTrue(last().startsWith("toast video saved:"));
		assertEquals(1, Preferences.getInstance().get("vediocount", 0));
	}
}
