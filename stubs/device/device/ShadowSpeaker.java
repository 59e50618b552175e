// Stand-in for the phone's speaker (not part of the game): keeps what AudioTrack.write(short[]) plays.
package device;

import android.media.AudioTrack;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

@Implements(AudioTrack.class)
public class ShadowSpeaker extends ShadowAudioTrack {
	/** What was played since the start, a write a frame. */
	public static final ArrayList<short[]> played = new ArrayList<>();

	@Implementation
	protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
		short[] frame = new short[size];
		System.arraycopy(data, offset, frame, 0, size);
		synchronized (played) {
			played.add(frame);
		}
		// Reports all samples written even when non-blocking; AudioTrack may write fewer.
		return size;
	}

	/** All samples played since the start. */
	public static short[] samples() {
		synchronized (played) {
			int n = 0;
			for (short[] frame : played) {
				n += frame.length;
			}
			short[] all = new short[n];
			n = 0;
			for (short[] frame : played) {
				System.arraycopy(frame, 0, all, n, frame.length);
				n += frame.length;
			}
			return all;
		}
	}
}
