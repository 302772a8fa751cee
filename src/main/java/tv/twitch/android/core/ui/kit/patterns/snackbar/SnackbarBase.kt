/*
 * Builds a snackbar from a ConstraintLayout that holds a title, one call-to-action view chosen by
 * cta and, when descriptionText is non-null, a description, then hands that layout to the inner
 * BaseTransientBottomBar subclass. The child views are lazy, so init builds only the CTA view that
 * matches cta, and builds the description only when there is text for it. init first adds the
 * views and then rewires the title's constraints. show, dismiss and setOnDismissedListener all
 * delegate to the inner snackbar, which init creates last.
 */
package tv.twitch.android.core.ui.kit.patterns.snackbar

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import tv.twitch.android.core.resources.R.color
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.core.ui.kit.R.dimen
import tv.twitch.android.core.ui.kit.R.drawable
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.core.ui.kit.principles.typography.BodySmall
import tv.twitch.android.core.ui.kit.principles.typography.TitleSmall
import tv.twitch.android.core.ui.kit.resources.R
import tv.twitch.android.core.ui.kit.util.DismissibleComponent

/**
 * Base implementation for Snackbars
 *
 * @param context
 * @param parentView parent view to attach the snackbar
 * @param titleText the title text of the snackbar
 * @param descriptionText optional body text of the snackbar
 * @param cta the call-to-action on the snackbar
 * @param duration how long to display the snackbar
 */
open class SnackbarBase(
    context: Context,
    parentView: ViewGroup,
    private val titleText: CharSequence,
    internal val descriptionText: CharSequence? = null,
    internal val cta: SnackbarCTA,
    private val duration: SnackbarDuration,
) : DismissibleComponent {
    /**
     * Root view handed to CustomSnackbar, padded by margin_8 on every side.
     */
    private val content = ConstraintLayout(context).apply {
        val margin = context.resources.getDimensionPixelSize(dimen.margin_8)
        setPadding(margin, margin, margin, margin)
    }
    /**
     * Starts pinned to the parent on all four sides, which centres it vertically when there is no
     * description. init later adds an end-to-start link to the CTA view and, if a description
     * exists, drops the bottom link.
     */
    internal val title = TitleSmall(context).apply {
        id = View.generateViewId()
        layoutParams = ConstraintLayout.LayoutParams(MATCH_CONSTRAINT, WRAP_CONTENT).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            val margin = context.resources.getDimensionPixelSize(dimen.margin_8)
            setMargins(margin, margin, margin, margin)
        }
        text = titleText
        setTextColor(ContextCompat.getColor(context, color.text_base))
    }

    /**
     * Sits below the title and shares the title's start and end, so its width follows the title.
     * Its bottom is tied to the parent.
     */
    internal val description: BodySmall by lazy {
        BodySmall(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(MATCH_CONSTRAINT, WRAP_CONTENT).apply {
                topToBottom = title.id
                startToStart = title.id
                endToEnd = title.id
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                topMargin = context.resources.getDimensionPixelSize(dimen.space_0_5)
                bottomMargin = context.resources.getDimensionPixelSize(dimen.margin_8)
            }
            text = descriptionText
            setTextColor(ContextCompat.getColor(context, color.text_base))
        }
    }

    /**
     * Pinned to the parent's top, bottom and end, which centres it vertically at the end edge. A
     * click runs the Close listener first and then dismisses, so the caller's callback fires while
     * the bar is still shown.
     */
    internal val closeButton: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                marginEnd = context.resources.getDimensionPixelSize(dimen.margin_8)
            }
            setImageResource(R.drawable.close)
            imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, color.text_base))
            contentDescription = resources.getString(string.close)

            setOnClickListener {
                when (cta) {
                    is SnackbarCTA.Close -> cta.onClickListener.invoke()
                    else -> {}
                }
                dismiss()
            }
        }
    }

    /**
     * Text and click both come from the Button CTA and are null or no-op for any other cta. Unlike
     * the close button, a click does not dismiss. It passes this SnackbarBase to the listener,
     * which decides whether to dismiss.
     */
    internal val textButton: Button by lazy {
        Button(context).apply {
            id = View.generateViewId()
            variant = Button.Variant.TEXT
            size = Button.Size.DEFAULT
            text = (cta as? SnackbarCTA.Button)?.dismissibleDialogButton?.buttonText
            layoutParams = ConstraintLayout.LayoutParams(MATCH_CONSTRAINT, WRAP_CONTENT).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }
            setOnClickListener {
                (cta as? SnackbarCTA.Button)?.dismissibleDialogButton?.onClickListener?.invoke(
                    this@SnackbarBase
                )
            }
        }
    }

    /**
     * Assigned only at the end of init, after content is fully built.
     */
    internal val snackbar: CustomSnackbar

    init {
        content.addView(title)

        // The when is exhaustive over the sealed SnackbarCTA, so a new subclass needs a branch
        // here. Reading the lazy property creates the view and its id before the title refers to
        // it.
        val ctaView = when (cta) {
            is SnackbarCTA.Button -> {
                textButton
            }
            is SnackbarCTA.Close -> {
                closeButton
            }
        }

        (title.layoutParams as ConstraintLayout.LayoutParams).apply {
            endToStart = ctaView.id
        }.also {
            // Reassigning layoutParams makes the view take up the changed constraints.
            title.layoutParams = it
        }

        content.addView(ctaView)

        if (descriptionText != null) {
            (title.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Releasing the bottom link lets the title sit at the top, with the description
                // stacked beneath it down to the parent's bottom.
                bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            }.also {
                title.layoutParams = it
            }
            content.addView(description)
        }

        snackbar = CustomSnackbar(
            parent = parentView,
            content = content,
        )
    }

    /**
     * dismiss the snackbar
     */
    override fun dismiss() {
        snackbar.dismiss()
    }

    /**
     * show the snackbar
     */
    fun show() {
        snackbar.show()
    }

    /**
     * register a listener that is triggered when the snackbar is dismissed
     */
    fun setOnDismissedListener(onDismissed: (Int) -> Unit) {
        // Each call adds one more callback and never removes earlier ones. The event passed on is
        // the bar's dismiss-event code.
        snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<CustomSnackbar>() {
            override fun onDismissed(
                transientBottomBar: CustomSnackbar,
                event: Int,
            ) {
                super.onDismissed(transientBottomBar, event)
                onDismissed(event)
            }
        })
    }

    /**
     * Declared inner so its init can read the outer duration. SnackbarContentViewCallback drives
     * the fade of the content when the bar animates in and out.
     */
    inner class CustomSnackbar(
        parent: ViewGroup,
        content: View,
    ) : BaseTransientBottomBar<CustomSnackbar>(
        parent,
        content,
        SnackbarContentViewCallback(content)
    ) {
        init {
            setAnimationMode(ANIMATION_MODE_SLIDE)
            ViewCompat.setBackground(
                view,
                ContextCompat.getDrawable(context, drawable.alert_background)
            )
            view.elevation = context.resources.getDimensionPixelSize(dimen.tw_elevation_4).toFloat()
            // Clears padding on the bar's own view, so the spacing comes only from content's
            // padding.
            view.setPadding(0, 0, 0, 0)
            setDuration(this@SnackbarBase.duration.length)
        }
    }

    companion object
}
