/*
 * Renders the mature content section of stream info: a tappable selector, a disclosure with a
 * learn-more link, pills for enabled content labels, an optional time-lock alert, and an error
 * frame. render switches between Active, Idle (the whole view hidden) and Error. User actions
 * become View events: selector taps, learn-more taps, and pill taps. A pill tap emits LabelRemoved
 * for an unlocked label and LockedLabelSelected for a locked one. Pills are rebuilt from scratch
 * on every Active render.
 */
package tv.twitch.android.shared.mature.content.streaminfo

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.models.ContentLabel
import tv.twitch.android.models.ContentLabelLock
import tv.twitch.android.models.tags.MatureTag
import tv.twitch.android.shared.mature.content.R
import tv.twitch.android.shared.tags.TagStyle
import tv.twitch.android.shared.tags.TagsPillViewDelegate
import tv.twitch.android.shared.tags.tv.twitch.android.shared.tags.TagsListViewLayout
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.core.strings.R as StringsR

class StreamInfoMatureContentSelectorViewDelegate(
    context: Context,
    annotationSpanHelper: AnnotationSpanHelper,
    private val transitionHelper: TransitionHelper
) : RxViewDelegate<StreamInfoMatureContentSelectorPresenter.State, StreamInfoMatureContentSelectorPresenter.Event.View>(
    LayoutInflater.from(context).inflate(R.layout.stream_info_mature_content_selector, null, false)
) {

    private val tagsListView = findView<ViewGroup>(R.id.mature_content_tags_container)
    private val matureContentSelector = findView<View>(R.id.mature_content_selector)
    private val matureContentErrorFrame = findView<ViewGroup>(R.id.mature_content_error_frame)
    private val matureContentActiveGroup = findView<Group>(R.id.mature_content_active_views)
    private val disclosureLabel = findView<TextView>(R.id.mature_content_disclosure_label)
    /**
     * Pills are added to this inner container, while showing or hiding the section is done on the
     * outer tagsListView.
     */
    private val tagContainer = TagsListViewLayout.create(context, tagsListView, true).tagContainer
    /**
     * Wraps the warning TextView; it is shown only while an Active state has hasAlert set.
     */
    private val alertViewDelegate = MatureContentAlertViewDelegate(
        findView<TextView>(R.id.content_label_warning)
    )

    init {
        matureContentSelector.setOnClickListener {
            pushEvent(StreamInfoMatureContentSelectorPresenter.Event.View.MatureContentSelectorClicked)
        }
        // Needed so the "policy_pages" span in the disclosure text responds to taps.
        disclosureLabel.movementMethod = LinkMovementMethod.getInstance()
        // The disclosure does not depend on state, so it is built once here rather than in render.
        disclosureLabel.text = annotationSpanHelper.createAnnotatedSpannable(
            StringsR.string.content_maturity_disclosure_with_link_1,
            mapOf(
                "policy_pages" to AnnotationSpanArgType.URLSpan {
                    pushEvent(StreamInfoMatureContentSelectorPresenter.Event.View.LearnMoreClicked)
                }
            )
        )
    }

    override fun render(state: StreamInfoMatureContentSelectorPresenter.State) {
        // The transition starts before any visibility change, so switching between Active, Idle
        // and Error is animated.
        transitionHelper.beginDelayedTransition(contentView)

        when (state) {
            is StreamInfoMatureContentSelectorPresenter.State.Active -> {
                show()
                // The error frame and the active group are always set as an opposite pair, so the
                // two never appear together after a state switch.
                matureContentErrorFrame.visibilityForBoolean(false)
                matureContentActiveGroup.visibilityForBoolean(true)
                maybeDisplayAlert(state.hasAlert)
                bindContentLabels(state.contentLabels)
            }
            StreamInfoMatureContentSelectorPresenter.State.Idle -> {
                hide()
            }
            StreamInfoMatureContentSelectorPresenter.State.Error -> {
                show()
                matureContentErrorFrame.visibilityForBoolean(true)
                matureContentActiveGroup.visibilityForBoolean(false)
            }
        }
    }

    /**
     * When shown, the alert always carries the same time-locked alert string; when hidden, nothing
     * is rendered into it.
     */
    private fun maybeDisplayAlert(isAlertDisplayed: Boolean) {
        if (isAlertDisplayed) {
            alertViewDelegate.show()
            alertViewDelegate.render(
                MatureContentAlertViewDelegate.State(
                    context.resources.getString(StringsR.string.content_time_locked_alert)
                )
            )
        } else {
            alertViewDelegate.hide()
        }
    }

    private fun bindContentLabels(contentLabels: List<ContentLabel>) {
        // Clearing first keeps repeated Active renders from stacking duplicate pills. For example,
        // labels [A enabled, B disabled] yield one pill for A. If every label is disabled, the
        // list is empty and tagsListView is hidden.
        tagContainer.removeAllViews()
        val activeLabels = contentLabels.filter { it.isEnabled }
        tagsListView.visibilityForBoolean(activeLabels.isNotEmpty())
        activeLabels.forEach { createAndBindPillViewDelegate(it) }
    }

    /**
     * The style computed here is captured by the tap callback, so each pill's event follows its
     * label's lock at bind time.
     */
    private fun createAndBindPillViewDelegate(contentLabel: ContentLabel) {
        val tagsPillViewDelegate = TagsPillViewDelegate(context, tagContainer, true)
        val tagStyle = contentLabel.getTagStyleFromLabel()
        // MatureTag carries only the localized name; the ContentLabel itself travels in the
        // emitted event.
        tagsPillViewDelegate.bindTag(MatureTag(contentLabel.localizedName), tagStyle) {
            when (tagStyle) {
                TagStyle.REMOVABLE -> pushEvent(
                    StreamInfoMatureContentSelectorPresenter.Event.View.LabelRemoved(
                        contentLabel
                    )
                )
                TagStyle.LOCKED -> pushEvent(
                    StreamInfoMatureContentSelectorPresenter.Event.View.LockedLabelSelected(
                        contentLabel
                    )
                )
                else -> {}
            }
        }
        // Each pill's view is appended in list order, so pills appear in the order of the filtered
        // labels.
        tagContainer.addView(tagsPillViewDelegate.contentView)
    }

    /**
     * Both TimeLocked and CategoryLocked map to LOCKED and NotLocked maps to REMOVABLE. So a tap
     * on any locked pill emits LockedLabelSelected, and only unlocked pills can emit LabelRemoved.
     */
    private fun ContentLabel.getTagStyleFromLabel(): TagStyle {
        val tagStyle = when (lock) {
            is ContentLabelLock.TimeLocked -> TagStyle.LOCKED
            is ContentLabelLock.CategoryLocked -> TagStyle.LOCKED
            is ContentLabelLock.NotLocked -> TagStyle.REMOVABLE
        }
        return tagStyle
    }
}
