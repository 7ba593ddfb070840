/*
 * Stand-in for the Cocos engine's CocosHelper (the engine is not rebuilt here): vibration and
 * the clipboard, done through Android's Vibrator and ClipboardManager.
 */
package com.cocos.lib;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Vibrator;

public class CocosHelper {

    public static void vibrate(float duration) {
        Vibrator vibrator = (Vibrator) GlobalObject.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(Math.round(duration * 1000));
    }

    public static void copyTextToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) GlobalObject.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
