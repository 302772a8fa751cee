/*
 * Shows the broadcast safety and guidelines screen and reports the user's taps as events. All of
 * the text is set once in init: five HTML strings are rendered as styled text, and two strings get
 * bold clickable spans. Tapping the music fast-start span, the community guidelines span or the
 * done button pushes one of three events. The view is not inflated here; create looks it up inside
 * a parent that must already contain broadcast_legal_view.
 */
package tv.twitch.android.broadcast.onboarding.irl

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import tv.twitch.android.broadcast.R
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.util.toHtmlSpanned

class BroadcastLegalViewDelegate(context: Context, root: View) :
        RxViewDelegate<ViewDelegateState, BroadcastLegalViewDelegate.Event>(context, root) {

    /**
     * Each object is a singleton, so a subscriber tells the events apart by identity or type. None
     * of them carries a payload.
     */
    sealed class Event : ViewDelegateEvent {
        object MusicFastStartGuideClicked : Event()
        object CommunityGuidelinesClicked : Event()
        object DoneButtonClicked : Event()
    }

    /**
     * The helper is built once from the context and reused for both annotated strings below.
     */
    private val annotationSpanHelper = AnnotationSpanHelper(context)

    private val staySafeTextView = root.findViewById<TextView>(R.id.stay_safe)
    private val protectPrivacyView = root.findViewById<TextView>(R.id.protect_privacy)
    private val respectSafetyTextView = root.findViewById<TextView>(R.id.respect_safety)
    private val respectContentTextView = root.findViewById<TextView>(R.id.respect_content)
    private val followGuidelinesTextView = root.findViewById<TextView>(R.id.follow_twitch_guidelines)
    private val musicFastStartTextView = root.findViewById<TextView>(R.id.music_fast_start_guide)
    private val finallyTextView = root.findViewById<TextView>(R.id.finally_text)
    private val doneButton = root.findViewById<TextView>(R.id.done_button)

    init {
        // The resources hold HTML markup, and toHtmlSpanned turns it into styled text instead of
        // showing the raw tags.
        staySafeTextView.text = context.getString(StringsR.string.stay_safe_html).toHtmlSpanned()
        protectPrivacyView.text = context.getString(StringsR.string.protect_your_privacy_html).toHtmlSpanned()
        respectSafetyTextView.text = context.getString(StringsR.string.respect_safety_html).toHtmlSpanned()
        respectContentTextView.text = context.getString(StringsR.string.respect_content_html).toHtmlSpanned()
        finallyTextView.text = context.getString(StringsR.string.finally_html).toHtmlSpanned()

        // A TextView only passes taps to clickable spans when LinkMovementMethod is set. Without
        // this line the span would look bold but ignore taps.
        musicFastStartTextView.movementMethod = LinkMovementMethod.getInstance()
        // The map pairs the key "fastStartGuide" with a bold clickable span type. Its click lambda
        // pushes MusicFastStartGuideClicked.
        musicFastStartTextView.text = annotationSpanHelper.createAnnotatedSpannable(
                textRes = StringsR.string.music_fast_start,
                annotationSpanArgTypeMap = mapOf("fastStartGuide" to AnnotationSpanArgType.BoldClickable {
                    pushEvent(Event.MusicFastStartGuideClicked)
                })
        )
        // This needs the same movement method as the music text, or the community guidelines span
        // cannot be tapped.
        followGuidelinesTextView.movementMethod = LinkMovementMethod.getInstance()
        followGuidelinesTextView.text = annotationSpanHelper.createAnnotatedSpannable(
                textRes = StringsR.string.follow_community_guidelines_bolded,
                annotationSpanArgTypeMap = mapOf("communityGuidelines" to AnnotationSpanArgType.BoldClickable {
                    pushEvent(Event.CommunityGuidelinesClicked)
                })
        )

        // Only the done button uses a plain click listener. The other two actions come from spans
        // inside the text.
        doneButton.setOnClickListener { pushEvent(Event.DoneButtonClicked) }
    }

    companion object {
        /**
         * The method finds an existing child of parent instead of inflating a new view, so it
         * needs a parent whose layout already contains broadcast_legal_view.
         */
        fun create(parent: View): BroadcastLegalViewDelegate {
            return BroadcastLegalViewDelegate(
                    parent.context,
                    parent.findViewById(R.id.broadcast_legal_view)
            )
        }
    }
}
