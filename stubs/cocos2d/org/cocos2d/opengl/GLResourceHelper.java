// Stand-in for the 2D engine's GL resource helper (not the engine itself): only the two interfaces.
package org.cocos2d.opengl;

public class GLResourceHelper {
	public interface Resource {
	}

	public interface GLResourceLoader {
		void load(Resource res);
	}
}
