/*
 * Holds game tuning numbers: two mutable rates and fixed arrays of five slots, apart from
 * speedSteps with two, which callers read by slot number.
 */
package game.blocks

class GameSettings {
    var softDropRate = 0.2f
    val levelGoals = intArrayOf(5, 5, 2, 10, 5)
    var hardDropSpeed: Float = 5.0f
    val levelScores = longArrayOf(100, 100, 100, 100, 100)
    val clearBonuses = longArrayOf(25, 50, 10, 10, 10)
    val rotateSpeeds = floatArrayOf(0.03f, 0.03f, 0.09f, 0.09f, 0.03f)
    val pieceScores = intArrayOf(20, 50, 20, 50, 20)
    val rowThresholds = intArrayOf(0, 0, 30, 0, 0)
    val speedSteps = floatArrayOf(0.1f, 0.03f)
    val moveSpeeds = floatArrayOf(0.4f, 0.5f, 0.25f, 0.25f, 0.05f)
    val fallSpeeds = floatArrayOf(1.25f, 6.0f, 1.5f, 1.5f, 0.25f)
}
