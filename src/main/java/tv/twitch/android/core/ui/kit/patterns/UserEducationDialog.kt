/*
 * Builds a modal dialog in code from an image slot, a title, a description and one or two
 * call-to-action buttons, stacked in a padded ConstraintLayout inside a ScrollView and wrapped in
 * an AlertDialog. The init block creates the views top to bottom, and each view's constraints
 * point at the id of the view above it. updateButtonLayout then places the buttons side by side or
 * alone. Button clicks hand this dialog to the caller's listener so a handler can call dismiss,
 * and every dismissal reaches the optional dismissListener through the AlertDialog's own dismiss
 * listener.
 */
package tv.twitch.android.core.ui.kit.patterns

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import tv.twitch.android.core.ui.kit.R
import tv.twitch.android.core.ui.kit.models.DismissibleDialogButton
import tv.twitch.android.core.ui.kit.models.UserEducationDialogImage
import tv.twitch.android.core.ui.kit.models.UserEducationDialogImage.CustomLayout
import tv.twitch.android.core.ui.kit.models.UserEducationDialogImage.Icon
import tv.twitch.android.core.ui.kit.models.UserEducationDialogImage.Image
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.core.ui.kit.principles.typography.Body
import tv.twitch.android.core.ui.kit.principles.typography.TitleExtraLarge
import tv.twitch.android.core.ui.kit.util.DismissibleComponent
import tv.twitch.android.util.NullableUtils.ifNotNull

/**
 * A null secondaryCTAButton gives a single full-width primary button. dismissListener runs on
 * every dismissal of the AlertDialog, including a cancel by the back key or an outside touch,
 * because AlertDialog cancels by dismissing.
 */
