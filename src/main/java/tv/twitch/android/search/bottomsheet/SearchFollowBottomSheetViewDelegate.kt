/*
 * Renders a bottom sheet from presenter `State`: a spinner while loading, then a title with the
 * channel's display name, an optional next-schedule card with a reminder toggle, and at most one
 * playable preview. `render` is the single entry point. Click listeners set during a render push
 * `Event`s back through `pushEvent` and never change views themselves, so any visible change comes
 * from a later render. All views are looked up once at construction and reused across renders, so
 * each branch must set every visibility it relies on. The preview picks the trailer, then the
 * recent broadcast, then the top clip, and the VOD and clip setups both write into the same shared
 * widgets.
 */
package tv.twitch.android.search.bottomsheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import tv.twitch.android.app.core.setTextAndVisibilityIfValid
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.search.R
import tv.twitch.android.shared.ui.cards.getRelativeDate
import tv.twitch.android.shared.ui.elements.image.AspectRatioMaintainingNetworkImageWidget
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.util.EmoteUrlUtil
import tv.twitch.android.util.NumberFormatUtil
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.ui.kit.resources.R as UiKitR
import tv.twitch.android.shared.search.R as SharedSearchR

/**
 * The default `root` is inflated with a null parent and without attaching, so the caller decides
 * where the returned view lives.
 */
