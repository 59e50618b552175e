package com.rallefen.talking.duckBilled;

import com.dalvedor.WavIO;

import device.Device;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts MainActivity on the device stand-in for each test, and reads what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	Device device = new Device(null);

	@Before
	public void start() throws Exception {
		device.start();
	}

	@After
	public void close() throws Exception {
		device.close();
	}

	String duck() {
		for (String seen : device.look()) {
			if (seen.startsWith("duck ")) {
				// The image name follows "duck ".
				return seen.substring(5);
			}
		}
		return null;
	}

	boolean shows(String image) {
		for (String seen : device.look()) {
			// The entry must match exactly or be followed by a space, so "BG.jpg" does not match
			// "BG1.jpg".
			if (seen.equals(image) || seen.startsWith(image + " ")) {
				return true;
			}
		}
		return false;
	}

	String last() {
		return device.events.get(device.events.size() - 1);
	}

	/** Storage that can't be written to: a plain file stands where its folder was. */
	static void unplug(File folder) throws Exception {
		try (Stream<Path> paths = Files.walk(folder.toPath())) {
			// Reverse order puts each path before its parent, so every folder is empty when it is
			// deleted.
			paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
		}
		// A plain file takes the folder's name, so mkdirs at that path fails.
		folder.createNewFile();
	}

	/** A 300 Hz tone the microphone hears next. */
	void speak(double seconds) throws Exception {
		// 44100 samples a second, so 1.5 s gives 66150.
		short[] voice = new short[(int) (44100 * seconds)];
		for (int i = 0; i < voice.length; i++) {
			voice[i] = (short) (16000 * Math.sin(2 * Math.PI * 300 * i / 44100));
		}
		ArrayList<short[]> frames = new ArrayList<>();
		frames.add(voice);
		File file = File.createTempFile("voice", ".wav");
		// Two bytes per sample.
		new WavIO(file.getPath()).save(file.getPath(), frames, voice.length * 2, 0.0f);
		device.mic(file.getPath());
	}
}
