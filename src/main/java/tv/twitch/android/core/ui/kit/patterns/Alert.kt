/*
 * Builds a centered alert dialog from a description and a primary button, with an optional title
 * and secondary button. The init block stacks the views in a vertical column inside a ScrollView,
 * hands that to an AlertDialog and replaces the window background. show() and dismiss() forward to
 * that dialog. Each button's callback receives this Alert, so it can close it through dismiss();
 * clicking a button does not close the dialog by itself.
 */
package tv.twitch.android.core.ui.kit.patterns

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import tv.twitch.android.core.ui.kit.R
import tv.twitch.android.core.ui.kit.models.DismissibleDialogButton
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.core.ui.kit.principles.typography.Body
import tv.twitch.android.core.ui.kit.principles.typography.TitleDefault
import tv.twitch.android.core.ui.kit.util.DismissibleComponent
import tv.twitch.android.util.ifNotNull

/**
 * A null titleText or secondaryAlertButton leaves that view out of the layout.
 */
class Alert constructor(
    context: Context,
    internal val titleText: CharSequence? = null,
    private val descriptionText: CharSequence,
    private val primaryAlertButton: DismissibleDialogButton,
    internal val secondaryAlertButton: DismissibleDialogButton? = null,
    private val isDestructive: Boolean = false
) : DismissibleComponent {
    
    private val alertDialog: AlertDialog

    /**
     * Lazy, so the view is only built when init adds it, which happens only for a non-null
     * titleText.
     */
    internal val title: TitleDefault by lazy {
        TitleDefault(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = context.resources.getDimensionPixelSize(R.dimen.margin_8)
            }
            text = titleText
            gravity = Gravity.CENTER
        }
    }

    private val description: Body = Body(context).apply {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        text = descriptionText
        gravity = Gravity.CENTER
    }

    private val buttonPrimary: Button = Button(context).apply {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = context.resources.getDimensionPixelSize(R.dimen.margin_16)
        }
        // A destructive alert gets the ALERT variant, otherwise PRIMARY; the flag affects nothing
        // else.
        variant = if (isDestructive) Button.Variant.ALERT else Button.Variant.PRIMARY
        text = primaryAlertButton.buttonText
        // Passes this Alert rather than the clicked view, so the callback can call dismiss().
        setOnClickListener { primaryAlertButton.onClickListener(this@Alert) }
    }

    internal val buttonSecondary: Button by lazy {
        Button(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = context.resources.getDimensionPixelSize(R.dimen.margin_8)
            }
            variant = Button.Variant.SECONDARY

            // With a null secondaryAlertButton the button has no text or listener, but init never
            // adds it in that case.
            secondaryAlertButton?.let { dialogButton ->
                text = dialogButton.buttonText
                setOnClickListener { dialogButton.onClickListener(this@Alert) }
            }
        }
    }

    /**
     * Runs after the property initializers above, so description and buttonPrimary already exist.
     * Views go in as title, description, primary, secondary.
     */
    init {
        val margin = context.resources.getDimensionPixelSize(R.dimen.margin_16)
        val alertDialogLayout = LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(margin, margin, margin, margin)

            titleText.ifNotNull {
                addView(title)
            }
            addView(description)
            addView(buttonPrimary)
            secondaryAlertButton.ifNotNull {
                addView(buttonSecondary)
            }
        }

        // The ScrollView lets a long description scroll instead of overflowing the dialog.
        val alertDialogScrollView = ScrollView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            addView(alertDialogLayout)
        }

        // create() builds the dialog without showing it; nothing appears until show().
        alertDialog = AlertDialog.Builder(context)
            .setView(alertDialogScrollView)
            .create()

        // window is nullable, so the background is applied only when a window exists.
        alertDialog.window?.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.alert_background))
    }

    fun show() {
        alertDialog.show()
    }

    override fun dismiss() = alertDialog.dismiss()
}
