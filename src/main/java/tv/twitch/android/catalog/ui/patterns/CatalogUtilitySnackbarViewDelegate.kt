/*
 * Builds a catalog page of trigger buttons, and each one creates and shows a UtilitySnackbar for
 * one mix of type, title, optional description and optional call to action. A new snackbar is
 * built on every click, so presses share only the captured context and parent view. Every sample
 * uses SnackbarDuration.LONG, so the samples differ only in content and type.
 */
package tv.twitch.android.catalog.ui.patterns

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.ui.catalog.R
import tv.twitch.android.core.ui.kit.models.DismissibleDialogButton
import tv.twitch.android.core.ui.kit.patterns.snackbar.SnackbarCTA
import tv.twitch.android.core.ui.kit.patterns.snackbar.SnackbarDuration
import tv.twitch.android.core.ui.kit.patterns.snackbar.UtilitySnackbar
import tv.twitch.android.core.ui.kit.patterns.snackbar.UtilitySnackbarType
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.util.ToastUtil

/**
 * The parent `view` has two jobs: it supplies layout params for inflation, and every snackbar is
 * built against it. Because attachToRoot is false, the inflated root is not added to `view` here,
 * so the caller must attach it.
 */
class CatalogUtilitySnackbarViewDelegate constructor(
    context: Context,
    view: ViewGroup,
) :
    BaseViewDelegate(context, LayoutInflater.from(context).inflate(R.layout.pattern_snackbar_utility, view, false)) {

    /**
     * Kotlin runs property initializers and the init block in source order, so all seven lookups
     * finish before any listener below is attached.
     */
    private val snackbarTitleCloseButton = findView<Button>(R.id.catalog_snackbar_title_close_button)
    private val snackbarTitleTextButton = findView<Button>(R.id.catalog_snackbar_title_text_button)
    private val snackbarTitleDescription = findView<Button>(R.id.catalog_snackbar_title_description)
    private val snackbarTitleDescriptionCloseButton =
        findView<Button>(R.id.catalog_snackbar_title_description_close_button)
    private val snackbarTitleDescriptionTextButton =
        findView<Button>(R.id.catalog_snackbar_title_description_text_button)
    private val snackbarTitle = findView<Button>(R.id.catalog_snackbar_title)
    private val snackBarTextOverflow = findView<Button>(R.id.catalog_snackbar_text_overflow)

    init {

        // The ALERT type with a title and Close only, and no description.
        snackbarTitleCloseButton.setOnClickListener {
            UtilitySnackbar(
                context,
                view,
                UtilitySnackbarType.ALERT,
                "Short Snackbar Title",
                cta = SnackbarCTA.Close(),
                duration = SnackbarDuration.LONG
            ).show()
        }

        // The text-button CTA with no description; the lambda passed to DismissibleDialogButton
        // runs on press, and here "Undo" only shows a debug toast.
        snackbarTitleTextButton.setOnClickListener {
            UtilitySnackbar(
                context,
                view,
                UtilitySnackbarType.SUCCESS,
                "Short Snackbar Title",
                cta = SnackbarCTA.Button(DismissibleDialogButton("Undo") {
                    ToastUtil.create(context).showDebugToast("Pressed Button")
                }),
                duration =
                SnackbarDuration.LONG
            ).show()
        }

        // No cta argument is passed, so whatever default UtilitySnackbar declares for cta applies
        // to this WARN sample.
        snackbarTitleDescription.setOnClickListener {
            UtilitySnackbar(
                context,
                view,
                UtilitySnackbarType.WARN,
                "Short Snackbar Title",
                description = "A short description of your snackbar and possible action.",
                duration = SnackbarDuration.LONG
            ).show()
        }

        // Title, description and Close together, which is the only sample for the INFO type.
        snackbarTitleDescriptionCloseButton.setOnClickListener {
            UtilitySnackbar(
                context,
                view,
                UtilitySnackbarType.INFO,
                "Short Snackbar Title",
                description = "A short description of your snackbar and possible action.",
                cta = SnackbarCTA.Close(),
                duration = SnackbarDuration.LONG
            ).show()
        }

        // The same "Undo" button as the title-only case, now paired with a description under
        // ALERT.
        snackbarTitleDescriptionTextButton.setOnClickListener {
            UtilitySnackbar(
                context,
                view,
                UtilitySnackbarType.ALERT,
                "Short Snackbar Title",
                description = "A short description of your snackbar and possible action.",
                cta = SnackbarCTA.Button(DismissibleDialogButton("Undo") {
                    ToastUtil.create(context).showDebugToast("Pressed Button")
                }),
                duration = SnackbarDuration.LONG
            ).show()
        }

        // The smallest case: type and title only, with neither description nor CTA.
        snackbarTitle.setOnClickListener {
            UtilitySnackbar(
                context,
                view,
                UtilitySnackbarType.SUCCESS,
                "Short Snackbar Title",
                duration = SnackbarDuration.LONG
            ).show()
        }

        // A wrapping stress case: the same long string resource fills both title and description,
        // and the button label is longer than the others.
        snackBarTextOverflow.setOnClickListener {
            UtilitySnackbar(
                context,
                view,
                UtilitySnackbarType.WARN,
                context.getString(R.string.long_sample_text),
                description = context.getString(R.string.long_sample_text),
                cta = SnackbarCTA.Button(
                    DismissibleDialogButton("Longer Button Label") {
                        ToastUtil.create(context).showDebugToast("Pressed Button")
                    }),
                duration = SnackbarDuration.LONG
            ).show()
        }
    }
}
