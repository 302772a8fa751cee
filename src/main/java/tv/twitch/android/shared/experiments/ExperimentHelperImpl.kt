/*
 * Decides which experiment group or treatment the user gets, and passes remote config values
 * through from the fetcher. Group checks first ask the experiment store for an override by uuid.
 * Without one, the accessor finds a model for the uuid, the param provider turns it into a param,
 * and the treatment is resolved from that param. Known enum experiments also report their
 * treatment to the crash reporter. Override changes, debug forcing and refresh results are all
 * pushed to listeners through one PublishSubject, and most getters simply forward to the fetcher.
 */
package tv.twitch.android.shared.experiments

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.provider.experiments.ChannelExperiment
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.IExperiment
import tv.twitch.android.provider.experiments.MiniExperimentModel
import tv.twitch.android.provider.experiments.MiniExperimentParam
import tv.twitch.android.provider.experiments.RemoteConfigurable
import tv.twitch.android.provider.experiments.SavantValueProvider
import tv.twitch.android.util.Logger
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe

@Singleton
class ExperimentHelperImpl @Inject constructor(
    private val miniExperimentFetcher: MiniExperimentFetcher,
    private val experimentStore: ExperimentStore,
    private val miniExperimentAccessor: MiniExperimentAccessor,
    private val experimentParamProvider: MiniExperimentParamProvider,
    private val crashReporter: ExperimentCrashReporter
) : ExperimentHelper, SavantValueProvider {

    /**
     * A PublishSubject only reaches subscribers present when onNext runs, so a listener that
     * subscribes late misses earlier updates rather than replaying the latest set.
     */
    private val updatedRemoteConfigurablesPublishSubject = PublishSubject.create<Set<RemoteConfigurable>>()

    override fun isInOnGroupForBinaryExperiment(experiment: Experiment): Boolean =
        isInGroupForMultiVariantExperiment(experiment, experiment.onGroup)

    /**
     * A stored override wins and is compared as-is, with no trim and no model lookup. For example,
     * override "variant_a" with groupId "variant_a" returns true even when no model exists. With
     * no override, a missing model or param returns false.
     */
    override fun isInGroupForMultiVariantExperiment(experiment: Experiment, groupId: String): Boolean {
        val override = experimentStore.getOverrideValueForExperimentUuid(experiment.id)
        return if (override == null) {
            val modelExperimentParam = getExperimentParam(experiment.id)
            modelExperimentParam?.let { isInGroupForExperiment(experiment, groupId, it) } ?: false
        } else {
            override == groupId
        }
    }

    /**
     * Compares against the literal group name "control", so the override and remote paths both
     * match only that exact string.
     */
    override fun isInDefaultControlGroup(experiment: Experiment): Boolean =
        isInGroupForMultiVariantExperiment(experiment, "control")

    /**
     * Unlike the group checks above, this does not look at the override store. It returns
     * fallbackTreatment only when no model or param exists for the id.
     */
    override fun getGroupForExperiment(experiment: Experiment, fallbackTreatment: String): String =
        getExperimentParam(experiment.id)?.let { getTreatmentForExperiment(experiment.id, it) } ?: fallbackTreatment

    override fun getTreatmentForExperimentId(id: String, fallbackTreatment: String): String =
        getExperimentParam(id)?.let { getTreatmentForExperiment(id, it) } ?: fallbackTreatment

    /**
     * Channel experiments skip both the override store and the model lookup; the param is built
     * straight from the channel id.
     */
    override fun isInOnGroupForBinaryChannelExperiment(experiment: ChannelExperiment, channelId: String): Boolean {
        return isInGroupForExperiment(experiment, experiment.onGroup, MiniExperimentParam.ChannelId(channelId))
    }

    /**
     * Only the resolved treatment is trimmed, not the group. A treatment of "on " matches group
     * "on", but a group of "on " never matches.
     */
    private fun isInGroupForExperiment(experiment: IExperiment, group: String, experimentParam: MiniExperimentParam): Boolean =
        group == getTreatmentForExperiment(experiment.id, experimentParam).trim()

    // Known experiments report their treatment to the crash reporter; unknown ids are resolved by uuid.
    private fun getTreatmentForExperiment(experimentId: String, experimentParam: MiniExperimentParam): String {
        // The Experiment values are searched before ChannelExperiment values, by a linear scan on
        // every call, so if an id exists in both, the Experiment entry is used.
        val experiment = Experiment.values().find { it.id == experimentId }
            ?: ChannelExperiment.values().find { it.id == experimentId }
        // apply returns the treatment itself after reporting it. Ids matching neither enum take
        // the uuid path, which reports nothing to the crash reporter.
        return experiment?.let {
            miniExperimentAccessor.getTreatmentForExperiment(it, experimentParam).apply {
                crashReporter.reportExperimentTreatment(it, this)
            }
        } ?: miniExperimentAccessor.selectTreatmentForExperimentUuid(experimentId, experimentParam).treatment
    }

    /**
     * Returns null when the accessor has no model for the uuid, or when the provider yields no
     * param for it. Every caller treats null as "use the fallback".
     */
    private fun getExperimentParam(experimentId: String): MiniExperimentParam? {
        return miniExperimentAccessor.getModelForExperimentUuid(experimentId)
            ?.let { experimentParamProvider.getExperimentParam(it) }
    }

    /**
     * The store is written before listeners are notified, so a listener that reads group state on
     * emission sees the new override.
     */
    override fun overrideGroupForExperiment(experiment: RemoteConfigurable, overrideGroup: String) {
        experimentStore.overrideGroupForExperiment(experiment, overrideGroup)
        notifyExperimentChangedStateListeners(setOf(experiment))
    }

    /**
     * orEmpty maps a null from the fetcher to "", so callers of this and the other String getters
     * never receive null.
     */
    override val brandedContentDisclosureUrl: String
        get() = miniExperimentFetcher.brandedContentDisclosureUrl.orEmpty()

    override val brandedContentDurationSeconds: Int?
        get() = miniExperimentFetcher.brandedContentDurationSeconds

    override val brandedContentHelperCenterUrl: String
        get() = miniExperimentFetcher.brandedContentHelperCenterUrl.orEmpty()

    fun getPrerollFrequencyInSeconds(): Long = miniExperimentFetcher.prerollFrequencyInSeconds

    fun getSubOnlyLiveTagIdList(): List<String> = miniExperimentFetcher.subOnlyLiveTagIdList

    fun getGoogleIapSubs(): Boolean = miniExperimentFetcher.googleIapSubs

    override val updatePromptVersionCode: Int
        get() = miniExperimentFetcher.updatePromptVersionCode

    override val updatePromptDisplayPeriodSeconds: Long
        get() = miniExperimentFetcher.updatePromptDisplayPeriodSeconds

    override val adsDebugVerificationScriptUrl: String
        get() = miniExperimentFetcher.adsDebugVerificationScriptUrl.orEmpty()

    override val adsDebugVerificationScriptPercentage: Int
        get() = miniExperimentFetcher.adsDebugVerificationScriptPercentage

    fun getMgstChannelLocaleRedirectPayload(): String? = miniExperimentFetcher.mgstChannelLocaleRedirectPayloadString

    override fun getUpdatedRemoteConfigurablesObservable(): Observable<Set<RemoteConfigurable>> = updatedRemoteConfigurablesPublishSubject

    fun getTwoFactorAuthenticationEnabled(): Boolean =
        miniExperimentFetcher.twoFactorAuthenticationEnabled

    fun getOmSdkDomainAllowList(): List<String> {
        return miniExperimentFetcher.omSdkDomainAllowList
    }

    override val dtvrAllowList: List<String>
        get() = miniExperimentFetcher.dtvrAllowList

    override val disallowedNotificationTypes: List<String>
        get() = miniExperimentFetcher.disallowedNotificationTypes

    override val recap23Dates: List<Long>
        get() = miniExperimentFetcher.recap23Dates

    override val recapDebugDomain: String
        get() = miniExperimentFetcher.recapDebugDomain

    override val recapYears: Set<String>
        get() = miniExperimentFetcher.recapYears

    override val newGamePillThresholdDays: Long?
        get() = miniExperimentFetcher.newGamePillThresholdDays

    fun getDisallowedDeeplinksSegmentsList(): List<String> =
        miniExperimentFetcher.disallowedDeeplinksSegmentsList

    fun getAllowedLocalizableParametrizedNoticeIds(): List<String> =
        miniExperimentFetcher.allowedLocalizableParametrizedNoticeIds

    fun getBrowseCategoryRestrictedSortOptions(): List<String> =
        miniExperimentFetcher.browseCategoryRestrictedSortOptions

    fun getPipSurfaceFixManufacturerList(): List<String> {
        return miniExperimentFetcher.pipSurfaceFixManufacturerList
    }

    fun getIvsBroadcastingMicrophoneGain(): Float? =
        miniExperimentFetcher.ivsBroadcastingMicrophoneGain

    fun getSearchBottomSheetEmoteIdList(): List<String> =
        miniExperimentFetcher.searchBottomSheetEmoteIdList

    fun getBugReportingEnabled(): Boolean = miniExperimentFetcher.bugReportingEnabled

    fun getLowerBitsSku50BitsNewLabelEnabled(): Boolean =
        miniExperimentFetcher.lowerBitsSku50BitsNewLabelEnabled

    fun getShoutoutsCcvCapSetting(): Long = miniExperimentFetcher.shoutoutsCcvCapSetting

    fun getShoutoutsJitterSetting(): Long = miniExperimentFetcher.shoutoutsJitterSetting

    override val forcedUpdateJSONObjStr: String
        get() = miniExperimentFetcher.forcedUpdateJsonObjString.orEmpty()

    override val adIdRegex: String
        get() = miniExperimentFetcher.adIdRegex.orEmpty()

    fun getMultiMonthSubsEnabled(): Boolean = miniExperimentFetcher.multiMonthSubsEnabled

    fun getPopularCommunityGiftBundle(): Int = miniExperimentFetcher.popularCommunityGiftBundle

    fun getPopularCommunitySubBundle(): Int = miniExperimentFetcher.popularCommunitySubBundle

    fun getPopularBitsBundle(): Int = miniExperimentFetcher.popularBitsBundle

    fun getBestDealBitsBundle(): Int = miniExperimentFetcher.bestDealBitsBundle

    fun getMdfDisabledCountriesList(): List<String> = miniExperimentFetcher.mdfDisabledCountriesList

    fun getMdfBatchInteractionCapacity(): Int = miniExperimentFetcher.mdfInteractionsBatchCapacity

    fun getMdfBatchInteractionInterval(): Long = miniExperimentFetcher.mdfInteractionsBatchInterval

    fun getMdfInactivityRefreshIntervalSeconds(): Long = miniExperimentFetcher.mdfInactivityRefreshIntervalSeconds

    fun getStoriesDisabledCountriesList(): List<String> = miniExperimentFetcher.storiesDisabledCountriesList

    /**
     * Reads through the fetcher's atomic reference, so each access returns whichever set is
     * current at call time.
     */
    override val norvoMexLoggingCountries: Set<String>
        get() = miniExperimentFetcher.norvoMexLoggingCountriesAtomicRef.get()

    override val pubSubHeartbeatInterval: Long
        get() = miniExperimentFetcher.pubSubHeartbeatInterval

    override val pubSubMaxConnections: Int
        get() = miniExperimentFetcher.pubSubMaxConnections

    override val pubSubMaxTopicsPerConnection: Int
        get() = miniExperimentFetcher.pubSubMaxTopicsPerConnection

    override val isAnimationLogEnabled: Boolean
        get() = miniExperimentFetcher.isAnimationLogEnabled

    override val feedIngressDefaultTabLaunchVersion: Long
        get() = miniExperimentFetcher.feedIngressDefaultTabLaunch

    override val feedIngressFireflyLaunchVersion: Long
        get() = miniExperimentFetcher.feedIngressFireflyLaunch

    override val discoveryControlBannerCategoryIds: Set<String>
        get() = miniExperimentFetcher.discoveryControlBannerCategoryIds

    override val firstFeedAdTimeoutSeconds: Int
        get() = miniExperimentFetcher.firstFeedAdTimeoutSeconds

    override val firstFeedAdFtueSeconds: Int
        get() = miniExperimentFetcher.firstFeedAdFtueSeconds

    /**
     * Falls back to experiment.defaultGroup when no param can be built. Overrides are not
     * consulted here.
     */
    fun getEnabledBucket(experiment: Experiment): String {
        return getExperimentParam(experiment.id)?.let {
            miniExperimentAccessor.getEnabledBucket(experiment, it)
        } ?: experiment.defaultGroup
    }

    /**
     * Listeners are notified after clearing, so group checks then fall through to the remote
     * assignment.
     */
    fun clearOverrideGroupForExperiment(experiment: RemoteConfigurable) {
        experimentStore.clearOverrideGroupForExperiment(experiment)
        notifyExperimentChangedStateListeners(setOf(experiment))
    }

    /**
     * Does nothing outside debug builds, and unlike clearing a single override, it does not notify
     * listeners.
     */
    fun resetOverrides() {
        if (!BuildConfigUtil.isDebugConfigEnabled()) {
            return
        }
        Logger.d("resetOverrides - called")
        experimentStore.resetOverrides()
    }

    override fun updateEnabledGroupsForActiveExperiments(): Set<RemoteConfigurable> =
        miniExperimentFetcher.updateEnabledGroupsForActiveExperiments()

    /**
     * The fetch runs through async(), and every emitted set goes through
     * handleUpdatedRemoteConfigurables, the same path a full refresh uses.
     */
    override fun refreshIfNeeded(fetchType: Int) {
        miniExperimentFetcher.refreshIfNeeded(fetchType).async().safeSubscribe(::handleUpdatedRemoteConfigurables)
    }

    /**
     * defaultIfEmpty ensures a fetch that completes with nothing still notifies listeners with an
     * empty set. The error handler also emits an empty set, so listeners are woken even on
     * failure.
     */
    override fun refreshExperiments(fetchType: Int) {
        miniExperimentFetcher.refreshExperiments(fetchType, true).defaultIfEmpty(emptySet()).async().safeSubscribe(
            ::handleUpdatedRemoteConfigurables,
            { notifyExperimentChangedStateListeners(emptySet()) }
        )
    }

    /**
     * Emits the experiment without touching any stored state, so listeners re-read values that are
     * already in place.
     */
    fun forceUpdateExperimentByDebug(experiment: RemoteConfigurable) {
        notifyExperimentChangedStateListeners(setOf(experiment))
    }

    fun handleUpdatedRemoteConfigurables(configurables: Set<RemoteConfigurable>) {
        // Resolves the ANDROID_AA treatment before notifying; the result itself is unused.
        val androidAA = Experiment.ANDROID_AA
        getExperimentParam(androidAA.id)?.let {
            miniExperimentAccessor.getTreatmentForExperiment(androidAA, it)
        }
        // Notification runs only after the ANDROID_AA lookup above has finished.
        notifyExperimentChangedStateListeners(configurables)
    }

    /**
     * A null set becomes an empty set, because RxJava subjects reject null in onNext.
     */
    private fun notifyExperimentChangedStateListeners(configurables: Set<RemoteConfigurable>?) {
        updatedRemoteConfigurablesPublishSubject.onNext(configurables ?: emptySet())
    }

    /**
     * Comparing with true turns a null (unknown) restriction into false.
     */
    override fun isInRestrictedLocaleForExperiment(experiment: Experiment): Boolean {
        return miniExperimentFetcher.localeRestrictedExperimentCache.isLocaleRestricted(experiment) == true
    }

    /**
     * A plain lookup by uuid that ignores overrides and experiment params.
     */
    override fun getModelForExperimentId(id: String): MiniExperimentModel? =
        miniExperimentAccessor.getModelForExperimentUuid(id)

}
