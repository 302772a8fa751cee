/*
 * Builds a catalog screen that shows off the user education dialog pattern in six variants: an
 * icon, a full image or a custom layout header, each with one or two buttons. The constructor
 * inflates the screen layout, builds all six dialogs up front as fields, then wires one screen
 * button per variant to show its dialog. Every dialog button only dismisses the dialog handed to
 * it, so nothing is pushed as an event and render ignores state. Order matters because Kotlin runs
 * property initializers and init top to bottom: the content description strings must be declared
 * before the dialogs that read them.
 */
package tv.twitch.android.catalog.ui.patterns

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.resources.R.drawable
import tv.twitch.android.core.ui.catalog.R
import tv.twitch.android.core.ui.kit.models.DismissibleDialogButton
import tv.twitch.android.core.ui.kit.models.UserEducationDialogImage
import tv.twitch.android.core.ui.kit.patterns.UserEducationDialog
import tv.twitch.android.core.ui.kit.primitives.Button

/**
 * The parent view group is passed to inflate only so layout parameters can be resolved;
 * attachToRoot is false, so the inflated layout is not added to it here.
 */
class CatalogUserEducationDialogViewDelegate(
    context: Context,
    view: ViewGroup
) : RxViewDelegate<ViewDelegateState, ViewDelegateEvent>(
    context,
    LayoutInflater.from(context).inflate(R.layout.pattern_user_education_dialog, view, false)
) {
    /**
     * Shared by both icon variants as the accessibility text for the header icon.
     */
    private val iconContentDescription = context.getString(R.string.pattern_user_education_dialog_icon_hint)
    /**
     * Shared by both full image variants as the accessibility text for the banner image.
     */
    private val imageContentDescription = context.getString(R.string.pattern_user_education_dialog_image_hint)

    /**
     * Passing a single DismissibleDialogButton gives the one call to action variant.
     */
    private val singleCTASpotDialog = UserEducationDialog(
        context,
        UserEducationDialogImage.Icon(
            drawable.spot_follow_large,
            iconContentDescription
        ),
        "Dialog Title",
        "A short description of your user education dialog and action.",
        DismissibleDialogButton("Primary") { it.dismiss() },
    )

    /**
     * Same icon and text as the single variant, plus a second button; both buttons only dismiss.
     */
    private val doubleCTASpotDialog = UserEducationDialog(
        context,
        UserEducationDialogImage.Icon(
            drawable.spot_follow_large,
            iconContentDescription
        ),
        "Dialog Title",
        "A short description of your user education dialog and action.",
        DismissibleDialogButton("Primary") { it.dismiss() },
        DismissibleDialogButton("Secondary") { it.dismiss() }
    )

    /**
     * FIT_CENTER scales the banner to fit inside its view while keeping its aspect ratio.
     */
    private val singleCTAFullImageDialog = UserEducationDialog(
        context,
        UserEducationDialogImage.Image(
            drawable.default_profile_banner,
            ImageView.ScaleType.FIT_CENTER,
            imageContentDescription
        ),
        "Dialog Title",
        "A short description of your user education dialog and action.",
        DismissibleDialogButton("Primary") { it.dismiss() },
    )

    private val doubleCTAFullImageDialog = UserEducationDialog(
        context,
        UserEducationDialogImage.Image(
            drawable.default_profile_banner,
            ImageView.ScaleType.FIT_CENTER,
            imageContentDescription
        ),
        "Dialog Title",
        "A short description of your user education dialog and action.",
        DismissibleDialogButton("Primary") { it.dismiss() },
        DismissibleDialogButton("Secondary") { it.dismiss() }
    )

    /**
     * The header comes from a separate layout resource rather than a drawable, so no content
     * description is given here.
     */
    private val singleCTACustomLayoutDialog = UserEducationDialog(
        context,
        UserEducationDialogImage.CustomLayout(R.layout.pattern_user_education_dialog_custom_layout),
        "Dialog Title",
        "A short description of your user education dialog and action.",
        DismissibleDialogButton("Primary") { it.dismiss() },
    )

    private val doubleCTACustomLayoutDialog = UserEducationDialog(
        context,
        UserEducationDialogImage.CustomLayout(R.layout.pattern_user_education_dialog_custom_layout),
        "Dialog Title",
        "A short description of your user education dialog and action.",
        DismissibleDialogButton("Primary") { it.dismiss() },
        DismissibleDialogButton("Secondary") { it.dismiss() }
    )

    /**
     * Each listener shows the same dialog object on every tap rather than building a new one.
     */
    init {
        findView<Button>(R.id.spot_single_cta).setOnClickListener {
            singleCTASpotDialog.show()
        }

        findView<Button>(R.id.spot_double_cta).setOnClickListener {
            doubleCTASpotDialog.show()
        }

        findView<Button>(R.id.full_image_single_cta).setOnClickListener {
            singleCTAFullImageDialog.show()
        }

        findView<Button>(R.id.full_image_double_cta).setOnClickListener {
            doubleCTAFullImageDialog.show()
        }

        findView<Button>(R.id.custom_layout_single_cta).setOnClickListener {
            singleCTACustomLayoutDialog.show()
        }

        findView<Button>(R.id.custom_layout_double_cta).setOnClickListener {
            doubleCTACustomLayoutDialog.show()
        }
    }

    /**
     * There is no state to draw; all behavior lives in the click listeners set up in init.
     */
    override fun render(state: ViewDelegateState) {
        // no-op
    }
}
