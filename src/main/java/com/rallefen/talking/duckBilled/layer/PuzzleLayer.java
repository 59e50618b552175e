/*
 * Runs a 3-by-3 tile-swap puzzle cut from a bitmap. tileOrder maps each board slot to the id of
 * the tile shown there. Slot s is column s%3 and row s/3, with row 0 at the bottom, and the board
 * is solved when every slot holds its own id. A touch picks the slot under it, and moves update
 * grabPoint. The per-tick a(float) carries that tile, and after release it swaps the tile with the
 * one in the slot where it was dropped, counting a step. Once solved, the full picture and a win
 * label appear.
 */
package com.rallefen.talking.duckBilled.layer;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Random;

import org.cocos2d.a.h;
import org.cocos2d.e.d;
import org.cocos2d.f.c;
import org.cocos2d.f.i;
import org.cocos2d.opengl.CCTexture2D;

import com.rallefen.talking.duckBilled.manager.SceneManager;

public class PuzzleLayer extends org.cocos2d.d.a implements h {
	
	private Bitmap sourceBitmap;
	private i previewSprite;
	private c winLabel;
	private final int tileCount;
	private int[] tileOrder;
	private float tileWidth,tileHeight;
	private ArrayList tiles;
	private boolean dragging,solved;
	private int selectedIndex;
	/**
	 * grabOrigin is the touch point at drag start, and grabOffset is the centre of the grabbed
	 * slot. grabPoint is refreshed on each move, and a(float) combines grabOffset with grabPoint
	 * to place the dragged tile.
	 */
	private org.cocos2d.j.c grabOffset,grabOrigin,grabPoint;
	private c timeLabel,stepCountLabel,stepTitleLabel,timeTitleLabel;
	private int steps,elapsedSeconds;
	private Random random;
	/**
	 * The menu callbacks are named by string, so ccsview, ccslevelrestart and ccsclose must keep
	 * these names. The x positions scale with AppContext.scaleFactor, and y stays at 457.
	 */
	private void buildHud(){
		//菜单按钮
		org.cocos2d.e.c viewScreenItem=d.a(
				i.a("viewpic.png"),i.a("viewpic.png"),
				(this),"ccsview");
		viewScreenItem.setPosition(com.rallefen.talking.duckBilled.util.AppContext.scaleFactor*60,457);
		org.cocos2d.e.c restartItem=d.a(
				i.a("levelrestart.png"),i.a("levelrestart.png"),
				(this),"ccslevelrestart");
		restartItem.setPosition(com.rallefen.talking.duckBilled.util.AppContext.scaleFactor*120,457);
		org.cocos2d.e.c exitItem=d.a(
				i.a("exit00_01.png",true),i.a("exit00_02.png",true),
				(this),"ccsclose");
		exitItem.setPosition(com.rallefen.talking.duckBilled.util.AppContext.scaleFactor*440,457);
		org.cocos2d.e.a pauseMenu=org.cocos2d.e.a.a(new org.cocos2d.e.c[]{viewScreenItem,restartItem,exitItem});
		pauseMenu.setAnchorPoint(0, 0);
		pauseMenu.setPosition(0, 0);
		this.addChild(pauseMenu,3);
		
		//提示文字
		stepTitleLabel=c.a("step:", "Arial", 12.0f);
		stepTitleLabel.setColor(org.cocos2d.j.h.a);
		stepTitleLabel.setPosition(com.rallefen.talking.duckBilled.util.AppContext.scaleFactor*220,457);
		this.addChild(stepTitleLabel,3);
		// Runs before steps and elapsedSeconds are assigned, so the labels show their defaults, 0
		// and 00:00.
		stepCountLabel=c.a(String.format("%d", steps),"Arial",12.0f);
		stepCountLabel.setColor(org.cocos2d.j.h.e);
		stepCountLabel.setPosition(com.rallefen.talking.duckBilled.util.AppContext.scaleFactor*255,457);
		this.addChild(stepCountLabel,3);
		timeTitleLabel=c.a("time:","Arial",12.0f);
		timeTitleLabel.setColor(org.cocos2d.j.h.a);
		timeTitleLabel.setPosition(com.rallefen.talking.duckBilled.util.AppContext.scaleFactor*300,457);
		this.addChild(timeTitleLabel,3);
		int minutesElapsed=elapsedSeconds/60;
		int secondsElapsed=elapsedSeconds%60;
		timeLabel=c.a(String.format("%02d:%02d", minutesElapsed,secondsElapsed),"Arial",12.0f);
		timeLabel.setColor(org.cocos2d.j.h.e);
		timeLabel.setPosition(com.rallefen.talking.duckBilled.util.AppContext.scaleFactor*350,457);
		this.addChild(timeLabel,3);
	}
	public PuzzleLayer(Bitmap source){
		tileCount=3*3;
		// Order matters here: setSourceBitmap creates the Random that shuffleTiles uses, and
		// buildTiles and initTileOrder must both run before shuffleTiles places the tiles.
		setSourceBitmap(source);
		resetDrag();
		buildFrame();
		buildHud();
	
		initTileOrder();
		buildTiles(source);
		shuffleTiles();
		
	}
	
