/*
 * Writes debug messages and caught exceptions to logcat under one shared tag.
 */
package app.log

import android.util.Log

object Log2 {

    private const val TAG = "BrickGame"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun logException(ex: Throwable, where: String) {
        Log.e(TAG, where, ex)
    }
}
