/*
 * Runs the editor that lets the user attach a channel mention to an interactive mention sticker. A
 * caller passes the sticker to show, which inflates the view, and attach then places the
 * search-results and navigation sub-presenters into their containers. Typed text goes through a
 * debounce into the search-input repository. A channel arriving from the selected-mention
 * repository is written onto the sticker and submitted as a text-editor event. Cancel taps,
 * navigation cancel, back press and keyboard dismissal all end in hide, and closeEditor drops the
 * sticker reference before hiding.
 */
package tv.twitch.android.shared.creator.briefs.mentions

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefTextEditorEvent
import tv.twitch.android.shared.stories.interactive.mention.InteractiveMentionStickerItem
import tv.twitch.android.util.KeyboardStateProvider

class CreatorBriefsMentionsStickerEditorPresenter @Inject constructor(
    private val backPressManager: BackPressManager,
    private val keyboardUtil: KeyboardStateProvider,
    private val textEditorEventDispatcher: SharedEventDispatcher<CreatorBriefTextEditorEvent>,
    private val viewDelegateFactory: CreatorBriefsMentionsStickerEditorViewDelegateFactory,
    private val mentionsSearchResultsPresenter: CreatorBriefsMentionsSearchResultsPresenter,
    private val navigationPresenter: CreatorBriefsMentionsEditorNavigationPresenter,
    private val navigationEventDispatcher: CreatorBriefsMentionsEditorNavigationEventDispatcher,
    private val tracker: CreatorBriefsMentionsStickerEditorTracker,
    @Named("mentionsSearchInput") private val mentionsSearchInputRepository: StateObserverRepository<String>,
    @Named("selectedMention") private val selectedMentionRepository: StateObserverRepository<ChannelModel>
) : RxPresenter<PresenterState, CreatorBriefsMentionsStickerEditorViewDelegate>() {

    /**
     * Sticker being edited, set by show and cleared by closeEditor; while it is null, a selected
     * mention is applied nowhere but the editor still closes.
     */
    private var editableMentionsStickerItem: InteractiveMentionStickerItem? = null
    /**
     * Kept so closeEditor can reset the input; it is not cleared on detach, so a later closeEditor
     * still reaches the last attached view.
     */
    private var viewDelegate: CreatorBriefsMentionsStickerEditorViewDelegate? = null

    /**
     * Observers are subscribed once here at construction rather than on each attach.
     */
    init {
        registerWithContainer(viewDelegateFactory)
        registerSubPresentersForLifecycleEvents(mentionsSearchResultsPresenter, navigationPresenter)

        observeTextInput()
        observeMentionSelection()
        observeKeyboardVisibility()
        observeCancel()
    }

    override fun attach(viewDelegate: CreatorBriefsMentionsStickerEditorViewDelegate) {
        super.attach(viewDelegate)
        this.viewDelegate = viewDelegate
        mentionsSearchResultsPresenter.setViewDelegateContainer(viewDelegate.mentionsSearchResultsContainer)

        with(navigationPresenter) {
            setViewDelegateContainer(viewDelegate.navigationContainer)
            show()
        }

        // Paired with TextEditorHidden in onViewDetached, so listeners can tell when the editor is
        // on screen.
        textEditorEventDispatcher.pushUpdate(CreatorBriefTextEditorEvent.TextEditorShown)

        // Takes the stored sticker off its current parent while it is edited; does nothing if show
        // was never called.
        editableMentionsStickerItem?.removeFromParent()

        // Back press calls hide directly, skipping closeEditor, so the sticker reference and typed
        // input are left untouched.
        backPressManager.enableBackPressFor(this) {
            hide()
        }
    }

    override fun onViewDetached() {
        super.onViewDetached()

        textEditorEventDispatcher.pushUpdate(CreatorBriefTextEditorEvent.TextEditorHidden)

        backPressManager.disableBackPressFor(this)
    }

    /**
     * The sticker is stored before inflating so that attach can find it.
     */
    fun show(interactiveMentionsSticker: InteractiveMentionStickerItem) {
        editableMentionsStickerItem = interactiveMentionsSticker
        viewDelegateFactory.inflate()
    }

    /**
     * Also the back-press action; it detaches this editor's view and hides both sub-presenters.
     */
    fun hide() {
        viewDelegateFactory.detach()
        mentionsSearchResultsPresenter.hide()
        navigationPresenter.hide()
    }

    private fun observeTextInput() {
        // Each text change restarts a 500 ms window, so only the last text of a burst is
        // published: typing a, ab, abc quickly pushes just "abc", 500 ms after the last keystroke.
        // Null text is pushed as an empty string.
        viewEventObserver(this)
            .ofType(CreatorBriefsMentionsStickerEditorViewDelegate.ViewEvent.OnTextChanged::class.java)
            .debounce()
            .directSubscribe { viewEvent ->
                mentionsSearchInputRepository.pushUpdate(viewEvent.text.toStringOrEmpty())
            }
    }

    private fun observeMentionSelection() {
        // Every channel published to the selected-mention repository is applied to the sticker and
        // then closes the editor.
        selectedMentionRepository.dataObserver()
            .directSubscribe { selectedMention ->
                addMentionsSticker(selectedMention)
            }
    }

    /**
     * Shares the library operator's name but takes no arguments, so the inner call resolves to the
     * three-argument Flowable.debounce. Timing runs on the computation scheduler, and results are
     * moved back to the main thread for repository and view work.
     */
    private fun <T> Flowable<T>.debounce(): Flowable<T> = debounce(INPUT_DEBOUNCE_MS, TimeUnit.MILLISECONDS, Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())

    private fun observeCancel() {
        // The view's tap-outside cancel and the navigation bar's cancel are merged so both take
        // the same close path.
        Flowable.merge(
            viewEventObserver(this).ofType(CreatorBriefsMentionsStickerEditorViewDelegate.ViewEvent.Cancel::class.java),
            navigationEventDispatcher.eventObserver().ofType(CreatorBriefsMentionsEditorNavigationEvent.Cancel::class.java)
        ).directSubscribe {
            closeEditor()
        }
    }

    private fun addMentionsSticker(model: ChannelModel) {
        val interactiveMentionsSticker = editableMentionsStickerItem

        if (interactiveMentionsSticker != null) {
            // Mention data is written onto the sticker before the submitted event carries that
            // same sticker object.
            interactiveMentionsSticker.setMention(model.id, model.displayName, model.profileImageUrl)
            textEditorEventDispatcher.pushUpdate(CreatorBriefTextEditorEvent.NewMentionsStickerSubmitted(interactiveMentionsSticker))
            tracker.trackAddMention()
        }

        // Runs even when no sticker is held, so a selection always dismisses the editor.
        closeEditor()
    }

    // Closes the editor once the keyboard gets dismissed.
    private fun observeKeyboardVisibility() {
        keyboardUtil.keyboardStateObserver()
            .distinctUntilChanged()
            .filter { !it.isVisible }
            .directSubscribe {
                closeEditor()
            }
    }

    private fun closeEditor() {
        // Cleared first, so a keyboard or mention event that arrives during the reset finds no
        // sticker to modify.
        editableMentionsStickerItem = null
        // Pushes an empty text change, which clears the search input after the debounce, and hides
        // the keyboard.
        viewDelegate?.resetInput()
        hide()
    }

    private fun CharSequence?.toStringOrEmpty(): String = this?.toString() ?: ""

    companion object {
        /**
         * Quiet period after the last text change before a search query is published.
         */
        private const val INPUT_DEBOUNCE_MS = 500L
    }
}
