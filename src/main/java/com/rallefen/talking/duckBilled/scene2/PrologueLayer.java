/*
 * Plays the opening animation: construction sets ActionTable entry 1 on the TalkController
 * singleton and adds a sprite at z -1, and while the layer is on screen a 0.08 s schedule keeps
 * showing the controller's current frame, stopped and followed by clearing the recording on exit.
 */
package com.rallefen.talking.duckBilled.scene2;

import com.rallefen.talking.duckBilled.animation.AnimatedSprite;
import com.rallefen.talking.duckBilled.animation.ActionInfo;
import com.rallefen.talking.duckBilled.animation.ActionTable;
import com.rallefen.talking.duckBilled.animation.TalkController;

public class PrologueLayer extends org.cocos2d.d.a  {
	
	private AnimatedSprite prologueSprite;
	private TalkController talkController;

	public PrologueLayer(){
		initGame();
		initSprite();		
	}

	private void initGame() {
		talkController = TalkController.getInstance();
		ActionInfo info = ActionTable.getAction(1);
		talkController.setAction(info);
	}

	private void initSprite() {
		prologueSprite = AnimatedSprite
				.create("prologue/Prologue_000.png");		
		this.addChild(prologueSprite, -1);
	}
	
	private void refreshFrame()
	{
		String frame = talkController.currentFramePath();
		prologueSprite.setImage(frame);
	}

	/**
	 * Reads the frame path before update(delta) runs, so the image shown is the one for the state
	 * before this tick's update.
	 */
	public void ccsUpdata(float delta)
	{
		refreshFrame();
		talkController.update(delta);
	}

	@Override
	public void onEnter() {
		super.onEnter();
		schedule("ccsUpdata", 0.08f);
	}
	@Override
	public void onExit() {
		super.onExit();
		unschedule("ccsUpdata");
		talkController.clearRecording();
	}
}
