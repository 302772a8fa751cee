/*
 * Refreshes the prerequisites for a game broadcast and streams the next requirement the user must
 * meet. update() starts the refreshes in parallel and marks the requirement state as pending when
 * subscribed. observeNextRequirement() combines the latest value of seven sources into one
 * snapshot, maps it to a requirement, and pushes it into the shared requirement repository.
 * Subscribers then receive whatever that repository holds, so a state pushed directly, such as the
 * pending state from update(), reaches them too. broadcastConfigRequiredObserver is one of the
 * combined sources and starts at true.
 */
package tv.twitch.android.broadcast.gamebroadcast.requirements

import io.reactivex.Completable
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.broadcast.onboarding.category.GameBroadcastCategoryRepository
import tv.twitch.android.broadcast.onboarding.quality.helper.UserQualitySettingsProvider
import tv.twitch.android.broadcast.onboarding.setup.permission.GameBroadcastPermissionsProvider
import tv.twitch.android.core.dagger.scopes.ActivityScope
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.provider.experiments.helpers.MobileBroadcastingExperiment
import tv.twitch.android.shared.broadcast.GameBroadcastStreamTipsRepository
import tv.twitch.android.shared.broadcast.ingest.IngestTestRunner
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.StreamKeyProvider

/**
 * Activity scope gives one shared instance per activity component, so the config observer and
 * requirement repository are shared by every caller in that activity.
 */
@ActivityScope
class GameBroadcastRequirementsProvider @Inject constructor(
    private val mapper: GameBroadcastRequirementsMapper,
    private val ingestTestRunner: IngestTestRunner,
    private val streamKeyProvider: StreamKeyProvider,
    private val permissionsProvider: GameBroadcastPermissionsProvider,
    private val streamTipsRepository: GameBroadcastStreamTipsRepository,
    private val userQualitySettingsProvider: UserQualitySettingsProvider,
    private val selectedCategoryRepository: GameBroadcastCategoryRepository,
    private val requirementRepository: StateObserver<GameBroadcastRequirement>,
    private val experiment: MobileBroadcastingExperiment
) {

    // Broadcast config is treated as required until told otherwise
    val broadcastConfigRequiredObserver: StateObserver<Boolean> = StateObserver<Boolean>().also {
        // The initial value matters because combineLatest emits nothing until every source has
        // emitted at least once.
        it.pushState(true)
    }

    fun update(): Completable {
        // Runs all refreshes at once; completes after every one has finished, and fails then if any
        // failed, so a failed one cancels none of the others.
        return Completable.mergeArrayDelayError(
            streamKeyProvider.updateStreamKey(),
            permissionsProvider.updateRequiredPermissions(),
            ingestTestRunner.startIngestTest(experiment.isUpdatedQualitySettingsExperience()),
            selectedCategoryRepository.maybePreselectCategory(),
            userQualitySettingsProvider.updateLastUsedNetwork()
        ).doOnSubscribe {
            // The pending state is pushed at subscription, before any refresh finishes, so
            // repository observers see it while the work runs.
            requirementRepository.pushState(GameBroadcastRequirement.RequirementsUpdatePending)
        }
    }

    fun observeNextRequirement(): Flowable<GameBroadcastRequirement> {
        // Identical consecutive requirements are dropped before being pushed, and switchMap
        // re-subscribes to the repository on each new one, so the stream follows its state rather
        // than only the mapped values.
        return observeMergedSources()
            .map(mapper::mapToGameBroadcastRequirement)
            .distinctUntilChanged()
            .doOnNext(requirementRepository::pushState)
            .switchMap { requirementRepository.stateObserver() }
    }

    private fun observeMergedSources(): Flowable<GameBroadcastMergedRequirementSources> {
        // hasCategory is true only for a non-blank category, so an empty or whitespace-only name
        // such as "  " counts as no category.
        return Flowable.combineLatest(
            streamKeyProvider.observeStreamKeyResponse(),
            permissionsProvider.observeRequiredPermissions(),
            selectedCategoryRepository.observeSelectedCategoryModel(),
            streamTipsRepository.observeStreamTipsSeen(),
            ingestTestRunner.observeState(),
            userQualitySettingsProvider.observeQualitySettingsSelectionRequired(),
            broadcastConfigRequiredObserver.stateObserver(),
            { streamKeyProvider, permissions, categoryModel, streamTipsSeen, ingestTestState, showQualitySettings, broadcastConfigRequired ->
                GameBroadcastMergedRequirementSources(
                    streamKeyResponse = streamKeyProvider,
                    permissions = permissions,
                    hasCategory = categoryModel.category.isNotBlank(),
                    streamTipsSeen = streamTipsSeen,
                    ingestTestState = ingestTestState,
                    needsSelectIngestTestState = showQualitySettings,
                    needsBroadcastConfig = broadcastConfigRequired
                )
            }
        )
    }
}
