/*
 * Holds one background image, scaled by 320 and 480 over its bounding-box width and height and
 * centred at (160,240), so it fills a 320 by 480 area.
 */
package com.rallefen.talking.duckBilled.layer;

import org.cocos2d.f.i;

public class BackgroundLayer extends org.cocos2d.d.a {
	public BackgroundLayer(){
		this.addBackground();
	}
	private void addBackground(){
		i sky=i.a("default_background.png");
        
        float width = sky.getBoundingBox().b.a;
        float height = sky.getBoundingBox().b.b;
        sky.setScaleX(320.0f / width);
        sky.setScaleY(480.0f / height);
        
		sky.setPosition(160,240);
		this.addChild(sky);
	}
}
