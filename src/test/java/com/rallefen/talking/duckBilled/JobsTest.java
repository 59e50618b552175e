/*
 * Drives the app with taps, drags and microphone WAVs in 320x480 screen coordinates, then checks
 * what the screen shows, the last logged event, the speaker's samples and the files written. Most
 * tests wait 2.5 s before touching anything. frequency measures the pitch said back, tiles reads
 * the puzzle's layout and probe reads a saved video's streams through ffprobe.
 */
package com.rallefen.talking.duckBilled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.rallefen.talking.duckBilled.animation.TalkController;
import com.rallefen.talking.duckBilled.manager.Preferences;

import device.ShadowSpeaker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** One test a job, started from MainActivity; touches, microphone and speaker go through the device stand-in. */
public class JobsTest extends AppTest {
	/**
	 * Pitch from sign changes: each cycle crosses zero twice, so crossings / 2 over length / 44100
	 * seconds. For 8820 samples, 0.2 s, 278 crossings give 139 / 0.2 = 695 Hz.
	 */
	static double frequency(short[] samples, int from, int length) {
		int crossings = 0;
		for (int i = from + 1; i < from + length; i++) {
			// Zero counts as non-negative, so a run of zeros adds no crossings.
			crossings += (samples[i - 1] < 0) != (samples[i] < 0) ? 1 : 0;
		}
		return crossings / 2.0 * 44100 / length;
	}

	@Test
	public void startShowsTheJungleTheDuckAndTheButtonsThenThePrologueGoesToIdle() throws Exception {
		// The first frame shown is prologue frame 000; three seconds later only the scene change
		// and sound 13 are logged and the duck is idle.
		assertEquals("prologue/Prologue_000.png", duck());
		assertTrue(shows("BG.jpg") && shows("coconut.png") && shows("video_01.png") && shows("action05_01.png"));
		device.waitFor(3);
		assertEquals(List.of("scene DuckLayer", "sound 13"), device.events);
		assertTrue(duck(), duck().startsWith("idle"));
	}

	@Test
	public void theDuckListensToALoudSoundThenSaysItBackHigher() throws Exception {
		device.waitFor(8);
		// speak feeds a 300 Hz tone; it is said back at 696 Hz, give or take 20, about 2.32 times
		// as high.
		speak(1.5);
		device.waitFor(1);
		assertTrue(duck(), duck().startsWith("listen/"));
		device.waitFor(2.5);
		short[] said = ShadowSpeaker.samples();
		// 66150 samples are 1.5 s at 44100 Hz, as long as the tone.
		assertTrue(said.length >= 66150);
		// Measured over 0.2 s, starting 0.1 s into the playback.
		assertEquals(696, frequency(said, 4410, 8820), 20);
		device.waitFor(1);
		assertTrue(duck(), duck().startsWith("idle"));

		// While a video records, it is said back just as high.
		device.tap(33, 132);
		device.waitFor(5);
		// Clears earlier playback, so samples() holds only what is said while the video records.
		ShadowSpeaker.played.clear();
		speak(1.5);
		device.waitFor(3.5);
		assertEquals(696, frequency(ShadowSpeaker.samples(), 4410, 8820), 20);
	}

	@Test
	public void actionButtonsPlayTheirActionsAndKeyFrameSounds() throws Exception {
		device.waitFor(2.5);
		// Five action buttons; each must start its action folder and log its sound within 0.8 s.
		float[][] buttons = { { 33, 318 }, { 33, 402 }, { 286, 318 }, { 286, 234 }, { 33, 234 } };
		String[] actions = { "action1/", "action2/", "action3/", "action4/", "action5/" };
		String[] sounds = { "sound 1", "sound 5", "sound 17", "sound 22", "sound 31" };
		for (int i = 0; i < 5; i++) {
			device.tap(buttons[i][0], buttons[i][1]);
			device.waitFor(0.8);
			assertTrue(duck(), duck().startsWith(actions[i]));
			assertEquals(sounds[i], last());
		}
	}

