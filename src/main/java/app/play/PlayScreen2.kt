/*
 * Builds the play screen's on-screen control panel from the texture atlas and routes touches on it
 * into the wrapped PlayScreen. The panel has four direction buttons, a rotate button, four small
 * padded buttons and text labels for them. Every touch goes through touchInput, whose listener
 * first checks the board's reveal and sweep tasks and then branches on hud.leftActive. When that
 * is true, the buttons select levels, toggle sound and settings, and exit; when false, they pause,
 * resume and steer currentLevel. menuOpen is the shared pause flag, and resetPlay in the companion
 * puts the game back into the leftActive state with score, speed and level reset.
 */
package app.play

import app.input.ClickListener
import app.input.InputMux
import app.input.Touchable
import app.ui.Actor
import app.ui.Menu
import app.ui.SpriteActor
import app.ui.Stage
import app.ui.TextButton
import backend.AndroidApplication
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.math.Rectangle
import com.badlogic.gdx.math.Vector2
import platform.CloseAction

class PlayScreen2(
    val atlas: TextureAtlas,
    val play: PlayScreen,
): Stage(){

    /**
     * Filled once in init with the four padded buttons and their labels.
     */
    val sprites = ArrayList<Actor>()
    val buttonGroup = Menu()
    /**
     * True while the in-game menu is paused open; each time it changes here, pauseIcon.frame is
     * set to match, 1 for open and 0 for closed.
     */
    var menuOpen = false
    val upButton: TextButton
    val rightButton: TextButton
    val leftButton: TextButton
    val downButton: TextButton
    val rotateButton: TextButton
    val startButton: PaddedButton
    val soundButton: PaddedButton
    val setButton: PaddedButton
    val exitButton: PaddedButton
    val touchInput = InputMux(this)

    override val isActive: Boolean
        get() = true

    init {
        val controlGroup = Menu()

        val patch = atlas.createPatch("bgaw")
        // Scales the patch so its three section heights add up to 2 units; for example, sections
        // totalling 40 give a scale of 0.05.
        val scale = (2f)/(patch.topHeight+patch.middleHeight+patch.bottomHeight)
        patch.scale(scale,scale)

        patch.setColor(play.background.backgroundColor)
        val c = play.background.labelColor
        upButton = TextButton(atlas, play.background.bigButtonStyle)
        // Every other button is laid out from upButton at (4.5, 10): right at x 15.5 on the same
        // row, left at (10, 15.5), down at (10, 4.5), and rotate at x 30.5 on the row and 9 wide.
        upButton.setBounds(4.5f,10f,6f,0.35f)
        rightButton = TextButton(atlas, play.background.bigButtonStyle)
        rightButton.setBounds(upButton.left+11f,upButton.bottom,6f,0.35f)
        leftButton = TextButton(atlas, play.background.bigButtonStyle)
        leftButton.setBounds(upButton.left+5.5f,upButton.bottom+5.5f,6f,0.35f)
        downButton = TextButton(atlas, play.background.bigButtonStyle)
        downButton.setBounds(leftButton.left,upButton.bottom-5.5f,6f,0.35f)
        rotateButton = TextButton(atlas, play.background.bigButtonStyle)
        rotateButton.setBounds(rightButton.left+15f,rightButton.bottom,9f,0.35f)

        // The padded buttons sit 5 units apart at x 18.5, 23.5, 28.5 and 33.5.
        startButton = PaddedButton((play), (rightButton.left+3f))
        soundButton = PaddedButton((play), (rightButton.left+3f)+5f)
        setButton = PaddedButton((play), (rightButton.left+3f)+10f)
        exitButton = PaddedButton((play), (rightButton.left+3f)+15f)

        // Each label is placed 0.56 below the top of the button it belongs to; the start label
        // uses a larger offset, 0.952, and a larger last argument.
        val arrowsText = SpriteActor(atlas.createSprite("arrowslabel")).apply{place(leftButton.left,rightButton.bottom,2.4f)}
        val upText = SpriteActor(atlas.createSprite("textup")).apply{place(leftButton.left,leftButton.top-0.56f,0.7f)}
        val downText = SpriteActor(atlas.createSprite("textdown")).apply{place(downButton.left,downButton.top-0.56f,0.7f)}
        val rightText = SpriteActor(atlas.createSprite("textright")).apply{place(rightButton.left,rightButton.top-0.56f,0.7f)}
        val leftText = SpriteActor(atlas.createSprite("textleft")).apply{place(upButton.left,upButton.top-0.56f,0.7f)}
        val rotateText = SpriteActor(atlas.createSprite("textrotate")).apply{place(rotateButton.left,rotateButton.top-0.56f,0.7f)}
        val startText = SpriteActor(atlas.createSprite("textstart")).apply{place(startButton.left,startButton.top-0.952f,1.6099999f)}
        val soundText = SpriteActor(atlas.createSprite("textsound")).apply{place(soundButton.left,soundButton.top-0.56f,0.7f)}
        val setText = SpriteActor(atlas.createSprite("textset")).apply{place(setButton.left,setButton.top-0.56f,0.7f)}
        val exitText = SpriteActor(atlas.createSprite("textexit")).apply{place(exitButton.left,exitButton.top-0.56f,0.7f)}

        with(PlayScreen2) {
            // controlGroup holds only buttons and buttonGroup holds only labels, so the tint loop
            // below colours labels but not buttons.
            controlGroup.add(true,upButton,rightButton,leftButton,downButton,rotateButton,startButton,setButton,soundButton,exitButton)
            buttonGroup.add(true,startText,soundText,setText,arrowsText,upText,downText,rightText,leftText,rotateText,exitText)
            sprites.addAll(listOf(
                startButton,
                setButton,
                soundButton,
                exitButton,
                startText,
                soundText,
                setText,
                exitText,
            ))
        }

        buttonGroup.items.forEach {
            it.tint(c)
        }
        // Only these nine buttons are hit-test targets; the labels take no touches.
        touchInput.targets.addAll(upButton,rightButton,leftButton,downButton,rotateButton,startButton,setButton,soundButton,exitButton)
        touchInput.listener = object: ClickListener {
            override fun onClick(button: Touchable?, pos: Vector2) {
                val hud = play.hud
                val board = play.boardView
                // While either board task runs, no click has any effect.
                if(board.revealTask.isRunning() || board.sweepTask.isRunning()) return

                // An open settings panel takes the click: the first click on any target only
                // closes it.
                if(play.settingsPanel.visible){
                    play.settingsPanel.visible = false
                }
                else{
                    if(play.hud.leftActive){
                        if(button === soundButton){
                            play.game.sounds?.also{
                                it.enabled = !it.enabled
                            }
                            play.boardView.musicIcon.frame = if(play.game.sounds?.enabled == true) 0 else 1
                        }
                        else if(button === setButton){
                            play.settingsPanel.visible = !play.settingsPanel.visible
                        }
                        // This check is separate from the sound/set chain above, so any button
                        // other than exit, sound and set included, also runs the else branch.
                        if(button === exitButton){
                            // The cast throws ClassCastException if Gdx.app is not an
                            // AndroidApplication.
                            val launcher = Gdx.app as AndroidApplication
                            launcher.handler.post(CloseAction(launcher))
                        }
                        else{
                            // While rightActive is set, a click only leaves that state (high score
                            // reloaded, lists cleared, timer stopped); no level button acts on
                            // that click.
                            if(hud.rightActive){
                                hud.rightActive = false
                                play.loadHighScore()
                                hud.clearLists()
                                play.game.timer.stop()
                            }
                            else{
                                play.sideView.also{ side ->
                                    if(button === side.startButton){
                                        play.currentLevel.reset()
                                        hud.leftActive = false
                                    }
                                    else if(button === side.upButton){
                                        // Level index wraps over 0..4: up from 0 goes to 4, and
                                        // right from 4 goes back to 0.
                                        if(play.levelIndex == 0) play.selectLevel(4)
                                        else play.selectLevel((play.levelIndex-1))
                                        hud.clearLists()
                                    }
                                    else if(button === side.rightButton){
                                        if(play.levelIndex == 4) play.selectLevel(0)
                                        else play.selectLevel((play.levelIndex+1))
                                        hud.clearLists()
                                    }
                                }
                            }
                        }
                    }
                    else{
                        // In-game controls: start resets the game if the level is animating,
                        // otherwise it toggles pause, calling onTick when opening and refresh when
                        // closing.
                        if(button === startButton){
                            if(play.currentLevel.animating){
                                resetPlay(this@PlayScreen2)
                            }
                            else{
                                if(menuOpen) play.currentLevel.refresh()
                                else play.currentLevel.onTick()
                                menuOpen = !menuOpen
                                play.boardView.pauseIcon.frame = if(menuOpen) 1 else 0
                            }
                        }
                        if(button == soundButton){
                            play.game.sounds?.also{
                                it.enabled = !it.enabled
                            }
                            play.boardView.musicIcon.frame = if(play.game.sounds?.enabled == true) 0 else 1
                        }
                        else if(button == setButton){
                            // Set and exit both force the menu open, pausing via onTick, before
                            // toggling the settings panel or the board's visibility; during
                            // animation they reset the game instead.
                            if(play.currentLevel.animating)
                                resetPlay(this@PlayScreen2)
                            else if(!menuOpen){
                                play.currentLevel.onTick()
                                menuOpen = true
                                play.boardView.pauseIcon.frame = 1
                            }
                            play.settingsPanel.visible = !play.settingsPanel.visible
                        }
                        else if(button == exitButton){
                            if(play.currentLevel.animating)
                                resetPlay(this@PlayScreen2)
                            else{
                                if(!menuOpen){
                                    play.currentLevel.onTick()
                                    menuOpen = true
                                    play.boardView.pauseIcon.frame = 1
                                }
                                play.board.visible = !play.board.visible
                            }
                        }
                        // Once the menu buttons are handled, a paused game ignores the remaining
                        // buttons, and any click on a finished game resets it.
                        if(menuOpen) return
                        if(play.boardView.gameOver){
                            resetPlay(this@PlayScreen2)
                            return
                        }
                        // Here phase only decides whether onStart runs; its value is used in
                        // onPress.
                        var phase = -1
                        if(button == rotateButton){
                            play.currentLevel.onResume()
                            return
                        }
                        if(button == leftButton) phase = 0
                        else if(button == rightButton) phase = 1
                        else if(button == downButton) phase = 2
                        else if(button == upButton) phase = 3
                        if(phase != -1) play.currentLevel.onStart()
                    }
                }
            }

            // Press and click form pairs: pressing rotate calls onPause and clicking it calls
            // onResume; pressing a direction calls setPhase and clicking it calls onStart. Neither
            // acts while the menu is open or hud.leftActive is set.
            override fun onPress(button: Touchable?) {
                val board = play.boardView
                if(board.revealTask.isRunning() || board.sweepTask.isRunning()) return
                if(!play.hud.leftActive){

                    if(menuOpen) return
                    var phase = -1
                    if(button == rotateButton){
                        play.currentLevel.onPause()
                        return
                    }
                    // Phase codes are 0 left, 1 right, 2 down and 3 up, the same mapping getButton
                    // uses.
                    if(button == leftButton) phase = 0
                    else if(button == rightButton) phase = 1
                    else if(button == downButton) phase = 2
                    else if(button == upButton) phase = 3
                    if(phase != -1) play.currentLevel.setPhase(phase)
                }
            }
        }

        root.add(controlGroup)
        root.add(buttonGroup)
    }

    /**
     * Reverses the phase codes; any index other than 0, 2 or 3, including 1, returns rightButton.
     */
    fun getButton(index: Int) = when(index){
        0 -> leftButton
        2 -> downButton
        3 -> upButton
        else -> rightButton
    }

    /**
     * Unpauses: refreshes the level, closes the menu and shows pause icon frame 0, matching a
     * start click that closes the menu.
     */
    fun reset(){
        play.currentLevel.refresh()
        menuOpen = false
        play.boardView.pauseIcon.frame = 0
    }

    /**
     * Small button whose touch area is larger than its drawn size.
     */
    class PaddedButton(play: PlayScreen, x: Float): TextButton(play.atlas, play.background.smallButtonStyle){
        init {
            setBounds(x,17.5f,2.3f,0.1f)
            // touch area reaches one unit beyond the drawn bounds on every side
            val rect = boundingRectangle
            val touchX = rect.x-1f
            val touchY = rect.y-1f
            val touchWidth = rect.width+1f+1f
            val touchHeight = rect.height+1f+1f
            val current = bounds
            // Reuses the existing bounds rectangle if there is one and allocates a new one only
            // when it is null.
            if(current == null){
                bounds = Rectangle(touchX,touchY,touchWidth,touchHeight)
            }
            else{
                current.x = touchX
                current.y = touchY
                current.width = touchWidth
                current.height = touchHeight
            }
        }

        override fun getBoundingRectangle(): Rectangle {
            return super.getBoundingRectangle()
        }
    }

    companion object {

        /**
         * Puts hud back into leftActive, resets score, speed and level to their start values,
         * hides the goal, clears gameOver and clears the hud lists; menuOpen is left unchanged.
         */
        fun resetPlay(stage: PlayScreen2) = with(stage.play) {
            hud.leftActive = true
            boardView.score = 0
            boardView.speed = 1
            boardView.level = 1
            boardView.setGoalVisible(false)
            boardView.gameOver = false
            hud.clearLists()
        }
    }
}
