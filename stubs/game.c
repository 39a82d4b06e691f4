/* Stand-in for the game's native library (libgame.so; the game itself is not rebuilt here): it
   receives the purchase results that PurchaseWrapper hands to the game and prints them. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL
Java_com_obvilor_ssg_purchase_PurchaseWrapper_handleMessage(JNIEnv *env, jclass cls, jint skuOrdinal, jint purchaseState)
{
    printf("game: handleMessage(%d, %d)\n", (int) skuOrdinal, (int) purchaseState);
    fflush(stdout);
}
