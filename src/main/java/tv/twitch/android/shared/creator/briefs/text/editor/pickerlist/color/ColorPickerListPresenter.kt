/*
 * Presenter for the text color picker list. It binds the shared adapter to each attached view and
 * shows or hides the list by inflating or detaching the delegate. It listens to two streams in
 * both directions: style events move the highlighted color, and color taps produce a new style
 * event built from the latest one.
 */
package tv.twitch.android.shared.creator.briefs.text.editor.pickerlist.color

import javax.inject.Inject

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.shared.creator.briefs.text.editor.CreatorBriefsTextEditorStyleEventDispatcher
import tv.twitch.android.shared.creator.briefs.text.editor.CreatorBriefsTextEditorUtils
import tv.twitch.android.shared.creator.briefs.text.editor.pickerlist.CreatorBriefsTextEditorPickerListViewDelegate
import tv.twitch.android.shared.creator.briefs.text.editor.pickerlist.CreatorBriefsTextEditorPickerListViewDelegateFactory

class ColorPickerListPresenter @Inject constructor(
    private val viewDelegateFactory: CreatorBriefsTextEditorPickerListViewDelegateFactory,
    private val colorPickerListAdapter: ColorPickerListAdapter,
    private val creatorBriefsTextEditorStyleEventDispatcher: CreatorBriefsTextEditorStyleEventDispatcher
) : RxPresenter<PresenterState, CreatorBriefsTextEditorPickerListViewDelegate>() {

    /**
     * Readable by callers but set only by show and hide, so it mirrors the last of those calls,
     * not the view's actual state.
     */
    internal var isShown: Boolean = false
        private set

    init {
        registerWithContainer(viewDelegateFactory)
        observePickerEvents()
        observeColorChanges()
    }

    override fun attach(viewDelegate: CreatorBriefsTextEditorPickerListViewDelegate) {
        super.attach(viewDelegate)
        // Each attach binds the same adapter instance to the new delegate's list, so selection
        // state survives re-inflation.
        viewDelegate.pickerList.setAdapter(colorPickerListAdapter.adapter)
    }

    fun show() {
        isShown = true
        viewDelegateFactory.inflate()
    }

    fun hide() {
        isShown = false
        viewDelegateFactory.detach()
    }

    /**
     * Observe external style events and select the matching text color in the picker list.
     */
    private fun observeColorChanges() {
        creatorBriefsTextEditorStyleEventDispatcher.eventObserver().directSubscribe {
            // Highlights whichever text color the current style uses.
            colorPickerListAdapter.selectColor(it.textStyle.textColor)
        }
    }

    /**
     * Observe style events dispatched from [ColorPickerRecyclerItem].
     */
    private fun observePickerEvents() {
        // ofType keeps only color items. withLatestFrom pairs each tap with the most recent style
        // event, so taps that arrive before any style event are dropped.
        colorPickerListAdapter.observePickerEvents()
            .ofType(ColorPickerRecyclerItem::class.java)
            .withLatestFrom(creatorBriefsTextEditorStyleEventDispatcher.eventObserver(), { colorPickerRecyclerItem, event -> colorPickerRecyclerItem to event })
            .directSubscribe { (colorPickerRecyclerItem, event) ->
                // When a new color is selected from the picker list reflect it in the editor's style.
                val color = colorPickerRecyclerItem.model.color
                // If the picked text color equals the current background, the background is
                // replaced by its inverse from invertColor. Picking white over a white background
                // therefore changes the background instead of hiding the text.
                val backgroundColor =
                    if (color == event.textStyle.textBackgroundColor) {
                        CreatorBriefsTextEditorUtils.invertColor(event.textStyle.textBackgroundColor)
                    } else {
                        event.textStyle.textBackgroundColor
                    }
                // The new style copies every other field of the latest style and changes only the
                // text and background colors.
                creatorBriefsTextEditorStyleEventDispatcher.pushStyle(event.textStyle.copy(textColor = color, textBackgroundColor = backgroundColor))
            }
    }
}
