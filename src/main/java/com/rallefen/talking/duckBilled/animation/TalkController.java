/*
 * Drives the duck's animation state and ties it to voice recording, video capture and export. Each
 * update advances the frame for the current play mode, fires sounds at key frames through
 * FrameTransition and, while capturing, appends the shown frame path to a list. setAction may be
 * refused by the running action's trigger, and it starts or stops the recorder; RecordAndPlay
 * callbacks switch between listen, speak and speak-end. Captured paths are replayed through
 * currentFramePath or composited into JPEGs and encoded with the saved audio.
 */
package com.rallefen.talking.duckBilled.animation;

import android.graphics.Bitmap;
import android.util.Log;

import com.welnorel.FFMPEGInterface;
import com.rallefen.talking.duckBilled.manager.Preferences;
import com.rallefen.talking.duckBilled.manager.SoundPlayer;
import com.rallefen.talking.duckBilled.scene.DuckLayer;
import com.rallefen.talking.duckBilled.util.AppContext;
import com.rallefen.talking.duckBilled.util.FileUtils;
import com.rallefen.talking.duckBilled.scene2.ResultLayer;
import com.dalvedor.RecordAndPlay;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class TalkController implements RecordAndPlay.RPListener {

	private static TalkController instance;

	public RecordAndPlay player;

	private Random random;

	/**
	 * Previous idle slot, kept so the next random idle differs; starting at 0 means the first pick
	 * is slot 1 or 2.
	 */
	private int lastRandom = 0;

	private ActionInfo currentAction;

	private int actionId;

	private PlayMode playMode;

	private int frameCount;

	private int[] frameIndices;

	private int frameSlot;

	private int frameIndex;

	/**
	 * Last sound started, stopped whenever a new action is requested or the recording is cleared.
	 */
	private int soundCode;

	private String actionPrefix;

	private boolean paused;

	private int speakIndex;

	private boolean replaying;

	private ArrayList videoFrames;

	private int replayPos;

	/**
	 * Number of captured frames fixed by stopVideo; replay and export read only this many.
	 */
	private int videoFrameCount;

	private boolean recording;

	/**
	 * Summed elapsed time of captured frames; over 15 the layer is told the limit was reached, and
	 * export divides by it for the frame rate.
	 */
	private float videoTime;

	private TalkController() {

		player = new RecordAndPlay(this);

		random = new Random();

		initFields();
		// initFrames must come first, since resetFrames reads frameIndices.length and would throw
		// on a null array.
		initFrames();
		resetFrames();

	}

	public static TalkController getInstance() {
		if (instance == null) {
			instance = new TalkController();
		}
		return instance;
	}

	// Idle actions start the recorder, listening leaves it as it is, everything else stops it.
	private void updateRecording(int newAction) {
		if (newAction != 6
				&& newAction != 7
				&& newAction != 8) {
			if (newAction != 13) {
				stopRecording();
			}
		} else {
			startRecording();
		}
	}

	private void recordVideoFrame(float elapsedTime) {
		if (recording) {
			// In listen mode the captured frame comes from the rotating speak frames instead, and
			// speak frames are not captured at all.
			String frame = currentFramePath();
			if (actionId == 13) {
				frame = nextSpeakFrame();
			} else if (actionId == 14) {
				return;
			}
			videoFrames.add(frame);
			videoTime += elapsedTime;
			if (videoTime > 15.0f) {
				((DuckLayer) org.cocos2d.f.b.e().d()).onRecordTimeLimit();
			}
		}

	}

	private void applyAction(ActionInfo action) {
		resetFrames();
		currentAction = action;
		actionId = action.getId();
		playMode = action.getMode();
		actionPrefix = action.getName();
		frameCount = action.getFrameCount();
		frameIndices = action.getFrameIndices();
	}

	// Returns true when the running action blocks the new one.
	private boolean isBlocked(ActionInfo newAction) {
		boolean blocked = false;
		if (currentAction != null) {
			// The current sound stops even when the new action is then refused.
			SoundPlayer.getInstance().stop(soundCode);
			// Example: prologue trigger 8 & action mask 8 is 8, so the request is refused; trigger
			// 8 & idle mask 1 is 0, so an idle is accepted.
			if ((currentAction.getTrigger() & newAction.getMask()) > 0) {
				blocked = true;
			}
		}
		return blocked;
	}

	private void initFields() {
		videoFrames = new ArrayList();
		recording = false;
		replaying = false;
		speakIndex = 0;
		videoTime = 0.0f;
		replayPos = 0;
		videoFrameCount = 0;
	}

	private void initFrames() {
		frameIndices = new int[3];
		soundCode = 13;
	}

	private void resetFrames() {
		int count = frameIndices.length;
		for (int i = 0; i < count; i++) {
			frameIndices[i] = -1;
		}
		frameSlot = 0;
		frameIndex = 0;
		paused = false;
	}

	private String nextSpeakFrame() {
		speakIndex++;
		// Cycles 1 through 30 then 0: from 30 the increment gives 31, which wraps to 0 and yields
		// speak/Speak_000.png.
		if (speakIndex > 30) {
			speakIndex = 0;
		}
		return "speak/Speak_" + String.format("%03d.png", speakIndex);
	}

	// Plays the sound bound to the next key frame once it is reached.
	private void advanceFrame() {
		// Example for id 2, key frames 3, 54, 93: at frameIndex 3 slot 0 gives sound 1 and moves
		// to slot 1, at 54 sound 2, at 93 sound 3; the slot index never passes the array's last
		// entry.
		if (frameIndex == frameIndices[frameSlot]) {
			soundCode = FrameTransition.soundCode(actionId, frameSlot);
			if (frameSlot < frameIndices.length - 1) {
				frameSlot++;
			}
			if (soundCode != -5) {
				SoundPlayer.getInstance().play(soundCode);
			}
		}
	}


	@Override
	public void RP_OnError() {

	}


	@Override
	public void RP_OnStartPlay() {

		player.stopRecordAnVedio();
		setAction(ActionTable.getAction(14));
		if (null != player) {
			player.startSpeak();
		}
	}

	@Override
	public void RP_OnStartRecord() {

		setAction(ActionTable.getAction(13));
	}

	@Override
	public void RP_OnStopPlay() {

		player.stopRecordAnVedio();
		// Speak-end has zero frames, so the next update falls through to a random idle, which
		// restarts recording.
		setAction(ActionTable.getAction(18));
		if (null != player) {
			player.endSpeak();
		}
	}

	@Override
	public void RP_OnStopRecord() {

	}


	public void update(float elapsedTime) {
		if (!paused) {
			if (playMode == PlayMode.normal) {
				frameIndex++;
				// Frames 1 through frameCount are shown; for a 24-frame action the 25th update
				// picks an idle. If that idle is refused, frameIndex stays past the count and the
				// pick is retried on every update.
				if (frameIndex > frameCount) {
					pickRandomAction();
				}
			} else if (playMode == PlayMode.loop) {
				frameIndex++;
				if (frameIndex > frameCount) {
					frameIndex = 0;
				}
			} else if (playMode == PlayMode.stay) {
			}

			advanceFrame();

			recordVideoFrame(elapsedTime);
		}
	}

	private void pickRandomAction() {
		int index = lastRandom;
		// Draws again until the slot differs from the last one, so the same idle never plays twice
		// in a row.
		while (lastRandom == index) {
			index = random.nextInt(3);
		}
		lastRandom = index;
		setAction(ActionTable.getIdleAction(index));
	}

	public void setAction(ActionInfo newAction) {
		if (!isBlocked(newAction)) {
			updateRecording(newAction.getId());
			applyAction(newAction);
		}
	}

	public String getActionPrefix() {
		return actionPrefix;
	}

	public int getFrameIndex() {
		return frameIndex;
	}

	public void startRecording() {
		if (null != player) {
			player.startRecord();
		}

	}

	public void stopRecording() {
		if (null != player) {
			player.StopRecord();
		}
	}

	public void clearRecording() {
		SoundPlayer.getInstance().stop(soundCode);
		player.stopRecordAnVedio();
		player.clearRecordData();
		player.clearVedioData();

	}

	public void startVideo() {
		if (null != player) {
			player.starVedio();
			recording = true;
			videoFrames.clear();
			replayPos = 0;
			videoFrameCount = 0;
			videoTime = 0.0f;
			speakIndex = 0;
		}

	}

	public void stopVideo() {
		if (null != player) {
			recording = false;
			videoFrameCount = videoFrames.size();
			player.stopVedio();
		}
	}

	// While a recorded video is replayed, frames come from the recorded list.
	public String currentFramePath() {
		String frame = "";
		if (replaying) {
			// Reaching the end resets replay, lets the current layer finish it, and returns the
			// first prologue frame for this call.
			if (replayPos >= videoFrameCount) {
				replaying = false;
				replayPos = 0;
				DuckLayer duckLayer = (DuckLayer) org.cocos2d.f.b.e().d();
				duckLayer.endReplay();
				duckLayer.afterReplay();
				frame = "prologue/Prologue_000.png";
			} else {
				frame = (String) videoFrames.get(replayPos++);
			}
		} else {
			int index = getFrameIndex();
			frame = getActionPrefix() + String.format("%03d.png", index);
		}

		return frame;

	}

	public void resetToPrologue() {
		player.clearVedioData();
		resetFrames();
		ActionInfo action = ActionTable
				.getAction(1);
		setAction(action);
		DuckLayer duckLayer = (DuckLayer) org.cocos2d.f.b.e().d();
		duckLayer.resetState();
		duckLayer.afterReset();
	}

	public void replayVideo() {

		player.stopRecordAnVedio();
		replaying = true;
		player.playVedioSound();

	}

	public void markPaused() {

		paused = true;

	}

	public void exportVideo() {
		player.stopRecordAnVedio();

		// Pausing stops update from appending frames or switching actions during the export.
		markPaused();

		File rootFile = new File(AppContext.VIDEO_DIR);
		if (!rootFile.exists()) {
			FileUtils.makeDirs(rootFile);
		}

		String soundPath = AppContext.VIDEO_DIR + "vediovoice.wav";

		try {
			// If the audio cannot be saved, export stops before any image is written.
			player.SaveAudioFile(soundPath, 0.0f);
		} catch (Exception err) {
			err.printStackTrace();
			return;
		}

		FileOutputStream output = null;
		try {
			// A null entry ends the frame list early; frames are written as vedioaction000.jpg,
			// vedioaction001.jpg and so on, matching the pattern handed to the encoder.
			for (int i = 0; i < videoFrameCount; i++) {
				String imgName = (String) videoFrames.get(i);
				if (imgName == null) {
					break;
				}
				String actionPath = AppContext.VIDEO_DIR
						+ String.format("vedioaction%03d.jpg", i);
				File vedioActionFile = new File(actionPath);
				try {
					vedioActionFile.createNewFile();
				} catch (IOException e) {
				}
				try {
					output = new FileOutputStream(vedioActionFile);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return;
				}
				
				Bitmap bg = ResultLayer.loadBitmap("BG.jpg");
				Bitmap duck = ResultLayer.loadBitmap(imgName);
				
				// Each frame is the captured duck image composited over BG.jpg and written as a
				// quality-100 JPEG.
				Bitmap newBp = ResultLayer.composite(bg, duck);
				try {
					newBp.compress(Bitmap.CompressFormat.JPEG, 100, output);
					output.flush();
				} finally {
					output.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Counter of exported videos; with a stored 2 the output is DuckBilledVedio3.mp4.
		int count = Preferences.getInstance()
				.get("vediocount", 0) + 1;

		// Integer frames per second, for example 150 frames over 10.0 s gives 15. videoTime
		// should be above 0.
		int fps=(int) (videoFrameCount/videoTime);
		
		FFMPEGInterface.jpgToVideo(soundPath, AppContext.VIDEO_DIR
				+ "vedioaction%03d.jpg", String.valueOf(fps), "320x480", "mpeg4",
				AppContext.VIDEO_DIR + "DuckBilledVedio"
						+ String.format("%d.mp4", count));

		Preferences.getInstance().put("vediocount", count);


		// The frame images and the audio track are deleted after encoding; the mp4 and any other
		// files stay.
		File[] filearray = rootFile.listFiles();
		for (int i = 0; i < filearray.length; i++) {
			if (!filearray[i].toString().endsWith(".jpg")
					&& !filearray[i].toString().endsWith(".wav")) {
				continue;
			}
			if (!filearray[i].delete()) {
				Log.d("vediostatus", "delete fail");
			}
		}
	}
}
