/*
 * Gathers four preference files behind one injectable class, so experiment code can reach fetch
 * bookkeeping, debug overrides, mini-experiment JSON and savant settings JSON without knowing
 * which file holds each. Every member forwards a single call to a single file and keeps no state
 * of its own, so nothing is cached here.
 */
package tv.twitch.android.shared.experiments

import javax.inject.Inject

import tv.twitch.android.provider.experiments.RemoteConfigurable

/**
 * Allows for easy access to local storage associated with experiment lifetime, like last successful fetch time.
 */
class ExperimentStore @Inject constructor(
    private val experimentHelperPreferencesFile: ExperimentHelperPreferencesFile,
    private val experimentPreferencesFile: ExperimentPreferencesFile,
    private val savantSettingsPreferencesFile: SavantSettingsPreferencesFile,
    private val experimentDebugPreferencesFile: ExperimentDebugPreferencesFile
) {

    /**
     * This is a computed getter: each access calls the helper file again, so there is no copy here
     * that can go stale.
     */
    val lastSuccessfulFetchTime: Long get() = experimentHelperPreferencesFile.getLastSuccessfulFetchTime()

    fun updateLastSuccessfulFetchTime() =
        experimentHelperPreferencesFile.updateLastSuccessfulFetchTime()

    /**
     * The type is inferred from the helper file's getter, while the update method below takes a
     * String.
     */
    val lastSuccessfulSavantSettingsFetchHash
        get() = experimentHelperPreferencesFile.getLastSuccessfulSavantSettingsFetchHash()

    fun updateLastSuccessfulSavantSettingsFetchHash(hash: String) =
        experimentHelperPreferencesFile.updateLastSuccessfulSavantSettingsFetchHash(hash)

    val appVersionOfLastSuccessfulFetch: Int
        get() = experimentHelperPreferencesFile.getAppVersionOfLastSuccessfulFetch()

    fun updateAppVersionOfLastSuccessfulFetch(versionCode: Int) =
        experimentHelperPreferencesFile.updateAppVersionOfLastSuccessfulFetch(versionCode)

    fun shouldSkipRemoteValues(): Boolean =
        experimentHelperPreferencesFile.shouldSkipRemoteValues()

    fun hasOverride(experiment: RemoteConfigurable): Boolean =
        experimentDebugPreferencesFile.hasOverride(experiment)

    /**
     * Looks the override up by experiment.id, the same lookup that
     * getOverrideValueForExperimentUuid does for callers holding only the UUID string.
     */
    fun getOverrideValueForExperiment(experiment: RemoteConfigurable): String? {
        return getOverrideValueForExperimentUuid(experiment.id)
    }

    fun getOverrideValueForExperimentUuid(experimentUuid: String): String? {
        return experimentDebugPreferencesFile.getOverrideValueForExperimentUuid(experimentUuid)
    }

    fun clearOverrideGroupForExperiment(experiment: RemoteConfigurable) {
        experimentDebugPreferencesFile.clearOverrideGroupForExperiment(experiment)
    }

    fun resetOverrides() {
        experimentDebugPreferencesFile.resetOverrides()
    }

    fun overrideGroupForExperiment(experiment: RemoteConfigurable, overrideGroup: String) =
        experimentDebugPreferencesFile.overrideGroupForExperiment(experiment, overrideGroup)

    /**
     * This is null when nothing is stored, because ExperimentPreferencesFile reads the key with a
     * null fallback.
     */
    val miniExperimentJson: String? get() = experimentPreferencesFile.getMiniExperimentJson()

    fun clearMiniExperimentJson() = experimentPreferencesFile.clearMiniExperimentJson()

    val savantSettingsJson: String? get() = savantSettingsPreferencesFile.getSavantSettingsJson()

    fun saveSavantSettingsJson(json: String) = savantSettingsPreferencesFile.saveSavantSettingsJson(json)
}
