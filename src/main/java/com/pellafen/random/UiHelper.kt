/*
 * Two device helpers: copying text to the clipboard and a short vibration. Each takes a nullable
 * context and does nothing when it is null.
 */
package com.pellafen.random

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import androidx.core.content.ContextCompat

object UiHelper {

    fun copyToClipboard(context: Context?, value: String) {
        context?.let {
            val clipboard = ContextCompat.getSystemService(
                    context, ClipboardManager::class.java)
            // The copied text also serves as the clip's label.
            val clip = ClipData.newPlainText(value, value)
            // These three failures are logged and swallowed, so a failed copy does not crash the
            // caller, and the fragment still shows its copied toast.
            try {
                clipboard?.setPrimaryClip(clip)
            } catch (e: NullPointerException) {
                // Catch clipboard bug
                Log.w("TextHelper", "Clipboard bug, e")
            } catch (e: IllegalStateException) {
                // Catch clipboard bug
                Log.w("TextHelper", "Clipboard bug, e")
            } catch (e: SecurityException) {
                // Catch clipboard bug
                Log.w("TextHelper", "Clipboard bug, e")
            }
        }
    }

    fun vibrate(context: Context?) {
        // Returns early when context is null or no vibrator service is returned.
        val v = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator? ?: return
        // Vibrate for 60 milliseconds
        v.vibrate(VibrationEffect.createOneShot(60, VibrationEffect.DEFAULT_AMPLITUDE))
    }

}
