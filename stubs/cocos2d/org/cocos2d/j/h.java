// Stand-in for the 2D engine's colour (not the engine itself): three named colours as 0xRRGGBB.
package org.cocos2d.j;

public class h {
	public static final h a = new h(0xFFFFFF), e = new h(0xFFFF00), g = new h(0xFF8000);

	public final int rgb;

	public h(int rgb) { this.rgb = rgb; }
}
