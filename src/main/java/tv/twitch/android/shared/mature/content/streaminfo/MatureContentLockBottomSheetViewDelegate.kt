/*
 * Draws the lock bottom sheet, turns close-button taps into Dismiss, and renders the State pushed
 * by the presenter. The title always formats the locked label's name. The body depends on the lock
 * type: TimeLocked shows annotated text whose "policy_pages" span emits LearnMoreClicked,
 * CategoryLocked hides the body, and NotLocked leaves every view as it was.
 */
package tv.twitch.android.shared.mature.content.streaminfo

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.models.ContentLabelLock
import tv.twitch.android.shared.mature.content.R
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.core.strings.R as StringsR

class MatureContentLockBottomSheetViewDelegate(context: Context) :
    RxViewDelegate<MatureContentLockBottomSheetPresenter.State, MatureContentLockBottomSheetViewDelegate.Event>(
        LayoutInflater.from(context).inflate(
            R.layout.mature_content_lock_bottom_sheet, null, false
        )
    ) {

    /**
     * The presenter consumes these: Dismiss detaches the sheet and LearnMoreClicked opens the
     * guidelines page.
     */
    sealed class Event : ViewDelegateEvent {
        object Dismiss : Event()
        object LearnMoreClicked : Event()
    }

    private val titleText = findView<TextView>(R.id.bottom_sheet_lock_title)
    private val bodyText = findView<TextView>(R.id.bottom_sheet_lock_body)
    private val closeButton = findView<Button>(R.id.bottom_sheet_lock_close)

    init {
        closeButton.setOnClickListener {
            pushEvent(Event.Dismiss)
        }
        // Without LinkMovementMethod, the clickable span built in render would not receive taps.
        bodyText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun render(state: MatureContentLockBottomSheetPresenter.State) {
        titleText.text =
            context.getString(StringsR.string.ccl_locked_content_title, state.lockedContent)

        // Visibility is set in both locked branches because the same view can render a TimeLocked
        // state after a CategoryLocked one. Otherwise the GONE set earlier would persist and hide
        // the body.
        when (val type = state.lockType) {
            is ContentLabelLock.TimeLocked -> {
                bodyText.visibility = View.VISIBLE
                bodyText.text = AnnotationSpanHelper(context).createAnnotatedSpannable(
                    StringsR.string.locked_content_duration_1,
                    mapOf(
                        "policy_pages" to AnnotationSpanArgType.URLSpan {
                            // The span only reports the tap; opening the page is left to the
                            // presenter.
                            pushEvent(Event.LearnMoreClicked)
                        }
                    )
                )
            }
            is ContentLabelLock.CategoryLocked -> {
                bodyText.visibility = View.GONE
            }
            is ContentLabelLock.NotLocked -> { /* no-op*/ }
        }
    }
}