	private void setSourceBitmap(Bitmap source){
		this.random=new Random();
		this.solved=false;
		this.sourceBitmap=source;
	}
	
	private void beginDrag(org.cocos2d.j.c point){
		for(int index=0;index<tileCount;index++){
			// Slot rectangles start at the layer origin. For example, with 106.67 by 145 tiles, a
			// touch at (150,300) is in column 1, row 2, which is slot 7.
			float x=(index%3)*tileWidth;
			float y=(index/3)*tileHeight;
			if(!org.cocos2d.j.d.a(org.cocos2d.j.d.a(x,y,tileWidth,tileHeight), point))continue;
			
			this.selectedIndex=index;
			this.grabOrigin=point;
			this.grabOffset=org.cocos2d.j.c.c(
					(selectedIndex%3)*this.tileWidth+this.tileWidth/2,					
					(selectedIndex/3)*this.tileHeight+this.tileHeight/2);
			this.dragging=true;
			break;
		}
	}
	
	private void buildTiles(Bitmap source){
	
		this.previewSprite=i.a(source);
		this.previewSprite.setPosition(160,240);
		this.addChild(previewSprite,4);
		// Hidden until ccsview or a win shows it. Its z-order of 4 and the label's 5 place both
		// above the tiles and above the HUD at 3.
		this.previewSprite.setVisible(false);

		this.winLabel=c.a("Congratulation!","DroidSans",24.0f);
		this.addChild(winLabel,5);
		this.winLabel.setPosition(160,240);
		this.winLabel.setVisible(false);
		
		// 45 units of the picture's height are left out of the tiles. A 320 by 480 box gives tiles
		// 106.67 wide and 145 high.
		this.tileWidth=this.previewSprite.getBoundingBox().b.a/3.0f;
		this.tileHeight=(this.previewSprite.getBoundingBox().b.b-45f)/3.0f;
		
		CCTexture2D texture=this.previewSprite.f();
		tiles=new ArrayList();
		for(int index=0;index<tileCount;index++){
			// The source rectangle's vertical offset is (2 - row) * tileHeight, so the bottom-row
			// ids take the band at 2*tileHeight and the top row takes the band at 0.
			i tileSprite=i.a(texture,org.cocos2d.j.d.a(
					(index%3)*this.tileWidth,
				((2-index/3))*this.tileHeight,
				this.tileWidth,this.tileHeight));
			this.tiles.add(tileSprite);
			this.addChild(tileSprite);
		}
	}
	
	private void resetDrag(){
		this.dragging=false;
		this.selectedIndex=-1;
		this.grabOffset=org.cocos2d.j.c.b();
		this.grabOrigin=org.cocos2d.j.c.b();
		this.grabPoint=org.cocos2d.j.c.b();
	}
	
	private void shuffleTiles(){
		for(int index=0;index<tileCount;index++)
		{
			// Each slot swaps with a random slot, possibly itself. Only tileOrder changes here;
			// the next loop moves the sprites to match.
			int targetIndex=random.nextInt(tileCount);
			int temp=tileOrder[index];
			tileOrder[index]=tileOrder[targetIndex];
			tileOrder[targetIndex]=temp;
		}
		
		for(int index=0;index<tileCount;index++){
			int tileIndex=tileOrder[index];
			i tile=(i)(this.tiles.get(tileIndex));
			// Tile tileOrder[s] is centred in slot s. For example, slot 5 is column 2, row 1, with
			// its centre at (2.5*tileWidth, 1.5*tileHeight).
			tile.setPosition(
					(index%3)*this.tileWidth+this.tileWidth/2,					
					(index/3)*this.tileHeight+this.tileHeight/2);	
		}
	}
	
	private void initTileOrder(){		
		tileOrder=new int[tileCount];
		for(int index=0;index<tileCount;index++)
			tileOrder[index]=index;
		
	}

	private void buildFrame(){
		i board=i.a("more_frame.png");
		board.setPosition(160,240);
		this.addChild(board,-1);
		
		i topStrip=i.a("top_bj.png");
		topStrip.setAnchorPoint(0,1);
		topStrip.setPosition(0,480);
	    topStrip.setScaleX(53.333332f);
	    this.addChild(topStrip, 2);
	}
	
	private void goToMenu(){
		SceneManager.getInstance().switchScene(4);
	}
	
