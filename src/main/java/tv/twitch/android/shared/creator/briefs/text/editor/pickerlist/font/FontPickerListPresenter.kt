/*
 * Shows and hides the font picker list and keeps it in step with the editor's text style in both
 * directions. Incoming style events move the selection mark to the current font. Taps on a font
 * row are paired with the latest style event and pushed back as a copy of that style with only the
 * font changed. Both subscriptions start in init, before any view is attached, and attach only
 * plugs the shared adapter into the view's list.
 */
package tv.twitch.android.shared.creator.briefs.text.editor.pickerlist.font

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.shared.creator.briefs.text.editor.CreatorBriefsTextEditorStyleEventDispatcher
import tv.twitch.android.shared.creator.briefs.text.editor.pickerlist.CreatorBriefsTextEditorPickerListViewDelegate
import tv.twitch.android.shared.creator.briefs.text.editor.pickerlist.CreatorBriefsTextEditorPickerListViewDelegateFactory

class FontPickerListPresenter @Inject constructor(
    private val viewDelegateFactory: CreatorBriefsTextEditorPickerListViewDelegateFactory,
    private val fontPickerListAdapter: FontPickerListAdapter,
    private val creatorBriefsTextEditorStyleEventDispatcher: CreatorBriefsTextEditorStyleEventDispatcher
) : RxPresenter<PresenterState, CreatorBriefsTextEditorPickerListViewDelegate>() {
    /**
     * True after show and false after hide; only this class can set it.
     */
    internal var isShown: Boolean = false
        private set

    init {
        registerWithContainer(viewDelegateFactory)
        observePickerEvents()
        observeFontChanges()
    }

    override fun attach(viewDelegate: CreatorBriefsTextEditorPickerListViewDelegate) {
        super.attach(viewDelegate)
        viewDelegate.pickerList.adapter = fontPickerListAdapter.adapter
    }

    fun show() {
        this.isShown = true
        viewDelegateFactory.inflate()
    }

    fun hide() {
        this.isShown = false
        viewDelegateFactory.detach()
    }

    private fun observeFontChanges() {
        directSubscribe(creatorBriefsTextEditorStyleEventDispatcher.eventObserver()) {
            fontPickerListAdapter.selectFont(it.textStyle.textFont)
        }
    }

    private fun observePickerEvents() {
        directSubscribe(
            fontPickerListAdapter
                .observePickerEvents()
                .ofType(FontPickerRecyclerItem::class.java)
                .withLatestFrom(creatorBriefsTextEditorStyleEventDispatcher.eventObserver(), { selectedItem, styleEvent ->
                    selectedItem to styleEvent
                })
        ) {
            it.second.textStyle.copy(textFont = it.first.model.typeface).also {
                creatorBriefsTextEditorStyleEventDispatcher.pushStyle(it)
            }
        }
    }
}
