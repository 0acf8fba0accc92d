/*
 * Saves an editor's changes with apply(), falls back to a synchronous commit() if apply throws,
 * and does nothing for a null editor.
 */
package com.valnofen.wodegame.utils;

import android.content.SharedPreferences;

public class PreferenceUtils {

    public static void applyOrCommit(SharedPreferences.Editor editor) {
        if (editor != null) {
            try {
                editor.apply();
            } catch (Throwable e) {
                editor.commit();
            }

        }
    }
}
