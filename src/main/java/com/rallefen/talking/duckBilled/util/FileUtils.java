/*
 * Creates a folder and its missing parents; true only when made now.
 */
package com.rallefen.talking.duckBilled.util;

import java.io.File;

public class FileUtils {
	public static boolean makeDirs(File dir) {
		return dir.mkdirs();
	}
}
