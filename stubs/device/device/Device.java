// Stand-in for the phone (not part of the game): Robolectric hosts MainActivity, and this plays the
// finger, the microphone, the speaker and the screen, and prints what the app does as it happens.
package device;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;

import com.dalvedor.WavIO;
import com.rallefen.talking.duckBilled.animation.AnimatedSprite;
import com.rallefen.talking.duckBilled.animation.TalkController;
import com.rallefen.talking.duckBilled.main.MainActivity;
import com.rallefen.talking.duckBilled.manager.SoundPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class Device {
	/** The store app that takes market:// links; a test may remove it. */
	public static final ComponentName STORE = new ComponentName("com.android.vending", "Store");

	/** What the app did, in order: scene, sound, toast, dialog and intent lines. */
	public final List<String> events = new ArrayList<>();

	private final PrintStream out;

	private ActivityController<MainActivity> controller;

	private Object scene;

	private int toasts, dialogs;

	private short[] heard = new short[0];

	private int heardPos;

	private long downTime;

	public Device(PrintStream out) {
		this.out = out;
	}

	/** Each start is a new process: the game's singletons start empty. */
	public MainActivity start() throws Exception {
		for (Class<?> c : new Class<?>[] { TalkController.class, SoundPlayer.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		ShadowSpeaker.played.clear();
		ShadowSoundBoard.played.clear();
		Application app = RuntimeEnvironment.getApplication();
		// With this set, an intent that matches no installed activity makes startActivity throw.
		// Only the three activities installed below answer, so uninstalling the store makes its
		// links fail, unlike a phone that has whatever apps its owner installed.
		shadowOf(app).checkActivities(true);
		install(new ComponentName("android", "Chooser"), Intent.ACTION_CHOOSER, null);
		install(new ComponentName("com.example.share", "Share"), Intent.ACTION_SEND, "*/*");
		install(STORE, Intent.ACTION_VIEW, "market");
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			public int readInShortArray(short[] data, int offset, int n, boolean blocking) {
				try {
					// Each read waits as long as n samples last at 44100 Hz and then always
					// returns n, giving zeros once the file runs out. A real AudioRecord hands
					// back whatever the microphone captured.
					Thread.sleep(n * 1000L / 44100);
				} catch (InterruptedException e) {
					return 0;
				}
				synchronized (Device.this) {
					for (int i = 0; i < n; i++) {
						data[offset + i] = heardPos < heard.length ? heard[heardPos++] : 0;
					}
				}
				return n;
			}
		});
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		poll();
		return controller.get();
	}

	private void install(ComponentName app, String action, String typeOrScheme) throws Exception {
		IntentFilter filter = new IntentFilter(action);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		if (typeOrScheme != null && typeOrScheme.contains("/")) {
			filter.addDataType(typeOrScheme);
		} else if (typeOrScheme != null) {
			filter.addDataScheme(typeOrScheme);
		}
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
	}

	public void uninstall(ComponentName app) {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeActivity(app);
	}

	public void touch(int action, float x, float y) {
		long now = android.os.SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = now;
		}
		MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
		controller.get().getWindow().getDecorView().dispatchTouchEvent(event);
		event.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		poll();
	}

	/** A finger's drag takes a few frames: 0.05 s between its events. */
	public void drag(float x1, float y1, float x2, float y2) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 5; i++) {
			waitFor(0.05);
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
		}
		waitFor(0.05);
		touch(MotionEvent.ACTION_UP, x2, y2);
		poll();
	}

	/** Seconds pass for the app: the main looper's clock follows real time, as the record thread does. */
	public void waitFor(double seconds) throws InterruptedException {
		long start = System.nanoTime(), done = 0;
		while (done < seconds * 1e9) {
			Thread.sleep(5);
			long now = System.nanoTime() - start;
			shadowOf(Looper.getMainLooper()).idleFor(now / 1000000 - done / 1000000, TimeUnit.MILLISECONDS);
			done = now;
			poll();
		}
	}

	/** The microphone hears this 16-bit mono 44100 Hz WAV next, then silence. */
	public synchronized void mic(String file) throws IOException {
		byte[] wav = Files.readAllBytes(new File(file).toPath());
		int data = 12;
		while (!new String(wav, data, 4, "ISO-8859-1").equals("data")) {
			data += 8 + ByteBuffer.wrap(wav, data + 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
		}
		heard = new short[(wav.length - data - 8) / 2];
		ByteBuffer.wrap(wav, data + 8, heard.length * 2).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(heard);
		heardPos = 0;
	}

	/** What the screen shows: each visible sprite's image (the duck's frame among them) and box, and labels. */
	public List<String> look() {
		List<String> seen = new ArrayList<>();
		look(org.cocos2d.f.b.e().d(), 0, 0, 1, 1, seen);
		return seen;
	}

	// (ox, oy) is where the node's parent space starts on the screen's design space, (kx, ky) its scale.
	private void look(org.cocos2d.f.g node, float ox, float oy, float kx, float ky, List<String> seen) {
		if (!node.getVisible()) {
			return;
		}
		org.cocos2d.j.e size = node.getContentSize();
		float sx = node.getScaleX(), sy = node.getScaleY();
		float x = ox + kx * (node.getPosition().a - node.getAnchorPoint().a * size.a * sx);
		float y = oy + ky * (node.getPosition().b - node.getAnchorPoint().b * size.b * sy);
		String box = String.format(" at %.0f,%.0f-%.0f,%.0f", x, 480 - y - ky * sy * size.b, x + kx * sx * size.a, 480 - y);
		if (node instanceof org.cocos2d.f.i) {
			seen.add(((org.cocos2d.f.i) node).getImageName() + box);
		} else if (node instanceof org.cocos2d.f.c) {
			seen.add("label \"" + ((org.cocos2d.f.c) node).getString() + "\"" + box);
		} else if (node instanceof AnimatedSprite) {
			try {
				Field path = AnimatedSprite.class.getDeclaredField("path");
				path.setAccessible(true);
				seen.add("duck " + path.get(node));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		for (org.cocos2d.f.g child : new ArrayList<>(node.getChildren())) {
			look(child, x, y, kx * sx, ky * sy, seen);
		}
	}

	/** Presses the showing dialog's button with that word. */
	public void press(String word) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		for (int which = AlertDialog.BUTTON_NEUTRAL; which <= AlertDialog.BUTTON_POSITIVE; which++) {
			if (dialog.isShowing() && dialog.getButton(which) != null
					&& word.equalsIgnoreCase(dialog.getButton(which).getText().toString())) {
				dialog.getButton(which).performClick();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		poll();
	}

	private void say(String line) {
		events.add(line);
		if (out != null) {
			out.println(line);
		}
	}

	private void poll() {
		Object now = org.cocos2d.f.b.e().d();
		if (now != scene && now != null) {
			scene = now;
			org.cocos2d.f.g shown = (org.cocos2d.f.g) now;
			if (shown.getClass() == org.cocos2d.d.b.class) {
				shown = shown.getChildren().get(0);
			}
			say("scene " + shown.getClass().getSimpleName());
		}
		for (String sound; (sound = ShadowSoundBoard.played.poll()) != null;) {
			say(sound);
		}
		for (List<Dialog> shown = ShadowDialog.getShownDialogs(); dialogs < shown.size(); dialogs++) {
			AlertDialog dialog = (AlertDialog) shown.get(dialogs);
			String line = "dialog " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
			for (int which = AlertDialog.BUTTON_NEUTRAL; which <= AlertDialog.BUTTON_POSITIVE; which++) {
				if (dialog.getButton(which) != null && dialog.getButton(which).getText().length() > 0) {
					line += " [" + dialog.getButton(which).getText() + "]";
				}
			}
			say(line);
		}
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			say("toast " + ShadowToast.getTextOfLatestToast());
		}
		for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			say("intent " + describe(intent));
		}
	}

	private static String describe(Intent intent) {
		if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
			return "chooser \"" + intent.getStringExtra(Intent.EXTRA_TITLE) + "\" of "
					+ describe((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT));
		}
		String line = intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "")
				+ (intent.getType() != null ? " type " + intent.getType() : "");
		Bundle extras = intent.getExtras();
		for (String key : extras == null ? new TreeSet<String>() : new TreeSet<>(extras.keySet())) {
			line += " " + key.replace("android.intent.extra.", "") + "=" + extras.get(key);
		}
		return line;
	}

	/** Reads commands until the input ends (see README). */
	public void run(BufferedReader input) throws Exception {
		for (String line; (line = input.readLine()) != null;) {
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#")) {
				continue;
			}
			out.println("> " + line.trim());
			switch (w[0]) {
			case "tap":
				tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				break;
			case "drag":
				drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4]));
				break;
			case "wait":
				waitFor(Double.parseDouble(w[1]));
				break;
			case "mic":
				mic(w[1]);
				break;
			case "look":
				for (String seen : look()) {
					out.println("  " + seen);
				}
				break;
			case "press":
				press(w[1]);
				break;
			default:
				out.println("  unknown command; use tap, drag, wait, mic, look or press");
			}
		}
	}

	/** The app goes away; its record thread ends with its current read. */
	public void close() throws InterruptedException {
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(600);
		poll();
	}

	/** Writes what the speaker played, and lists the files under external storage, the video folder's among them. */
	public void finish(String speaker) {
		ArrayList<short[]> frames = new ArrayList<>();
		frames.add(ShadowSpeaker.samples());
		new WavIO(speaker).save(speaker, frames, frames.get(0).length * 2, 0.0f);
		out.println("speaker: " + frames.get(0).length + " samples -> " + speaker);
		list(Environment.getExternalStorageDirectory());
	}

	private void list(File dir) {
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isFile()) {
				out.println("file " + files[i] + " " + files[i].length() + " bytes");
			}
			list(files[i]);
		}
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Session {
		@Test
		public void run() throws Exception {
			Device device = new Device(System.out);
			ShadowEnvironment.setExternalStorageDirectory(java.nio.file.Paths.get(System.getProperty("device.storage")));
			device.start();
			device.run(new BufferedReader(new InputStreamReader(System.in)));
			device.close();
			device.finish(System.getProperty("device.speaker"));
		}
	}

	public static void main(String[] args) {
		System.setProperty("device.speaker", args.length > 0 ? args[0] : "speaker.wav");
		System.setProperty("device.storage", args.length > 1 ? args[1] : "storage");
		Result result = new JUnitCore().run(Session.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
