/*
 * Shows the recording notice text and an acknowledge button, and reports user actions to
 * GuestStarRecordingNoticePresenter as events. The description has a bold clickable
 * "guest_star_url" span that emits LearnMoreClicked. The button emits RecordingNoticeAcknowledged.
 */
package tv.twitch.android.feature.gueststar.broadcast.haircheck

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.gueststar.databinding.RecordingNoticeLayoutBinding
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

class GuestStarRecordingNoticeViewDelegate(
    context: Context,
    private val viewBinding: RecordingNoticeLayoutBinding = RecordingNoticeLayoutBinding.inflate(LayoutInflater.from(context)),
) :
    RxViewDelegate<GuestStarRecordingNoticePresenter.State, GuestStarRecordingNoticeViewDelegate.Event>(viewBinding.root) {

    /**
     * These are the only two actions the presenter handles: acknowledging hides the sheet, and
     * learn more opens a web view.
     */
    sealed class Event : ViewDelegateEvent {
        object LearnMoreClicked : Event()
        object RecordingNoticeAcknowledged : Event()
    }

    /**
     * The span helper is built from the context here rather than passed in.
     */
    private val annotationSpanHelper = AnnotationSpanHelper(context)

    init {
        viewBinding.recordingNoticeButton.setOnClickListener {
            pushEvent(Event.RecordingNoticeAcknowledged)
        }
    }

    override fun render(state: GuestStarRecordingNoticePresenter.State) {
        with(viewBinding) {
            // Without LinkMovementMethod, clickable spans in a TextView do not respond to taps.
            recordingNoticeDescription.movementMethod = LinkMovementMethod.getInstance()
            // The spannable is rebuilt on every render, but State never changes, so the text is
            // always the same.
            recordingNoticeDescription.text = annotationSpanHelper.createAnnotatedSpannable(
                textRes = R.string.guest_star_recording_acknowledgement_description,
                annotationSpanArgTypeMap = mapOf(
                    "guest_star_url" to AnnotationSpanArgType.BoldClickable {
                        pushEvent(Event.LearnMoreClicked)
                    }
                )
            )
        }
    }
}
