/*
 * Layer base that stores org.cocos2d.f.k.a() in frameCache once, for subclasses.
 */
package com.rallefen.talking.duckBilled.scene2;

public class BaseLayer extends org.cocos2d.d.a{
	protected org.cocos2d.f.k frameCache;
	public BaseLayer(){
		frameCache = org.cocos2d.f.k.a();
	}
}
