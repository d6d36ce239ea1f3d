package platform

import android.app.Activity

/**
 * Finishes the activity when run.
 */
class CloseAction(val launcher: Activity) : Runnable {

    /**
     * Only asks the activity to finish; it closes after run returns.
     */
    override fun run() = launcher.finish()
}
