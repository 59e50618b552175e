/* Stand-in: a small replacement for the game's native soundtouch library,
   handing the work on to Debian's SoundTouch library (float samples). */
#include <jni.h>
#include <stdlib.h>
#include <soundtouch/SoundTouch.h>

using soundtouch::SoundTouch;

static SoundTouch *st(JNIEnv *env, jobject thiz)
{
    jclass c = env->GetObjectClass(thiz);
    return (SoundTouch *)(intptr_t)env->GetLongField(thiz, env->GetFieldID(c, "mNativeContext", "J"));
}

#define FN(ret, name) extern "C" JNIEXPORT ret JNICALL Java_com_dalvedor_STInterface_##name

FN(void, createSoundTouch)(JNIEnv *env, jobject thiz)
{
    jclass c = env->GetObjectClass(thiz);
    env->SetLongField(thiz, env->GetFieldID(c, "mNativeContext", "J"), (jlong)(intptr_t)new SoundTouch());
}

FN(jint, getVersion)(JNIEnv *env, jobject thiz) { return (jint)SoundTouch::getVersionId(); }
FN(void, setChannels)(JNIEnv *env, jobject thiz, jint n) { st(env, thiz)->setChannels(n); }
FN(void, setSampleRate)(JNIEnv *env, jobject thiz, jint r) { st(env, thiz)->setSampleRate(r); }
FN(void, setRateChange)(JNIEnv *env, jobject thiz, jfloat v) { st(env, thiz)->setRate(v); }
FN(void, setTempoChange)(JNIEnv *env, jobject thiz, jfloat v) { st(env, thiz)->setTempoChange(v); }
FN(void, setPitchSemiTones)(JNIEnv *env, jobject thiz, jfloat v) { st(env, thiz)->setPitchSemiTones((double)v); }
FN(void, setSettingAAFILTER)(JNIEnv *env, jobject thiz, jint v) { st(env, thiz)->setSetting(SETTING_USE_AA_FILTER, v); }
FN(void, setSettingQUICKSEEK)(JNIEnv *env, jobject thiz, jint v) { st(env, thiz)->setSetting(SETTING_USE_QUICKSEEK, v); }

FN(void, setSettingSpeech)(JNIEnv *env, jobject thiz, jint v)
{
    SoundTouch *s = st(env, thiz);
    s->setSetting(SETTING_SEQUENCE_MS, v ? 40 : 0);
    s->setSetting(SETTING_SEEKWINDOW_MS, v ? 15 : 0);
    s->setSetting(SETTING_OVERLAP_MS, 8);
}

FN(void, putSamples)(JNIEnv *env, jobject thiz, jshortArray samples, jint numSamples)
{
    SoundTouch *s = st(env, thiz);
    int i, n = numSamples * s->numChannels();
    float *f = (float *)malloc(n * sizeof(float));
    jshort *p = env->GetShortArrayElements(samples, NULL);
    for (i = 0; i < n; i++) f[i] = p[i] / 32768.0f;
    env->ReleaseShortArrayElements(samples, p, JNI_ABORT);
    s->putSamples(f, numSamples);
    free(f);
}

FN(void, receiveSamples)(JNIEnv *env, jobject thiz, jshortArray outBuffer, jint maxSamples)
{
    SoundTouch *s = st(env, thiz);
    int i, ch = s->numChannels();
    float *f = (float *)malloc(maxSamples * ch * sizeof(float));
    jshort *o = (jshort *)malloc(maxSamples * ch * sizeof(jshort));
    int n = s->receiveSamples(f, maxSamples) * ch;
    for (i = 0; i < n; i++) {
        float v = f[i] * 32768.0f;
        o[i] = v > 32767.0f ? 32767 : v < -32768.0f ? -32768 : (jshort)v;
    }
    env->SetShortArrayRegion(outBuffer, 0, n, o);
    free(o);
    free(f);
}