	@Test
	public void touchingHeadBellyAndFeetPlaysTheirActions() throws Exception {
		device.waitFor(2.5);
		// Head, belly and the two feet, each with its own action and sound.
		float[][] spots = { { 80, 170 }, { 160, 260 }, { 130, 175 }, { 195, 175 } };
		String[] actions = { "head/", "belly/", "feet2/", "feet/" };
		String[] sounds = { "sound 13", "sound 10", "sound 12", "sound 11" };
		for (int i = 0; i < 4; i++) {
			device.tap(spots[i][0], spots[i][1]);
			device.waitFor(0.5);
			assertTrue(duck(), duck().startsWith(actions[i]));
			assertEquals(sounds[i], last());
		}
	}

	@Test
	public void swipesTurnTheDuck() throws Exception {
		device.waitFor(2.5);
		// A drag to the right along y 440 turns the duck right with sound 15; the drag back turns
		// it left.
		device.drag(100, 440, 300, 440);
		device.waitFor(0.3);
		assertTrue(duck(), duck().startsWith("turnr/"));
		assertEquals("sound 15", last());
		device.waitFor(2);
		device.drag(300, 440, 100, 440);
		device.waitFor(0.3);
		assertTrue(duck(), duck().startsWith("turnl/"));

		// A finger that moves on after the swipe doesn't start the turn again.
		device.waitFor(2);
		device.touch(MotionEvent.ACTION_DOWN, 100, 440);
		device.touch(MotionEvent.ACTION_MOVE, 300, 440);
		device.waitFor(0.3);
		// A move after the turn has run 0.3 s must not restart it: the action stays turnr with a
		// frame index above zero.
		device.touch(MotionEvent.ACTION_MOVE, 310, 440);
		assertTrue(duck().startsWith("turnr/") && TalkController.getInstance().getFrameIndex() > 0);
		device.touch(MotionEvent.ACTION_UP, 310, 440);
	}

	@Test
	public void fifteenSecondsOfRecordingStopItAndShowTheVideoPanel() throws Exception {
		device.waitFor(2.5);
		// (33, 132) is the video button; while recording it shows video_02.png and the panel's
		// play button is absent.
		device.tap(33, 132);
		device.waitFor(1);
		assertTrue(shows("video_02.png") && !shows("play_01.png"));
		// At 14.5 s recording goes on; by 16 s the 15 s limit has stopped it and the panel has
		// replaced the main buttons.
		device.waitFor(13.5);
		assertTrue(shows("video_02.png"));
		device.waitFor(1.5);
		assertTrue(shows("play_01.png") && shows("save2_01.png") && !shows("video_01.png") && !shows("action01_01.png"));
	}

	@Test
	public void theVideoPanelReplaysSavesSharesAndCloses() throws Exception {
		device.waitFor(2.5);
		device.tap(33, 132);
		// The tone is 1 s of a 3 s recording; play at (160, 120) hides the panel and idles the
		// duck while about 3 s (132300 samples, give or take 22050) replay, and the panel is back
		// after it.
		speak(1);
		device.waitFor(3);
		device.tap(33, 132);
		device.tap(160, 120);
		device.waitFor(0.5);
		assertTrue(!shows("play_01.png") && duck().startsWith("idle"));
		assertEquals(132300, ShadowSpeaker.samples().length, 22050);
		device.waitFor(3);
		assertTrue(shows("play_01.png"));

		// Save at (160, 264) toasts the folder; the first video there is DuckBilledVedio1.mp4.
		device.tap(160, 264);
		File video = new File(last().substring("toast video saved:".length()), "DuckBilledVedio1.mp4");
		assertEquals("toast video saved:", last().substring(0, 18));
		String streams = probe(video);
		// Needs an MPEG-4 video of 320x480 and an AAC track, both about 3 s long.
		assertTrue(streams, streams.startsWith("mpeg4 320x480 duration=3.") && streams.contains("aac duration=3."));
		// Once saved, the save button shows its second image.
		assertTrue(shows("save2_02.png") && !shows("save2_01.png"));

		// Share at (160, 192) sends the saved file as its stream; close at (160, 336) goes back to
		// the prologue with the main buttons.
		device.tap(160, 192);
		assertTrue(last(), last().startsWith("intent android.intent.action.SEND type application/octet-stream STREAM=file://" + video));
		device.tap(160, 336);
		device.waitFor(0.5);
		assertTrue(duck().startsWith("prologue/") && shows("video_01.png") && !shows("play_01.png"));

		// A video of no frames replays at once; with no storage a video saves nothing.
		device.waitFor(2);
		// Stopping right after starting gives a video of no frames, so play is back within 0.5 s.
		device.tap(33, 132);
		device.tap(33, 132);
		device.tap(160, 120);
		device.waitFor(0.5);
		assertTrue(shows("play_01.png"));
		device.tap(160, 336);
		device.waitFor(2.5);
		device.tap(33, 132);
		device.waitFor(1);
		device.tap(33, 132);
		// A plain file put where the folder was makes the next save write nothing, and the counter
		// stays at 1.
		unplug(video.getParentFile());
		device.tap(160, 264);
		assertEquals(1, Preferences.getInstance().get("vediocount", 0));
	}

