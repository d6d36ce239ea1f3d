package gameservices

import backend.AndroidApplication

/**
 * The game activity, with the Play Games sign-in helper that its callbacks use.
 */
abstract class BaseActivity : AndroidApplication() {

    /**
     * Abstract, so every concrete activity must provide one.
     */
    abstract val googleGamesUtils: GamesUtils
}
