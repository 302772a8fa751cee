/*
 * Binds a Tag or CuratedTag to a single pill TextView. bind sets the label, the view tag, big-tag
 * sizing and the unselected colors; each public binder then wires the click callback and applies
 * the style. A style either swaps the background for sub-only tags or tints and attaches a
 * trailing icon through setTextViewDrawable. setSelected can be called later to toggle the
 * selected look.
 */
package tv.twitch.android.shared.tags

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.resources.R
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.models.tags.Tag

/**
 * View delegate for a single tag pill, inflated from the tag_pill layout.
 */
class TagsPillViewDelegate private constructor(
    context: Context,
    view: View,
    private val isBigTag: Boolean
) : BaseViewDelegate(context, view) {

    /**
     * Inflates tag_pill without attaching it to the parent, so callers must add contentView
     * themselves.
     */
    constructor(context: Context, parentContainer: ViewGroup, isBigTag: Boolean) : this(
        context,
        LayoutInflater.from(context)
            .inflate(tv.twitch.android.shared.tags.R.layout.tag_pill, parentContainer, false),
        isBigTag
    )

    /**
     * The inflated root must be a TextView, or this cast throws.
     */
    private val tagLabel: TextView = view as TextView
    /**
     * Kept from inflation so the NONE style in bindDefaultTag can restore it on a reused pill that
     * earlier showed the subscriber background.
     */
    private val defaultBackground = view.background

    fun bindDefaultTag(
        model: CuratedTag,
        onTagClicked: ((CuratedTag) -> Unit)?,
        style: TagStyle = TagStyle.NONE
    ) {
        bind(model, false)

        if (onTagClicked != null) {
            contentView.setOnClickListener {
                onTagClicked(
                    model
                )
            }
        } else {
            // With no callback, the pill ignores clicks.
            contentView.isClickable = false
        }

        when (style) {
            TagStyle.NONE -> {
                if (model.isSubOnlyLiveTag) {
                    contentView.setBackgroundResource(R.drawable.tag_background_subscriber_stream)
                } else {
                    contentView.background = defaultBackground
                }
            }
            TagStyle.LOCKED -> {
                setTextViewDrawable(tagLabel, R.drawable.ic_lock)
            }
            TagStyle.REMOVABLE -> {
                setTextViewDrawable(tagLabel, R.drawable.ic_close_small_deprecated)
            }
            else -> {
                //noop
            }
        }
    }

    fun bindTag(tag: Tag, style: TagStyle = TagStyle.NONE, onTagClicked: ((Tag) -> Unit)?) {
        bind(tag, false)

        if (onTagClicked != null) {
            contentView.setOnClickListener { onTagClicked(tag) }
        } else {
            contentView.isClickable = false
        }

        // Sub-only styling applies only under NONE; LOCKED and REMOVABLE add an icon instead.
        if (style == TagStyle.NONE && tag.isSubOnly()) {
            contentView.setBackgroundResource(R.drawable.tag_background_subscriber_stream)
        } else if (style == TagStyle.LOCKED) {
            setTextViewDrawable(tagLabel, R.drawable.ic_lock)
        } else if (style == TagStyle.REMOVABLE) {
            setTextViewDrawable(tagLabel, R.drawable.ic_close_small_deprecated)
        }
    }

    private fun bind(model: Tag, isSelected: Boolean) {
        // Stores the model on the view so TagsListViewDelegate.removeTag can find the pill by its
        // tag.
        contentView.tag = model

        if (isBigTag) {
            val defaultMargin = context.resources.getDimensionPixelSize(R.dimen.default_margin)
            val tagDefaultMargin =
                context.resources.getDimensionPixelSize(R.dimen.default_margin_large)
            contentView.setPadding(
                tagDefaultMargin,
                defaultMargin,
                tagDefaultMargin,
                defaultMargin
            )
            // getDimensionPixelSize already converts to pixels, so the size is set with
            // COMPLEX_UNIT_PX to avoid scaling it a second time.
            tagLabel.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimensionPixelSize(R.dimen.font_medium).toFloat()
            )
        }

        tagLabel.text = model.displayName
        setSelected(isSelected)
    }

    /**
     * A null id clears every compound drawable. Otherwise the drawable is tinted with
     * tag_text_color and placed on the right side at its intrinsic size.
     */
    private fun setTextViewDrawable(view: TextView, @DrawableRes drawableId: Int?) {
        if (drawableId == null) {
            view.setCompoundDrawables(null, null, null, null)
        } else {
            val drawable = DrawableCompat.wrap(context.resources.getDrawable(drawableId))
            DrawableCompat.setTint(drawable, context.resources.getColor(R.color.tag_text_color))
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        }
    }

    fun setSelected(isSelected: Boolean) {
        contentView.isSelected = isSelected
        // Selected pills use white text; all others use text_base.
        tagLabel.setTextColor(
            ContextCompat.getColor(
                context,
                if (isSelected) tv.twitch.android.core.ui.kit.resources.R.color.white else R.color.text_base
            )
        )
    }
}
