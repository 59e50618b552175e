package com.rallefen.talking.duckBilled.scene2;

public class BaseLayer extends org.cocos2d.d.a{
	protected org.cocos2d.f.k node;
	public BaseLayer(){
		node = org.cocos2d.f.k.a();
	}
}
