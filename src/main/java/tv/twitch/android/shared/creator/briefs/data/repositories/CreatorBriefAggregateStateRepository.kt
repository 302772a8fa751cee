/*
 * Merges several independent sources (composition type, base layer, items, description, target
 * audience, blurred background, flattened story file and a composition event) into one immutable
 * snapshot that is republished on every change. Each subscription made in observeSources swaps the
 * held snapshot for a copy with one field changed and pushes it to this repository's observers.
 * observeSources must run before any source emissions are wanted, and disposeSources ends them.
 * updatesSinceLastSave is set true by composition-type changes, the composition event and a null
 * flattened file, and set false only when a non-null flattened file arrives.
 */
package tv.twitch.android.shared.creator.briefs.data.repositories

import android.net.Uri
import io.reactivex.disposables.CompositeDisposable
import java.util.UUID
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.feature.stories.composer.NamedConstants
import tv.twitch.android.shared.creator.briefs.data.models.CameraResult
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionTypeAndItems
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefTargetAudience
import tv.twitch.android.shared.stories.interactive.InteractiveBaseLayer
import tv.twitch.android.shared.stories.interactive.InteractiveItem
import tv.twitch.android.util.Optional

@FragmentScope
class CreatorBriefAggregateStateRepository @Inject constructor(
    private val compositionTypeSource: DataProvider<CreatorBriefCompositionType>,
    private val interactiveBaseLayerSource: DataProvider<Optional<InteractiveBaseLayer>>,
    private val compositionItemsSource: CreatorBriefCompositionItemsRepository,
    @Named(NamedConstants.STORIES_DESCRIPTION_REPOSITORY) private val creatorBriefDescriptionRepository: StateObserverRepository<String>,
    private val targetAudienceRepository: StateObserverRepository<CreatorBriefTargetAudience>,
    @Named("blurredBackground") private val blurredBackgroundDataProvider: DataProvider<Optional<Uri>>,
    @Named("flattenedStoryFile") private val flattenedStoryFileDataProvider: DataProvider<Optional<Uri>>,
    @Named("storyCompositionEvent") private val storyCompositionEventDispatcher: SharedEventDispatcher<Unit>,
    @Named("medium") private val medium: String?,
) : StateObserverRepository<CreatorBriefAggregateStateRepository.AggregateBriefState>() {

    /**
     * Nullable fields stay null until their source first emits; updatesSinceLastSave defaults to
     * true, so a fresh state counts as unsaved.
     */
    data class AggregateBriefState(
        val compositionType: CreatorBriefCompositionType,
        val interactiveBaseLayer: InteractiveBaseLayer? = null,
        val compositionItems: LinkedHashSet<InteractiveItem>,
        val description: String? = null,
        val targetAudience: CreatorBriefTargetAudience? = null,
        val composerSessionId: String,
        val blurredBackgroundFile: Uri? = null,
        val flattenedStoryFile: Uri? = null,
        val flattenedAssetKey: String? = null,
        val updatesSinceLastSave: Boolean = true,
        val trackingMedium: String? = null,
    ) {
        /**
         * Non-null only when the composition type is Camera and its camera result is a Video;
         * every other type yields null.
         */
        val videoResult: CameraResult.Video?
            get() = (compositionType as? CreatorBriefCompositionType.Camera)?.cameraResult as? CameraResult.Video

        /**
         * Emptiness depends only on the composition type and items, so a brief with just a
         * description or audience still counts as empty.
         */
        fun isEmpty() = CreatorBriefCompositionTypeAndItems(compositionType, compositionItems).isEmpty()
    }

    /**
     * The session id is generated once here and no handler changes it, so it stays fixed for the
     * life of this instance.
     */
    private var aggregateState: AggregateBriefState = AggregateBriefState(
        compositionType = CreatorBriefCompositionType.defaultType,
        compositionItems = linkedSetOf(),
        composerSessionId = UUID.randomUUID().toString(),
        trackingMedium = medium,
    )
    /**
     * After dispose, a CompositeDisposable disposes anything added to it, so calling
     * observeSources again after disposeSources subscribes nothing lasting.
     */
    private val sourceDisposables = CompositeDisposable()

    /**
     * Calling this twice without disposing subscribes each source twice, so every emission is
     * applied and pushed twice.
     */
    fun observeSources() {
        sourceDisposables.add(compositionTypeSource
            .dataObserver()
            .subscribe(this::handleCompositionTypeUpdate))
        sourceDisposables.add(interactiveBaseLayerSource
            .dataObserver()
            .subscribe(this::handleInteractiveBaseLayerSet))
        sourceDisposables.add(compositionItemsSource
            .dataObserver()
            .subscribe(this::handleCompositionItemsUpdate))
        sourceDisposables.add(creatorBriefDescriptionRepository
            .dataObserver()
            .subscribe(this::handleCompositionDescriptionUpdate))
        sourceDisposables.add(targetAudienceRepository
            .dataObserver()
            .subscribe(this::handleTargetAudienceUpdate))
        sourceDisposables.add(blurredBackgroundDataProvider
            .dataObserver()
            .subscribe { handleBlurredBackgroundUpdate(it.get()) })
        sourceDisposables.add(flattenedStoryFileDataProvider
            .dataObserver()
            .subscribe { handleFlattenedStoryUpdate(it.get()) })
        sourceDisposables.add(storyCompositionEventDispatcher.dataObserver()
            .subscribe { handleStoryCompositionEvent() })
    }

    fun disposeSources() {
        sourceDisposables.dispose()
    }

    /**
     * A data-class copy is shallow: the returned state shares the same compositionItems set and
     * other object references.
     */
    fun getState(): AggregateBriefState = aggregateState.copy()

    fun getSessionId(): String = aggregateState.composerSessionId

    fun hasExpandedClip(): Boolean {
        // True only for a Clip composition whose fillClip is true; any other type gives false.
        return (aggregateState.compositionType as? CreatorBriefCompositionType.Clip)?.fillClip ?: false
    }

    fun hasManipulatedBaseLayer(): Boolean {
        // With no base layer received yet this is false rather than an error.
        return aggregateState.interactiveBaseLayer?.hasBeenManipulated() ?: false
    }

    private fun handleCompositionTypeUpdate(compositionType: CreatorBriefCompositionType) {
        // Only this handler, the composition event and a null flattened file set the unsaved flag;
        // the base layer, items, description, audience and background handlers leave it as it was.
        aggregateState = aggregateState.copy(
            compositionType = compositionType,
            updatesSinceLastSave = true
        )
        pushUpdate(aggregateState)
    }

    private fun handleInteractiveBaseLayerSet(interactiveBaseLayerOptional: Optional<InteractiveBaseLayer>) {
        aggregateState = aggregateState.copy(
            interactiveBaseLayer = interactiveBaseLayerOptional.get()
        )
        pushUpdate(aggregateState)
    }

    private fun handleCompositionItemsUpdate(compositionItems: LinkedHashSet<InteractiveItem>) {
        aggregateState = aggregateState.copy(
            compositionItems = compositionItems
        )
        pushUpdate(aggregateState)
    }

    private fun handleCompositionDescriptionUpdate(description: String) {
        aggregateState = aggregateState.copy(
            description = description
        )
        pushUpdate(aggregateState)
    }

    private fun handleTargetAudienceUpdate(creatorBriefTargetAudience: CreatorBriefTargetAudience) {
        aggregateState = aggregateState.copy(
            targetAudience = creatorBriefTargetAudience
        )
        pushUpdate(aggregateState)
    }

    private fun handleBlurredBackgroundUpdate(blurredBackgroundUri: Uri?) {
        aggregateState = aggregateState.copy(
            blurredBackgroundFile = blurredBackgroundUri
        )
        pushUpdate(aggregateState)
    }

    private fun handleFlattenedStoryUpdate(flattenedStoryUri: Uri?) {
        // A non-null Uri means a flattened file now exists, so the flag becomes false; a null Uri
        // (file cleared) sets it back to true.
        aggregateState = aggregateState.copy(
            flattenedStoryFile = flattenedStoryUri,
            updatesSinceLastSave = flattenedStoryUri == null
        )
        pushUpdate(aggregateState)
    }

    private fun handleStoryCompositionEvent() {
        // All other fields are kept; the state is pushed even if the flag was already true.
        aggregateState = aggregateState.copy(
            updatesSinceLastSave = true
        )
        pushUpdate(aggregateState)
    }
}
