package remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Fetches and activates the remote config once it is made, then hands the result to
 * updateConfigs.
 */
abstract class RemoteConfigHelper<T>(val parent: T) {

    val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    init {
        // Receives false when the fetch or the activation fails.
        remoteConfig.fetchAndActivate().addOnCompleteListener { updateConfigs(it.isSuccessful) }
    }

    /** Keeps the key's current value as its default, so a later fetch without it keeps it. */
    fun setDefault(key: String) {
        // Async; getString reads the value that is active at this moment.
        remoteConfig.setDefaultsAsync(mapOf(key to remoteConfig.getString(key)))
    }

    abstract fun updateConfigs(fetchSuccessful: Boolean)
}
