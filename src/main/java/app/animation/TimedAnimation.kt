package app.animation

/**
 * Steps an integer frame every frameSeconds from one frame to another; negative frames are a
 * delay that shows nothing.
 */
open class TimedAnimation(val frameSeconds: Float) {

    var running = false

    var frame = 0

    var to = 0

    private var time = 0f

    fun start(from: Int, to: Int) {
        play(from, to)
        onStart()
    }

    fun play(from: Int, to: Int) {
        frame = from
        this.to = to
        time = 0f
        running = true
    }

    fun isRunning() = running

    open fun act(delta: Float) {
        if (!running) return
        time += delta
        // A long delta catches up several frames in one call; the running check stops the loop
        // once onFinish has run.
        while (running && time >= frameSeconds) {
            time -= frameSeconds
            // Frames below zero only pass time, so start(-3, 5) waits three steps before showing
            // frame 0.
            if (frame >= 0) onFrame(frame)
            frame++
            if (frame > to) {
                running = false
                onFinish()
            }
        }
    }

    open fun onStart() {}

    open fun onFrame(index: Int) {}

    open fun onFinish() {}
}
