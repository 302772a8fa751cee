/*
 * Shows one Turbo benefit as a recycler row whose description expands and collapses when tapped.
 * The item holds the benefit and the expansion flag. The view holder binds the icon, title and
 * description, then waits for layout to decide whether the show-more caret appears. The click
 * listener is set once in the holder's init and reads whichever item is currently bound, so the
 * flag lives on the item rather than on the reused holder.
 */
package tv.twitch.android.shared.turbo.benefit

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import tv.twitch.android.app.core.setTextAndVisibilityIfValid
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.ui.kit.principles.typography.BodySmall
import tv.twitch.android.core.ui.kit.principles.typography.TitleExtraSmall
import tv.twitch.android.shared.turbo.R
import tv.twitch.android.shared.ui.elements.AnimationUtil

class TurboBenefitRecyclerItem(val benefit: TurboBenefit) : RecyclerAdapterItem {
    /**
     * Starts collapsed and is changed only by the holder's click listener, which flips it after
     * using its old value.
     */
    private var isExpanded = false

    override fun getViewHolderResId(): Int = R.layout.turbo_ad_benefit_item

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { TurboBenefitViewHolder(it) }
    }

    class TurboBenefitViewHolder(view : View) : AbstractTwitchRecyclerViewHolder(view) {
        private val icon: ImageView = view.findViewById(R.id.turbo_benefit_icon)
        private val title: TitleExtraSmall = view.findViewById(R.id.turbo_benefit_title)
        val detail: BodySmall = view.findViewById(R.id.turbo_benefit_detail)
        private val showMoreCaret: ImageView = view.findViewById(R.id.turbo_benefit_detail_show_more)

        init {
            itemView.setOnClickListener {
                getBindingDataItem(TurboBenefitRecyclerItem::class.java)?.let { item ->
                    val maxLines = if (item.isExpanded) 2 else 20
                    val animator =
                        ObjectAnimator.ofInt(detail, "maxLines", maxLines)
                    animator.duration = 100
                    animator.startDelay = 0
                    animator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {}

                        // On cancel, the view jumps straight to the target so the text is not left
                        // at an intermediate line count.
                        override fun onAnimationCancel(animation: Animator) {
                            detail.maxLines = maxLines
                        }

                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                    animator.start()
                    // The caret shows what the next tap will do: down after expanding, up after
                    // collapsing.
                    showMoreCaret.setImageResource(if (item.isExpanded)
                        tv.twitch.android.core.ui.kit.resources.R.drawable.glyph_down
                    else
                        tv.twitch.android.core.ui.kit.resources.R.drawable.glyph_up)

                    item.isExpanded = !item.isExpanded
                }
            }
        }

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            item.to(TurboBenefitRecyclerItem::class.java)?.let {
                val benefit = it.benefit
                icon.setImageResource(benefit.iconRes)

                // A null titleRes, as for Other, gives null title text instead of calling
                // getString.
                val titleText = benefit.titleRes?.let {itemView.context.getString(it)}
                title.setTextAndVisibilityIfValid(titleText)

                detail.text = itemView.context.getString(benefit.descriptionRes)

                // The check runs just before drawing, when the detail's Layout reflects the new
                // text and current maxLines.
                AnimationUtil.onPreDraw(detail) {
                    detail.layout.lineCount.takeIf { it > 0 }?.let {
                        // The caret shows only when the last displayed line is ellipsized, meaning
                        // the text is cut off. The takeIf guard skips an empty layout, where
                        // lineCount - 1 would be -1.
                        val shouldShow = detail.layout.getEllipsisCount(it - 1) > 0
                        showMoreCaret.visibilityForBoolean(shouldShow)
                    }
                }
            }
        }
    }
}
