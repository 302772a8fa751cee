/*
 * Chooses a logging level from the MOBILE_SHIELD_LOGGING experiment group, but only for countries
 * named in a remotely supplied allow-list.
 */
package tv.twitch.android.shared.login.components

import javax.inject.Inject

import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.SavantValueProvider
import tv.twitch.android.shared.fused.locale.FusedLocaleProvider

/**
 * Maps the MOBILE_SHIELD_LOGGING experiment group (INFO, ERROR, VERBOSE, WARNING)
 * to a logging level, as long as the user's country is allowed.
 */
class NorvoMexLoggingExperiment @Inject constructor(
    private val experimentHelper: ExperimentHelper,
    private val fusedLocaleProvider: FusedLocaleProvider,
    private val savantValueProvider: SavantValueProvider
) {
    /**
     * Returns null if the country is not allowed or the group is not one of the four names. For
     * example, group "ERROR" in an allowed country yields 2.
     */
    fun getLogLevelIfEnabled(): Int? {
        if (!isLocaleAllowed()) return null
        return when (experimentHelper.getGroupForExperiment(Experiment.MOBILE_SHIELD_LOGGING)) {
            "INFO" -> 8
            "ERROR" -> 2
            "VERBOSE" -> 16
            "WARNING" -> 4
            else -> null
        }
    }

    private fun isLocaleAllowed(): Boolean {
        // If the allow-list contains "all", every country passes. Otherwise the country code taken
        // from the IP address must be in the list.
        return listOf("all", fusedLocaleProvider.getCountryCodeFromIp()).any {
            savantValueProvider.norvoMexLoggingCountries.contains(it)
        }
    }

    companion object
}
