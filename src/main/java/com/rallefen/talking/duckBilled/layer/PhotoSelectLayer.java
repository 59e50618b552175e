/*
 * Shows six photos side by side as pages; the user swipes between them or taps one to pick it. A
 * page change moves the whole layer, not the sprites, and currentIndex tracks the page. The moving
 * flag is set when a move starts and cleared by the ccsMoveDone callback, and while it is set no
 * new touch start is recorded. A tap stores the hit photo's path, and after a two-second delay
 * ccsgameStart passes that path to ResultLayer through SceneManager.
 */
package com.rallefen.talking.duckBilled.layer;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2d.a.c.g;
import org.cocos2d.f.i;
import org.cocos2d.j.d;

import com.rallefen.talking.duckBilled.scene2.ResultLayer;
import com.rallefen.talking.duckBilled.manager.SceneManager;
import com.rallefen.talking.duckBilled.util.AppContext;

public class PhotoSelectLayer extends org.cocos2d.d.a {

	private ArrayList photoPaths;
	private ArrayList photoSprites;
	private float touchStartX,pageSpacing;
	private int currentIndex,photoCount;
	private boolean moving;
	private org.cocos2d.j.c touchStart;
	private org.cocos2d.a.c.c moveAction;
	private String selectedPath;
	private final float photoScale=0.6f;
	private final String photo01Path="photo/photo01.jpg"; 
	private final String photo02Path="photo/photo02.jpg";
	private final String photo03Path="photo/photo03.jpg";
	private final String photo04Path="photo/photo04.jpg"; 
	private final String photo05Path="photo/photo05.jpg";
	private final String photo06Path="photo/photo06.jpg";
	
	public PhotoSelectLayer(){
		this.initState();
		this.loadPhotoList();
		this.createPhotoSprites();
	}
	
	private void initState(){
		// pageSpacing is both the gap between sprites and the offset of one page move, so the
		// layout and the scroll step stay equal.
		this.pageSpacing=214.40001f;
		this.selectedPath="";
		// -1 marks no usable touch start; the move methods do nothing while it is negative.
		this.touchStartX=-1.0f;
		this.currentIndex=0;
		this.moving=false;
		// One shared action with offset (pageSpacing,0): moveToPrevPhoto runs it as is, and
		// moveToNextPhoto runs the variant from g().
		this.moveAction=org.cocos2d.a.c.c.a(
				0.3f*AppContext.scaleFactor, org.cocos2d.j.c.c(this.pageSpacing,0));
	}
	
	private void loadPhotoList(){
		this.photoPaths=new ArrayList();
		this.photoPaths.add(photo01Path);
		this.photoPaths.add(photo02Path);
		this.photoPaths.add(photo03Path);
		this.photoPaths.add(photo04Path);
		this.photoPaths.add(photo05Path);
		this.photoPaths.add(photo06Path);
		this.photoCount=this.photoPaths.size();
	}
	
	private void createPhotoSprites(){
		this.photoSprites=new ArrayList();
		for(int index=0;index<this.photoCount;index++){
			i photo=i.a((String)this.photoPaths.get(index));
			photo.setScale(photoScale);
			float y=240.0f;
			float x=160.0f;
			// Photo k is centred at x = 160 + k*214.4. For example, index 2 sits at 588.8, off to
			// the right until the layer scrolls.
			photo.setPosition(
					x+index*this.pageSpacing,
					y);
			this.photoSprites.add(photo);
			this.addChild(photo);
		}

	}
	
	private void beginGameTransition(){
		
		a(false);
		this.stopAllActions();
		
		// The callback is named by string, so ccsgameStart must keep that name. The 2.0 value sets
		// the wait before it runs.
		this.runAction(g.a(
				org.cocos2d.a.c.a.d(2.0f),  
				org.cocos2d.a.b.a.a(this, "ccsgameStart")));
	}
	
	private void moveToNextPhoto(){
		// Does nothing on the last page (index 5 of 6) or once touchStartX is spent. Resetting it
		// to -1 lets one gesture cause at most one move.
		if(currentIndex<this.photoCount-1 && !(this.touchStartX<0.0f)){
			this.touchStartX=-1.0f;
			this.currentIndex++;
			this.moving=true;
			this.runAction(g.a(
					moveAction.g(),
					org.cocos2d.a.b.a.a(this, "ccsMoveDone")));
		}
	}
	private void moveToPrevPhoto(){
		if(currentIndex>0 && !(this.touchStartX<0.0f)){
			this.touchStartX=-1.0f;
			this.currentIndex--;
			this.moving=true;
			this.runAction(g.a(
					moveAction,
					org.cocos2d.a.b.a.a(this, "ccsMoveDone")));
		}
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event){
		if(!this.moving){
			this.touchStartX=event.getX();
			touchStart=org.cocos2d.j.c.c(event.getX(), event.getY());
		}
		return true;
	}
	@Override
	public boolean ccTouchesEnded(MotionEvent event){
		boolean result=true;
		org.cocos2d.j.c location=org.cocos2d.j.c.c(event.getX(), event.getY());
		float touchX=location.a;
		// A drag of more than 53.33 units to the right goes back a page, and to the left goes
		// forward. For example, start 200 and end 120 gives -80, which calls moveToNextPhoto.
		if(touchX-this.touchStartX > 53.333332f)
			this.moveToPrevPhoto();
		else if(touchX-this.touchStartX < -53.333332f)
			this.moveToNextPhoto();
		else{
			int touchRange=10;
			if(Math.abs(location.a - this.touchStart.a) < touchRange
				&& Math.abs(location.b - this.touchStart.b) < touchRange	){	
			org.cocos2d.j.c touchPoint=org.cocos2d.f.b.e().a(location);
			// Node-space conversion removes the layer's own scroll offset, so the point can be
			// compared with the sprite boxes, which are in layer coordinates.
			touchPoint=this.convertToNodeSpace(touchPoint.a, touchPoint.b);
			for(int index=0; index<this.photoCount; index++){
				i photo=(i)this.photoSprites.get(index);
				boolean hit=d.a(photo.getBoundingBox(), touchPoint);
				if(hit){
					this.selectedPath=(String)this.photoPaths.get(index);
					this.beginGameTransition();
					break;
				}
			}
		   						
			}
		}
		return result;
	}
	@Override
	public boolean ccTouchesMoved(MotionEvent event){
		return true;
	}
	
	public void ccsMoveDone(){
		this.moving=false;
	}
	
	public void ccsgameStart(){	
		SceneManager.getInstance().showLayer(ResultLayer.create(this.selectedPath));
	}
	
	@Override
	public void onEnter() {
		super.onEnter();
		a(true);
	}
}
