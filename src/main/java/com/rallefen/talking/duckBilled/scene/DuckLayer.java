package com.rallefen.talking.duckBilled.scene;

import com.rallefen.talking.duckBilled.scene2.GameLayer;
import com.rallefen.talking.duckBilled.scene2.MainMenuLayer;
import com.rallefen.talking.duckBilled.scene2.PrologueLayer;
import com.rallefen.talking.duckBilled.scene2.VideoLayer;

/**
 * The talking scene: jungle, duck, buttons and the video panel. The panel stays hidden and takes
 * no touches until a recording stops.
 */
public class DuckLayer extends org.cocos2d.d.b {

	private MainMenuLayer menuLayer;

	private VideoLayer videoLayer;

	public DuckLayer() {
		addChild(new GameLayer());
		addChild(new PrologueLayer());
		menuLayer = new MainMenuLayer();
		addChild(menuLayer);
		videoLayer = new VideoLayer();
		addChild(videoLayer);
		// The panel is built hidden, so it shows only once resumeAction runs.
		showPanel(false);
	}

	private void showPanel(boolean shown) {
		videoLayer.setVisible(shown);
		// Visibility and buttonMenu.a are set separately, and both take the same value here.
		videoLayer.buttonMenu.a(shown);
	}

	private void showButtons(boolean shown) {
		menuLayer.setVisible(shown);
		menuLayer.a(shown);
	}

	// A recording stopped: the buttons go away,
	public void pauseAction() {
		showButtons(false);
	}

	// and the video panel comes up.
	public void resumeAction() {
		showPanel(true);
	}

	// The panel is out of the way while the recording replays,
	public void prepareReplay() {
		showPanel(false);
	}

	// and back once its last frame is shown,
	public void endReplay() {
		// This sets visibility only. Until afterReplay, the panel can be seen but buttonMenu.a
		// stays false.
		videoLayer.setVisible(true);
	}

	// taking touches again.
	public void afterReplay() {
		videoLayer.buttonMenu.a(true);
	}

	// The panel closed: it goes,
	public void resetState() {
		showPanel(false);
	}

	// and the buttons come back.
	public void afterReset() {
		showButtons(true);
	}

	// Past 15 s of recording: stops it as the video button does.
	public void onRecordTimeLimit() {
		// Going through onVideoClick keeps the time limit and a tap on the same path.
		menuLayer.onVideoClick();
	}
}
