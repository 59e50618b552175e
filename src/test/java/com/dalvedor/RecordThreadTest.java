/*
 * Drives RecordAndPlay's record thread through a ShadowAudioRecord source that takes one queued
 * pair of peak and delay per read, sleeps the delay and fills the buffer with the peak on every
 * fourth sample and its negative elsewhere. The test is its own listener and logs starts and play
 * stops with the read count; it then checks those logs, the speaker's samples and the saved frames
 * and WAV bytes.
 */
package com.dalvedor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import device.ShadowSpeaker;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

/** What the record thread makes of the microphone's frames: speech, quiet, playback and saved PCM. */
@RunWith(RobolectricTestRunner.class)
public class RecordThreadTest implements RecordAndPlay.RPListener {
	final List<String> heard = new ArrayList<>();
	// Peak of each next frame the microphone gives, and how long that frame takes.
	final LinkedBlockingQueue<int[]> frames = new LinkedBlockingQueue<>();
	/**
	 * Counts finished reads; "start record at read 11" means the event came while the count stood
	 * at 11.
	 */
	int reads;
	RecordAndPlay player;

	RecordAndPlay start() {
		ShadowSpeaker.played.clear();
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			public int readInShortArray(short[] data, int offset, int n, boolean blocking) {
				try {
					// take blocks until a frame is queued, so the record thread moves only as fast
					// as the test queues frames.
					int[] frame = frames.take();
					Thread.sleep(frame[1]);
					for (int i = 0; i < n; i++) {
						data[offset + i] = (short) (i % 4 == 0 ? frame[0] : -frame[0]);
					}
					reads++;
				} catch (InterruptedException e) {
					// An interrupt while waiting gives a read of zero samples.
					return 0;
				}
				return n;
			}
		});
		return player = new RecordAndPlay(this);
	}

	@After
	public void stop() {
		player.stopRecordAnVedio();
		// One more silent frame, so a read still blocked in take can return after recording stops.
		frames.add(new int[] { 0, 0 });
	}

	void hear(int peak, int milliseconds, int count) {
		for (int i = 0; i < count; i++) {
			frames.add(new int[] { peak, milliseconds });
		}
	}

	public void RP_OnStartRecord() {
		heard.add("start record at read " + reads);
	}

	public void RP_OnStartPlay() {
		heard.add("start play at read " + reads);
	}

	public void RP_OnStopPlay() {
		heard.add("stop play");
	}

	public void RP_OnError() {
	}

	public void RP_OnStopRecord() {
	}

	@Test
	public void speechAfterTheFirstTenFramesIsPlayedBackAfterHalfASecondOfQuiet() throws Exception {
		start().startRecord();
		// The first ten reads start nothing even at peak 8000; recording starts at read 11 with
		// peak 4001, and three frames at peak 4000, 200 ms each, bring playback at read 14.
		hear(8000, 10, 10);
		hear(4001, 10, 1);
		hear(4000, 200, 3);
		Thread.sleep(1000);
		assertEquals(List.of("start record at read 11", "start play at read 14", "stop play"), heard);
		// Playback holds three buffers of samples; afterwards the counter and the read list are
		// both empty.
		assertEquals(3 * player.recBufSize, ShadowSpeaker.samples().length);
		assertEquals(0, player.timeCount);
		assertEquals(0, player.mReadData.size());
	}

	@Test
	public void savedFramesKeepLoudSoundAsItIsAndQuietAsSilenceInAWav() throws Exception {
		start().starVedio();
		// A frame at 2501 is saved as read, while one at 2500 is saved as a buffer of zeros.
		hear(2501, 10, 1);
		hear(2500, 10, 1);
		Thread.sleep(500);
		player.StopRecord();
		player.stopVedio();
		assertEquals(2, player.arrayPCMDataToSave.size());
		assertEquals(2501, ((short[]) player.arrayPCMDataToSave.get(0))[0]);
		assertArrayEquals(new short[player.recBufSize], (short[]) player.arrayPCMDataToSave.get(1));

		File wav = File.createTempFile("voice", ".wav");
		player.SaveAudioFile(wav.getPath(), 0.0f);
		ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
		// Two frames of recBufSize shorts at two bytes each; the header adds 44 bytes and its RIFF
		// size field is 36 plus the data length.
		int bytes = 2 * 2 * player.recBufSize;
		assertEquals(44 + bytes, b.capacity());
		assertEquals("RIFF", new String(b.array(), 0, 4));
		assertEquals(36 + bytes, b.getInt(4));
		assertEquals("WAVEfmt ", new String(b.array(), 8, 8));
		assertEquals(1, b.getShort(20));
		assertEquals(1, b.getShort(22));
		assertEquals(44100, b.getInt(24));
		assertEquals(16, b.getShort(34));
		assertEquals(bytes, b.getInt(40));
		// The first data sample sits right after the 44-byte header, little-endian.
		assertEquals(2501, b.getShort(44));
	}
}
