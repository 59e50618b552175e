// Stand-in for the phone's sound output (not part of the game): tells which sound SoundPool plays.
package device;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseArray;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

@Implements(SoundPool.class)
public class ShadowSoundBoard extends ShadowSoundPool {
	/** "sound <code>" for each sound played, in order, until the device reads it. */
	public static final Queue<String> played = new ConcurrentLinkedQueue<>();

	private final SparseArray<String> names = new SparseArray<>();

	@Override
	@Implementation
	protected int load(Context context, int resId, int priority) {
		int id = super.load(context, resId, priority);
		names.put(id, context.getResources().getResourceEntryName(resId));
		return id;
	}

	@Override
	@Implementation
	protected int _play(int soundID, float left, float right, int priority, int loop, float rate, int playerIId) {
		// An ID not loaded here throws, unlike SoundPool, which returns 0.
		played.add(names.get(soundID).replace("sound", "sound "));
		return super._play(soundID, left, right, priority, loop, rate, playerIId);
	}
}
