package com.meihillman.ringtonemaker.audiorecorder.lame;

/**
 * JNI glue to LAME, in libmp3lame.so built from src/main/c/simple_lame.c. One encoder at a time.
 */
public final class SimpleLame {

    /**
     * Every encode and flush goes to the single encoder set up here, so call this first and again
     * after close.
     */
    public static native void initEncoder(int inSampleRate, int channels, int outSampleRate, int kbps);

    /** Returns the MP3 bytes written to mp3, or -1 on failure. */
    public static native int encode(short[] left, short[] right, int samples, byte[] mp3);

    /** Writes the encoder's last frames to mp3 and returns their byte count. */
    public static native int flush(byte[] mp3);

    /**
     * Releases the encoder; initEncoder must run again before the next encode.
     */
    public static native void close();
}
