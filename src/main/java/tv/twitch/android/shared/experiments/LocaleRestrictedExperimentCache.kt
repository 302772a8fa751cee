package tv.twitch.android.shared.experiments

import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.provider.experiments.IExperiment
import tv.twitch.android.shared.fused.locale.FusedLocaleProvider

/**
 * Storage for the locales in which certain experiments are enabled.
 */
@Singleton
class LocaleRestrictedExperimentCache @Inject constructor(
    private val fusedLocaleProvider: FusedLocaleProvider,
) {

    /**
     * Keyed by experiment. ConcurrentHashMap lets updates and lookups run on different threads,
     * and it rejects null keys and values.
     */
    private val experimentToEnabledLocales: MutableMap<IExperiment, Set<String>> = ConcurrentHashMap()

    /**
     * Replaces any earlier set for this experiment instead of merging with it.
     */
    fun updateEnabledLocales(experiment: IExperiment, enabledLocales: Set<String>) {
        experimentToEnabledLocales[experiment] = enabledLocales
    }

    /**
     * Returns whether or not the country code derived from the device's IP is included
     * in the list of enabled locales for this experiment.
     *
     * If no locales are stored for this experiment, returns null.
     */
    fun isLocaleRestricted(experiment: IExperiment): Boolean? {
        // Null when nothing is stored. True only when the IP country code is in the stored set.
        return experimentToEnabledLocales[experiment]?.contains(
            fusedLocaleProvider.getCountryCodeFromIp(),
        )
    }

    fun shouldIgnoreExperimentBecauseNotInTargetLocale(experiment: IExperiment): Boolean {
        // Intentionally null check isLocale == false since we don't want to ignore experiments where we fail to get locales
        return isLocaleRestricted(experiment) == false
    }
}
