/*
 * Exercises the game's outside services through the Console harness under Robolectric. It covers
 * Play Games sign-in, the leaderboard screen, an ad requested at game over, and remote-config
 * strings parsed into the game settings. Each test builds its own Console, and any screen result
 * goes back through comeBack before the next assertion. Remote-config defaults set by one test
 * would otherwise carry into the next, so clearRemoteConfig blanks every key in keys after each
 * test. The last test calls the three list parsers of MyFbRemoteConfigHelper directly on small
 * arrays.
 */
package com.dalbetec.games.brick

import android.app.Activity
import android.content.Intent
import app.play.MainMenuScreen
import app.ui.Widget
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.games.LeaderboardsClient
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import game.blocks.TetrisGame
import harness.Console
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ServicesTest {

    /**
     * These are all the remote-config keys the tests may set. clearRemoteConfig resets exactly
     * these, so a key used by a test must be listed here or its value leaks into later tests.
     */
    private val keys = listOf("speed_param_a", "speed_param_b", "speed_param_c", "goal_param_a", "goal_param_b",
        "goal_param_c", "score_param_a", "score_param_b", "bullet_fire_delay", "bullet_delay", "tank_age_shoot")

    /** The stand-in keeps its values for the whole run: empty values change nothing. */
    @After
    fun clearRemoteConfig() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(keys.associateWith { "" })
    }

    /**
     * lbIcon is the dragger target at position 7, cast to Widget so that its bounds can be tapped.
     * The tests use it as the leaderboard icon.
     */
    private fun MainMenuScreen.lbIcon() = dragger.targets[7] as Widget

    /** Closes the intro and opens the settings panel from game selection. */
    private fun Console.openSettings() = tap("SET")

    /**
     * Leaves the game for another screen and comes back as Android does it: stopped, started again,
     * then the result of the screen, if it gives one, then resumed.
     */
    private fun Console.comeBack(result: () -> Unit = {}) {
        // An activity result is delivered while the activity is started but not yet resumed, so
        // result() runs between restart and resume.
        controller.pause().stop().restart()
        result()
        controller.resume()
        // idle runs the main-looper tasks queued by the result. advance then plays on for 0.1 s,
        // so that sign-in state and labels are up to date when the caller asserts.
        idle()
        advance(0.1f)
    }

    /**
     * Traces the sign-in state across five returns. It starts signed out. An OK result with an
     * account signs in, and the label becomes "Sign Out". A leaderboard visit keeps the sign-in.
     * Tapping the icon while signed in signs out. Finally, two cancelled attempts leave it signed
     * out.
     */
    @Test
    fun signInHoldsOverReturnsToTheGameUntilSignOut() {
        val c = Console()
        assertFalse("silent sign-in finds no account", c.game.isSignedIn())
        c.openSettings()
        val menu = c.play.settingsPanel
        val started = shadowOf(c.launcher)
        // While signed out, the Play Games icon starts the sign-in screen for a result, identified
        // here by request code 9001.
        c.tap(menu.playGamesIcon.getBounds())
        val signIn = started.nextStartedActivityForResult
        assertEquals(9001, signIn.requestCode)
        // The result intent carries the GoogleSignIn account extra, and RESULT_OK with that extra
        // is what makes isSignedIn true.
        c.comeBack { started.receiveResult(signIn.intent, Activity.RESULT_OK, Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, "ann@example.org")) }
        assertTrue(c.game.isSignedIn())
        assertEquals("Sign Out\nPlay Games", menu.signInLabel.text)

        c.tap(menu.lbIcon().getBounds())
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARDS, started.nextStartedActivity.action)
        c.comeBack()
        assertTrue(c.game.isSignedIn())

        // While signed in, the same icon signs out at once; no result is fed back.
        c.tap(menu.playGamesIcon.getBounds())
        c.comeBack()
        assertFalse(c.game.isSignedIn())
        assertEquals("Sign In\nPlay Games", menu.signInLabel.text)

        c.tap(menu.playGamesIcon.getBounds())
        c.comeBack { started.receiveResult(started.nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, Intent()) }
        assertFalse(c.game.isSignedIn())
        // The RESULT_CANCELED result with an empty Intent leaves the state false and logs this
        // message under the GoogleAPiLink tag.
        assertTrue(ShadowLog.getLogsForTag("GoogleAPiLink").any { it.msg == "There was an issue with sign in. Please try again later." })
        // A screen cancelled with no result intent hands over null.
        c.tap(menu.playGamesIcon.getBounds())
        c.comeBack { started.receiveResult(started.nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null) }
        assertFalse(c.game.isSignedIn())
    }

    /**
     * While signed out, the leaderboard icon starts the sign-in screen instead of the leaderboard
     * and queues a toast.
     */
    @Test
    fun leaderboardNeedsSignInFirst() {
        val c = Console()
        c.openSettings()
        c.tap(c.play.settingsPanel.lbIcon().getBounds())
        assertEquals(9001, shadowOf(c.launcher).nextStartedActivityForResult.requestCode)
        // The toast appears only after the main looper has run, which is why idle comes before it
        // is read.
        c.idle()
        assertEquals(c.launcher.getString(R.string.sign_in_first), ShadowToast.getTextOfLatestToast())
    }

    /**
     * Two START taps close the intro and start game 1. The score is set to 120, then EXIT and the
     * first input target of the board follow. After 4 s the board shows game over.
     */
    @Test
    fun gameOverAsksForAnAdThatNeverFills() {
        val c = Console()
        c.tap("START")
        c.tap("START")
        c.play.boardView.score = 120
        c.tap("EXIT")
        c.tap((c.play.board.inputMux.targets[0] as Widget).getBounds())
        c.advance(4f)
        assertTrue(c.play.boardView.gameOver)
        // The ad load fails with code 3 in the test environment. That failure is logged under
        // BrickGame, and lifecycleHelper keeps no native ad.
        assertTrue(ShadowLog.getLogsForTag("BrickGame").any { it.msg == "Ads: native ad failed to load: 3" })
        assertNull(c.launcher.lifecycleHelper.nativeAd)
        c.controller.pause().stop().destroy()
    }

    @Test
    fun remoteConfigValuesReachTheGames() {
        // The defaults are set before Console is built, so the game reads them during setup.
        // "0:1.5,3:2" is in index:value form: it puts 1.5 at index 0 and 2 at index 3 of
        // fallSpeeds, and indices 1, 2 and 4 keep 6, 1.5 and 0.25. "1,2,3" fills the first three
        // pieceScores and leaves 50 and 20. The empty score_param_b is expected to change nothing.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("speed_param_a" to "0:1.5,3:2", "goal_param_a" to "1,2,3",
            "score_param_b" to "", "bullet_fire_delay" to "0.3", "bullet_delay" to "0.2,0.05"))
        val c = Console()
        val settings = c.game.settings
        assertArrayEquals(floatArrayOf(1.5f, 6f, 1.5f, 2f, 0.25f), settings.fallSpeeds, 0f)
        assertArrayEquals(intArrayOf(1, 2, 3, 50, 20), settings.pieceScores)
        assertArrayEquals(longArrayOf(25, 50, 10, 10, 10), settings.clearBonuses)
        assertEquals(0.3f, settings.softDropRate)
        assertArrayEquals(floatArrayOf(0.2f, 0.05f), settings.speedSteps, 0f)
        // The first piece type's dropInterval is the reciprocal of fallSpeeds[0], here 1 / 1.5.
        assertEquals(1 / 1.5f, (c.play.pieceSet.pieceTypes[0] as TetrisGame).dropInterval, 1e-6f)
        assertEquals("false", FirebaseCrashlytics.getInstance().keys["debug"])
    }

    @Test
    fun aMalformedValueIsRecordedAndTheKeysBeforeItStay() {
        // In "7,x", the 7 is written before "x" raises the NumberFormatException recorded in
        // Crashlytics. score_param_a comes after goal_param_b in the key order, and its "9" is
        // expected not to apply, so levelScores[0] stays 100.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("speed_param_b" to "0:0.7", "goal_param_b" to "7,x", "score_param_a" to "9"))
        val c = Console()
        assertEquals(0.7f, c.game.settings.moveSpeeds[0])
        assertEquals(7, c.game.settings.levelGoals[0])
        assertEquals(100L, c.game.settings.levelScores[0])
        assertTrue(FirebaseCrashlytics.getInstance().exceptions.last() is NumberFormatException)
    }

    @Test
    fun listParsersTakeBothFormatsWithinBounds() {
        val floats = floatArrayOf(1f, 1f)
        MyFbRemoteConfigHelper.parseFloats(floats, "1:3,5:9")
        assertArrayEquals(floatArrayOf(1f, 3f), floats, 0f)
        val ints = intArrayOf(1, 1, 1)
        MyFbRemoteConfigHelper.parseInts(ints, "4,5")
        assertArrayEquals(intArrayOf(4, 5, 1), ints)
        val longs = longArrayOf(1)
        MyFbRemoteConfigHelper.parseLongs(longs, "6,7,8")
        assertArrayEquals(longArrayOf(6), longs)
    }
}
