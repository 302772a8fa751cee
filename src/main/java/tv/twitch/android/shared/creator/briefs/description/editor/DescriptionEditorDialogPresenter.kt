/*
 * Drives a bottom-sheet dialog for editing a description that lives in a named string repository.
 * While the view is attached, each repository value becomes the baseline text and is written into
 * the field. Typing only mirrors the text into state. Done writes the text back to the repository,
 * and cancel restores the baseline. Both of these, and a back press, hide the dialog. The init
 * block wires view events and rendering once. attach starts the back-press handler and the
 * repository subscription, and onViewDetached stops both.
 */
package tv.twitch.android.shared.creator.briefs.description.editor

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.stories.composer.NamedConstants
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.registerBottomSheetWithViewDelegateFactory

@FragmentScope
class DescriptionEditorDialogPresenter @Inject constructor(
    private val backPressManager: BackPressManager,
    private val tracker: DescriptionEditorDialogTracker,
    private val viewFactory: DescriptionEditorDialogViewDelegateFactory,
    @Named(NamedConstants.STORIES_DESCRIPTION_REPOSITORY) private val creatorBriefDescriptionRepository: StateObserverRepository<String>
) :
    RxPresenter<DescriptionEditorDialogPresenter.State, DescriptionEditorDialogViewDelegate>() {

    /**
     * updateTextView tells the view whether to overwrite the field. Text the user typed carries
     * false, because setting the field again would fire its text watcher and send the same text
     * back as another TextChanged event.
     */
    data class State(
        val descriptionText: String,
        val updateTextView: Boolean
    ) : PresenterState, ViewDelegateState

    /**
     * Holds the last value read from the repository. Cancel restores it, and Done compares against
     * it to decide whether to track.
     */
    private var initialText: String = ""
    /**
     * Replaced on every attach and disposed on detach, so only one repository subscription is live
     * at a time.
     */
    private var disposable: Disposable = Disposables.empty()

    init {
        registerWithContainer(viewFactory)
        observeViewEvents()
        renderViewOnStateChange()
    }

    /**
     * A back press while attached hides the dialog without saving, unlike cancel, which also
     * resets the field.
     */
    override fun attach(viewDelegate: DescriptionEditorDialogViewDelegate) {
        super.attach(viewDelegate)
        backPressManager.enableBackPressFor(this) {
            hide()
        }
        createRepositoryObserver()
    }

    override fun onViewDetached() {
        super.onViewDetached()
        backPressManager.disableBackPressFor(this)
        disposable.dispose()
    }

    fun registerBottomSheet(bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate) {
        registerBottomSheetWithViewDelegateFactory(
            viewFactory,
            bottomSheetViewDelegate,
            true
        )
    }

    fun show() {
        viewFactory.inflate()
    }

    private fun hide() {
        viewFactory.detach()
    }

    private fun observeViewEvents() {
        viewEventObserver()
            .directSubscribe {
                when (it) {
                    DescriptionEditorDialogViewDelegate.ViewEvent.DismissClicked -> onCancelClicked()
                    is DescriptionEditorDialogViewDelegate.ViewEvent.DoneClicked ->
                        onDoneClicked(it.descriptionText)
                    is DescriptionEditorDialogViewDelegate.ViewEvent.TextChanged ->
                        onTextChanged(it.descriptionText)
                }
            }
    }

    /**
     * The baseline is pushed with updateTextView true, so the field drops any unsaved edits before
     * the dialog hides.
     */
    private fun onCancelClicked() {
        pushState(State(initialText, true))
        hide()
    }

    /**
     * Tracking fires only on a real change. For example, with a baseline of "hi", pressing Done
     * with "hi" tracks nothing but still pushes "hi" to the repository.
     */
    private fun onDoneClicked(descriptionText: String) {
        if (descriptionText != initialText) {
            tracker.trackAddCaptionDone()
        }
        creatorBriefDescriptionRepository.pushUpdate(descriptionText)
        hide()
    }

    /**
     * Keeps state in step with the field without rewriting it.
     */
    private fun onTextChanged(descriptionText: String) {
        pushState(State(descriptionText, false))
    }

    private fun createRepositoryObserver() {
        creatorBriefDescriptionRepository
            .dataObserver()
            .subscribe { onRepositoryUpdated(it) }
            .let { disposable = it }
    }

    /**
     * Each repository value resets both the baseline and the visible text.
     */
    private fun onRepositoryUpdated(currentText: String) {
        initialText = currentText
        pushState(State(currentText, true))
    }
}
