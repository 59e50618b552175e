/*
 * Shows a panel of nine app icons in a three-column grid under a title, with a close button that
 * switches to scene 1. A converted touch-down point is tested with each icon's bounding box in tag
 * order, and the first icon that passes has its tag turned into a market details link, opened
 * through an ACTION_VIEW intent, with a toast posted to the UI thread if starting it throws.
 */
package com.rallefen.talking.duckBilled.scene2;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import java.util.ArrayList;

import com.rallefen.talking.duckBilled.manager.SceneManager;
import com.rallefen.talking.duckBilled.util.AppContext;

public class MoreLayer extends org.cocos2d.d.a {
	
	/**
	 * Grid layout: each column step is iconGap plus the scaled iconWidth, each row step iconGap
	 * plus the scaled iconHeight, and the first icon sits iconGap/2 in from marginX and topY.
	 */
	private final float iconGap = 72.0f;
	private final int iconCount = 9;
	private final float iconWidth = 38;
	private final float iconHeight = 25;
	private final float marginX = 40.0f;
	private final float topY = 680.0f;
	/**
	 * Icons in tag order 1 to 9; handleIconTouch reads the first iconCount entries by index.
	 */
	private ArrayList appIcons;


	public MoreLayer(){
		initChrome();
		createAppIcons();
	}

	
	private void createAppIcons(){
		appIcons = new ArrayList();
		for(int i = 1; i <= iconCount; ++i)
		{
			org.cocos2d.f.i icon = org.cocos2d.f.i.a(String.format("a%d.png", i));
			// With both scale factors at 1, icon 5 is in column (5-1)%3 = 1 and row (5-1)/3 = 1,
			// so x = 40 + 36 + 110 = 186 and y = 680 - 36 - 97 = 547; rows go downward from topY.
			icon.setPosition(marginX*AppContext.scaleX+iconGap / 2 + ((i - 1)%3)*(iconGap+iconWidth*AppContext.scaleX), topY*AppContext.scaleY - iconGap / 2 - ((i - 1)/3)*(iconGap+iconHeight*AppContext.scaleY));
			// The tag is the id openMarketPage receives.
			icon.setTag(i);
			appIcons.add(icon);
			this.addChild(icon);
		}
	}
	private void openMarketPage(int applicationId)
	{
		String url = "";
		// Tags 1 to 8 each choose their own package id; 9 and any other value take the default
		// branch.
		switch (applicationId) {
		case 1:
			url = "market://details?id=";
			url = url+"com.rallefen.talking.flyingpterosaur";
			break;
		case 2:
			url = "market://details?id=";
			url = url+"com.rallefen.talking.stegosaurus";
			break;
		case 3:
			url = "market://details?id=";
			url = url+"com.rallefen.talking.smilodon";
			break;
		case 4:
			url = "market://details?id=";
			url = url+"com.rallefen.talking.plesiosaur";
			break;
		case 5:
			url = "market://details?id=";
			url = url+"com.rallefen.talking.diplodocus";
			break;
		case 6:
			url = "market://details?id=";
			url = url+"com.rallefen.talking.woollyrhinoceros";
			break;
		case 7:
			url = "market://details?id=";
			url = url+"com.rallefen.talking.megaloceros";
			break;
		case 8:
			url = "market://details?id=";
			url = url+"com.rallefen.talking.archaeopteryx";
			break;
		default:
			url = "market://details?id=";
			url = url+"com.rallefen.talking.mammuthu";
			break;
		}
		// A zero id starts nothing, as does a null result from org.cocos2d.f.b.e().b().
		if(applicationId != 0)
		{
		        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		        if(org.cocos2d.f.b.e().b() != null)
		        {
		        	try
		        	{
		        		org.cocos2d.f.b.e().b().startActivity(intent);
		        	}
		        	catch(Exception ex)
		        	{
		        		org.cocos2d.f.b.e().b().runOnUiThread(
		        				new MarketToastTask(this));
		        	}
		        }
		}
	}
	
	private void handleIconTouch(org.cocos2d.j.c pos)
	{
		// Stops at the first icon that passes, so overlapping icons resolve to the lower tag.
		for(int i = 0; i < iconCount; ++i)
		{
			org.cocos2d.f.i icon = (org.cocos2d.f.i)appIcons.get(i);
			if(org.cocos2d.j.d.a(icon.getBoundingBox(), pos))
			{
				this.openMarketPage(icon.getTag());
				break;
			}
		}
	}
	
	private void initChrome(){
		org.cocos2d.f.i chrome = org.cocos2d.f.i.a("more_frame.png");
		chrome.setPosition(160, 240);
		this.addChild(chrome);
		
		org.cocos2d.f.c title = org.cocos2d.f.c.a("Talking Family", "Arial", 24);
		title.setColor(org.cocos2d.j.h.g);
		title.setPosition(240*AppContext.scaleX, 740*AppContext.scaleY);
		this.addChild(title);
		
		org.cocos2d.e.d close = org.cocos2d.e.d.a(org.cocos2d.f.i.a("close.png"),
										org.cocos2d.f.i.a("close_press.png"),
										this, "ccsMoreClose");
		close.setPosition(440*AppContext.scaleX, 740*AppContext.scaleY);
		
		org.cocos2d.e.a menu = org.cocos2d.e.a.a(close);
		menu.setAnchorPoint(0, 0);
		menu.setPosition(0, 0);
		
		this.addChild(menu);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		org.cocos2d.j.c touchPoint = org.cocos2d.j.c.c(x, y);
		org.cocos2d.j.c glPoint = org.cocos2d.f.b.e().a(touchPoint);	
		this.handleIconTouch(glPoint);
		return true;
	}
	
	public void ccsMoreClose(Object sender) {
		SceneManager.getInstance().switchScene(
				1);
	}
	
	@Override
	public void onEnter() {
		super.onEnter();
		a(true);
	}
	
	@Override
	public void onExit() {
		super.onExit();
	}
}
