/*
 * Builds a scene of a BackgroundLayer, a PhotoSelectLayer and one image; create is the only way
 * in, as the constructor is private.
 */
package com.rallefen.talking.duckBilled.scene;

import com.rallefen.talking.duckBilled.layer.BackgroundLayer;
import com.rallefen.talking.duckBilled.layer.PhotoSelectLayer;

import org.cocos2d.f.i;

public class BackgroundScene extends org.cocos2d.d.b {


    private BackgroundScene() {
        addChild(new BackgroundLayer());
        addChild(new PhotoSelectLayer());
        i sprite = i.a("default_background_02.png");
        sprite.setAnchorPoint(0.5f, 0.5f);
        // Anchor 0.5 centres the image on (160, 240).
        sprite.setPosition(160, 240);
        sprite.setScale(0.8f);
        addChild(sprite);

    }

    public static BackgroundScene create() {
        return new BackgroundScene();
    }

}
