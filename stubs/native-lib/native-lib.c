/*
 * Stand-in for the app's native-lib. The real library hides the app's signature and the music
 * API's header; none of those values is rebuilt here, so both functions return null: the licence
 * check refuses and requests go without the Authorization header.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_fentavel_pad_machine_dubstep_bass_electro_trap_appstart_SplashActivity_getSignature(JNIEnv *env, jclass clazz) {
    return NULL;
}

JNIEXPORT jstring JNICALL
Java_com_fentavel_pad_machine_dubstep_bass_electro_trap_activity_LibraryActivity_getHeader(JNIEnv *env, jclass clazz) {
    return NULL;
}
