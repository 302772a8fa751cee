/*
 * Binds one activity-feed entry into a recycled row. The item supplies the layout and a holder
 * factory, and the holder fills the icon, text, comment and timestamp from the model, then builds
 * a spoken description from the text it just set. Entries younger than TIME_TO_RUN keep a
 * highlighted background until a main-thread timer starts a 500 ms fade to transparent. The holder
 * keeps the pending timer and the running animator so that rebinding a recycled row cancels the
 * previous item's fade. Click listeners are set once in init and read the currently bound item on
 * each click to push username or overflow events through that item's dispatcher.
 */
package tv.twitch.android.shared.activityfeed.ui

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import tv.twitch.android.app.core.setTextAndVisibilityIfValid
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R as CoreResourcesR
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.ui.kit.resources.R as TransparentR
import tv.twitch.android.shared.activityfeed.R
import tv.twitch.android.shared.ui.elements.GlideHelper

/**
 * Holds the model together with the dispatcher for its clicks; the holder reads both back from
 * whichever item is bound, so one holder serves many items over its life.
 */
class ActivityFeedRecyclerItem(private val model: ActivityFeedModel, private val eventDispatcher: EventDispatcher<ActivityFeedClickEvent>) : RecyclerAdapterItem {
    override fun getViewHolderResId(): Int {
        return R.layout.activity_feed_item
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { view -> ActivityFeedItemViewHolder(view) }
    }

    class ActivityFeedItemViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
        val contentView: ViewGroup = view.findViewById(R.id.content_view)
        private val icon: ImageView = view.findViewById(R.id.icon)
        private val username: TextView = view.findViewById(R.id.username)
        private val actionAndDescription: TextView = view.findViewById(R.id.action_and_description)
        private val contentBody: TextView = view.findViewById(R.id.content_body_text)
        private val comment: CollapsibleTextView = view.findViewById(R.id.comment)
        private val timestamp: TextView = view.findViewById(R.id.timestamp)
        private val overflowMenu: ImageView = view.findViewById(R.id.overflow_menu)
        /**
         * Pending delay before the fade starts; disposed on every bind and on detach so a stale
         * timer cannot animate a row now showing another item.
         */
        private var fadeDisposable: Disposable? = null
        /**
         * Fade animation that is running; cancelled at the start of each bind.
         */
        private var fadeAnimator: ValueAnimator? = null
        override fun onBindDataItem(item: RecyclerAdapterItem) {
            // If the bound item cannot be taken as this type, the call yields null and nothing is
            // bound.
            item.to(ActivityFeedRecyclerItem::class.java)?.let { feedItem ->
                val model = feedItem.model
                val context = itemView.context
                icon.setImageResource(model.iconResId)
                icon.setColorFilter(ContextCompat.getColor(context, model.iconTintResId))
                username.setTextAndVisibilityIfValid(model.title)
                // The overflow menu is shown only when there is user info, matching the click
                // handler, which ignores clicks without user info.
                overflowMenu.visibilityForBoolean(model.userInfo != null && model.activityFeedConfiguration.showOverflowMenu)
                actionAndDescription.setTextAndVisibilityIfValid(model.description)
                contentBody.setTextAndVisibilityIfValid(model.contentBody)
                // The text is cleared as well as hidden so that a recycled row keeps no old
                // comment, which would otherwise leak into the content description below.
                if (model.comment.isNullOrEmpty()) {
                    comment.visibility = View.GONE
                    comment.text = ""
                } else {
                    GlideHelper.loadImagesFromSpanned(context, model.comment, comment)
                    comment.visibility = View.VISIBLE
                    comment.text = model.comment
                    if (model.activityFeedConfiguration.disableContentEdgeGradient) {
                        comment.setForegroundDrawable(null)
                    }
                }
                timestamp.text = DateUtil.getFormattedDateString(context, model.timestamp)
                // This runs after every view's text is set because it reads the views, not the
                // model; a hidden comment contributes an empty string.
                contentView.contentDescription = String.format(context.getString(StringsR.string.activity_feed_item_talkback), username.text, actionAndDescription.text, contentBody.text, comment.text, timestamp.text)
                // The old fade must be stopped before the new background is chosen, or an earlier
                // item's timer could later repaint this row.
                fadeDisposable?.dispose()
                fadeAnimator?.cancel()
                // Compared with the wall clock in milliseconds; for example, an entry 2000 ms old
                // gets the highlight, a 3000 ms timer and then a 500 ms fade, while one 6000 ms
                // old goes straight to transparent.
                val timeElapsed = System.currentTimeMillis() - model.timestamp
                val initialColor = ContextCompat.getColor(context, CoreResourcesR.color.background_alt)
                val finalColor = ContextCompat.getColor(context, TransparentR.color.transparent)
                // The gradient-disable flag also turns off the highlight, whatever the entry's
                // age.
                if (model.activityFeedConfiguration.disableContentEdgeGradient || timeElapsed >= TIME_TO_RUN) {
                    contentView.setBackgroundColor(finalColor)
                } else {
                    contentView.setBackgroundColor(initialColor)
                    // Fires on the main thread so the animator starts and the background changes
                    // on the UI thread.
                    fadeDisposable = Single.timer((TIME_TO_RUN - timeElapsed), TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                            .subscribe {
                                val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), initialColor, finalColor)
                                colorAnimation.duration = 500
                                colorAnimation.addUpdateListener { animator -> contentView.setBackgroundColor(animator.animatedValue as Int) }
                                fadeAnimator = colorAnimation
                                colorAnimation.start()
                            }
                }
            }
        }

        /**
         * Only the pending timer is disposed here; a fade that has already started keeps running
         * until it ends or the next bind cancels it.
         */
        override fun onViewDetachedFromWindow() {
            fadeDisposable?.dispose()
        }


        init {
            // One listener serves both views and tells them apart by view id; the item is looked
            // up at click time, so clicks follow the current binding and no event is sent when
            // there is no bound item, no user info or another id.
            val listener = View.OnClickListener { view: View ->
                val item = getBindingDataItem(ActivityFeedRecyclerItem::class.java)
                if (item != null) {
                    val userInfo = item.model.userInfo
                    if (userInfo != null) {
                        val event = when (view.id) {
                            R.id.overflow_menu -> ActivityFeedClickEvent.OverflowMenuClickedEvent(userInfo)
                            R.id.username -> ActivityFeedClickEvent.UserNameClickedEvent(userInfo)
                            else -> null
                        }
                        if (event != null) {
                            item.eventDispatcher.pushEvent(event)
                        }
                    }
                }
            }
            overflowMenu.setOnClickListener(listener)
            username.setOnClickListener(listener)
        }
    }

    companion object {
        //How long a new item keeps its highlighted background before it fades out.
        private const val TIME_TO_RUN = 5000L
    }

}
