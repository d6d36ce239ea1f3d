package app.ui

import android.widget.Toast
import backend.AndroidApplication
import com.badlogic.gdx.Gdx
import com.dalbetec.games.brick.R

/**
 * Tells the player to sign in first, as a toast on the UI thread.
 */
class Popup(val owner: Actor) {

    init {
        val activity = Gdx.app as AndroidApplication
        // A toast must be shown on the UI thread, not the render thread.
        activity.runOnUiThread {
            Toast.makeText(activity, R.string.sign_in_first, Toast.LENGTH_SHORT).show()
        }
    }
}
