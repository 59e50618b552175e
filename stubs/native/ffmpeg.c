/* Stand-in: a small replacement for the game's native ffmpeg library,
   handing the work on to Debian's ffmpeg program (run from PATH). */
#include <jni.h>
#include <unistd.h>
#include <sys/wait.h>

JNIEXPORT void JNICALL Java_com_welnorel_FFMPEGInterface_jpgToVideo(JNIEnv *env, jclass cls,
    jstring audio, jstring jpggroup, jstring framerate, jstring size, jstring encoder, jstring vedio)
{
    jstring js[6] = { audio, jpggroup, framerate, size, encoder, vedio };
    const char *s[6];
    int i, status;
    pid_t pid;
    for (i = 0; i < 6; i++) s[i] = (*env)->GetStringUTFChars(env, js[i], NULL);
    pid = fork();
    if (pid == 0) {
        char *argv[] = { "ffmpeg", "-y", "-loglevel", "error",
            "-framerate", (char *)s[2], "-i", (char *)s[1], "-i", (char *)s[0],
            "-s", (char *)s[3], "-c:v", (char *)s[4], "-c:a", "aac", (char *)s[5], NULL };
        execvp("ffmpeg", argv);
        _exit(127);
    }
    if (pid > 0) waitpid(pid, &status, 0);
    for (i = 0; i < 6; i++) (*env)->ReleaseStringUTFChars(env, js[i], s[i]);
}
