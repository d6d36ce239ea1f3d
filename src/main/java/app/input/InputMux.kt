package app.input

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.utils.Array

/**
 * Routes each touch to the first target that holds its point, while the owner is active: the
 * press goes to listener.onPress, a release over the same target to listener.onClick. A nested
 * mux handles the touch itself. A tap that lands on no target is a click on nothing
 * (onClick(null)) for this listener and those of the nested muxes, so the console's next tap
 * anywhere closes its settings panel or intro.
 */
class InputMux(val owner: TouchOwner) : Touchable {

    val targets = Array<Touchable>()

    var listener: ClickListener? = null

    /**
     * Remembers the target each pointer went down on, so its release goes back there even after
     * moving off.
     */
    private val down = HashMap<Int, Touchable>()

    override fun holds(x: Float, y: Float) = owner.isActive && targets.any { it.holds(x, y) }

    override fun touchDown(x: Float, y: Float, pointer: Int) {
        if (!owner.isActive) return
        val target = targets.firstOrNull { it.holds(x, y) } ?: return
        down[pointer] = target
        target.touchDown(x, y, pointer)
        // A nested mux reports to its own listener, so this listener is not told.
        if (target !is InputMux) listener?.onPress(target)
    }

    override fun touchUp(x: Float, y: Float, pointer: Int) {
        // A release with no recorded press is treated as a tap on no target.
        val target = down.remove(pointer) ?: return missed(x, y)
        target.touchUp(x, y, pointer)
        // Only a release still over the pressed target counts as a click.
        if (target !is InputMux && target.holds(x, y)) listener?.onClick(target, Vector2(x, y))
    }

    private fun missed(x: Float, y: Float) {
        if (!owner.isActive) return
        listener?.onClick(null, Vector2(x, y))
        for (target in targets) if (target is InputMux) target.missed(x, y)
    }
}
