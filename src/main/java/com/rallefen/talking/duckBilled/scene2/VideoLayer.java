/*
 * Shows the panel after a recording: a background, a menu of replay, share, save and close
 * buttons, a hidden badge at the save position and a share message with a styled link. videoSaved
 * is shared by save and share, so the recording is exported at most once until close resets it;
 * save swaps its button for the badge, and close restores both and returns the controller to the
 * prologue. Share sends an ACTION_SEND intent for the numbered file in AppContext.VIDEO_DIR.
 */
package com.rallefen.talking.duckBilled.scene2;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.rallefen.talking.duckBilled.animation.TalkController;
import com.rallefen.talking.duckBilled.manager.Preferences;
import com.rallefen.talking.duckBilled.scene.DuckLayer;
import com.rallefen.talking.duckBilled.util.AppContext;
import com.rallefen.talking.duckBilled.main.MainActivity;

import java.io.File;

public class VideoLayer extends BaseLayer {
	public org.cocos2d.e.a buttonMenu;
	private  org.cocos2d.e.c saveButton;
	/**
	 * Copy of the pressed save image at the save button's position, added at z 5 and shown once
	 * save is pressed.
	 */
	private  org.cocos2d.f.i savedBadge;
	
	/**
	 * Set by the first save or share and cleared by close; guards against a second export.
	 */
	private boolean videoSaved = false;
	private TextView shareText;
    
