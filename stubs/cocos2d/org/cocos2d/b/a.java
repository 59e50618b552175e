// Stand-in for the 2D engine's utilities (not the engine itself): the log and the call of a method by its name.
package org.cocos2d.b;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;

public class a {
	public static void c(String tag, String msg) { Log.e(tag, msg); }

	// target.name(args) for a public method; an exception it throws is passed on as it is.
	public static void call(Object target, String name, Class<?>[] types, Object... args) {
		try {
			target.getClass().getMethod(name, types).invoke(target, args);
		} catch (InvocationTargetException ex) {
			Throwable cause = ex.getCause();
			if (cause instanceof RuntimeException)
				throw (RuntimeException) cause;
			if (cause instanceof Error)
				throw (Error) cause;
			throw new RuntimeException(cause);
		} catch (ReflectiveOperationException ex) {
			throw new RuntimeException(ex);
		}
	}
}
