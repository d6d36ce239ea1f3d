package screen

import com.badlogic.gdx.Screen

/**
 * A libGDX screen whose resize is handed to onSizeChanged.
 */
abstract class BaseScreen : Screen {

    open fun onSizeChanged(width: Int, height: Int) {}

    /**
     * Every resize goes to onSizeChanged, so subclasses override that rather than resize.
     */
    override fun resize(width: Int, height: Int) = onSizeChanged(width, height)

    override fun show() {}

    override fun render(delta: Float) {}

    override fun pause() {}

    override fun resume() {}

    override fun hide() {}

    override fun dispose() {}
}
