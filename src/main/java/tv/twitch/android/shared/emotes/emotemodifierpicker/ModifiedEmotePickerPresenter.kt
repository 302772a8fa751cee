/*
 * Presenter for a horizontal picker of modified emotes. On attach it gives the binder's adapter to
 * the view, loadEmotes pushes new items through that binder, and clicks on those items come back
 * out through getClickEvents. State holds no data, so rendering draws nothing and the list changes
 * only through the adapter.
 */
package tv.twitch.android.shared.emotes.emotemodifierpicker

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.emotes.emotemodifierpicker.adapter.ModifiedEmotePickerAdapterBinder
import tv.twitch.android.shared.emotes.emotepicker.models.EmoteClickedEvent
import tv.twitch.android.shared.emotes.emotepicker.models.EmoteUiModel

class ModifiedEmotePickerPresenter @Inject constructor(
    private val modifiedEmotePickerAdapterBinder: ModifiedEmotePickerAdapterBinder
) : RxPresenter<ModifiedEmotePickerPresenter.State, ModifiedEmotePickerViewDelegate>() {
    interface State : PresenterState, ViewDelegateState

    init {
        renderViewOnStateChange()
    }

    override fun attach(viewDelegate: ModifiedEmotePickerViewDelegate) {
        super.attach(viewDelegate)
        viewDelegate.bindAdapter(modifiedEmotePickerAdapterBinder.adapter)
    }

    fun getClickEvents(): Flowable<EmoteClickedEvent> {
        return modifiedEmotePickerAdapterBinder.clickedEmoteEvents
    }

    /**
     * Replaces the adapter's items; the view shows them through the adapter it was given in
     * attach.
     */
    fun loadEmotes(modifiedEmotes: List<EmoteUiModel>) {
        modifiedEmotePickerAdapterBinder.bindItems(modifiedEmotes)
    }
}
