package tv.twitch.android.shared.mature.content.streaminfo

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.dagger.scopes.ActivityScope
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.models.ContentCategory
import tv.twitch.android.models.ContentLabel
import tv.twitch.android.models.ContentLabelLock

@ActivityScope
class ContentClassificationLabelDataProvider @Inject constructor() :
    RxPresenter<ContentClassificationLabelDataProvider.State, BaseViewDelegate>() {

    private val stateMachine: StateMachine<
            ContentClassificationLabelDataProvider.State,
            ContentClassificationLabelDataProvider.Event,
            PresenterAction> = StateMachine<State, Event, PresenterAction>(
        initialState = State(contentLabels = listOf()),
        processor = { state, event ->
            val updatedState = when (event) {
                is Event.OnCategoryUpdate -> {
                    // The labels are left untouched here; the mature-label adjustment after the
                    // when block applies the new category.
                    state.copy(
                        contentCategory = event.contentCategory
                    )
                }
                is Event.OnContentLabelsUpdated -> {
                    // A null allow-list means no filtering, but an empty list filters out every
                    // label. For example, ids ["A"] over labels A, B, C keeps only A.
                    val filteredContentLabels: List<ContentLabel>? = event.allowedContentLabelIds?.let { allowedContentLabelIds ->
                        event.contentLabels.filter { contentLabel -> allowedContentLabelIds.contains(contentLabel.id) }
                    }
                    // The raw allow-list is stored as given, so a null list stays null and does
                    // not become "all ids".
                    state.copy(
                        contentLabels = filteredContentLabels ?: event.contentLabels,
                        allowedContentLabelsIds = event.allowedContentLabelIds
                    )
                }
                is Event.OnContentLabelsSelected -> {
                    // Labels absent from the selection end up disabled, and selected labels not
                    // already in state are ignored. Selection can only toggle existing labels,
                    // never add any.
                    state.copy(
                        contentLabels = state.contentLabels.map { contentLabelToCheck ->
                            val relatedLabel = event.selectedContentLabels.find { contentLabelToCheck.id == it.id }
                            contentLabelToCheck.copy(
                                isEnabled = relatedLabel != null && relatedLabel.isEnabled
                            )
                        }
                    )
                }
            }
            addOrRemoveMatureTagIfNecessary(
                state = updatedState.copy(
                    contentLabels = updatedState.contentLabels.sortContentLabelsByEnabledAndName()
                )
            )
        }
    ).also {
        registerStateMachine(it)
    }

    internal fun observeState(): Flowable<State> = stateObserver()

    /**
     * Sets the category for the provider
     * @param category new Category
     */
    fun setCategory(category: ContentCategory?) {
        stateMachine.pushEvent(
            Event.OnCategoryUpdate(
                contentCategory = category
            )
        )
    }

    /**
     * Observers content labels
     */
    fun observeContentLabels(): Flowable<List<ContentLabel>> {
        // distinctUntilChanged drops states whose label list is unchanged, such as category-only
        // updates that leave the mature label as it was.
        return stateObserver()
            .map { state: State ->
                state.contentLabels
            }
            .distinctUntilChanged()
    }

    /**
     * Sets the new content labels
     * @param contentLabels new Content Labels
     * @param allowedContentLabelIds the labels which should show in the list
     */
    fun setContentLabels(contentLabels: List<ContentLabel>, allowedContentLabelIds: List<String>?) {
        stateMachine.pushEvent(
            Event.OnContentLabelsUpdated(
                contentLabels = contentLabels,
                allowedContentLabelIds = allowedContentLabelIds
            )
        )
    }

    /**
     * Updates selected labels
     * @param selectedContentLabels selected content labels
     */
    fun updateSelectedContentLabels(selectedContentLabels: List<ContentLabel>) {
        stateMachine.pushEvent(
            Event.OnContentLabelsSelected(
                selectedContentLabels = selectedContentLabels
            )
        )
    }

    /**
     * STATE
     */

    /**
     * Immutable State to keep track of current setting values and some other info for performing actions and displaying to user
     * @param contentCategory current content category
     * @param contentLabels current provided content labels
     * @param allowedContentLabelsIds allowed content label ids
     */
    data class State(
        val contentCategory: ContentCategory? = null,
        val contentLabels: List<ContentLabel>,
        val allowedContentLabelsIds: List<String>? = null
    ) : PresenterState

    /**
     * EVENTS
     */

    /**
     * Parent StateMachine Events
     */
    sealed class Event : StateUpdateEvent {

        /**
         * Event triggered when Category is updated
         * @param contentCategory the stream's content category
         */
        data class OnCategoryUpdate(
            val contentCategory: ContentCategory?
        ) : Event()

        /**
         * Event triggered when content labels have been updated
         * @param contentLabels the list of content labels
         * @param allowedContentLabelIds the labels which should show in the list
         */
        data class OnContentLabelsUpdated(
            val contentLabels: List<ContentLabel>,
            val allowedContentLabelIds: List<String>?
        ) : Event()

        /**
         * Event triggered when labels are selected
         * @param selectedContentLabels re-selected toggles, of type,[ContentLabel]
         */
        data class OnContentLabelsSelected(
            val selectedContentLabels: List<ContentLabel>
        ) : Event()

    }

    /**
     * SIDE EFFECTS
     */
    private fun addOrRemoveMatureTagIfNecessary(state: State): StateAndAction<State, PresenterAction> {
        val contentLabels = state.contentLabels.toMutableList()
        // A null category is treated the same as a non-mature one.
        when (state.contentCategory?.isMature) {
            true -> {
                // If the allow-list filtered out the mature label, nothing is inserted, so the
                // label is never created here.
                getMatureContentLabel(contentLabels = contentLabels)?.let { mature ->
                    contentLabels.remove(mature)
                    // The mature label is forced enabled and category-locked and moved to index 0.
                    // This placement runs after sorting, so it overrides the lock order.
                    contentLabels.add(
                        0,
                        mature.copy(isEnabled = true, lock = ContentLabelLock.CategoryLocked)
                    )
                }
            }
            false, null -> {
                getMatureContentLabel(contentLabels = contentLabels)?.let { mature ->
                    contentLabels.remove(mature)
                    // Outside a mature category the label is always disabled and unlocked, even if
                    // the user selected it. It is moved to the end of the list.
                    contentLabels.add(
                        mature.copy(isEnabled = false, lock = ContentLabelLock.NotLocked)
                    )
                }
            }
        }
        // There is no side effect; only the adjusted state is emitted.
        return noAction(state = state.copy(contentLabels = contentLabels))
    }

    /**
     * Returns the first label with the mature id, or null when it is absent.
     */
    private fun getMatureContentLabel(contentLabels: List<ContentLabel>): ContentLabel? {
        return contentLabels.find { contentLabel ->
            contentLabel.id == MATURE_GAME_LABEL_ID
        }
    }

    /**
     * Orders labels by their lock state
     */
    private fun List<ContentLabel>.sortContentLabelsByEnabledAndName() =
        this.sortedWith { label1, label2 ->
            label1.lock.compareTo(label2.lock)
        }

    companion object {
        /**
         * This id is matched exactly against ContentLabel.id.
         */
        const val MATURE_GAME_LABEL_ID = "MatureGame"
    }

}
