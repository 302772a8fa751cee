/*
 * Builds the stream-info editing screen from an inflated layout and turns user actions into Event
 * values for a presenter. The child delegates for the title, notification, stream markers, ads,
 * language and header are created once, at construction, from views found in the layout. render
 * reapplies the presenter's state each time it is called. It toggles the ad and sponsored
 * sections, feeds the header and rebinds click listeners so each emitted event carries values from
 * the latest state. eventObserver merges this delegate's own events with header events translated
 * into this Event type.
 */
package tv.twitch.android.shared.creator.stream.info

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import io.reactivex.Flowable
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.ui.kit.primitives.Checkbox
import tv.twitch.android.shared.language.picker.selection.SelectedLanguageViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.dialog.HeaderViewDelegate
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.shared.ui.menus.dropdown.DropDownSelectionViewDelegate
import tv.twitch.android.shared.ui.menus.message.CountdownTextViewDelegate
import tv.twitch.android.shared.ui.menus.textinput.TextInputViewDelegate

class StreamInfoViewDelegate(view: View) : RxViewDelegate<StreamInfoPresenter.StreamInfoState, StreamInfoViewDelegate.Event>(view) {

    companion object {
        /**
         * The view is inflated with attachToRoot false, so the caller is responsible for adding it
         * to a parent.
         */
        fun create(inflater: LayoutInflater, container: ViewGroup?): StreamInfoViewDelegate {
            val view = inflater.inflate(R.layout.fragment_stream_info, container, false)
            return StreamInfoViewDelegate(view)
        }
    }

    val titleInputViewDelegate = TextInputViewDelegate(context,
        findView(R.id.stream_info_title_input),
        titleResId = StringsR.string.title,
        hintResId = StringsR.string.title_your_stream,
        errorResId = StringsR.string.empty_titles_not_allowed
    )
    /**
     * Positional arguments mirror the named ones above: title, then a null hint so no hint text is
     * set, then the error message resource.
     */
    val notificationInputViewDelegate = TextInputViewDelegate(context,
        findView(R.id.stream_info_notification_input),
        StringsR.string.go_live_title,
        null,
        StringsR.string.one_noty_limit
    )
    /**
     * These layout slots are wrapped as containers so other delegates can be shown inside them;
     * this class renders nothing into them itself.
     */
    val categoryViewDelegateContainer = findView<ViewGroup>(R.id.stream_info_category_picker).toContainer()
    val tagInputContainer = findView<ViewGroup>(R.id.stream_info_tag_input).toContainer()
    val matureContentSelectorContainer = findView<ViewGroup>(R.id.mature_content_selector_input).toContainer()
    val languageInfoViewDelegate = SelectedLanguageViewDelegate(findView(R.id.stream_info_selected_language))

    private val headerViewDelegate = HeaderViewDelegate(contentView, StringResource.fromStringId(StringsR.string.stream_info), StringResource.fromStringId(StringsR.string.save))

    /**
     * Its visibility is not handled here; render only toggles the surrounding adBreakView.
     */
    val adBreakViewDelegate = DropDownSelectionViewDelegate(context, findView(R.id.ad_break_duration_dropdown), titleResId = StringsR.string.ad_breaks)
    private val shareStreamButton: View = findView(R.id.share_stream_button)
    private val adBreakView: View = findView(R.id.ad_break_container)
    private val runAdButton: View = findView(R.id.run_ad_button)
    val adPrerollViewDelegate = CountdownTextViewDelegate(context, findView(R.id.ad_preroll_countdown_text), CountdownTextViewDelegate.CountdownTextViewModel(StringsR.string.rev_share_prerolls_disabled))

    val streamMarkerInputViewDelegate = TextInputViewDelegate(context, findView(R.id.stream_markers_input), StringsR.string.stream_markers, StringsR.string.stream_markers_hint)
    private val addStreamMarkerButton: View = findView(R.id.add_stream_marker_button)

    private val sponsoredStreamCheckbox: Checkbox = findView(R.id.sponsored_stream_checkbox)
    private val sponsoredStreamFootnote: AppCompatTextView = findView(R.id.sponsored_stream_footnote)
    private val sponsoredStreamContainer: View = findView(R.id.sponsored_stream_container)

    internal val bottomSheetViewDelegate = BottomSheetBehaviorViewDelegate.create(findView(R.id.bottom_sheet_behavior_coordinator_layout))

