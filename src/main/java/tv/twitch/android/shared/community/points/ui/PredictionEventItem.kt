/*
 * Shows one prediction event as a RecyclerView row with its title, the total pooled points with a
 * community-points icon span, a status subtitle or live countdown, and a bar of how points split
 * across outcomes. bindToViewHolder refills a PredictionItemViewHolder from the item's model on
 * every bind. It also sets a click listener that pushes PredictionClicked with that model. Each
 * view holder gets a CountdownTextPresenter from the provider, attaches it in its init, and marks
 * it active or inactive as the row is attached to or detached from the window.
 */
package tv.twitch.android.shared.community.points.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import javax.inject.Provider
import kotlin.math.roundToInt
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R.color
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.models.communitypoints.CommunityPointsModel
import tv.twitch.android.shared.community.points.R.id
import tv.twitch.android.shared.community.points.R.layout
import tv.twitch.android.shared.community.points.pub.models.PredictionEvent
import tv.twitch.android.shared.community.points.pub.models.PredictionOutcome
import tv.twitch.android.shared.community.points.pub.models.PredictionStatus
import tv.twitch.android.shared.community.points.util.CommunityPointsUtil
import tv.twitch.android.shared.community.points.util.PredictionUtil
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsRewardsViewDelegate
import tv.twitch.android.shared.ui.elements.GlideHelper
import tv.twitch.android.shared.ui.elements.progress.MultiSegmentProgressBar
import tv.twitch.android.shared.ui.elements.span.MediaSpan
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.shared.ui.menus.message.CountdownTextPresenter
import tv.twitch.android.shared.ui.menus.message.CountdownTextViewDelegate
import tv.twitch.android.util.CalendarProvider
import tv.twitch.android.util.NumberFormatUtil

