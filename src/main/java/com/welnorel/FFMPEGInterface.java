/*
 * Declares native entry points for building a video from a numbered JPEG sequence plus audio,
 * trimming audio, merging media, and two process calls.
 */
package com.welnorel;

public class FFMPEGInterface {
	static{    
        try{       
    		// A failed load only prints a warning; any native call afterwards throws
    		// UnsatisfiedLinkError.
    		System.loadLibrary("ffmpeg");
        }    
        catch(UnsatisfiedLinkError e){     
            System.err.println("WARNING: Could not load library soundtouch!");  
        }
    }

    public static native void jpgToVideo(String audio, String jpggroup, String framerate, String size, String encoder, String vedio);

    public static native void trimAudio(String audioSrc,String audioDest,String startTime,String interval);
    
    public static native int mergerVideo(String audio,String jpg,String size,String vedio);
    public static native void setProcess(int control);
    public static native int getProcess();
}
