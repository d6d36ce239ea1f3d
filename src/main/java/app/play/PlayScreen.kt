/*
 * Runs the play scene, building the board and side views, a hidden settings panel, an exit
 * confirmation dialog and the current mode's controller from the game session, then drawing and
 * updating them each frame. Touches go through one InputMux whose targets are the side view, the
 * settings dragger and the dialog's own mux, wrapped in a GameInputProcessor that show installs.
 * Initializers run top to bottom, so the camera exists before the input processor is built, and
 * stored preferences replace the default theme and rotation flag.
 */
package app.play

import app.game.SceneBase
import app.ui.Point
import app.input.GameInputProcessor
import app.input.InputMux
import app.input.TouchOwner
import app.input.Touchable
import app.input.ClickListener
import app.ui.Menu
import app.ui.Panel
import app.ui.SpriteActor
import app.ui.SpriteButton
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.math.Vector3
import game.blocks.PieceSet
import game.brick.launcher.GameSession
import viewport.AspectFitViewport

class PlayScreen (val game:GameSession): SceneBase() , TouchOwner {

	var levelIndex = 0

	val settings = game.settings

	val batch = game.batch

	var background = Theme(2)

	val fontFactory = FontFactory()

	var rotateEnabled = true

	init {
		// The shared camera and viewport are created only once
		if(!cameraReady) {
			camera = OrthographicCamera()
			// Moves the camera from its default origin to (18, 30), the middle of the 36 by 60
			// viewport.
			camera.position.add(18f,30f,0f)
			viewport = AspectFitViewport(36f,60f,camera)
			cameraReady = true
		}
	}

	val atlas:TextureAtlas = game.getAtlas("playscreen.atlas")

	val board = ConfirmDialog(atlas,this)

	val settingsPanel:MainMenuScreen

	init {
		// Missing preference keys fall back to theme 2 and rotation on.
		background = Theme(game.prefs!!.getInteger("roikoifgvsdkj9",2))

		rotateEnabled = game.prefs!!.getBoolean("rotjksdhfjhdfioejkjf",true)

		val settingsAtlas:TextureAtlas = game.getAtlas("settscreen.atlas")
		settingsPanel = MainMenuScreen(settingsAtlas,this)
		settingsPanel.setVisible(false)
	}

	val hud = BoardClearer(this)

	@JvmField val boardView = BoardPanel(atlas, this)

	@JvmField val sideView = PlayScreen2(atlas,this)

	val pieceSet = PieceSet(this)

	var currentLevel:BoardController = pieceSet.pieceTypes[levelIndex]

	val inputProcessor:GameInputProcessor

	init {
		val inputMux = InputMux(this)
		inputProcessor = GameInputProcessor(inputMux,camera)
		inputMux.targets.addAll(sideView.touchInput,settingsPanel.dragger,board.inputMux)
	}

	val tmpVector = Vector3()

	init {
		Vector3(0F,0F,0F)
	}

	/**
	 * Also reloads the high score for the new mode; tierIndex must be a valid index into
	 * pieceTypes.
	 */
	fun selectLevel(tierIndex:Int) {
		levelIndex = tierIndex
		currentLevel = pieceSet.pieceTypes[tierIndex]
		loadHighScore()
	}

	fun loadHighScore() {
		val prefs = game.prefs!!
		// One key per mode, e.g. mode 3 reads highscorel-game-3; a missing key gives 0.
		val key = "highscorel-game-$levelIndex"
		boardView.highScore = prefs.getLong(key,0L)
	}

	// Projects a world position to screen coordinates with the y axis pointing down
	fun screenToWorld(x: Float, y: Float): Point {
		// tmpVector is reused as scratch space; only the returned Point is new.
		val vector = tmpVector
		vector.set(x,y,1f)
		camera.project(vector)
		return Point(vector.x, Gdx.graphics.height - vector.y)
	}

	override val isActive: Boolean get() {
		return true
	}

	override fun show() {
		Gdx.input.inputProcessor = inputProcessor
		game.gmsService.onShow()
	}

	/**
	 * Clears to the theme color, then draws both views and steps the current controller between
	 * batch begin and end.
	 */
	override fun render(delta: Float) {
		val color = background.backgroundColor
		Gdx.gl.glClearColor(color.r,color.g,color.b,color.a)
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
		camera.update()
		batch.projectionMatrix = camera.combined
		batch.begin()
		boardView.draw(batch)
		sideView.draw(batch)
		currentLevel.update(delta)
		batch.end()
	}

	/**
	 * Exit confirmation panel with a title and yes and no buttons; it starts hidden, and its
	 * inputMux passes button clicks to ConfirmListener.
	 */
	class ConfirmDialog(atlas:TextureAtlas, val play: PlayScreen): Panel() {

		class ConfirmListener(val yesButton: SpriteButton, val dialog: ConfirmDialog, val noButton: SpriteButton) : ClickListener {

			/**
			 * Yes hides the dialog, resets the side view and calls startAnimation on the current
			 * controller; no resets the side view and hides the dialog; the when has no else, so
			 * clicks on other targets do nothing.
			 */
			override fun onClick(target: Touchable?, point: Vector2) {

				when(target) {

					yesButton -> {
						dialog.setVisible(false)
						val play = dialog.play
						play.sideView.reset()
						play.currentLevel.startAnimation()
					}
					noButton -> {
						dialog.play.sideView.reset()
						dialog.setVisible(false)
					}
				}
			}
		}

		val inputMux: InputMux

		init {

			val menu = Menu()

			inputMux = InputMux(this)

			val titleSprite: Sprite = atlas.createSprite("textexitc")
			val title = SpriteActor(titleSprite)

			title.place(18f,43.5f,3f)

			val yesButton = SpriteButton(atlas,"textyes")
			yesButton.factor = 0.3f
			yesButton.setY(7f)

			val noButton = SpriteButton(atlas,"textno")
			noButton.factor = 0.22200002f
			noButton.setY(19f)

			menu.add(true,title,yesButton,noButton)

			inputMux.targets.addAll(yesButton,noButton)

			inputMux.listener = ConfirmListener(yesButton,this,noButton)

			setVisible(false)

			content.add(menu)
		}

	}
}
