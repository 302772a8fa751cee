/*
 * Shows the four SnackbarBase variants, built from a title with or without a description and a
 * close or a labelled action button. Each snackbar is created once in init with a long duration
 * and the root view as its parent. Each of four buttons in the inflated layout then shows its own
 * prebuilt instance on every click.
 */
package tv.twitch.android.catalog.ui.patterns

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.ui.catalog.R
import tv.twitch.android.core.ui.kit.models.DismissibleDialogButton
import tv.twitch.android.core.ui.kit.patterns.snackbar.SnackbarBase
import tv.twitch.android.core.ui.kit.patterns.snackbar.SnackbarCTA
import tv.twitch.android.core.ui.kit.patterns.snackbar.SnackbarDuration
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.util.ToastUtil

class CatalogSnackbarBaseViewDelegate(
    context: Context,
    rootView: ViewGroup
) : BaseViewDelegate(
    context,
    LayoutInflater.from(context).inflate(R.layout.pattern_snackbar, rootView, false)
) {


    /**
     * Each of these four buttons is wired in init to exactly one of the snackbar instances built
     * there.
     */
    private val snackbarTitleCloseButton = findView<Button>(R.id.catalog_snackbar_title_close_button)

    private val snackbarTitleDescriptionCloseButton =
        findView<Button>(R.id.catalog_snackbar_title_description_close_button)

    private val snackbarTitleTextButton = findView<Button>(R.id.catalog_snackbar_title_text_button)

    private val snackbarTitleDescriptionTextButton = findView<Button>(R.id.catalog_snackbar_title_description_text_button)


    init {

        // Every variant shares this duration and the title text below, so only the description and
        // the CTA differ between them.
        val longDuration: SnackbarDuration = SnackbarDuration.LONG 

        val snackbarTitle = "Short Snackbar Title"

        val snackbarDescription =  "A short description of your snackbar and possible action."


        // The snackbar is attached to rootView, the container passed in, not to the inflated
        // catalog layout.
        val snackBarTitleClose = SnackbarBase(
            context = context,
            parentView = rootView,
            titleText = snackbarTitle,
            cta = SnackbarCTA.Close(),
            duration = longDuration
        )

        // The instance is built once and only shown on click, so repeated taps reuse the same
        // snackbar object.
        snackbarTitleCloseButton.setOnClickListener {
            snackBarTitleClose.show()
        }

        val snackbarTitleDescriptionClose = SnackbarBase(
            context = context,
            parentView = rootView,
            titleText = snackbarTitle,
            descriptionText = snackbarDescription,
            cta = SnackbarCTA.Close(),
            duration = longDuration
        )

        snackbarTitleDescriptionCloseButton.setOnClickListener {
            snackbarTitleDescriptionClose.show()
        }

        // Despite the Close in its name, this variant takes a Button CTA, which shows a debug
        // toast when its action is pressed.
        val snackbarTitleTextClose = SnackbarBase(
            context = context,
            parentView = rootView,
            titleText = snackbarTitle,
            cta = SnackbarCTA.Button(
                dismissibleDialogButton = DismissibleDialogButton(
                    buttonText = "Button Label",
                    onClickListener = { ToastUtil.create(context).showDebugToast("Pressed Button") }
                )
            ),
            duration = longDuration
        )

        snackbarTitleTextButton.setOnClickListener {
            snackbarTitleTextClose.show()
        }

        // The same as the variant above, plus the shared description text.
        val snackbarTitleDescriptionText = SnackbarBase(
            context = context,
            parentView = rootView,
            titleText = snackbarTitle,
            descriptionText = snackbarDescription,
            cta = SnackbarCTA.Button(
                dismissibleDialogButton = DismissibleDialogButton(
                    buttonText = "Button Label",
                    onClickListener = { ToastUtil.create(context).showDebugToast("Pressed Button") }
                )
            ),
            duration = longDuration
        )

        snackbarTitleDescriptionTextButton.setOnClickListener {
            snackbarTitleDescriptionText.show()
        }
    }
}
