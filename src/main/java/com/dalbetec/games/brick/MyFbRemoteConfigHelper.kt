/*
 * Reads tuning values from remote config and writes them into the current game session's settings.
 * updateConfigs fetches each string by key and passes it to one of three parsers, which overwrite
 * a target array in place, either by explicit index or by position. The first value that fails to
 * parse stops the rest of the update: it is logged and recorded to Crashlytics, and values written
 * before it stay. Empty strings leave the existing value as it is, so current values survive keys
 * that come back empty.
 */
package com.dalbetec.games.brick

import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.log.Log2
import remoteconfig.RemoteConfigHelper
import game.blocks.GameSettings

class MyFbRemoteConfigHelper(parent: AndroidLauncher) : RemoteConfigHelper<AndroidLauncher>(parent) {
  private val security_update_version_code = "security_update_version_code"
  private val security_update_priority = "security_update_priority"

  private val speedParamA = "speed_param_a"
  private val speedParamB = "speed_param_b"
  private val speedParamC = "speed_param_c"

  private val goalParamA = "goal_param_a"
  private val goalParamB = "goal_param_b"
  private val goalParamC = "goal_param_c"

  private val scoreParamA = "score_param_a"
  private val scoreParamB = "score_param_b"

  private val bulletFireDelay = "bullet_fire_delay"
  private val bulletDelay = "bullet_delay"
  private val tankAgeShoot = "tank_age_shoot"

  private val crashlytics by lazy {
    FirebaseCrashlytics.getInstance()
  }

  /**
   * Re-read from the parent's session each time it is accessed.
   */
  val config: GameSettings get() = parent.game.settings
  override fun updateConfigs(fetchSuccessful: Boolean) {
    remoteConfig.apply {
      try {
        setDefault(security_update_version_code)
        setDefault(security_update_priority)

        // These statements run in sequence inside one try, so a bad value for an early key skips
        // every later key. For example, a malformed speed_param_a leaves all goal and score arrays
        // unchanged.
        parseFloats(config.fallSpeeds, getString(speedParamA))
        parseFloats(config.moveSpeeds, getString(speedParamB))
        parseFloats(config.rotateSpeeds, getString(speedParamC))

        parseInts(config.pieceScores, getString(goalParamA))
        parseInts(config.levelGoals, getString(goalParamB))
        parseInts(config.rowThresholds, getString(goalParamC))

        parseLongs(config.levelScores, getString(scoreParamA))
        parseLongs(config.clearBonuses, getString(scoreParamB))
        // An empty string keeps the current softDropRate. Any other text must parse as a float, or
        // the catch below ends the update.
        config.softDropRate = getString(bulletFireDelay).let { if (it.isEmpty()) config.softDropRate else it.toFloat() }
        config.hardDropSpeed = getString(tankAgeShoot).let { if (it.isEmpty()) config.hardDropSpeed else it.toFloat() }

        parseFloats(config.speedSteps, getString(bulletDelay))

      } catch (ex: Exception) {
        Log2.logException(ex, "updateConfigs")
        crashlytics.recordException(ex)
      }
    }
  }


  companion object {
    /**
     * Writes into target in place and never resizes it. Indexed example: target [1,1,1] with
     * "0:2.5,4:9" becomes [2.5,1,1], because index 4 is out of range. Positional example: "3,4"
     * gives [3,4,1], and any values beyond target.size are dropped.
     */
    @JvmStatic
    fun parseFloats(target: FloatArray, input: String) {
      if (input.isEmpty()) return
      // Indexed format "0:v0,1:v1,2:v2"
      if (input.contains(':')) {
        // A colon anywhere in the string switches every entry to indexed mode. An entry like "5"
        // then has no parts[1] and throws IndexOutOfBoundsException, which updateConfigs catches.
        input.split(",").forEach { entry ->
          val parts = entry.split(":")
          val idx = parts[0].toInt()
          if (idx >= 0 && idx < target.size) target[idx] = parts[1].toFloat()
        }
      } else {
        // Positional format "v0,v1,v2,..."
        val values = input.split(",")
        for (i in target.indices) {
          if (i < values.size) target[i] = values[i].toFloat()
        }
      }
    }
    /**
     * Same two formats and bounds rules as parseFloats. Values must be integer text, so "2.5"
     * throws NumberFormatException.
     */
    @JvmStatic
    fun parseInts(target: IntArray, input: String) {
      if (input.isEmpty()) return
      if (input.contains(':')) {
        input.split(",").forEach { entry ->
          val p = entry.split(":")
          val idx = p[0].toInt()
          if (idx >= 0 && idx < target.size) target[idx] = p[1].toInt()
        }
      } else {
        val values = input.split(",")
        for (i in target.indices) {
          if (i < values.size) target[i] = values[i].toInt()
        }
      }
    }
    /**
     * Same rules again for LongArray targets. Indexes are still parsed as Int, and values as Long.
     */
    @JvmStatic
    fun parseLongs(target: LongArray, input: String) {
      if (input.isEmpty()) return
      if (input.contains(':')) {
        input.split(",").forEach { entry ->
          val p = entry.split(":")
          val idx = p[0].toInt()
          if (idx >= 0 && idx < target.size) target[idx] = p[1].toLong()
        }
      } else {
        val values = input.split(",")
        for (i in target.indices) {
          if (i < values.size) target[i] = values[i].toLong()
        }
      }
    }
  }
}