    public VideoLayer(){
    	buildBackground();
    	buildButtons();
    	
    	shareText = new TextView(org.cocos2d.f.b.a_3);
		String text = "TalkingDuck-billedDinosaur-More Talking App for android.";
		SpannableString ss = new SpannableString(text);
		// Link and italic style both cover index 26 to the end, the text after "Dinosaur", so only
		// that tail is the styled, clickable part.
		ss.setSpan(new URLSpan(
				"https://play.google.com/store/apps/details?id=com.rallefen.talking.duckBilled.layer"),
				26,ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new StyleSpan(Typeface.ITALIC), 26, ss.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		shareText.setText(ss);
		// LinkMovementMethod lets the URLSpan respond to taps; the same text is also sent as
		// EXTRA_TEXT when sharing.
		shareText.setMovementMethod(LinkMovementMethod.getInstance());
    }
 
     private void buildButtons(){
    	
    	org.cocos2d.e.d replay = org.cocos2d.e.d.a(
    					org.cocos2d.f.i.a("play_01.png", true),
            			org.cocos2d.f.i.a("play_02.png", true),
    					this,
    					"ccsPlayvedio");
		replay.setPosition(240*AppContext.scaleX, 600* AppContext.scaleY);
		replay.setScaleX(1.1111f);
     	
		org.cocos2d.e.d share = org.cocos2d.e.d.a(
				 org.cocos2d.f.i.a("share2_01.png", true),
         		 org.cocos2d.f.i.a("share2_02.png", true),
					this,
					"ccsSharevedio");
		share.setPosition(240*AppContext.scaleX, 480*AppContext.scaleY);
		share.setScaleX(1.1111f);
		
		org.cocos2d.f.i normalItem =
                org.cocos2d.f.i.a("save2_01.png", true);
		org.cocos2d.f.i selectedItem =
                org.cocos2d.f.i.a("save2_02.png", true);
		
      
        savedBadge =
                org.cocos2d.f.i.a("save2_02.png", true);
        savedBadge.setAnchorPoint(0.5f, 0.5f);
        savedBadge.setPosition(240*AppContext.scaleX, 360*AppContext.scaleY);
    	savedBadge.setScaleX(1.1111f);
        savedBadge.setVisible(false);
        this.addChild(savedBadge, 5);
		saveButton = org.cocos2d.e.d.a(
				                normalItem,
				                selectedItem,
					            this,
								"ccsSavevedio");
		saveButton.setPosition(240*AppContext.scaleX, 360*AppContext.scaleY);
		saveButton.setScaleX(1.1111f);
		
	
		org.cocos2d.e.d close = org.cocos2d.e.d.a(
				         org.cocos2d.f.i.a("close2_01.png", true),
         				 org.cocos2d.f.i.a("close2_02.png", true),
					     this,
					     "ccsClosevedio");
		close.setPosition(240*AppContext.scaleX, 240*AppContext.scaleY);
		close.setScaleX(1.1111f);
		
		

		buttonMenu = org.cocos2d.e.a.a(
				replay,
				share,
				saveButton,
				close);
		buttonMenu.setAnchorPoint(0, 0);
		buttonMenu.setPosition(0, 0);
		
		this.addChild(buttonMenu);
    }
 
 
    
    private void buildBackground(){
    	
    	org.cocos2d.f.i bg = org.cocos2d.f.i.a(frameCache.b("pausebj.png"));
    	bg.setAnchorPoint(0.5f, 0.5f);
    	bg.setPosition(240*AppContext.scaleX, 400 * AppContext.scaleY);
		this.addChild(bg);
    }
    
	/**
	 * Undoes ccsSavevedio: clears videoSaved, resets the controller to the prologue, and shows the
	 * save button again with a(true) while hiding the badge.
	 */
	public void ccsClosevedio(Object sender) {
	
		videoSaved = false;
		TalkController.getInstance().resetToPrologue();
		saveButton.a(true);
		saveButton.setVisible(true);
		savedBadge.setVisible(false);
	}

		
    public void ccsPlayvedio(Object sender) {
    	
    	// The running scene object is cast to DuckLayer, and prepareReplay runs on it before the
    	// controller starts the replay.
    	DuckLayer layer = (DuckLayer)org.cocos2d.f.b.e().d();
        layer.prepareReplay();
    	TalkController.getInstance().replayVideo();
    
    }
    

    public void ccsSavevedio(Object sender) {
    
    	
    	MainActivity main = (MainActivity)org.cocos2d.f.b.e().b();
    	// The sender is the save item itself; it gets a(false) and is hidden so the badge takes
    	// its place.
    	org.cocos2d.e.c item = (org.cocos2d.e.c)sender;
        item.a(false);
        item.setVisible(false);
        savedBadge.setVisible(true);
        // If already exported by an earlier save or share, only a toast naming the folder is
        // posted; otherwise it marks saved, exports between showWaiting and hideWaiting, then
        // calls notifySaved.
        if(videoSaved == true)
        {
        	main.runOnUiThread(new SaveToastTask(this,main));
        }
        else
        {
        	videoSaved = true;
        	main.showWaiting();
        	TalkController.getInstance().exportVideo();
        	main.hideWaiting();
        	main.notifySaved();
        }
        
    }
    

    public void ccsSharevedio(Object sender) {
    	MainActivity main = (MainActivity)org.cocos2d.f.b.e().b();
    	main.showWaiting();
    	
    	// Exports only if nothing has been exported since the last close, then shares the file
    	// either way.
    	if(videoSaved == false)
    	{
    	   videoSaved = true;
 		   TalkController.getInstance().exportVideo();
    	}
    	main.hideWaiting();
    	shareVideoFile();
    }
    
    private  void shareVideoFile(){
    	
    	// The file name comes from the stored "vediocount", e.g. a count of 3 gives
    	// DuckBilledVedio3.mp4 in AppContext.VIDEO_DIR.
    	int videoCount = Preferences.getInstance().get("vediocount", 0);
		final String videoPath = AppContext.VIDEO_DIR+"DuckBilledVedio"+String.format("%d.mp4",videoCount);
		
		final File file = new File(videoPath);
      
		Intent share=new Intent(android.content.Intent.ACTION_SEND);
		share.putExtra(android.content.Intent.EXTRA_SUBJECT,file.getName());
		share.putExtra(android.content.Intent.EXTRA_TEXT,shareText.getText());
		share.putExtra(android.content.Intent.EXTRA_STREAM,Uri.fromFile(file));
				
		// The type comes from the file name's ending; the .gz and .txt branches apply only to
		// other names, so a name ending in .mp4 gets application/octet-stream.
		if(file.getName().endsWith(".gz")) {
		 share.setType("application/x-gzip"); 
		} else if(file.getName().endsWith(".txt")) {
		 share.setType("text/plain"); 
		} else {
		 share.setType("application/octet-stream");
		} 
		org.cocos2d.f.b.e().b().startActivity(share);
    }
    
	
}
