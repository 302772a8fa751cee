/*
 * Turns each creator brief emitted by the data provider into the overlay's metadata state: a
 * relative or dated timestamp, a subscribers-only flag, and, for clip briefs, a styled description
 * naming the broadcaster. The state is pushed to the view delegate, which renders it. Taps on that
 * description come back as view events; each is logged with the tracker, then the theatre is
 * hidden with animation and the broadcaster's profile opens. Show and hide only inflate or detach
 * the view through the factory.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.metadata

import android.content.Context
import android.text.Spanned
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.NavTag
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefBaseLayerData
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefTargetAudience
import tv.twitch.android.shared.creator.briefs.theatre.data.CreatorBriefsTheatreEventsDispatcher
import tv.twitch.android.shared.creator.briefs.theatre.data.model.CreatorBriefsTheatreEvent
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsTrackingInteraction
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsViewerTheatreTracker

class CreatorBriefsPlayerOverlayMetadataPresenter @Inject constructor(
    private val context: Context,
    private val activity: FragmentActivity,
    private val creatorBriefModelProvider: DataProvider<CreatorBrief>,
    private val viewFactory: CreatorBriefsPlayerOverlayMetadataViewDelegateFactory,
    private val profileRouter: ProfileRouter,
    private val theatreEventsDispatcher: CreatorBriefsTheatreEventsDispatcher,
    private val theatreViewerTheatreTracker: CreatorBriefsViewerTheatreTracker,
    private val navTag: NavTag
) : RxPresenter<CreatorBriefsPlayerOverlayMetadataPresenter.State, CreatorBriefsPlayerOverlayMetadataViewDelegate>() {

    /**
     * Both clip fields are null when the brief's base layer is not a clip or the clip has no
     * broadcaster display name.
     */
    data class State(
        val timestamp: String,
        val showSubOnlyTag: Boolean,
        val clipDescription: CharSequence?,
        val channelName: String?,
    ) : PresenterState, ViewDelegateState

    /**
     * Registration with the factory and render wiring come first, so states pushed by the two
     * subscriptions below have a view to reach.
     */
    init {
        registerWithContainer(viewFactory)
        renderViewOnStateChange()
        observeViewEvents()
        observeBriefMetadata()
    }

    fun show() {
        viewFactory.inflate()
    }

    fun hide() {
        viewFactory.detach()
    }

    private fun observeViewEvents() {
        // Only description clicks pass this filter; tracking runs in doOnNext, so every click is
        // logged before navigation happens.
        val observer = viewEventObserver()
            .ofType(
                CreatorBriefsPlayerOverlayMetadataViewDelegate.ViewEvent.ClipDescriptionClicked::class.java
            )
            .doOnNext {
                theatreViewerTheatreTracker.trackStoriesDisplayInteraction(
                    CreatorBriefsTrackingInteraction.ChannelOfClip
                )
            }

        directSubscribe(observer) {
            // The theatre hide is dispatched before the profile opens, so both happen on each
            // click.
            theatreEventsDispatcher.pushUpdate(CreatorBriefsTheatreEvent.HideTheatreAnimated)
            profileRouter.showProfile(
                activity = activity,
                channelName = it.channelName,
                tag = navTag,
            )
        }
    }

    private fun observeBriefMetadata() {
        // Every emission replaces the whole state, so fields from an earlier brief never carry
        // over.
        directSubscribe(creatorBriefModelProvider.dataObserver()) {
            pushState(toState(it))
        }
    }

    private fun toState(brief: CreatorBrief): State {
        val timestamp = parseTimestamp(brief.createdAt)
        val showSubOnlyTag = brief.audience is CreatorBriefTargetAudience.SubscribersOnly

        // The safe cast yields null for any non-clip base layer, and that null flows into both
        // clip fields of the state.
        val baseLayer = brief.baseLayer as? CreatorBriefBaseLayerData.Clip
        val clipDescriptionSpanned = baseLayer?.clipModel?.broadcasterDisplayName?.let { name ->
            parseClipDescription(name)
        }

        return State(
            timestamp = timestamp,
            showSubOnlyTag = showSubOnlyTag,
            clipDescription = clipDescriptionSpanned,
            channelName = baseLayer?.clipModel?.broadcasterDisplayName,
        )
    }

    /**
     * Minute counts of an hour or more are floored to whole hours, so 135 becomes 120, while 45
     * stays 45. Only a floored value strictly above 1440 switches to the first part of the
     * formatted date: 1479 floors to 1440 and is still shown as a timespan, while 1500 stays 1500
     * and is shown as a date.
     */
    private fun parseTimestamp(date: Date): String {
        val diffInMinutes = DateUtil.minutesBetweenTodayAnd(date)
        val formattedMetaInfo = if (diffInMinutes >= TimeUnit.HOURS.toMinutes(1)) {
            diffInMinutes - diffInMinutes % TimeUnit.HOURS.toMinutes(1)
        } else {
            diffInMinutes
        }

        return if (formattedMetaInfo > TimeUnit.DAYS.toMinutes(1)) {
            DateUtil.getFormattedDateString(context, date).first
        } else {
            DateUtil.formatTimespanFromTimeUnit(
                timeValue = formattedMetaInfo,
                timeUnit = TimeUnit.MINUTES,
                context = context
            )
        }
    }

    /**
     * The broadcaster name is put into the localized string, and the result is parsed as
     * legacy-mode HTML, so any markup in that string becomes spans.
     */
    private fun parseClipDescription(broadcasterDisplayName: String): Spanned {
        return HtmlCompat.fromHtml(
            context.getString(R.string.creator_briefs_metadata_clip_description, broadcasterDisplayName),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }
}
