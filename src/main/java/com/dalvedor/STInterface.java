package com.dalvedor;

public class STInterface {
    public long mNativeContext = 0;

    static {
        try {
            System.loadLibrary("soundtouch");
        } catch (UnsatisfiedLinkError e) {
            System.err.println("WARNING: Could not load library soundtouch!");
        }
    }


    /**
     * Creates the native SoundTouch instance.
     */
    public native void createSoundTouch();

    /**
     * Destroys the SoundTouch class instance.
     */
    public native void destroySoundTouch();

 

    /**
     * Returns the SoundTouch version.
     */
    public native int getVersion();

    /**
     * Sets number of channels, 1 = mono, 2 = stereo.
     *
     * @param numChannels
     */
    public native void setChannels(int numChannels);

    /**
     * Sets sample rate.
     *
     * @param srate
     */
    public native void setSampleRate(int srate);

    /**
     * Sets new rate control value.
     *
     * @param newRate
     */
    public native void setRateChange(float newRate);

    /**
     * Sets new tempo control value.
     *
     * @param newTempo
     */
    public native void setTempoChange(float newTempo);

    /**
     * Sets pitch change in semi-tones.
     * @param numSemiTones
     */
    public native void setPitchSemiTones(float numSemiTones);

    /**
     * Enables & disables anti-alias filter in sound processing.
     *
     * @param setting
     */
    public native void setSettingAAFILTER(int setting);

    /**
     * Enables & disable quick seek algorithm in tempo change.
     *
     * @param setting
     */
    public native void setSettingQUICKSEEK(int setting);

    /**
     * Enables & disable extra length for sequence processing
     * @param setting
     */
    public native void setSettingSpeech(int setting);

    /**
     * Feeds the samples to SoundTouch and reads the processed samples back
     * into the same buffer.
     *
     * @param samples 		Sample buffer.
     * @param numSamples 	Number of samples in buffer.
     */

    public void process(short[]samples, int numSamples)
    {
    	// The output is written back into the same array. receiveSamples may return fewer than
    	// numSamples, leaving stale input at the end of the buffer.
    	putSamples(samples, numSamples);
		receiveSamples(samples, numSamples);
    }
    
    public native void putSamples(short[]samples, int numSamples);

    /**
     * Clears all the samples in the object's output and internal processing
     * buffers.
     */
    public native void flush();

    public native void receiveSamples(short[] outBuffer, int maxSamples);

}