class PredictionEventItem(
    context: Context,
    model: PredictionEvent,
    private val eventDispatcher: EventDispatcher<CommunityPointsRewardsViewDelegate.ViewEvent>,
    private val countdownProvider: Provider<CountdownTextPresenter>,
    private val calendarProvider: CalendarProvider,
    private val communityPointsModel: CommunityPointsModel,
    private val predictionUtil: PredictionUtil,
    private val communityPointsUtil: CommunityPointsUtil
) : ModelRecyclerAdapterItem<PredictionEvent>(context, model) {

    /**
     * One Calendar per item, overwritten on every bind of an ACTIVE event, so it holds the last
     * computed deadline rather than the current time.
     */
    private val calendarInstance = calendarProvider.calendarInstance
    private val annotationSpanHelper = AnnotationSpanHelper(context)

    override fun getViewHolderResId(): Int = layout.prediction_event_item

    /**
     * Each new holder calls countdownProvider.get() in its constructor to obtain its countdown
     * presenter.
     */
    override fun newViewHolderGenerator(): ViewHolderGenerator =
        ViewHolderGenerator { view -> PredictionItemViewHolder(view, countdownProvider, context) }

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // Holders of any other type are left untouched.
        if (viewHolder is PredictionItemViewHolder) {
            setTitleSubText(viewHolder)
            setPoolSubText(viewHolder)
            viewHolder.titleText.text = model.title
            val spanArgType = communityPointsUtil.getCommunityPointsIconSpanArg(
                communityPointsModel.imageUrl,
                ContextCompat.getColor(context, color.message_input_button_off),
                mediaSpanType = MediaSpan.Type.Reward
            )
            // This total is an Int despite its name. It feeds both the formatted pool text below
            // and the zero check in setProgressBar.
            val totalPointsText = predictionUtil.getPredictionEventTotalPoints(model)
            val pointsText = annotationSpanHelper.createAnnotatedSpannable(
                string.prediction_points_spent,
                mapOf(Pair("points-image", spanArgType)),
                NumberFormatUtil.format(totalPointsText)
            )
            // Receives the spannable and the target view before the text is assigned on the next
            // line.
            GlideHelper.loadImagesFromSpanned(context, pointsText, viewHolder.totalPointsText)
            viewHolder.totalPointsText.text = pointsText
            // Exactly two outcomes get separate left and right bars; any other count, including
            // zero or one, uses the weighted multi-segment bar. Both branches set all three
            // visibilities because a recycled holder may still show the other layout from an
            // earlier bind.
            if (model.outcomes.size == 2) {
                val leftOutcome = model.outcomes.first()
                val rightOutcome = model.outcomes.last()
                viewHolder.multiProgress.visibility = View.GONE
                viewHolder.rightProgress.visibility = View.VISIBLE
                viewHolder.leftProgress.visibility = View.VISIBLE
                setProgressBar(viewHolder.rightProgress, rightOutcome, totalPointsText)
                setProgressBar(viewHolder.leftProgress, leftOutcome, totalPointsText)
            } else {
                viewHolder.rightProgress.visibility = View.GONE
                viewHolder.leftProgress.visibility = View.GONE
                viewHolder.multiProgress.visibility = View.VISIBLE
                viewHolder.multiProgress.setWeights(getPointsArray(model.outcomes))
            }
            // The listener is replaced on each bind, so a recycled row dispatches the model it
            // currently shows.
            viewHolder.container.setOnClickListener {
                eventDispatcher.pushEvent(CommunityPointsRewardsViewDelegate.ViewEvent.PredictionClicked(model))
            }
        }
    }

    private fun setProgressBar(progressBar: ProgressBar, outcome: PredictionOutcome, totalPointsText: Int) {
        progressBar.progressTintList = ContextCompat.getColorStateList(context, outcome.color.colorResId)
        // With points in the pool, progress is the outcome's rounded percentage minus one, so 60.4
        // gives 59. With an empty pool, both bars get 49, so the two sides show the same value.
        progressBar.progress = when {
            totalPointsText > 0 -> predictionUtil.getPredictionOutcomePercentage(
                model,
                outcome
            ).roundToInt() - 1
            else -> 49
        }
    }

    /**
     * Weights are raw point totals in outcome order, so an outcome with no points contributes a
     * weight of 0.
     */
    private fun getPointsArray(list: List<PredictionOutcome>): IntArray =
        list.map { it.totalPoints }.toIntArray()

    private fun setTitleSubText(viewHolder: PredictionItemViewHolder) {
        // The subtitle is hidden only while the event is ACTIVE; in that state the countdown is
        // shown instead.
        viewHolder.subtitleText.visibilityForBoolean(model.status != PredictionStatus.ACTIVE)
        when (model.status) {
            // The deadline is createdAt plus predictionWindowSeconds, so an event created at T
            // with a 120-second window counts down to T plus two minutes. apply mutates the shared
            // calendarInstance before handing it to the presenter.
            PredictionStatus.ACTIVE -> calendarInstance.apply {
                time = model.createdAt
                add(Calendar.SECOND, model.predictionWindowSeconds)
                viewHolder.countdownPresenter.updateCountdown(this)
                viewHolder.countdownPresenter.show()
            }
            // Pending cancel or resolve states read as locked, and CANCELED reads as resolved.
            // Every non-active branch hides the countdown, so a recycled row that was active stops
            // showing it.
            PredictionStatus.CANCEL_PENDING,
            PredictionStatus.RESOLVE_PENDING,
            PredictionStatus.LOCKED -> viewHolder.apply {
                countdownPresenter.hide()
                subtitleText.text = context.getString(string.prediction_item_locked)
            }
            PredictionStatus.CANCELED,
            PredictionStatus.RESOLVED -> viewHolder.apply {
                countdownPresenter.hide()
                subtitleText.text = context.getString(string.prediction_item_resolved)
            }
        }
    }

    private fun setPoolSubText(viewHolder: PredictionItemViewHolder) {
        // Only RESOLVED shows the distribution text; CANCELED and every other status show the pool
        // label.
        viewHolder.pointsTotalSubtext.text = when (model.status) {
            PredictionStatus.RESOLVED -> context.getString(string.prediction_item_resolved_distribution)
            else -> context.getString(string.prediction_pool)
        }
    }

    class PredictionItemViewHolder(
        itemView: View,
        countdownProvider: Provider<CountdownTextPresenter>,
        context: Context
    ) : AbstractTwitchRecyclerViewHolder(itemView) {
        val container: ViewGroup = itemView.findViewById(id.prediction_event_item_container)
        val titleText: TextView = itemView.findViewById(id.prediction_title)
        val totalPointsText: TextView = itemView.findViewById(id.total_pooled_points)
        val rightProgress: ProgressBar = itemView.findViewById(id.prediction_progress_right_indicator)
        val leftProgress: ProgressBar = itemView.findViewById(id.prediction_progress_left_indicator)
        val multiProgress: MultiSegmentProgressBar = itemView.findViewById(id.prediction_multi_bar)
        val subtitleText: TextView = itemView.findViewById(id.prediction_sub_text)
        val pointsTotalSubtext: TextView = itemView.findViewById(id.pool_text)
        private val countdownText: TextView = itemView.findViewById(id.countdown_text)

        /**
         * Obtained once per holder and kept across rebinds to different events.
         */
        val countdownPresenter: CountdownTextPresenter = countdownProvider.get()

        init {
            // Binds the presenter to countdownText at construction, before any bind calls
            // updateCountdown or show.
            countdownPresenter.attach(
                CountdownTextViewDelegate(
                    context,
                    countdownText,
                    CountdownTextViewDelegate.CountdownTextViewModel(string.prediction_countdown, 0, 4)
                )
            )
        }

        /**
         * The presenter is made active on attach and inactive on detach, which ties its countdown
         * to whether the row is in the window.
         */
        override fun onViewAttachedToWindow() {
            countdownPresenter.onActive()
        }

        override fun onViewDetachedFromWindow() {
            countdownPresenter.onInactive()
        }
    }
}
