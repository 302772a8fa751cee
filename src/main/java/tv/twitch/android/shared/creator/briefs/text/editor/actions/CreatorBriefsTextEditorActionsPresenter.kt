/*
 * Drives the text editor's style toolbar. Taps from the view arrive paired with the current State
 * and become either a new text style or the opening of one of two picker lists. Style changes are
 * not written to State here. They go out through the shared style dispatcher, and State is rebuilt
 * only when that dispatcher's stream emits, which then re-renders the view. The color and font
 * pickers share one container and never stay open together, and hide() closes both before
 * detaching the toolbar.
 */
package tv.twitch.android.shared.creator.briefs.text.editor.actions

import android.content.Context
import android.widget.TextView
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.ui.kit.resources.R
import tv.twitch.android.core.ui.kit.util.ColorUtil
import tv.twitch.android.shared.creator.briefs.text.editor.CreatorBriefsTextEditorStyleEventDispatcher
import tv.twitch.android.shared.creator.briefs.text.editor.CreatorBriefsTextEditorUtils
import tv.twitch.android.shared.creator.briefs.text.editor.pickerlist.color.ColorPickerListPresenter
import tv.twitch.android.shared.creator.briefs.text.editor.pickerlist.font.FontPickerListPresenter
import tv.twitch.android.shared.stories.interactive.text.InteractiveTextStyle