class UserEducationDialog(private val context: Context,
                          private val image: UserEducationDialogImage,
                          private val titleText: CharSequence,
                          private val descriptionText: CharSequence,
                          private val primaryCTAButton: DismissibleDialogButton,
                          private val secondaryCTAButton: DismissibleDialogButton? = null,
                          private val dismissListener: (() -> Unit)? = null) : DismissibleComponent {
    private val imageView: View
    private val title: TitleExtraLarge
    private val description: Body
    private val buttonPrimary: Button
    /**
     * Lazy, so the view is only created when first read. It is only read when secondaryCTAButton
     * is non-null, which means the let block below always sets its text and click listener.
     */
    private val buttonSecondary: Button by lazy {
        Button(context).apply {
            // A generated id is needed because the primary button's startToEnd constraint refers
            // to this view by id.
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                topMargin = context.resources.getDimensionPixelSize(R.dimen.margin_16)
            }
            variant = Button.Variant.SECONDARY

            secondaryCTAButton?.let { ctaButton ->
                text = ctaButton.buttonText
                // The listener receives the dialog as a DismissibleComponent rather than the
                // button, so it can close the dialog itself.
                setOnClickListener { ctaButton.onClickListener.invoke(this@UserEducationDialog) }
            }
        }
    }

    private val alertDialog: AlertDialog

    init {
        // Built first because the title's topToBottom constraint reads imageView.id, and every
        // image branch leaves that id set.
        imageView = getDialogImage()
        title = TitleExtraLarge(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                topMargin = context.resources.getDimensionPixelSize(R.dimen.margin_8)
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                // For CustomLayout the image keeps the id from its layout resource, or gets a
                // generated id when its root view has none.
                topToBottom = imageView.id
            }
            text = titleText
        }

        description = Body(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                topMargin = context.resources.getDimensionPixelSize(R.dimen.margin_8)
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topToBottom = title.id
            }
            text = descriptionText
        }

        // Only the top margin is set here; updateButtonLayout adds all of this button's horizontal
        // and vertical constraints.
        buttonPrimary = Button(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                topMargin = context.resources.getDimensionPixelSize(R.dimen.margin_16)
            }
            variant = Button.Variant.PRIMARY
            text = primaryCTAButton.buttonText
            setOnClickListener { primaryCTAButton.onClickListener.invoke(this@UserEducationDialog) }
        }

        val dialogLayout = ConstraintLayout(context).apply {
            // The same 24-unit padding on all four sides keeps every child, which uses
            // MATCH_CONSTRAINT width, inset from the dialog edge.
            val dimensionPadding = context.resources.getDimensionPixelSize(R.dimen.margin_24)
            layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT)
            setPadding(dimensionPadding, dimensionPadding, dimensionPadding, dimensionPadding)
        }
        // Must run after description and buttonPrimary exist, since it reads their ids. It may run
        // before the addView calls because it only rewrites layout params.
        updateButtonLayout()

        dialogLayout.addView(imageView)
        dialogLayout.addView(title)
        dialogLayout.addView(description)
        dialogLayout.addView(buttonPrimary)
        // The secondary button is only attached when it was supplied, matching the constraints
        // updateButtonLayout chose.
        ifNotNull(secondaryCTAButton) {
            dialogLayout.addView(buttonSecondary)
        }

        // Lets the content scroll when the title, description or a tall custom image push the
        // dialog past the screen height.
        val scrollView = ScrollView(context).apply {
            layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
            )
            addView(dialogLayout)
        }

        // The dialog is only created here, and show() displays it later. The window background is
        // swapped for the kit's drawable, and that step is skipped if the window is null.
        alertDialog = AlertDialog.Builder(context)
                .setView(scrollView)
                .setOnDismissListener {
                    dismissListener?.invoke()
                }
                .create().apply {
                    window?.let {
                        it.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.alert_background))
                    }
                }
    }

    /**
     * Shows the dialog on screen.
     */
    fun show() {
        alertDialog.show()
    }

    /**
     * Dismisses the dialog and notifies the dismiss listener.
     */
    override fun dismiss() {
        // dismiss() fires the OnDismissListener set on the builder, which notifies the listener.
        alertDialog.dismiss()
    }

    /**
     * Every branch anchors the view to the parent's top and ensures a usable id, because the title
     * is chained beneath it.
     */
    private fun getDialogImage(): View {
        return when (image) {
            is Icon -> AppCompatImageView(context).apply {
                id = View.generateViewId()
                contentDescription = image.contentDescription
                setImageResource(image.imageResId)

                // An icon is a fixed square aligned to the start edge, not centered like the other
                // two kinds.
                val size = resources.getDimensionPixelSize(R.dimen.user_education_dialog_spot_image_size)
                layoutParams = ConstraintLayout.LayoutParams(size, size).apply {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }

            is Image -> AppCompatImageView(context).apply {
                id = View.generateViewId()
                contentDescription = image.contentDescription
                setImageResource(image.imageResId)
                // Full-width images use the scale type chosen by the caller, so cropping or
                // fitting is decided by the model.
                scaleType = image.scaleType
                layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }

            is CustomLayout -> LayoutInflater.from(context)
                    .inflate(image.layoutResId, null, false)
                    .apply {
                        if (id == View.NO_ID) id = View.generateViewId()
                        layoutParams = ConstraintLayout.LayoutParams(
                                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                                ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        }
                    }
        }
    }

    /**
     * Two buttons form a horizontal chain with the secondary on the start side and the primary on
     * the end side. Both use MATCH_CONSTRAINT width, so they split the row equally. The two 8-unit
     * margins add up to a 16-unit gap between them.
     */
    private fun updateButtonLayout() {
        ifNotNull(secondaryCTAButton) {
            // Adjust our margin spacing in between buttons
            val buttonMarginPadding = context.resources.getDimensionPixelSize(R.dimen.margin_8)

            buttonSecondary.apply {
                // The cast holds because both buttons were given ConstraintLayout.LayoutParams
                // when created. Reassigning layoutParams makes the view re-request layout.
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToBottom = description.id
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToStart = buttonPrimary.id
                    // Only the secondary button pins the parent bottom here, and its chain partner
                    // shares the same top anchor.
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    marginEnd = buttonMarginPadding
                }
            }
            buttonPrimary.apply {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToBottom = description.id
                    startToEnd = buttonSecondary.id
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    marginStart = buttonMarginPadding
                }
            }
        } ?: run {
            // The single primary button spans start to end and pins both the description and the
            // parent bottom.
            buttonPrimary.apply {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToBottom = description.id
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }
        }
    }
}
