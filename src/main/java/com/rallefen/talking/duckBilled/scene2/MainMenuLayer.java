/*
 * Builds the main play screen and turns touches into TalkController actions: nine menu buttons,
 * four fixed tap areas and horizontal swipes each send a fixed ActionTable id or switch scene,
 * while a video sprite toggles video. Touch-down runs the area checks and stores its point in
 * touchStart, touch-move uses that point to fire one swipe, and touch-up clears it; videoState
 * decides what the next video tap does.
 */
package com.rallefen.talking.duckBilled.scene2;

import android.view.MotionEvent;

import com.rallefen.talking.duckBilled.animation.ActionInfo;
import com.rallefen.talking.duckBilled.animation.ActionTable;
import com.rallefen.talking.duckBilled.animation.TalkController;
import com.rallefen.talking.duckBilled.manager.SceneManager;
import com.rallefen.talking.duckBilled.scene.DuckLayer;
import com.rallefen.talking.duckBilled.util.AppContext;
import com.rallefen.talking.duckBilled.util.HitAreas;

public class MainMenuLayer extends BaseLayer {
	
	/**
	 * Decides whether the next video tap starts or stops video; set to vediostop in
	 * initCoreButtons.
	 */
	private VideoState videoState;//vedio state
	/**
	 * Converted point of the active touch-down; null before any touch, after touch-up and once a
	 * swipe has fired.
	 */
	private org.cocos2d.j.c touchStart;
	/**
	 * Taken once from videoSprite after it is placed and scaled, so later changes to the sprite do
	 * not move this area.
	 */
	private org.cocos2d.j.d videoBounds;
	private org.cocos2d.j.d firstHotspot,secondHotspot,thirdHotspot,fourthHotspot;
	private org.cocos2d.f.i videoSprite;
	
	public MainMenuLayer(){
		clearTouchStart();
		initCoreButtons();
		initActionHotspots();
	}
	
	/**
	 * Checks run in order and stop at the first that passes, so the video area wins over the
	 * others and an earlier area takes any point two areas share; the four areas send action ids
	 * 12, 9, 11 and 10, and a point matching none does nothing.
	 */
	private void handleTap(org.cocos2d.j.c p){
		if(org.cocos2d.j.d.a(this.videoBounds, p))
		{
			toggleVideo();
		}else if(org.cocos2d.j.d.a(this.firstHotspot, p))
		{
			ActionInfo info = ActionTable.getAction(12);
			TalkController.getInstance().setAction(info);
		}else if(org.cocos2d.j.d.a(this.secondHotspot, p))
		{
			ActionInfo info = ActionTable.getAction(9);
			TalkController.getInstance().setAction(info);
		}else if(org.cocos2d.j.d.a(this.thirdHotspot, p))
		{
			ActionInfo info = ActionTable.getAction(11);
			TalkController.getInstance().setAction(info);
		}else if(org.cocos2d.j.d.a(this.fourthHotspot, p))
		{
			ActionInfo info = ActionTable.getAction(10);
			TalkController.getInstance().setAction(info);
		}
	}
	
	private void clearTouchStart(){
		touchStart = null;
	}
	
	/**
	 * Built from fixed points that, unlike the button positions, are not multiplied by
	 * AppContext.scaleX or scaleY.
	 */
	private void initActionHotspots(){
		firstHotspot = HitAreas.createRect(org.cocos2d.j.c.c(25, 200), org.cocos2d.j.c.c(100, 350));
		secondHotspot = HitAreas.createRect(org.cocos2d.j.c.c(100, 175), org.cocos2d.j.c.c(225, 275));
		thirdHotspot = HitAreas.createRect(org.cocos2d.j.c.c(100, 275), org.cocos2d.j.c.c(165, 335));
		fourthHotspot = HitAreas.createRect(org.cocos2d.j.c.c(165, 275), org.cocos2d.j.c.c(225, 335));
	}
	
