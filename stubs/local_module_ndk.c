/*
 * Stand-in for the native library local_module_ndk that NatHelper loads. The app's real config
 * values are hidden in the real library and stay so: this one holds no values and answers each
 * key with the Java system property of that name, or null when it is unset.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_selvevik_helperlib_NatHelper_getStringAdd(JNIEnv *env, jclass clazz, jstring key) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, key);
}
