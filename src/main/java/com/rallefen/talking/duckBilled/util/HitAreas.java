package com.rallefen.talking.duckBilled.util;

public class HitAreas {
	/**
	 * The rectangle spanned by two opposite corners, in either order.
	 */
	public static org.cocos2d.j.d createRect(org.cocos2d.j.c corner1, org.cocos2d.j.c corner2) {
		// Corners (30, 50) and (10, 80) give origin (10, 50) and size 20 x 30.
		return org.cocos2d.j.d.a(Math.min(corner1.a, corner2.a), Math.min(corner1.b, corner2.b),
				Math.abs(corner2.a - corner1.a), Math.abs(corner2.b - corner1.b));
	}
}