	/**
	 * Each button gets two images, this layer and the name of one of the public ccs methods below,
	 * a position scaled by AppContext.scaleX and scaleY and a horizontal stretch of 1.1111112; all
	 * nine share one menu at the origin.
	 */
	private void initCoreButtons(){

		org.cocos2d.e.d moreSprite = org.cocos2d.e.d
				.a(org.cocos2d.f.i.a("more_01.png", true),
						org.cocos2d.f.i.a("more.png", true), this,
						"ccsmore");
		moreSprite.setPosition(430*AppContext.scaleX, 580*AppContext.scaleY);
		moreSprite.setScaleX(1.1111112f);

		org.cocos2d.e.d oneSprite = org.cocos2d.e.d
				.a(org.cocos2d.f.i.a("action01_01.png", true),
						org.cocos2d.f.i.a("action01_02.png", true), this,
						 "ccsactionfirst");
		oneSprite.setPosition(50*AppContext.scaleX, 270*AppContext.scaleY);
		oneSprite.setScaleX(1.1111112f);
		
		org.cocos2d.e.d twoSprite = org.cocos2d.e.d
				.a( org.cocos2d.f.i.a("action02_01.png", true),
						org.cocos2d.f.i.a("action02_02.png", true), this,
						 "ccsactionsecond");
		twoSprite.setPosition(50*AppContext.scaleX, 130*AppContext.scaleY);
		twoSprite.setScaleX(1.1111112f);
		
		org.cocos2d.e.d threeSprite = org.cocos2d.e.d
				.a( org.cocos2d.f.i.a("action03_01.png", true),
						org.cocos2d.f.i.a("action03_02.png", true), this,
						 "ccsactionthird");
		threeSprite.setPosition(430*AppContext.scaleX, 270*AppContext.scaleY);
		threeSprite.setScaleX(1.1111112f);
		org.cocos2d.e.d fourSprite = org.cocos2d.e.d
				.a( org.cocos2d.f.i.a("action04_01.png", true),
						org.cocos2d.f.i.a("action04_02.png", true), this,
						 "ccsactionfour");
		fourSprite.setPosition(430*AppContext.scaleX, 410*AppContext.scaleY);
		fourSprite.setScaleX(1.1111112f);
		
		org.cocos2d.e.d fiveSprite = org.cocos2d.e.d
				.a( org.cocos2d.f.i.a("action05_01.png", true),
						org.cocos2d.f.i.a("action05_02.png", true), this,
						 "ccsactionfive");
		fiveSprite.setPosition(50*AppContext.scaleX, 410*AppContext.scaleY);
		fiveSprite.setScaleX(1.1111112f);
		
		org.cocos2d.e.d likeSprite = org.cocos2d.e.d
				.a(org.cocos2d.f.i.a("rate_01.png", true), org.cocos2d.f.i
						.a("rate_02.png", true), this,
						 "ccslike");
		likeSprite.setPosition(430*AppContext.scaleX, 130*AppContext.scaleY);
		likeSprite.setScaleX(1.1111112f);
		
		org.cocos2d.e.d cameraSprite = org.cocos2d.e.d
				.a(org.cocos2d.f.i.a("camra_01.png", true), org.cocos2d.f.i
						.a("camra_02.png", true), this,
						 "ccscamrea");
		cameraSprite.setPosition(50*AppContext.scaleX, 720*AppContext.scaleY);
		cameraSprite.setScaleX(1.1111112f);
		
		org.cocos2d.e.d gameSprite = org.cocos2d.e.d
				.a(org.cocos2d.f.i.a("game_01.png", true), org.cocos2d.f.i
						.a("game_02.png", true), this,
						 "ccsgame");
		gameSprite.setPosition(430*AppContext.scaleX, 720*AppContext.scaleY);
		gameSprite.setScaleX(1.1111112f);

		org.cocos2d.e.a menu = org.cocos2d.e.a
				.a(moreSprite, oneSprite, twoSprite, threeSprite, fourSprite,fiveSprite,likeSprite,cameraSprite,gameSprite);
		menu.setAnchorPoint(0, 0);
		menu.setPosition(0, 0);

		addChild(menu);

		// The video control is a plain sprite outside the menu, so its taps reach toggleVideo only
		// through handleTap.
		videoState = VideoState.vediostop;
		videoSprite = org.cocos2d.f.i.a("video_01.png", true);
		videoSprite.setPosition(50*AppContext.scaleX, 580*AppContext.scaleY);
		videoSprite.setScaleX(1.1111112f);
		addChild(videoSprite);
		videoBounds = videoSprite.getBoundingBox();
	}
	
	/**
	 * Sends action 15 when a move drops the first coordinate by more than the swipe threshold;
	 * dispatchNextGesture sends 16 for a rise.
	 */
	private void dispatchPrevGesture(){
		ActionInfo info = ActionTable.getAction(15);
		TalkController.getInstance().setAction(info);
	}
	
	private void dispatchNextGesture(){
		ActionInfo info = ActionTable.getAction(16);
		TalkController.getInstance().setAction(info);
	}
	
