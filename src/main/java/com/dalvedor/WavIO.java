package com.dalvedor;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;

/**
 * Writes saved PCM frames as a 44100 Hz mono 16-bit WAV file.
 */
public class WavIO {

	public WavIO(String path) {
	}

	/**
	 * byteCount is the length of the PCM data in bytes, two per sample. ds is not used: the one
	 * caller passes 0.0f.
	 */
	public void save(String path, ArrayList frames, int byteCount, float ds) {
		try {
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(
					new FileOutputStream(path)));
			out.writeBytes("RIFF");
			// DataOutputStream writes big-endian, but WAV fields are little-endian, so every
			// number is byte-reversed. The RIFF size is the 36 header bytes after this field plus
			// the data.
			out.writeInt(Integer.reverseBytes(36 + byteCount));
			out.writeBytes("WAVEfmt ");
			out.writeInt(Integer.reverseBytes(16));
			out.writeShort(Short.reverseBytes((short) 1));
			out.writeShort(Short.reverseBytes((short) 1));
			out.writeInt(Integer.reverseBytes(RecordAndPlay.frequency));
			// Bytes per second for mono 16-bit is frequency * 2, so 44100 Hz gives 88200.
			out.writeInt(Integer.reverseBytes(RecordAndPlay.frequency * 2));
			out.writeShort(Short.reverseBytes((short) 2));
			out.writeShort(Short.reverseBytes((short) 16));
			out.writeBytes("data");
			// Written as given, not counted from frames, so it must be two bytes for every sample
			// of all frames.
			out.writeInt(Integer.reverseBytes(byteCount));
			for (int i = 0; i < frames.size(); i++) {
				short[] frame = (short[]) frames.get(i);
				for (int k = 0; k < frame.length; k++) {
					out.writeShort(Short.reverseBytes(frame[k]));
				}
			}
			out.close();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
