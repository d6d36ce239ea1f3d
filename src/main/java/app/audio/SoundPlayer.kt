package app.audio

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.audio.Sound

/**
 * Plays the game's sounds by file name, each loaded once; nothing plays while disabled.
 */
class SoundPlayer {

    var enabled = true

    private val sounds = HashMap<String, Sound>()

    fun play(name: String) {
        if (!enabled) return
        // Loads a sound on its first play and reuses it afterwards; nothing is loaded while
        // disabled.
        sounds.getOrPut(name) { Gdx.audio.newSound(Gdx.files.internal(name)) }.play()
    }
}
