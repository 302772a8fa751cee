/*
 * Builds a catalog screen that shows off the Alert pattern. It inflates the pattern_alert layout,
 * creates eight Alert dialogs up front, and wires one layout button to each dialog's show(). The
 * dialogs cover every mix of optional title, optional secondary button and the destructive flag,
 * and each one always has a description and a primary button. No state flows in, since render
 * draws nothing, so only clicks drive the screen.
 */
package tv.twitch.android.catalog.ui.patterns

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.ui.catalog.R
import tv.twitch.android.core.ui.kit.models.DismissibleDialogButton
import tv.twitch.android.core.ui.kit.patterns.Alert
import tv.twitch.android.core.ui.kit.primitives.Button

/**
 * Passing the parent with attachToRoot false lets the inflater read layout params from it without
 * adding the inflated view to it.
 */
class CatalogAlertViewDelegate(
    context: Context,
    view: ViewGroup,
) : RxViewDelegate<ViewDelegateState, ViewDelegateEvent>(
    context = context,
    contentView = LayoutInflater.from(context).inflate(R.layout.pattern_alert, view, false),
) {

    /**
     * Each dialog is built once with the delegate and reused on every tap. Both button callbacks
     * call dismiss() on the value they receive, so tapping either button does nothing beyond that
     * dismiss call.
     */
    private val fullAlertDialog =
        Alert(
            context,
            titleText = "Title",
            descriptionText = "Description",
            primaryAlertButton = DismissibleDialogButton("Primary") { it.dismiss() },
            secondaryAlertButton = DismissibleDialogButton("Secondary") { it.dismiss() },
        )

    /**
     * This is the smallest variant: no title and no secondary button, only the description and the
     * primary action.
     */
    private val minAlertDialog =
        Alert(
            context,
            descriptionText = "Description",
            primaryAlertButton = DismissibleDialogButton("Primary") { it.dismiss() },
        )

    private val titleAlertDialog =
        Alert(
            context,
            titleText = "Title",
            descriptionText = "Description",
            primaryAlertButton = DismissibleDialogButton("Primary") { it.dismiss() },
        )

    private val secondaryCtaAlertDialog =
        Alert(
            context,
            descriptionText = "Description",
            primaryAlertButton = DismissibleDialogButton("Primary") { it.dismiss() },
            secondaryAlertButton = DismissibleDialogButton("Secondary") { it.dismiss() },
        )

    /**
     * The four destructive dialogs repeat the four layouts above with isDestructive set to true,
     * so each pairing of layout and style has exactly one entry.
     */
    private val destructiveFullAlertDialog =
        Alert(
            context,
            titleText = "Title",
            descriptionText = "Description",
            primaryAlertButton = DismissibleDialogButton("Primary") { it.dismiss() },
            secondaryAlertButton = DismissibleDialogButton("Secondary") { it.dismiss() },
            isDestructive = true,
        )

    private val destructiveMinAlertDialog =
        Alert(
            context,
            descriptionText = "Description",
            primaryAlertButton = DismissibleDialogButton("Primary") { it.dismiss() },
            isDestructive = true,
        )

    private val destructiveTitleAlertDialog =
        Alert(
            context,
            titleText = "Title",
            descriptionText = "Description",
            primaryAlertButton = DismissibleDialogButton("Primary") { it.dismiss() },
            isDestructive = true,
        )

    private val destructiveSecondaryCtaAlertDialog =
        Alert(
            context,
            descriptionText = "Description",
            primaryAlertButton = DismissibleDialogButton("Primary") { it.dismiss() },
            secondaryAlertButton = DismissibleDialogButton("Secondary") { it.dismiss() },
            isDestructive = true,
        )

    /**
     * Each layout button id maps to exactly one dialog. A tap shows that same dialog instance
     * every time rather than building a new one.
     */
    init {
        findView<Button>(R.id.full_alert_button).setOnClickListener {
            fullAlertDialog.show()
        }
        findView<Button>(R.id.min_alert_button).setOnClickListener {
            minAlertDialog.show()
        }
        findView<Button>(R.id.title_alert_button).setOnClickListener {
            titleAlertDialog.show()
        }
        findView<Button>(R.id.secondary_cta_alert_button).setOnClickListener {
            secondaryCtaAlertDialog.show()
        }
        findView<Button>(R.id.destructive_full_alert_button).setOnClickListener {
            destructiveFullAlertDialog.show()
        }
        findView<Button>(R.id.destructive_min_alert_button).setOnClickListener {
            destructiveMinAlertDialog.show()
        }
        findView<Button>(R.id.destructive_title_alert_button).setOnClickListener {
            destructiveTitleAlertDialog.show()
        }
        findView<Button>(R.id.destructive_secondary_cta_alert_button).setOnClickListener {
            destructiveSecondaryCtaAlertDialog.show()
        }
    }

    /**
     * Nothing is drawn from state because the catalog screen has no data to show, so any state
     * passed here is ignored.
     */
    override fun render(state: ViewDelegateState) {
    }
}
