package game.brick.launcher

import app.audio.SoundPlayer
import app.play.PlayScreen
import com.badlogic.gdx.Game
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Preferences
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Timer
import game.blocks.GameSettings

/**
 * The libGDX game: its settings exist from construction, so the remote config can change them;
 * everything that needs libGDX is made in create, which ends by showing the play screen.
 */
class GameSession(val gmsService: GamePlatformServices) : Game() {

    val settings = GameSettings()

    lateinit var batch: SpriteBatch

    /**
     * Null until create runs. batch and timer are lateinit instead, and they throw if read before
     * create.
     */
    var prefs: Preferences? = null

    var sounds: SoundPlayer? = null

    lateinit var timer: Timer

    /** Whether ads are shown; nothing here buys them off. */
    var signInPending = true

    private var signedIn = false

    private val atlases = HashMap<String, TextureAtlas>()

    override fun create() {
        batch = SpriteBatch()
        prefs = Gdx.app.getPreferences("brickgame")
        sounds = SoundPlayer()
        timer = Timer()
        setScreen(PlayScreen(this))
    }

    /**
     * Each atlas is loaded once per file name and cached; later calls return the same instance.
     */
    fun getAtlas(name: String): TextureAtlas = atlases.getOrPut(name) { TextureAtlas(Gdx.files.internal(name)) }

    fun isSignedIn() = signedIn

    /** Keeps the state and shows it on the settings panel's Play Games icon and label. */
    fun setSignedIn(signedIn: Boolean) {
        this.signedIn = signedIn
        // Only the play screen has this panel. On other screens the state is kept but nothing is
        // redrawn.
        val menu = (screen as? PlayScreen)?.settingsPanel ?: return
        // Posted to the render thread because the icon and label are libGDX objects. It uses the
        // parameter, not the field.
        Gdx.app.postRunnable {
            menu.playGamesIcon.setImage(menu.atlas, if (signedIn) "pgcdark" else "pgclight")
            val label = menu.signInLabel
            label.text = if (signedIn) "Sign Out\nPlay Games" else "Sign In\nPlay Games"
            // The glyph layout is rebuilt after the text changes, so the label measures the new
            // two-line text.
            label.layout.setText(label.font, label.text, label.font.color, 0f, Align.left, false)
        }
    }
}
