/*
 * Stand-in for the app's native library "Encrypt" (libEncrypt.so), which is not available.
 * EncryptUtil.getBase64EncodeKeyChars() returns the RSA public key as X.509 (DER) bytes, the form
 * CryptoUtil.initRsa uses. The key is the stand-in server's own public key: the build puts the
 * base64 text of stubs/server/server_public_key.b64 into server_key.h (SERVER_PUBLIC_KEY), and this
 * file decodes it.
 */
#include <jni.h>
#include <string.h>
#include "server_key.h"

static int b64value(char c) {
    if (c >= 'A' && c <= 'Z') return c - 'A';
    if (c >= 'a' && c <= 'z') return c - 'a' + 26;
    if (c >= '0' && c <= '9') return c - '0' + 52;
    if (c == '+') return 62;
    if (c == '/') return 63;
    return -1;
}

JNIEXPORT jbyteArray JNICALL
Java_com_fendavia_meetin_utils_EncryptUtil_getBase64EncodeKeyChars(JNIEnv *env, jclass clazz) {
    static const char text[] = SERVER_PUBLIC_KEY;
    unsigned char der[sizeof(text)];
    size_t n = 0;
    unsigned int bits = 0;
    int count = 0;
    for (size_t i = 0; i < strlen(text); i++) {
        int v = b64value(text[i]);
        if (v < 0) continue; /* '=' padding, line breaks */
        bits = (bits << 6) | (unsigned int) v;
        count += 6;
        if (count >= 8) {
            count -= 8;
            der[n++] = (unsigned char) (bits >> count);
        }
    }
    jbyteArray result = (*env)->NewByteArray(env, (jsize) n);
    if (result != NULL) {
        (*env)->SetByteArrayRegion(env, result, 0, (jsize) n, (const jbyte *) der);
    }
    return result;
}