	/** Codec, size and length of each stream of a video. */
	static String probe(File video) throws Exception {
		// Runs ffprobe from the path; with x as the separator a line reads like mpeg4x320x480x3.0
		// for video or aacx3.0 for audio.
		Process ffprobe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_name,width,height,duration",
				"-of", "csv=p=0:s=x", video.getPath()).start();
		String streams = "";
		for (String line : new String(ffprobe.getInputStream().readAllBytes()).trim().split("\n")) {
			String[] f = line.split("x");
			// More than three fields mean a stream with a size; with fewer, only the codec and the
			// last field, the duration, are kept.
			streams += f[0] + (f.length > 3 ? " " + f[1] + "x" + f[2] : "") + " duration=" + f[f.length - 1] + "; ";
		}
		return streams;
	}

	@Test
	public void theCameraShowsTheDuckOnAPhotoThatSavesSharesAndCloses() throws Exception {
		device.waitFor(2.5);
		// The action prefix up to its slash, such as idle1/, must also begin the photo's second
		// image.
		String action = duck().substring(0, duck().indexOf('/') + 1);
		device.tap(33, 48);
		assertEquals("scene ResultLayer", last());
		assertTrue(shows("BG1.jpg") && device.look().get(1).startsWith(action));
		// (33, 48) opens the camera and (200, 453) saves: one PNG appears in external storage,
		// matching BG1.jpg at its corner but not at (160, 300).
		device.tap(200, 453);
		assertEquals("toast Already saved to the photo album", last());
		File[] saved = android.os.Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".png"));
		assertEquals(1, saved.length);
		android.graphics.Bitmap photo = android.graphics.BitmapFactory.decodeFile(saved[0].getPath());
		android.graphics.Bitmap bg1 = com.rallefen.talking.duckBilled.scene2.ResultLayer.loadBitmap("BG1.jpg");
		assertEquals(bg1.getPixel(50, 50), photo.getPixel(50, 50));
		assertTrue(bg1.getPixel(160, 300) != photo.getPixel(160, 300));
		// (40, 453) shares the photo and (280, 453) goes back to the talking scene.
		device.tap(40, 453);
		assertTrue(last(), last().startsWith("intent chooser \"TalkingDuck-billedDinosaur\" of android.intent.action.SEND type image/* STREAM="));
		device.tap(280, 453);
		assertEquals("scene DuckLayer", last());

		// With no storage a photo saves nothing.
		unplug(android.os.Environment.getExternalStorageDirectory());
		device.tap(33, 48);
		device.tap(200, 453);
		assertEquals("scene ResultLayer", last());
	}

	/** Screen position of each tile, by the part of the picture it shows. */
	List<int[]> tiles() {
		List<int[]> tiles = new ArrayList<>();
		for (String seen : device.look()) {
			// Each matching label yields picture part x, y, then screen x, y.
			Matcher m = Pattern.compile("bitmap part (\\d+),(\\d+) at (\\d+),(\\d+)-").matcher(seen);
			if (m.find()) {
				tiles.add(new int[] { Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
						Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)) });
			}
		}
		return tiles;
	}

	@Test
	public void thePuzzleSwapsDraggedTilesAndCongratulatesWhenSolved() throws Exception {
		device.waitFor(2.5);
		device.tap(33, 48);
		device.tap(120, 453);
		assertEquals("scene BitmapScene", last());
		assertEquals(9, tiles().size());
		int steps = 0;
		// Loops until no tile is out of place; steps counts the drags made, which the label must
		// show after each.
		for (int[] wrong = { 0 }; wrong != null; steps++) {
			wrong = null;
			for (int[] tile : tiles()) {
				// A tile showing part (x, y) of the picture belongs at (x, y + 45) of the screen.
				if (Math.abs(tile[2] - tile[0]) > 2 || Math.abs(tile[3] - tile[1] - 45) > 2) {
					wrong = tile;
				}
			}
			if (wrong != null) {
				// Moves the misplaced tile from its screen spot to its part's spot; both points
				// add 53 and 72, and the target also adds 45 to y.
				device.drag(wrong[2] + 53, wrong[3] + 72, wrong[0] + 53, wrong[1] + 117);
				device.waitFor(0.2);
				assertTrue(shows("label \"" + (steps + 1) + "\""));
			}
		}
		assertTrue(shows("label \"Congratulation!\""));
		// Tapping after the congratulation goes back to the photo picker.
		device.tap(160, 240);
		assertEquals("scene BackgroundScene", last());
	}

	@Test
	public void theGameButtonPagesThroughPhotosAndATapOpensOneAfterTwoSeconds() throws Exception {
		device.waitFor(2.5);
		// The game button at (286, 48) opens the picker, and a drag to the left pages to photo02.
		device.tap(286, 48);
		assertEquals("scene BackgroundScene", last());
		device.drag(250, 240, 50, 240);
		device.waitFor(0.5);
		assertTrue(device.look().contains("photo/photo02.jpg at 64,96-256,384"));
		// The tap keeps the picker for 1.5 s; by 2.1 s ResultLayer shows photo02 twice at
		// 14,18-306,426.
		device.tap(160, 240);
		device.waitFor(1.5);
		assertEquals("scene BackgroundScene", last());
		device.waitFor(0.6);
		assertEquals("scene ResultLayer", last());
		assertEquals(2, device.look().stream().filter(s -> s.startsWith("photo/photo02.jpg at 14,18-306,426")).count());
	}

	@Test
	public void aTapOnTheCoconutMakesItJumpAndComeBack() throws Exception {
		// The coconut leaves its resting box 5,80-55,130 within 1.5 s and is back in it 1 s later.
		device.tap(30, 105);
		device.waitFor(1.5);
		assertTrue(!shows("coconut.png at 5,80-55,130") && shows("coconut.png"));
		device.waitFor(1);
		assertTrue(shows("coconut.png at 5,80-55,130"));
	}

	@Test
	public void moreAppsOpensStorePagesAndClosesToTheTalkingScene() throws Exception {
		// (286, 132) opens more apps; (160, 195) opens a store page and (293, 32) closes.
		device.tap(286, 132);
		assertEquals("scene MoreLayer", last());
		device.tap(160, 195);
		assertEquals("intent android.intent.action.VIEW market://details?id=com.rallefen.talking.diplodocus", last());
		device.tap(293, 32);
		assertEquals("scene DuckLayer", last());
	}

	@Test
	public void theRateButtonOpensTheShareDialog() throws Exception {
		// The rate button at (286, 402) opens the share dialog with the app name in its title and
		// message.
		device.tap(286, 402);
		assertEquals("dialog TalkingDuck-billedDinosaur: TalkingDuck-billedDinosaur-More Talking App for android. [Cancel] [Share]", last());
		device.press("Share");
		assertEquals("intent chooser \"TalkingDuck-billedDinosaur\" of android.intent.action.SEND type text/plain "
				+ "SUBJECT=TalkingDuck-billedDinosaur TEXT=TalkingDuck-billedDinosaur-More Talking App for android.", last());
	}
}