class SearchFollowBottomSheetViewDelegate constructor(
    context: Context,
    root: View = LayoutInflater.from(context).inflate(
        R.layout.search_follow_bottom_sheet,
        null,
        false
    )
) : RxViewDelegate<SearchFollowBottomSheetPresenter.State, SearchFollowBottomSheetViewDelegate.Event>(
    context,
    root
) {

    private val loadingSpinner: ProgressBar = findView(R.id.loading_indicator)
    private val followTitle: TextView = findView(R.id.follow_title)
    private val followTitleEmote: NetworkImageWidget = findView(R.id.follow_title_emote)
    private val nextStreamTitle: TextView = findView(R.id.next_stream_title)
    private val scheduleBox: View = findView(R.id.schedule_box)
    /**
     * The schedule card's views come from the shared search module's ids, so the inflated layout
     * must contain those ids or construction fails here.
     */
    private val scheduleBar: View = findView(SharedSearchR.id.schedule_bar)
    private val scheduleTime: TextView = findView(SharedSearchR.id.schedule_time)
    private val scheduleTitle: TextView = findView(SharedSearchR.id.schedule_title)
    private val scheduleCategory: TextView = findView(SharedSearchR.id.schedule_category)
    private val reminderButton: View = findView(SharedSearchR.id.reminder_button)
    private val reminderIcon: ImageView = findView(SharedSearchR.id.reminder_icon)
    private val reminderText: TextView = findView(SharedSearchR.id.reminder_text)
    private val playableContainer: View = findView(R.id.playable_container)
    private val thumbnail: AspectRatioMaintainingNetworkImageWidget = findView(R.id.thumbnail)
    private val duration: TextView = findView(R.id.duration_text)
    private val views: TextView = findView(R.id.views_text)
    private val title: TextView = findView(R.id.title)
    private val metadata: TextView = findView(R.id.metadata)

    /**
     * Each render overwrites text, images and listeners in place rather than rebuilding views.
     */
    override fun render(state: SearchFollowBottomSheetPresenter.State) {
        when (state) {
            is SearchFollowBottomSheetPresenter.State.Loading -> {
                // Hiding every content group matters when a `Loading` state follows a `Loaded`
                // one, because otherwise the old content would stay visible next to the spinner.
                loadingSpinner.visibility = View.VISIBLE
                scheduleBox.visibility = View.GONE
                playableContainer.visibility = View.GONE
                followTitle.visibility = View.GONE
                followTitleEmote.visibility = View.GONE
                nextStreamTitle.visibility = View.GONE
            }
            is SearchFollowBottomSheetPresenter.State.Loaded -> {
                loadingSpinner.visibility = View.GONE
                followTitle.visibility = View.VISIBLE
                followTitleEmote.visibility = View.VISIBLE
                // The emote is resolved from its id to a URL on every loaded render.
                followTitleEmote.setImageURL(
                    EmoteUrlUtil.getEmoteUrl(
                        context,
                        state.followTitleEmoteId
                    )
                )
                // A null creator color falls back to the purple resource; the result is only used
                // to tint the schedule bar.
                val creatorColor =
                    state.data.creatorColor
                        ?: ContextCompat.getColor(context, UiKitR.color.twitch_purple)

                // The `streamerName` annotation in the string resource is coloured with the fixed
                // purple, not with `creatorColor`, and the display name fills the format argument.
                followTitle.text = AnnotationSpanHelper(context).createAnnotatedSpannable(
                    StringsR.string.just_followed_streamer,
                    mapOf(
                        "streamerName" to AnnotationSpanArgType.ForegroundColor(
                            ContextCompat.getColor(
                                context,
                                UiKitR.color.twitch_purple
                            )
                        )
                    ),
                    state.data.displayName
                )

                // Each loaded render replaces the previous listener, so a click always reports the
                // channel id of the latest state.
                followTitle.setOnClickListener {
                    pushEvent(
                        Event.FollowTitleClicked(
                            (state as SearchFollowBottomSheetPresenter.State.Loaded).data.channelId
                        )
                    )
                }

                (state.data.nextScheduleSegment
                    ?.let { segment ->
                        nextStreamTitle.visibility = View.VISIBLE
                        // The schedule card's visibility is tied to whether a next segment exists;
                        // it is set to gone in the null branch below.
                        scheduleBox.visibility = View.VISIBLE
                        // If the drawable lookup returns null, the bar keeps whatever background
                        // it had before.
                        ContextCompat.getDrawable(context, ResourcesR.drawable.rounded_schedule_accent)
                            ?.let {
                                DrawableCompat.setTint(it, creatorColor)
                                scheduleBar.background = it
                            }

                        // `getStartEndTimeWithDay` builds the time range text from the segment and
                        // needs the context.
                        scheduleTime.text = segment.getStartEndTimeWithDay(context)

                        scheduleTitle.text = segment.title

                        // The category is nullable, and this helper decides both the text and
                        // whether the view shows.
                        scheduleCategory.setTextAndVisibilityIfValid(segment.category?.displayName)
                        // The icon and label show the segment's current reminder state, as
                        // reported by the state.
                        if (segment.hasReminder) {
                            reminderIcon.setImageResource(ResourcesR.drawable.ic_check)
                            reminderText.text =
                                context.getString(StringsR.string.reminder_set)
                        } else {
                            reminderIcon.setImageResource(ResourcesR.drawable.ic_notification_default)
                            reminderText.text = context.getString(StringsR.string.remind_me)
                        }

                        // The event carries the opposite of the current flag, so `hasReminder =
                        // true` sends `ReminderClicked(false, id)`. The button keeps its look
                        // until a new state reports the change.
                        reminderButton.setOnClickListener {
                            pushEvent(
                                Event.ReminderClicked(
                                    !segment.hasReminder,
                                    segment.id
                                )
                            )
                        }
                    })
                    ?: kotlin.run {
                        // This runs only when `nextScheduleSegment` is null, because the `let`
                        // block ends in a Unit-returning call and so never yields null.
                        nextStreamTitle.visibility = View.GONE
                        scheduleBox.visibility = View.GONE
                    }
                // Prefer the trailer, then the most recent broadcast, then the top clip
                (state.data.trailer?.let {
                    // Both setup methods return Unit, so the elvis chain stops at the first
                    // non-null model. Only the trailer is shown with metadata; the recent
                    // broadcast hides it.
                    setupPlayableForVod(it, true)
                } ?: state.data.recentBroadcast?.let {
                    setupPlayableForVod(it, false)
                } ?: state.data.topClip?.let {
                    setupPlayableForClip(it)
                })
                    ?: kotlin.run {
                        // This is reached only when the trailer, the recent broadcast and the top
                        // clip are all null.
                        playableContainer.visibility = View.GONE
                    }
            }
        }
    }

    /**
     * `showMetadata` controls only the metadata line's visibility; its text is still filled in
     * either way.
     */
    private fun setupPlayableForVod(model: VodModel, showMetadata: Boolean) {
        playableContainer.visibility = View.VISIBLE
        // The listener captures this model, replacing any listener from an earlier preview.
        playableContainer.setOnClickListener {
            pushEvent(Event.VodClicked(model))
        }

        thumbnail.setImageURL(model.thumbnailUrl)
        // The VOD length is widened to Long before conversion, whereas the clip path passes its
        // duration directly.
        duration.text = DateUtil.convertSecondsToHMS(model.length.toLong())
        // The plural form is chosen from `views` converted to Int, while the shown number is the
        // localized abbreviation of the full value.
        views.text =
            context.resources.getQuantityString(
                StringsR.plurals.num_views,
                model.views.toInt(),
                NumberFormatUtil.api24PlusLocalizedAbbreviation(model.views)
            )
        title.text = model.title
        metadata.visibilityForBoolean(showMetadata)
        metadata.text =
            context.getString(
                StringsR.string.game_date_subtitle, model.gameDisplayName, model.getRelativeDate(context)
            )

        // With a game name the subtitle combines game and relative date; without one it shows only
        // the relative date.
        model.gameDisplayName?.let {
            metadata.text =
                context.getString(
                    StringsR.string.game_date_subtitle,
                    it,
                    model.getRelativeDate(context)
                )
        } ?: kotlin.run {
            metadata.text = model.getRelativeDate(context)
        }
    }

    /**
     * Clip previews always show the metadata line, unlike the VOD path, which can hide it.
     */
    private fun setupPlayableForClip(model: ClipModel) {
        playableContainer.visibility = View.VISIBLE
        playableContainer.setOnClickListener {
            pushEvent(Event.ClipClicked(model))
        }

        // Thumbnail and relative date both come from the clip's `defaultAsset`.
        thumbnail.setImageURL(model.defaultAsset.thumbnailUrl)
        duration.text = DateUtil.convertSecondsToHMS(model.duration)
        // Same plural handling as for VODs, here based on `viewCount`.
        views.text =
            context.resources.getQuantityString(
                StringsR.plurals.num_views,
                model.viewCount.toInt(),
                NumberFormatUtil.api24PlusLocalizedAbbreviation(model.viewCount)
            )
        title.text = model.title
        metadata.visibility = View.VISIBLE
        metadata.text =
            context.getString(
                StringsR.string.game_date_subtitle, model.gameDisplayName, model.defaultAsset
                    .getRelativeDate(
                        context
                    )
            )

        // This mirrors the VOD logic: the game-and-date format when a game name exists, otherwise
        // the relative date alone.
        model.gameDisplayName?.let {
            metadata.text =
                context.getString(
                    StringsR.string.game_date_subtitle,
                    it,
                    model.defaultAsset
                        .getRelativeDate(context)
                )
        } ?: kotlin.run {
            metadata.text = model.defaultAsset.getRelativeDate(context)
        }
    }

    /**
     * These are the only events this view sends. Each carries what the presenter needs to act
     * without reading back from the views.
     */
    sealed class Event : ViewDelegateEvent {
        data class FollowTitleClicked(val channelId: Int) : Event()
        /**
         * `shouldEnable` is the requested new reminder state, not the current one.
         */
        data class ReminderClicked(val shouldEnable: Boolean, val segmentId: String) : Event()
        data class VodClicked(val vodModel: VodModel) : Event()
        data class ClipClicked(val clipModel: ClipModel) : Event()
    }
}