class CreatorBriefsTextEditorActionsPresenter @Inject constructor(
    private val viewDelegateFactory: CreatorBriefsTextEditorActionsViewDelegateFactory,
    private val creatorBriefsTextEditorStyleEventDispatcher: CreatorBriefsTextEditorStyleEventDispatcher,
    private val colorListPresenter: ColorPickerListPresenter,
    private val fontListPresenter: FontPickerListPresenter,
    private val context: Context,
    private val colorUtil: ColorUtil
) :
    RxPresenter<CreatorBriefsTextEditorActionsPresenter.State, CreatorBriefsTextEditorActionsViewDelegate>() {
    /**
     * textColorLabel is an optional string resource id for the text color, which the view uses as
     * the color button's accessibility state.
     */
    data class State(val textStyle: InteractiveTextStyle, val textColorLabel: Int?) :
        PresenterState, ViewDelegateState

    /**
     * The render and event subscriptions are set up before the default state is pushed, so
     * observers are in place when that first State is emitted.
     */
    init {
        registerWithContainer(viewDelegateFactory)
        renderViewOnStateChange()
        observeViewEvents()
        observeStyleEvents()
        pushDefaultState()
        registerSubPresentersForLifecycleEvents(colorListPresenter, fontListPresenter)
    }

    /**
     * Both pickers receive the same container, so whichever one is shown occupies the same area.
     */
    override fun attach(viewDelegate: CreatorBriefsTextEditorActionsViewDelegate) {
        super.attach(viewDelegate)
        colorListPresenter.setViewDelegateContainer(viewDelegate.getPickerListContainer())
        fontListPresenter.setViewDelegateContainer(viewDelegate.getPickerListContainer())
    }

    fun show() {
        viewDelegateFactory.inflate()
    }

    fun hide() {
        /**
         * hide picker sub presenters together with the main layout
         */
        hideSubPresenters()
        viewDelegateFactory.detach()
    }

    private fun observeViewEvents() {
        // withLatestFrom emits only when a view event arrives, pairing it with the most recent
        // State. An event that comes before any State has been emitted is dropped.
        directSubscribe(
            viewEventObserver()
                .withLatestFrom(stateObserver(), { viewEvent, state ->
                    Pair(viewEvent, state)
                })
        ) { (viewEvent, state) ->
            when (viewEvent) {
                CreatorBriefsTextEditorActionsEventDispatcher.CreatorBriefsTextEditorActions.AlignmentClicked -> toggleTextAlignment(
                    state
                )
                CreatorBriefsTextEditorActionsEventDispatcher.CreatorBriefsTextEditorActions.BackgroundClicked -> toggleTextBackground(
                    state
                )
                CreatorBriefsTextEditorActionsEventDispatcher.CreatorBriefsTextEditorActions.ColorClicked -> toggleColorList()
                CreatorBriefsTextEditorActionsEventDispatcher.CreatorBriefsTextEditorActions.EmoteClicked -> {}
                CreatorBriefsTextEditorActionsEventDispatcher.CreatorBriefsTextEditorActions.FontClicked -> toggleFontSelection()
                CreatorBriefsTextEditorActionsEventDispatcher.CreatorBriefsTextEditorActions.MentionClicked -> toggleMentionSelection()
            }
        }
    }

    private fun observeStyleEvents() {
        // Each style event from the dispatcher replaces the whole State. The label is recomputed
        // from the new text color so the view's color description stays in step.
        directSubscribe(
            creatorBriefsTextEditorStyleEventDispatcher.eventObserver()
        ) { textEditorStyle ->
            pushState(
                State(
                    textStyle = textEditorStyle.textStyle.copy(),
                    textColorLabel = colorUtil.getColorAccessibilityLabel(textEditorStyle.textStyle.textColor)
                )
            )
        }
    }

    /**
     * Cycles start, end, center, then back to start, and any other value falls back to center. For
     * example, TEXT_START becomes TEXT_END. Only the alignment field of the copied style changes.
     */
    private fun toggleTextAlignment(currentState: State) {
        val textAlignment = when (currentState.textStyle.textAlignment) {
            TextView.TEXT_ALIGNMENT_TEXT_START -> TextView.TEXT_ALIGNMENT_TEXT_END
            TextView.TEXT_ALIGNMENT_TEXT_END -> TextView.TEXT_ALIGNMENT_CENTER
            TextView.TEXT_ALIGNMENT_CENTER -> TextView.TEXT_ALIGNMENT_TEXT_START
            else -> TextView.TEXT_ALIGNMENT_CENTER
        }
        creatorBriefsTextEditorStyleEventDispatcher.pushStyle(
            textStyle = currentState.textStyle.copy(textAlignment = textAlignment)
        )
    }

    /**
     * Cycles the background through transparent, black, white and back to transparent, and any
     * other value resets to black. These colors are color resource ids, compared by id.
     */
    private fun toggleTextBackground(currentState: State) {
        val currentBackgroundColor = currentState.textStyle.textBackgroundColor
        val newBackgroundColor = when (currentBackgroundColor) {
            R.color.transparent -> R.color.black
            R.color.black -> R.color.white
            R.color.white -> R.color.transparent
            else -> R.color.black
        }
        // When the new background equals the text color, the text color is inverted so the two
        // differ. For example, white text on a black background moves the background to white, and
        // the text color is passed through invertColor.
        val newTextColor = if (newBackgroundColor == currentState.textStyle.textColor) {
            CreatorBriefsTextEditorUtils.invertColor(currentState.textStyle.textColor)
        } else {
            currentState.textStyle.textColor
        }
        creatorBriefsTextEditorStyleEventDispatcher.pushStyle(
            textStyle = currentState.textStyle.copy(
                textBackgroundColor = newBackgroundColor,
                textColor = newTextColor
            )
        )
    }

    /**
     * Opening a picker first hides both, so the font list closes when the color list opens.
     * Tapping while the color list is shown just closes it.
     */
    private fun toggleColorList() {
        if (colorListPresenter.isShown) {
            colorListPresenter.hide()
        } else {
            hideSubPresenters()
            colorListPresenter.show()
        }
    }

    /**
     * Same toggle as the color list, with the roles swapped.
     */
    private fun toggleFontSelection() {
        if (fontListPresenter.isShown) {
            fontListPresenter.hide()
        } else {
            hideSubPresenters()
            fontListPresenter.show()
        }
    }

    private fun toggleMentionSelection() {
        // todo implement mentions
    }

    private fun hideSubPresenters() {
        colorListPresenter.hide()
        fontListPresenter.hide()
    }

    /**
     * Seeds State from the default style, so the view can render and clicks have a State to pair
     * with before any style event arrives.
     */
    private fun pushDefaultState() {
        pushState(
            State(
                textStyle = InteractiveTextStyle.createDefault(context),
                textColorLabel = colorUtil.getColorAccessibilityLabel(InteractiveTextStyle.defaultTextColor)
            )
        )
    }
}
