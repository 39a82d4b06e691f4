/*
 * Declares a static push-setup entry point taking app keys, a context and a launch activity class.
 * Calling it currently has no effect.
 */
package com.obvilor.noodlenews;

import android.app.Activity;
import android.content.Context;

public class Push
{
    public static void initPush(String packageName, String pushAppId, String pushClientKey,
                                Context pushContext, Class<? extends Activity> launchActivity)
    {
    }
}
