/*
 * Android activity that builds the game session, links platform sign-in to it and passes sign-in
 * results back to the games helper. onCreate creates the ad controller, the games helper, the
 * session and the remote-config helper, in that order. onStart then starts a silent sign-in, and
 * its outcome sets the session's signed-in flag through the overridden callbacks. Interactive
 * sign-in returns through onActivityResult, which hands the account or the failure to the same
 * helper, and onDestroy releases any native ad.
 */
package com.dalbetec.games.brick

import android.content.Intent
import android.os.Bundle
import android.util.Log
import game.brick.ads.AdBannerController
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dalbetec.games.brick.databinding.ActivityMainBinding
import game.brick.launcher.GamePlatformServices
import game.brick.launcher.GameSession
import gameservices.BaseActivity
import gameservices.GamesUtils
import app.game.GameHost
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration

class AndroidLauncher : BaseActivity() {

    /**
     * Assigned in onCreate. The sign-in callbacks and the remote-config helper read it, and
     * because it is lateinit, reading it before that assignment throws.
     */
    lateinit var game: GameSession
    private val crashlytics by lazy {
        FirebaseCrashlytics.getInstance()
    }
    lateinit var lifecycleHelper: AdBannerController
    private lateinit var gamesUtils: GamesUtils


    override val googleGamesUtils: GamesUtils
        get() = gamesUtils

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        lifecycleHelper = AdBannerController(this@AndroidLauncher)

        // The callbacks read game only when they are invoked. Silent sign-in starts in onStart,
        // which runs after onCreate has assigned game.
        gamesUtils = object : GamesUtils(this) {
            override fun onSignedIn() = game.setSignedIn(true)
            override fun onSignedOut() = game.setSignedIn(false)
        }

        val localGameSettings = AndroidApplicationConfiguration().apply {
            useImmersiveMode = true
        }

        val platformService = GamePlatformServices(this@AndroidLauncher)
        game = GameSession(platformService)
        // Created after game is set, because its config getter reads parent.game.settings.
        val configHelper = MyFbRemoteConfigHelper(this@AndroidLauncher)

        val localAndroidGameHost = GameHost<GameSession>(localGameSettings, game, this@AndroidLauncher)

        crashlytics.setCustomKey("debug", BuildConfig.DEBUG.toString())

    }

    override fun onDestroy() {
        // nativeAd is nullable, so release runs only when one is held. It runs before
        // super.onDestroy, while the activity is still alive.
        lifecycleHelper.nativeAd?.release()
        super.onDestroy()
    }

    public override fun onStart() {
        super.onStart()
        gamesUtils.signInSilently()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val helper = googleGamesUtils
        Log.d("GoogleAPiLink", "signin resultCode:$resultCode")
        Log.d("GoogleAPiLink", "signin requestCode:$requestCode")

        // Result of the Google sign-in intent
        if (requestCode == 9001) {
            // Only this request code is handled here; every other result goes only to the super
            // call above.
            val signInTask = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                helper.onAccountSignedIn(signInTask.getResult(ApiException::class.java))
            } catch (apiException: ApiException) {
                var message = apiException.message
                // A null or empty exception message is replaced with fixed text, so the error log
                // line below is never blank.
                if (message == null || message.isEmpty()) {
                    message = ("There was an issue with sign in. Please try again later.")
                }
                helper.onSignInFailed()
                Log.e("GoogleAPiLink", message, apiException)
            }

        }
    }
}
