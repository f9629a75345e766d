/* JNI glue between SimpleLame and Debian's libmp3lame. */
#include <jni.h>
#include <lame/lame.h>

static lame_global_flags *lame;

JNIEXPORT void JNICALL Java_com_meihillman_ringtonemaker_audiorecorder_lame_SimpleLame_initEncoder(
        JNIEnv *env, jclass cls, jint inSampleRate, jint channels, jint outSampleRate, jint kbps) {
    if (lame != NULL) {
        lame_close(lame);
    }
    lame = lame_init();
    lame_set_in_samplerate(lame, inSampleRate);
    /* The recorder passes its channel setting and the same buffer as left and right: one channel. */
    lame_set_num_channels(lame, 1);
    lame_set_mode(lame, MONO);
    lame_set_out_samplerate(lame, outSampleRate);
    lame_set_brate(lame, kbps);
    lame_init_params(lame);
}

JNIEXPORT jint JNICALL Java_com_meihillman_ringtonemaker_audiorecorder_lame_SimpleLame_encode(
        JNIEnv *env, jclass cls, jshortArray left, jshortArray right, jint samples, jbyteArray mp3) {
    if (lame == NULL || samples < 0) {
        return -1;
    }
    jshort *l = (*env)->GetShortArrayElements(env, left, NULL);
    jshort *r = (*env)->GetShortArrayElements(env, right, NULL);
    jbyte *out = (*env)->GetByteArrayElements(env, mp3, NULL);
    int written = lame_encode_buffer(lame, l, r, samples, (unsigned char *) out,
            (*env)->GetArrayLength(env, mp3));
    (*env)->ReleaseShortArrayElements(env, left, l, JNI_ABORT);
    (*env)->ReleaseShortArrayElements(env, right, r, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, mp3, out, 0);
    return written < 0 ? -1 : written;
}

JNIEXPORT jint JNICALL Java_com_meihillman_ringtonemaker_audiorecorder_lame_SimpleLame_flush(
        JNIEnv *env, jclass cls, jbyteArray mp3) {
    if (lame == NULL) {
        return 0;
    }
    jbyte *out = (*env)->GetByteArrayElements(env, mp3, NULL);
    int written = lame_encode_flush(lame, (unsigned char *) out, (*env)->GetArrayLength(env, mp3));
    (*env)->ReleaseByteArrayElements(env, mp3, out, 0);
    return written < 0 ? 0 : written;
}

JNIEXPORT void JNICALL Java_com_meihillman_ringtonemaker_audiorecorder_lame_SimpleLame_close(
        JNIEnv *env, jclass cls) {
    if (lame != NULL) {
        lame_close(lame);
        lame = NULL;
    }
}
