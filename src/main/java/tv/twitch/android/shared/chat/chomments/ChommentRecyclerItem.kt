/*
 * Binds one chomment to a list row: it sets the prebuilt span as the text, starts the image loads
 * for the span, wires the overflow click, and paints a highlight or transparent background. The
 * shouldHighlightBackground flag is shared state between binding and the fade-out method; once the
 * fade runs it clears the flag, so later binds show the row as transparent. The view holder keeps
 * the image load targets it started so that onRecycled can cancel them before the row is reused.
 */
package tv.twitch.android.shared.chat.chomments

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.TransitionDrawable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.models.chomments.ChommentModel
import tv.twitch.android.shared.chat.R
import tv.twitch.android.shared.chat.pub.messages.ui.ChatAdapterItem
import tv.twitch.android.shared.ui.elements.GlideHelper
import tv.twitch.android.shared.ui.elements.span.GlideChatImageCustomTarget
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.core.ui.kit.resources.R as UiKitR

class ChommentRecyclerItem(
    private val activity: FragmentActivity,
    private val chommentModel: ChommentModel,
    private val msgSpan: Spanned,
    private val onOverflowClicked: (ChommentModel) -> Unit,
    private var shouldHighlightBackground: Boolean
) : RecyclerAdapterItem,
    ChatAdapterItem {

    fun setShouldHighlightBackground(
        shouldHighlightBackground: Boolean
    ) {
        this.shouldHighlightBackground = shouldHighlightBackground
    }

    /**
     * Returns true only when it actually changes the background. It needs the row's view, whose
     * tag must be a ChommentItemViewHolder; a null view, a different tag or an already cleared
     * flag leaves everything untouched and returns false.
     */
    fun animateBackgroundToUnhighlightedStateIfNeeded(
        view: View?
    ): Boolean {
        var effectRan = false
        if (shouldHighlightBackground && view != null && view.tag is ChommentItemViewHolder) {
            val holder = view.tag as ChommentItemViewHolder
            // Clearing the flag first makes the fade one-shot, and makes any rebind afterwards use
            // the transparent color.
            shouldHighlightBackground = false
            holder.rootView.background = ContextCompat.getDrawable(activity, CoreR.drawable.highlight_background)
            if (holder.rootView.background is TransitionDrawable) {
                val transition = holder.rootView.background as TransitionDrawable
                // Runs the drawable's transition over 500 ms. A fresh drawable is fetched on each
                // call, so the transition always starts from its first layer.
                transition.startTransition(500)
                transition.isCrossFadeEnabled = true
            } else {
                // If the resource is not a TransitionDrawable, the row drops straight to
                // transparent with no animation.
                holder.rootView.setBackgroundColor(ContextCompat.getColor(activity, UiKitR.color.transparent))
            }

            effectRan = true
        }
        return effectRan
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? ChommentItemViewHolder)?.let {
            it.chommentTextView.text = msgSpan
            // The targets returned here are kept on the holder so that a recycled row can cancel
            // loads still aimed at its TextView.
            it.loadGlideImages(activity, msgSpan, it.chommentTextView)
            // Without a LinkMovementMethod, clickable spans in the text would not respond to taps.
            it.chommentTextView.movementMethod = LinkMovementMethod.getInstance()
            it.overflowImageView.setOnClickListener {
                onOverflowClicked(chommentModel)
            }

            // Set on every bind, because recycled rows may still carry the background from an
            // earlier item.
            it.rootView.setBackgroundColor(
                ContextCompat.getColor(
                    activity,
                    if (shouldHighlightBackground) {
                        CoreR.color.pressed
                    } else {
                        UiKitR.color.transparent
                    }
                )
            )

            // Forward touches on the text to the root view, shifted into the root view's coordinates
            it.chommentTextView.setOnTouchListener(
                View.OnTouchListener { _, me ->
                    me.setLocation(me.x + it.chommentTextView.x, me.y + it.chommentTextView.y)
                    // The text view reports the touch as consumed exactly when the root view
                    // handles it.
                    return@OnTouchListener it.rootView.onTouchEvent(me)
                }
            )
        }
    }

    override fun getViewHolderResId(): Int = R.layout.chomment_list_item

    override fun getItemId(): String {
        // The model id serves as the adapter's stable identity for this row.
        return chommentModel.id
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator =
        ViewHolderGenerator { itemView -> ChommentItemViewHolder(itemView) }

    class ChommentItemViewHolder(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView) {
        /**
         * Null until the first image load and again after recycling; each bind replaces it with
         * the targets from the newest span.
         */
        private var loadedImageTargets: List<GlideChatImageCustomTarget>? = null

        val rootView: View = itemView.findViewById(R.id.chomment_root_view)
        val chommentTextView: TextView = itemView.findViewById(R.id.chomment_text_view)
        val overflowImageView: ImageView = itemView.findViewById(R.id.overflow_image_view)

        fun loadGlideImages(
            context: Context,
            messageSpan: Spanned,
            chommentTextView: TextView
        ) {
            loadedImageTargets = GlideHelper.loadImagesFromSpannedAndGetTargets(
                context,
                messageSpan,
                chommentTextView
            )
        }

        override fun onRecycled() {
            loadedImageTargets?.forEach {
                // Each pending load is cleared with the application context rather than the item
                // view's own context.
                GlideHelper.clearPendingGlideLoad(itemView.context.applicationContext, it)
            }
            loadedImageTargets = null
        }
    }
}