    override fun render(state: StreamInfoPresenter.StreamInfoState) {
        // The header state gets true only when currentTitle is non-empty; an empty title "" passes
        // false.
        headerViewDelegate.render(HeaderViewDelegate.State(state.params.currentTitle.isNotEmpty()))

        // Listeners are replaced on every render so each lambda captures the newest state. Without
        // this, RunAdClicked and AddStreamMarkerClicked would send values from an earlier state.
        shareStreamButton.setOnClickListener {
            pushEvent(Event.ShareStreamClicked)
        }
        // The ad section is shown whenever commercialTimesList is non-null, including when it is
        // an empty list.
        adBreakView.visibilityForBoolean(state.params.commercialTimesList != null)
        runAdButton.setOnClickListener {
            pushEvent(Event.RunAdClicked(state.params.commercialDuration))
        }
        addStreamMarkerButton.setOnClickListener {
            pushEvent(Event.AddStreamMarkerClicked(state.params.currentStreamMarker))
        }

        // The checked state is applied even when the sponsored container ends up hidden.
        sponsoredStreamCheckbox.isChecked = state.params.isStreamSponsored
        if (state.params.isSponsoredStreamsEnabled) {
            sponsoredStreamContainer.visibility = View.VISIBLE
            // The check listener is attached only while sponsored streams are enabled.
            sponsoredStreamCheckbox.setOnCheckChangedListener { _, isChecked ->
                pushEvent(Event.OnSponsoredStreamCheckChanged(isChecked))
            }

            // Each annotation in the footnote string becomes a clickable link
            val annotationHelper = AnnotationSpanHelper(contentView.context)
            // The map keys must match annotation names inside the string resource. Each matched
            // annotation becomes an underlined clickable span that pushes a footnote event tagged
            // with the matching SponsoredStreamAnnotation.
            val spannable = annotationHelper.createAnnotatedSpannable(
                StringsR.string.sponsored_stream_subtitle_1, mapOf(
                    "branded_content_tos" to AnnotationSpanArgType.UnderlinedClickable {
                        pushEvent(Event.OnSponsoredStreamFootnoteClicked(SponsoredStreamAnnotation.Policy))
                    },
                    "branded_content_help_center" to AnnotationSpanArgType.UnderlinedClickable {
                        pushEvent(Event.OnSponsoredStreamFootnoteClicked(SponsoredStreamAnnotation.HelpCenter))
                    }
                ))
            // LinkMovementMethod routes taps to the clickable spans; without it the underlined
            // text shows but taps do nothing.
            sponsoredStreamFootnote.movementMethod = LinkMovementMethod.getInstance()
            sponsoredStreamFootnote.text = spannable
        } else {
            // GONE rather than INVISIBLE, so the hidden section takes no layout space.
            sponsoredStreamContainer.visibility = View.GONE
        }
    }

    override fun eventObserver(): Flowable<Event> {
        // Header events are mapped into this Event type: DismissClicked becomes Dismiss and
        // ActionButtonClicked becomes UpdateInformationClicked. The when expression must cover
        // every header event type to compile.
        return super.eventObserver().mergeWith(headerViewDelegate.eventObserver().map {
            when (it) {
                is HeaderViewDelegate.Event.DismissClicked -> Event.Dismiss
                is HeaderViewDelegate.Event.ActionButtonClicked -> Event.UpdateInformationClicked
            }
        })
    }

    sealed class Event : ViewDelegateEvent {
        object Dismiss : Event()
        object UpdateInformationClicked : Event()
        object ShareStreamClicked : Event()
        /**
         * Filled from the state's commercialDuration at the moment the button is tapped.
         */
        data class RunAdClicked(val requestedTimeSec: Int) : Event()
        data class AddStreamMarkerClicked(val streamMarker: String) : Event()
        /**
         * Declared as a plain class, so two instances with the same isChecked do not compare
         * equal, unlike the data classes beside it.
         */
        class OnSponsoredStreamCheckChanged(val isChecked: Boolean) : Event()
        data class OnSponsoredStreamFootnoteClicked(val annotation: SponsoredStreamAnnotation) : Event()
    }

    /**
     * Identifies which of the two footnote links was tapped.
     */
    enum class SponsoredStreamAnnotation {
        Policy, HelpCenter
    }
}
