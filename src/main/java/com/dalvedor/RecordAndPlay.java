/*
 * Holds the capture and playback state shared by RecordThread and PlayVedioThread, and exposes the
 * calls that steer both. The constructor sizes the buffers and opens the microphone, an AudioTrack
 * and a SoundTouch pitch shifter. startRecord and starVedio start RecordThread only when it is not
 * already flagged as running. They then raise canRecording for listen-and-replay mode or canToSave
 * for capturing frames into arrayPCMDataToSave. Each stop call clears its own flag, and the thread
 * is ended only when the other mode is already off.
 */
package com.dalvedor;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.util.Log;

import java.util.ArrayList;

public class RecordAndPlay {

	static final int frequency = 44100;
	static final int channelConfiguration_Record = AudioFormat.CHANNEL_IN_MONO;
	static final int channelConfiguration_Track = AudioFormat.CHANNEL_OUT_MONO;
	static final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;

	// 最后一次检测到说话的时间，-1 表示尚未检测到
	long dtStopSpeek;
	// 最大的采样值(0-32767)
	int maxSampleValue;
	/**
	 * These are the minimum buffer sizes reported by the platform for 44100 Hz mono 16-bit;
	 * recBufSize is also the number of shorts read for each captured frame.
	 */
	int recBufSize;
	int playBufSize;
	AudioRecord audioRecord;
	AudioTrack audioTrack;

	/**
	 * Holds the frames of one utterance in listening mode; they are replayed and cleared once 500
	 * ms pass without speech.
	 */
	ArrayList mReadData = new ArrayList();

	/**
	 * These are peak thresholds compared against maxSampleValue: SpeakTag detects speech for
	 * listening mode, and vedioTag decides whether a saved frame keeps its sound.
	 */
	final int SpeakTag = 4000;
	final int vedioTag = 2500;

	public STInterface soundtouch;

	boolean isReadyRecord;
	boolean canRecording;
	boolean canToSave;
	boolean canplayVedio;
	boolean isSpeaking;
	short[] bufferRead;

	int PCMSize = 0;
	ArrayList arrayPCMDataToSave;
	int timeCount = 0;

	public enum RPState {
		RPState_recording,
		RPState_playing,
		RPState_play_word,
		RPState_ReadyRecord,
		RPState_end
	};

	public interface RPListener {

		public void RP_OnStartRecord();

		public void RP_OnStartPlay();

		public void RP_OnStopPlay();

		public void RP_OnError();

		public void RP_OnStopRecord();

	};

	private final Object obj = new Object();
	RPListener mListener = null;

	private static final int[] SAMPLE_RATES = new int[] { 44100, 22050, 11025,
			8000 };

	public RecordAndPlay(RPListener listener) {
		mListener = listener;
		this.recBufSize = AudioRecord.getMinBufferSize(frequency,
				channelConfiguration_Record, audioEncoding);
		this.playBufSize = AudioTrack.getMinBufferSize(frequency,
				channelConfiguration_Track, audioEncoding);

		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency,
				channelConfiguration_Record, audioEncoding, recBufSize);

		// If the microphone fails to initialize, the constructor returns early, so audioTrack,
		// soundtouch and arrayPCMDataToSave stay null and the flags keep their defaults.
		if (AudioRecord.STATE_INITIALIZED != audioRecord.getState()) {
			Log.d("Error", "new AudioRecod");
			audioRecord.release();
			return;
		}

		audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, frequency,
				channelConfiguration_Track, audioEncoding, playBufSize,
				AudioTrack.MODE_STREAM);
		soundtouch = new STInterface();
		soundtouch.createSoundTouch();
		soundtouch.getVersion();
		soundtouch.setChannels(1);
		soundtouch.setSampleRate(frequency);
		// Sets rate 1.35, pitch 9.37 semitones and tempo 0, with anti-alias filter and quick seek
		// off and speech mode on.
		soundtouch.setRateChange(1.35f);
		soundtouch.setTempoChange(0.0f);
		soundtouch.setPitchSemiTones(9.37f);
		soundtouch.setSettingAAFILTER(0);
		soundtouch.setSettingQUICKSEEK(0);
		soundtouch.setSettingSpeech(1);

		arrayPCMDataToSave = new ArrayList();
		initStatus();
		primeSoundTouch();
	}

	/**
	 * Runs ten all-zero frames of recBufSize samples through process before any capture, so
	 * SoundTouch has already been fed when real frames arrive; bufferRead ends up holding the last
	 * of them.
	 */
	private void primeSoundTouch() {
		for (int i = 0; i < 10; i++) {
			bufferRead = new short[recBufSize];
			soundtouch.process(bufferRead, recBufSize);
		}
	}

	private void initStatus() {
		isReadyRecord = false;
		canRecording = false;
		canToSave = false;
		canplayVedio = false;
		isSpeaking = false;
	}

	public void ReadyRecordAndPlay() {
		isReadyRecord = true;
		new RecordThread(this).start();

	}

	/**
	 * PCMSize counts 16-bit samples, so doubling gives the byte length.
	 */
	public void SaveAudioFile(String strFullFilename, float ds) {
		// Writes every saved frame; for example, 3 frames of 2048 samples give PCMSize 6144 and
		// 12288 data bytes.
		WavIO wavIO = new WavIO(strFullFilename);
		// 把录音转换成wav格式
		wavIO.save(strFullFilename, arrayPCMDataToSave, PCMSize * 2, ds);
	}

	/**
	 * Leaves listening mode; the capture thread itself is stopped only when saving is off,
	 * otherwise it keeps reading frames for the save.
	 */
	public void StopRecord() {
		if (!isCanToSave()) {
			stopRecordAnVedio();
		}
		setCanRecording(false);

	}

	public void canListen() {
		canRecording = true;
	}

	public void canSave() {
		canToSave = true;
	}

	/**
	 * Drops the saved frames and resets the sample count that SaveAudioFile doubles into a byte
	 * length.
	 */
	public void clearRecordData() {
		if (arrayPCMDataToSave != null) {
			arrayPCMDataToSave.clear();
		}
		PCMSize = 0;
	}

	public void clearVedioData() {
		arrayPCMDataToSave.clear();
		PCMSize = 0;
	}

	public void endSpeak() {
		isSpeaking = false;
	}

	public RecordAndPlay.RPState getCurState() {
		return curState;

	}

	public boolean isCanRecording() {
		return canRecording;
	}

	public boolean isCanToSave() {
		return canToSave;
	}

	public boolean isRunning() {
		return isReadyRecord;
	}

	/**
	 * canplayVedio must be true before the thread starts, because PlayVedioThread loops only while
	 * it holds.
	 */
	public void playVedioSound() {
		canplayVedio = true;
		new PlayVedioThread(this).start();
	}
	
	RPState curState;

	public void setCanRecording(boolean canRecording) {
		this.canRecording = canRecording;
	}

	public void setCanToSave(boolean canToSave) {
		this.canToSave = canToSave;
	}

	public void setCanplayVedio(boolean canplayVedio) {
		this.canplayVedio = canplayVedio;
	}

	/**
	 * Starts saving mode, launching the capture thread if needed, and empties earlier frames so
	 * PCMSize restarts at zero.
	 */
	public void starVedio() {
		if (!isRunning()) {
			ReadyRecordAndPlay();
		}
		setCanToSave(true);
		if (arrayPCMDataToSave != null) {
			arrayPCMDataToSave.clear();
		}
		PCMSize = 0;
	}

	/**
	 * A dtStopSpeek of -1 means no speech yet, so quiet frames are ignored until a loud one
	 * arrives; mReadData is emptied for a fresh utterance.
	 */
	public void startRecord() {
		if (!isRunning()) {
			ReadyRecordAndPlay();
		}
		setCanRecording(true);
		dtStopSpeek = -1;
		mReadData.clear();
	}

	public void startSpeak() {
		isSpeaking = true;
	}

	/**
	 * Clearing isReadyRecord makes RecordThread leave its loop and stop both audio devices;
	 * canplayVedio is left unchanged.
	 */
	public void stopRecordAnVedio() {
		Log.e("停止播放", "*********");
		isReadyRecord = false;
		canRecording = false;
		canToSave = false;
	}

	/**
	 * Mirrors StopRecord: the thread ends only when listening mode is already off.
	 */
	public void stopVedio() {
		if (!isCanRecording()) {
			stopRecordAnVedio();
		}
		setCanToSave(false);

	}

}
