/*
 * Holds the single tag chosen for filtering as two copies: a working tag the user edits, and an
 * applied tag kept until applyChanges commits or revertChanges restores it. Events from the view
 * delegate change only the working tag, rebind the view and emit true on tagsChangedObservable,
 * while apply and revert emit false. When a view is attached, a pre-selected tag and then a
 * deeplink tag id from FiltersConfig are set as both working and applied. If no game model was
 * given, it is looked up by name at construction so it can be passed to tag search.
 */
package tv.twitch.android.shared.filterable.content.filtersort.tags

import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.TagScope
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.models.tags.FreeformTag
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.provider.experiments.helpers.FreeformTagsExperiment
import tv.twitch.android.routing.routers.TagsRouter
import tv.twitch.android.shared.filterable.content.FiltersConfig
import tv.twitch.android.shared.games.pub.GamesApi
import tv.twitch.android.shared.tags.ITagApi
import tv.twitch.android.util.Logger
import tv.twitch.android.util.Optional
import tv.twitch.android.util.RandomUtil
import tv.twitch.android.util.async

class TagSelectorContainerPresenter(
    private val activity: FragmentActivity,
    private val filtersConfig: FiltersConfig,
    private val tagApi: ITagApi,
    private val gameName: Optional<String>,
    private val tagsRouter: TagsRouter,
    private var gameModel: GameModel?,
    private val gamesApi: GamesApi,
    private val tagScope: TagScope,
    private val freeformTagsExperiment: FreeformTagsExperiment
) : BasePresenter() {
    /**
     * Starts at false, and as a BehaviorSubject it hands its latest value to each new subscriber;
     * true means the working tag was edited since the last apply or revert.
     */
    private val tagsChangedSubject = BehaviorSubject.createDefault(false)

    private var viewDelegate: TagSelectorContainerViewDelegate? = null
    /**
     * Tag currently shown and edited; null means no tag is selected.
     */
    private var workingTag: Tag? = null
    var appliedTag: Tag? = null

    val tagsChangedObservable: Observable<Boolean>
        get() = tagsChangedSubject

    init {
        updateGameModel()
    }

    private fun updateGameModel() {
        if (gameModel == null) {
            // Until this lookup completes, tag search receives a null game model.
            gameName.ifPresent { name -> asyncSubscribe(gamesApi.getGame(name)) { gameModel = it } }
        }
    }

    fun attachViewDelegate(viewDelegate: TagSelectorContainerViewDelegate) {
        // The subscription is disposed when the view detaches, so attaching again subscribes to
        // the new delegate's events.
        directSubscribe(viewDelegate.eventObserver, DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is TagSelectorContainerEvent.TagRemoved -> {
                    // Only the working tag is cleared; appliedTag stays so revertChanges can bring
                    // it back.
                    workingTag = null
                    rebindForActiveTags()
                    tagsChangedSubject.onNext(true)
                }
                TagSelectorContainerEvent.OnSearchAllTagsClicked -> {
                    // The current working tag is passed as the initial selection, so at most one
                    // tag. The callback keeps only the first returned tag, so it expects a
                    // non-empty list.
                    tagsRouter.showTagSearch(activity, gameModel, listOfNotNull(workingTag), tagScope) { tags ->
                        workingTag = tags.first()
                        rebindForActiveTags()
                        tagsChangedSubject.onNext(true)
                    }
                }
            }
        }

        this.viewDelegate = viewDelegate

        // Handle a pre-selected tag
        val directTag = filtersConfig.consumePreSelectedTag()
        // Goes through addTag, so the tag becomes applied as well and no change is emitted.
        if (directTag != null) {
            addTag(directTag)
        }

        // Handle a deeplink tag
        val tagId = filtersConfig.consumeDeeplinkTagId()
        // Runs after the pre-selected tag, so a deeplink tag replaces it when both exist.
        if (tagId != null) {
            if (with(RandomUtil) { tagId.isUUID() }) {
                // A placeholder holding only the id is shown at once. The fetched tag replaces it
                // on success, and on error the placeholder stays.
                addTag(CuratedTag(tagId))
                addDisposable(
                    async(tagApi.getTag(tagId)).subscribe(
                        { curatedTag -> // on success
                            appliedTag = null
                            workingTag = null
                            addTag(curatedTag)
                        },
                        { throwable -> Logger.e("Error fetching tag from id", throwable) } // on error
                    )
                )
            } else {
                // Ids that are not UUIDs are treated as freeform tags, and are ignored entirely
                // when the experiment is off.
                if (freeformTagsExperiment.isFreeformTagsEnabled) {
                    addTag(FreeformTag(tagId))
                }
            }
        }
    }

    internal fun rebindForActiveTags() {
        // Does nothing before a view delegate is attached.
        viewDelegate?.rebindForDisplay(workingTag)
    }

    fun applyChanges() {
        appliedTag = workingTag
        tagsChangedSubject.onNext(false)
    }

    fun revertChanges() {
        workingTag = appliedTag
        rebindForActiveTags()
        tagsChangedSubject.onNext(false)
    }

    fun addTag(tag: Tag) {
        // Sets both copies, so a later revertChanges keeps this tag, and tagsChangedSubject is not
        // notified.
        appliedTag = tag
        workingTag = tag
        rebindForActiveTags()
    }

    fun reset() {
        appliedTag = null
        workingTag = null
        rebindForActiveTags()
        // Unlike addTag, reset reports an edit, even though appliedTag was cleared too.
        tagsChangedSubject.onNext(true)
    }

    class Factory @Inject constructor(
            private val activity: FragmentActivity,
            private val filtersConfig: FiltersConfig,
            private val tagApi: ITagApi,
            @Named private val gameName: Optional<String>,
            private val tagsRouter: TagsRouter,
            private var gameModel: GameModel?,
            private val gamesApi: GamesApi,
            private val freeformTagsExperiment: FreeformTagsExperiment
    ) {

        /**
         * tagScope is the only value chosen per call; every other dependency comes from injection.
         */
        fun create(tagScope: TagScope): TagSelectorContainerPresenter {
            return TagSelectorContainerPresenter(
                activity,
                filtersConfig,
                tagApi,
                gameName,
                tagsRouter,
                gameModel,
                gamesApi,
                tagScope,
                freeformTagsExperiment
            )
        }
    }
}
