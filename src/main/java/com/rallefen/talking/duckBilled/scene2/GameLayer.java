/*
 * Builds a layer of a background, leaves, a coconut and three lights, and plays a sequence on the
 * coconut when a touch ends inside its bounding box. winSize is read first because the leaf,
 * coconut and light positions are all taken from it. addLeaves runs again last, adding a second
 * set of leaves after the lights, and the leaf fields then hold that second set.
 */
package com.rallefen.talking.duckBilled.scene2;

import android.view.MotionEvent;

public class GameLayer extends org.cocos2d.d.a {
	private org.cocos2d.f.i coconut;
	private org.cocos2d.f.i leafSmall, leafMedium, leafLarge;
	private org.cocos2d.j.e winSize;
	private float swingAngle = 5.1415925f;
	public GameLayer(){
		winSize = org.cocos2d.f.b.e().f();
        addBackground();
    	addLeaves();
    	addCoconut();
    	// Lights hang from winSize.b + 5 at x 50, 100 and 150, with max 1.15, 1.1 and 1.0.
    	addLight(org.cocos2d.j.c.c(50, winSize.b+5), 1.15f);
    	addLight(org.cocos2d.j.c.c(100, winSize.b+5), 1.1f);
    	addLight(org.cocos2d.j.c.c(150, winSize.b+5), 1.0f);
    	addLeaves();
	}
	
	/**
	 * Rotates by angle degrees over duration seconds.
	 */
	private org.cocos2d.a.c.e rotateBy(float angle,float duration){
		return org.cocos2d.a.c.e.a(duration, angle);
	}
	
	/**
	 * Create background
	 */
	private void addBackground(){
		org.cocos2d.f.i background = org.cocos2d.f.i.a("BG.jpg");
		background.setAnchorPoint(0f, 0f);
    	background.setPosition(0f, 0f);
    	addChild(background);
	}
	/**
	 * Pulsing light animation
	 */
	private void addLight(org.cocos2d.j.c point,float max){
		org.cocos2d.f.i light = org.cocos2d.f.i.a("guang.png",true);
		light.setAnchorPoint(0.5f, 1f);
		light.setPosition(point);
		light.setRotation(-20f);
		light.runAction(org.cocos2d.a.a.c.a(org.cocos2d.a.c.g.a(org.cocos2d.a.c.f.a(max, 1.2f, 1),
				org.cocos2d.a.c.f.a(max, 0.6f, 1))));
		this.addChild(light);
	}
	
	/**
     * Create leaves
     */
    private void addLeaves(){
    	/**
    	 * Add leaves
    	 */
    	leafLarge = org.cocos2d.f.i.a("yezi01.png", true);
    	// Anchor (1, 1) ties each leaf's top-right corner to x winSize.a, or 10 past it for the
    	// small leaf, and to 120, 55 and 75 below winSize.b.
    	leafLarge.setAnchorPoint(1.0f, 1.0f);
    	leafLarge.setPosition(winSize.a, winSize.b - 120f);
    	// The large leaf's two steps get 1.5 as first argument, the position rotateBy fills with
    	// its duration; the other two leaves get 1.2.
    	org.cocos2d.a.c.g oscillationAction = org.cocos2d.a.c.g.a(org.cocos2d.a.c.e.a(1.5f, swingAngle),org.cocos2d.a.c.e.a(1.5f, -swingAngle));
    	leafLarge.runAction(org.cocos2d.a.a.c.a(oscillationAction));
    	addChild(leafLarge);
    	leafMedium = org.cocos2d.f.i.a("yezi02.png", true);
    	leafMedium.setAnchorPoint(1.0f, 1.0f);
    	leafMedium.setPosition(winSize.a, winSize.b - 55f);
    	oscillationAction = org.cocos2d.a.c.g.a(org.cocos2d.a.c.e.a(1.2f, swingAngle),org.cocos2d.a.c.e.a(1.2f, -swingAngle));
    	leafMedium.runAction(org.cocos2d.a.a.c.a(oscillationAction));
    	addChild(leafMedium);
    	leafSmall = org.cocos2d.f.i.a("yezi03.png", true);
    	leafSmall.setAnchorPoint(1.0f, 1.0f);
    	leafSmall.setPosition(winSize.a + 10f, winSize.b - 75f);
    	oscillationAction = org.cocos2d.a.c.g.a(org.cocos2d.a.c.e.a(1.2f, swingAngle),org.cocos2d.a.c.e.a(1.2f, -swingAngle));
    	leafSmall.runAction(org.cocos2d.a.a.c.a(oscillationAction));
    	addChild(leafSmall);
    }
    
    /**
     * Create coconut
     */
    private void addCoconut(){
    	coconut = org.cocos2d.f.i.a("coconut.png", true);
    	coconut.setAnchorPoint(0, 1.0f);
    	// ccsABC uses this same start point, so change both together.
    	coconut.setPosition(5f, winSize.b - 80f);
    	this.addChild(coconut);
    }
    /**
     * Animates the coconut when the touch ends on it
     */
    @Override
    public boolean ccTouchesEnded(MotionEvent event){
    	org.cocos2d.j.d box = coconut.getBoundingBox();
    	org.cocos2d.j.c touchLocation = org.cocos2d.f.b.e().a(org.cocos2d.j.c.c(event.getX(), event.getY()));
    	if(box.a(touchLocation.a, touchLocation.b)){
    		org.cocos2d.a.c.d jumpBy = org.cocos2d.a.c.d.b(0.8f, org.cocos2d.j.c.c(20, 150));
            // Steps run in order: the two angle steps, the offsets (20, 150) and (-20, 200), then
            // ccsABC, looked up by its string name, so renaming that method breaks the callback.
            coconut.runAction(org.cocos2d.a.c.g.a(rotateBy(45, 0.5f),rotateBy(-45, 0.5f),
            		jumpBy,org.cocos2d.a.c.d.b(0.2f, org.cocos2d.j.c.c(-20, 200)),org.cocos2d.a.b.a.a(this, "ccsABC")));
    	}
    	// Returns true whether or not the coconut was hit.
    	return true;
    }
    /**
     * Puts the coconut back after its animation
     */
    public void ccsABC(){
    	coconut.setPosition(5f, winSize.b - 80f);
    }
    
    /**
     * Hides the given node and moves it aside
     */
    public void ccsSetvisible(Object target,Object data){
    	// target must be an org.cocos2d.f.g or the cast throws; data is not read.
    	org.cocos2d.f.g tar = (org.cocos2d.f.g)target;
    	tar.setVisible(false);
    	tar.setPosition(260f, 256f);
    }
	@Override
	public void onEnter() {
		super.onEnter();
		a(true);
	}
	
}
