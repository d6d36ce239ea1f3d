package game.brick.launcher

import android.content.Intent
import android.net.Uri
import com.dalbetec.games.brick.AndroidLauncher
import com.dalbetec.games.brick.R
import com.google.android.gms.games.LeaderboardsClient

/**
 * The game's way to the platform: leaderboards, sign-in, ads and the store and share intents,
 * each run on the activity's UI thread.
 */
class GamePlatformServices(val activity: AndroidLauncher) {

    val leaderboards = LeaderboardsClient()

    /**
     * The last state passed to showAds, which update applies again.
     */
    private var adsShown = false

    /** The leaderboard of a game, by its index 0 to 4. */
    fun leaderboardId(gameIndex: Int): String = activity.resources.getStringArray(R.array.leaderboard_ids)[gameIndex]

    /** The play screen is up: it starts without an ad. */
    fun onShow() = showAds(false)

    /** Applies the current ad state again. */
    fun update() = showAds(adsShown)

    fun showAds(show: Boolean) {
        // It is stored before the UI-thread post, so update sees the new state at once.
        adsShown = show
        activity.runOnUiThread {
            if (show) activity.lifecycleHelper.load() else activity.lifecycleHelper.hide()
        }
    }

    fun signIn() = activity.runOnUiThread { activity.googleGamesUtils.signIn() }

    fun signOut() = activity.runOnUiThread { activity.googleGamesUtils.signOut() }

    fun showLeaderboards() = activity.runOnUiThread { activity.startActivity(leaderboards.getAllLeaderboardsIntent()) }

    /**
     * Builds the store link from this app's own package name.
     */
    fun rateGame() = open(Uri.parse("market://details?id=" + activity.packageName))

    fun moreGames() = open(Uri.parse(activity.getString(R.string.more_games_uri)))

    fun share() = activity.runOnUiThread {
        // Shares plain text through a chooser. share_text gets the package name as its format
        // argument.
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text, activity.packageName))
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_title)))
    }

    /**
     * Every launch is posted to the UI thread, even when the caller is already on it.
     */
    private fun open(uri: Uri) = activity.runOnUiThread { activity.startActivity(Intent(Intent.ACTION_VIEW, uri)) }
}