	private boolean isSolved(){
		for(int index=0;index<tileCount;index++){
			if(index!=tileOrder[index]){
				return false;
			}
		}
		return true;
	}
	private void settleDraggedTile(){
		// selectedIndex is still the slot the drag started from, while the tile's position shows
		// where it was dropped.
		int draggedId=tileOrder[selectedIndex];
		i draggedTile=(i)this.tiles.get(draggedId);
		org.cocos2d.j.c tilePosition=draggedTile.getPosition();
		
		int targetSlot=-1;
		//查找拼图块当前所在的格子
		for(int index=0;index<tileCount;index++){
			// If the position lies outside all nine slots, targetSlot stays -1 and the tile snaps
			// back.
			if(org.cocos2d.j.d.a(org.cocos2d.j.d.a(
					(index%3)*this.tileWidth,
					((index/3))*this.tileHeight,
					this.tileWidth,this.tileHeight), tilePosition)){
				targetSlot=index;
				break;
			}
		}
		
		//落在另一个格子里，就要换
		if(targetSlot!=selectedIndex&&targetSlot!=-1)
		{
			int replacedId=tileOrder[targetSlot];
			draggedTile.setPosition(org.cocos2d.j.c.c(
					(targetSlot%3)*this.tileWidth+this.tileWidth/2,					
					(targetSlot/3)*this.tileHeight+this.tileHeight/2));
			i replacedTile=(i)this.tiles.get(replacedId);
			replacedTile.setPosition(org.cocos2d.j.c.c(
					(selectedIndex%3)*this.tileWidth+this.tileWidth/2,					
					(selectedIndex/3)*this.tileHeight+this.tileHeight/2));
			// Sprite positions and tileOrder are swapped together, because isSolved reads only
			// tileOrder.
			tileOrder[targetSlot]=draggedId;
			tileOrder[selectedIndex]=replacedId;
			
			this.steps++;
			this.stepCountLabel.a((CharSequence)String.format("%d",steps));
			
		}else
		{
			draggedTile.setPosition(org.cocos2d.j.c.c(
					(selectedIndex%3)*this.tileWidth+this.tileWidth/2,					
					(selectedIndex/3)*this.tileHeight+this.tileHeight/2));
		}
		
		// Returns the tile to z-order 0 after a(float) raised it to 1 during the drag. resetDrag
		// then sets selectedIndex to -1, so settling happens once per drag.
		this.reorderChild(draggedTile, 0);
		this.resetDrag();
	}
	
	@Override
	public void a(float delta){
		// Checked first on every tick, so a solved board wins even during a drag. The solved flag
		// also changes what the next touch does.
		if( this.isSolved()){//如果已经解决
			this.solved=true;
			this.previewSprite.setVisible(true);
			this.winLabel.setVisible(true);
			this.pauseSchedulerAndActions();
		}
		//如果没有解决但是在拖动一个，就让它跟随手指移动
		else
		if(this.dragging&&this.selectedIndex!=-1){
			int dragged=tileOrder[selectedIndex];
			i draggedTile=(i)this.tiles.get(dragged);
			this.reorderChild(draggedTile, 1);
			draggedTile.setPosition(org.cocos2d.j.c.b(grabOffset, grabPoint));
		}else
		{
			// Not dragging while a slot is still selected means ccTouchesEnded just ran, so the
			// tile is settled now.
			if(this.selectedIndex!=-1)
				settleDraggedTile();
		}
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event){
		// While the picture is shown, a touch either hides it and undoes ccsview's 0.75 scale, or,
		// after a win, goes to scene 4. In both cases the drag check below still runs.
		if(this.previewSprite.getVisible()){
			if(!this.solved){
				this.previewSprite.setVisible(false);
				this.previewSprite.setScale(1.0f);
			}else
				this.goToMenu();
		}
		org.cocos2d.j.c touch=org.cocos2d.j.c.c(event.getX(), event.getY());
		org.cocos2d.j.c location=org.cocos2d.f.b.e().a(touch);
		boolean result=false;
		
		if(!this.dragging)
		{
			this.beginDrag(location);
			result=true;
		}
		return result;
		
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event){
		// Only clears the flag; the next tick still sees selectedIndex and settles the tile.
		this.dragging=false;
		return true;
	}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event){
		if(dragging){
			org.cocos2d.j.c touch=org.cocos2d.j.c.c(event.getX(), event.getY());
			touch=org.cocos2d.f.b.e().a(touch);
			this.grabPoint=org.cocos2d.j.c.c(touch, this.grabOrigin);
			return true;
		}
		return false;
	}
	
	public void ccsclose(Object sender){
		SceneManager.getInstance().switchScene(4);
	}
	public void ccslevelrestart(Object sender){
		SceneManager.getInstance().gotoPuzzleScene(this.sourceBitmap);
	}
	
	public void ccsupdatatime(float number){
		// Runs once a second as scheduled in onEnter. For example, 125 seconds shows 02:05.
		this.elapsedSeconds++;
		int minutesElapsed=elapsedSeconds/60;
		int secondsElapsed=elapsedSeconds%60;
		this.timeLabel.a((CharSequence)String.format("%02d:%02d", minutesElapsed,secondsElapsed));
	}
	
	public void ccsview(Object sender){
		this.previewSprite.setScale(0.75f);
		this.previewSprite.setVisible(true);
	}
	
	@Override
	public void onEnter(){
		super.onEnter();
		this.a(true);
		this.schedule(this);
		this.schedule("ccsupdatatime",1.0f);
	}
	
	@Override
	public void onExit(){
		super.onExit();
		// The schedules are removed before tiles is set to null, because a(float) reads tiles.
		this.unschedule(this);
		this.unschedule("ccsupdatatime");
		this.sourceBitmap=null;
		this.tiles.clear();
		this.tiles=null;
		
	}
}