	/**
	 * Starting swaps the sprite image to video_02.png and starts video; stopping swaps back to
	 * video_01.png, stops video and marks the controller paused before the scene's pause and
	 * resume.
	 */
	private void toggleVideo(){
		if(videoState == VideoState.vediostop)
		{
			videoState = VideoState.vedioing;
			videoSprite.c(frameCache.b("video_02.png"));
			TalkController.getInstance().startVideo();
		}else{
			videoState = VideoState.vediostop;
			videoSprite.c(frameCache.b("video_01.png"));
			TalkController.getInstance().stopVideo();
			TalkController.getInstance().markPaused();
			// Assumes the running scene is a DuckLayer; the pause and immediate resume put the video
			// panel in place of the buttons after recording stops.
			DuckLayer duck = (DuckLayer)org.cocos2d.f.b.e().d();
			duck.pauseAction();
			duck.resumeAction();
		}
	}
	
	/**
	 * Shares toggleVideo with taps, so both paths keep videoState and the sprite image in step.
	 */
	public void onVideoClick(){
		toggleVideo();
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		org.cocos2d.j.c      touchPoint = org.cocos2d.j.c.c(x, y);
		org.cocos2d.j.c glPoint = org.cocos2d.f.b.e().a(touchPoint);
		touchStart = glPoint;
		// The same point starts a swipe and runs the area checks, so a tap on an area that then
		// slides past the threshold fires both actions.
		handleTap(glPoint);
		return true;
	}

	/**
	 * Button callbacks each send one fixed id: five 17, first 2, second 3, third 4, four 5.
	 */
	public void ccsactionfive(Object object)
	{
		ActionInfo info = ActionTable.getAction(17);
		TalkController.getInstance().setAction(info);
	}
	public void ccsactionfirst(Object object) {
		ActionInfo info = ActionTable.getAction(2);
		TalkController.getInstance().setAction(info);
	}

	public void ccsactionfour(Object object) {
		ActionInfo info = ActionTable.getAction(5);
		TalkController.getInstance().setAction(info);
	}

	public void ccsactionsecond(Object object) {
		ActionInfo info = ActionTable.getAction(3);
		TalkController.getInstance().setAction(info);
	}

	public void ccsactionthird(Object object) {
		ActionInfo info = ActionTable.getAction(4);
		TalkController.getInstance().setAction(info);
	}


	/**
	 * Builds the duck's frame name from the current action prefix and zero-padded frame, e.g.
	 * prefix "talk" and frame 7 give "talk007.png".
	 */
	public void ccscamrea(Object object) {
		String prefix = TalkController.getInstance().getActionPrefix();
		int frame = TalkController.getInstance().getFrameIndex()
			;
		String frameName = prefix+String.format("%03d.png", frame);
		String backgroundName = "BG1.jpg";
		SceneManager.getInstance().openCamera(
				frameName, backgroundName);
	}

	public void ccsgame(Object object) {

		// Scene ids: 4 for the game button, 2 for the more button.
		SceneManager.getInstance().switchScene(
				4);
	}

	public void ccslike(Object object) {

		// The dialog is posted to the UI thread only when org.cocos2d.f.b.e().b() returns
		// non-null; otherwise the tap does nothing.
		if (org.cocos2d.f.b.e().b() != null) {
			org.cocos2d.f.b.e().b().runOnUiThread(
					new MoreDialogTask(this));
		}

	}

	public void ccsmore(Object object) {
		SceneManager.getInstance().switchScene(2);

	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		// Dropping the origin here means a later move with no new touch-down fires no swipe.
		clearTouchStart();
		return true;
	}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		org.cocos2d.j.c      touchPoint = org.cocos2d.j.c.c(x, y);
		org.cocos2d.j.c glPoint = org.cocos2d.f.b.e().a(touchPoint);
		// touchStart is cleared once a swipe fires, so one swipe fires its gesture once.
		if(this.touchStart != null)
		{
			// The threshold is 640/6, about 106.67 along the first coordinate: from a start of
			// 100, a move to 210 (difference 110) fires the next gesture, one to -10 fires the
			// previous one, and anything between fires nothing and keeps the origin.
			if(glPoint.a - this.touchStart.a > 640.0f/6.0f)
			{
				dispatchNextGesture();
				clearTouchStart();
			}
			else if(glPoint.a - this.touchStart.a < -640.0f/6.0f)
			{
				dispatchPrevGesture();
				clearTouchStart();
			}
		}
		return true;
	}
	
	
	
	@Override
	public void onEnter() {
		super.onEnter();
		a(true);
	}
}
