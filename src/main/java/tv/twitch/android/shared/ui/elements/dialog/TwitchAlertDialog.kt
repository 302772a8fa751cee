/*
 * Builds a styled alert dialog from a single inflated layout and hands back a small wrapper around
 * it. The companion's create inflates the layout and builds an AlertDialog around it. It then
 * constructs a TwitchAlertDialogViewDelegate, which looks up the child views, and binds the icon,
 * texts, dismiss button and the primary and secondary buttons in that order. The wrapper and the
 * delegate share the same AlertDialog, so dismissing through either closes the same window and
 * fires the onDismiss callback. Button click callbacks receive the delegate as an IDismissableView
 * and decide for themselves whether to close the dialog.
 */
package tv.twitch.android.shared.ui.elements.dialog

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.removeFromParentAndAddTo
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.models.dialog.IDismissableView
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.models.dialog.TwitchAlertDialogInputModel
import tv.twitch.android.shared.ui.elements.R
import tv.twitch.android.util.NullableUtils

/**
 * Uses the alert_dialog_content_view layout to persist styling across all android dialogs.
 * Built to be bindable in a few lines of code. Accepts optional extra views within the
 * content view.
 *
 * Two constructors are supplied. [create] is the simple builder pattern that
 * binds most values. [TwitchAlertDialogViewDelegate] can be used to manually
 * bind additional values.
 *
 * See [TwitchAlertDialogButtonModel] for simple reusable button information.
 */
class TwitchAlertDialog private constructor(
    private val alertDialog: AlertDialog,
    val viewDelegate: TwitchAlertDialogViewDelegate
) {
    /**
     * Selects which of the layout's two extra-view containers receives the caller's extra body
     * view; it is read only once, in the delegate's init block.
     */
    enum class ExtraBodyViewPosition {
        TOP_OF_DIALOG,
        BOTTOM_OF_DIALOG
    }

    /**
     * Every view is already bound by create before this wrapper exists, so showing can happen
     * immediately.
     */
    fun show() {
        alertDialog.show()
    }

    /**
     * Goes through the same AlertDialog the delegate holds, so the dismiss listener installed in
     * create runs here too.
     */
    fun dismiss() {
        alertDialog.dismiss()
    }

    /**
     * Holds references to the views of the inflated content view and fills them in. Bind methods
     * only reveal views whose content is present; anything left unbound keeps the visibility the
     * layout gives it.
     */
    class TwitchAlertDialogViewDelegate(
        private val alertDialog: AlertDialog,
        contentView: View,
        extraBodyView: View?,
        extraBodyViewPosition: ExtraBodyViewPosition
    ) : IDismissableView {
        /**
         * Each id is resolved once against contentView at construction, and the methods below
         * dereference these fields directly.
         */
        private val icon = contentView.findViewById<ImageView>(R.id.alert_dialog_icon)
        private val titleTextView = contentView.findViewById<TextView>(R.id.alert_dialog_title_text)
        private val messageTextView = contentView.findViewById<TextView>(R.id.alert_dialog_message_view)
        private val subtitleTextView = contentView.findViewById<TextView>(R.id.alert_dialog_subtitle_view)
        private val primaryButton = contentView.findViewById<Button>(R.id.alert_dialog_positive_button)
        private val secondaryButton = contentView.findViewById<Button>(R.id.alert_dialog_expand_button)
        private val expandedTextView = contentView.findViewById<TextView>(R.id.alert_dialog_expanded_text)
        /**
         * Internal rather than private because the primary button listeners read its current text
         * when the button is clicked.
         */
        internal val inputTextView = contentView.findViewById<EditText>(R.id.alert_dialog_input_text)
        private val progressView = contentView.findViewById<ProgressBar>(R.id.alert_dialog_progress_bar)
        private val topOfDialogExtraViewContainer =
            contentView.findViewById<ViewGroup>(R.id.extra_dialog_view_container)
        private val bottomOfDialogExtraViewContainer =
            contentView.findViewById<ViewGroup>(R.id.secondary_extra_dialog_view_container)
        private val dismissButton = contentView.findViewById<ImageView>(R.id.alert_dialog_dismiss_icon)

        /**
         * The extra view is detached from any current parent before being added, since a view may
         * have only one parent. Only the chosen container is made visible; the other keeps its
         * layout visibility.
         */
        init {
            extraBodyView?.let {
                when (extraBodyViewPosition) {
                    ExtraBodyViewPosition.TOP_OF_DIALOG -> {
                        it.removeFromParentAndAddTo(topOfDialogExtraViewContainer)
                        topOfDialogExtraViewContainer.setVisibility(View.VISIBLE)
                    }
                    ExtraBodyViewPosition.BOTTOM_OF_DIALOG -> {
                        it.removeFromParentAndAddTo(bottomOfDialogExtraViewContainer)
                        bottomOfDialogExtraViewContainer.setVisibility(View.VISIBLE)
                    }
                }
            }
        }

        /**
         * A null iconResId leaves the icon untouched and hidden as laid out. The tint is applied
         * only when a color resource is also given, resolved through ContextCompat and set as a
         * color filter.
         */
        fun bindIcon(context: Context, iconResId: Int?, iconColorResId: Int?) {
            iconResId?.let {
                icon.setImageDrawable(context.getDrawable(it))
                NullableUtils.ifNotNull(iconColorResId) { colorResId ->
                    icon.setColorFilter(ContextCompat.getColor(context, colorResId))
                }
                icon.setVisibility(View.VISIBLE)
            }
        }

        /**
         * Each text view is hidden when its text is null or blank (for example "  " gives GONE)
         * and shown otherwise. The message gets a LinkMovementMethod so that links in spanned text
         * respond to taps.
         */
        internal fun bind(
            title: CharSequence?,
            titleGravity: Int,
            message: CharSequence?,
            messageGravity: Int,
            subtitle: CharSequence?,
            subtitleGravity: Int
        ) {
            titleTextView.setVisibility(title.getVisibility())
            titleTextView.setText(title)
            titleTextView.setGravity(titleGravity)
            messageTextView.setVisibility(message.getVisibility())
            messageTextView.setText(message)
            messageTextView.setMovementMethod(LinkMovementMethod())
            messageTextView.setGravity(messageGravity)
            subtitleTextView.setVisibility(subtitle.getVisibility())
            subtitleTextView.setText(subtitle)
            subtitleTextView.setGravity(subtitleGravity)
        }

        /**
         * The click listener is attached even when the button is hidden. With a null callback a
         * tap does nothing, because the dialog is not closed automatically; the callback gets this
         * delegate so it can call dismiss itself.
         */
        fun bindDismissButton(showDismissButton: Boolean, onDismissClick: ((IDismissableView) -> Unit)?) {
            dismissButton.visibilityForBoolean(showDismissButton)
            dismissButton.setOnClickListener {
                onDismissClick?.invoke(this)
            }
        }

        /**
         * Closes the same AlertDialog the outer wrapper holds, which also triggers the onDismiss
         * listener from create.
         */
        override fun dismiss() {
            alertDialog.dismiss()
        }

        /**
         * Replaces both buttons with the progress bar; nothing in this class shows the buttons
         * again afterwards.
         */
        fun showProgress() {
            primaryButton.setVisibility(View.GONE)
            secondaryButton.setVisibility(View.GONE)
            progressView.setVisibility(View.VISIBLE)
        }

        /**
         * Default models pass their listener through unchanged. Input and Custom models wrap their
         * two-argument listener so that the input box's text is read as a String at click time,
         * then reveal and configure the input box. Custom additionally forwards its background
         * override color.
         */
        fun setPrimaryButton(buttonModel: TwitchAlertDialogButtonModel) {
            when (buttonModel) {
                is TwitchAlertDialogButtonModel.Default -> {
                    setPrimaryButton(buttonModel.text, buttonModel.clickListener, buttonModel.variant)
                }
                is TwitchAlertDialogButtonModel.Input -> {
                    setPrimaryButton(buttonModel.text, { callingView ->
                        buttonModel.clickListener?.invoke(callingView, inputTextView.text.toString())
                    }, buttonModel.variant)
                    setInputBox(buttonModel.inputModel)
                }
                is TwitchAlertDialogButtonModel.Custom -> {
                    setPrimaryButton(buttonModel.text, { callingView ->
                        buttonModel.clickListener?.invoke(callingView, inputTextView.text.toString())
                    }, buttonModel.variant, buttonModel.backgroundOverrideColorResId)
                    setInputBox(buttonModel.inputModel)
                }
            }
        }

        /**
         * A null text returns before anything is set, so the button keeps its layout visibility
         * and gets no listener. A tap runs only the listener and never dismisses the dialog on its
         * own.
         */
        private fun setPrimaryButton(
            text: CharSequence?,
            clickListener: ((dialog: IDismissableView) -> Unit)?,
            variant: Button.Variant? = null,
            backgroundOverrideColorResId: Int? = null
        ) {
            text ?: return

            primaryButton.apply {
                setVisibility(View.VISIBLE)
                this.text = text as String
                variant?.let { this.variant = it }
                // Overrides the underlying view's tint with one color for every state, resolved
                // from the resource through the button's own context.
                backgroundOverrideColorResId?.let {
                    view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, it))
                }
                setOnClickListener {
                    clickListener?.invoke(this@TwitchAlertDialogViewDelegate)
                }
            }
        }

        /**
         * Accepts only Default models, so the secondary button never configures the input box.
         */
        fun setSecondaryButton(buttonModel: TwitchAlertDialogButtonModel.Default, expandedText: CharSequence?) {
            setSecondaryButton(buttonModel.text, buttonModel.clickListener, buttonModel.variant, expandedText)
        }

        /**
         * As with the primary button, a null text skips everything, including storing
         * expandedText.
         */
        private fun setSecondaryButton(
            text: CharSequence?,
            clickListener: ((dialog: TwitchAlertDialogViewDelegate) -> Unit)?,
            variant: Button.Variant?,
            expandedText: CharSequence?
        ) {
            text ?: return

            secondaryButton.setVisibility(View.VISIBLE)
            expandedTextView.text = expandedText

            secondaryButton.apply {
                this.text = text as String
                variant?.let { this.variant = it }
                // The caller's listener runs first, then the dialog either toggles the expanded
                // text when expandedText is non-null or dismisses itself. For example, with
                // expanded text present the first tap shows it, the second hides it, and the
                // dialog stays open.
                setOnClickListener {
                    clickListener?.invoke(this@TwitchAlertDialogViewDelegate)
                    if (expandedText != null) {
                        toggleExpandVisibility()
                    } else {
                        alertDialog.dismiss()
                    }
                }
            }
        }

        /**
         * maxLines drives both the line limit and setLines, so the box is fixed at that many lines
         * tall (for example 3 gives a three-line box).
         */
        private fun setInputBox(model: TwitchAlertDialogInputModel) {
            inputTextView.setVisibility(View.VISIBLE)
            inputTextView.hint = model.hintText
            inputTextView.inputType = model.inputType
            inputTextView.maxLines = model.maxLines
            inputTextView.setLines(model.maxLines)
        }

        /**
         * Flips the expanded text between GONE and VISIBLE, then resets the window to WRAP_CONTENT
         * so it sizes again to the changed content.
         */
        private fun toggleExpandVisibility() {
            val expanded = expandedTextView.getVisibility() == View.VISIBLE
            expandedTextView.setVisibility(if (expanded) View.GONE else View.VISIBLE)
            alertDialog.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        /**
         * Shared by bind: a null or whitespace-only text means GONE.
         */
        private fun CharSequence?.getVisibility() = if (isNullOrBlank()) View.GONE else View.VISIBLE
    }

    companion object {
        /**
         * Primary make method
         *
         * @param activity Used for inflation, styling, and dialog
         * @param iconResId A drawable resource Id used for the dialogs icon
         * @param iconColorResId A color resource Id used for the dialogs icon
         * @param title Replaces the dialog title
         * @param titleGravity Refer to Android [Gravity class](https://developer.android.com/reference/android/view/Gravity)
         * @param message Replaces the dialog message
         * @param messageGravity Refer to Android [Gravity class](https://developer.android.com/reference/android/view/Gravity)
         * @param subtitle Shows under the dialog's message section
         * @param subtitleGravity Refer to Android [Gravity class](https://developer.android.com/reference/android/view/Gravity)
         * @param primaryButtonModel The primary dialog button
         * @param secondaryButtonModel A secondary button underneath the expand button (e.g. maybe later and don't ask again)
         * @param secondaryExpandedText Shows instead of dismissing the dialog when [secondaryButtonModel] is clicked
         * @param cancelable Define if the dialog is cancelable via a user gesture
         * @param onDismiss Called at the end of closing the dialog
         * @param extraBodyView Optional body view to include above or below the dialog's message section
         * @param extraBodyViewPosition Pair with [extraBodyView]. Determines if view is rendered above or below the message section
         */
        fun create(
            activity: Activity,
            @DrawableRes iconResId: Int? = null,
            @ColorRes iconColorResId: Int? = null,
            title: CharSequence? = null,
            titleGravity: Int = Gravity.CENTER,
            message: CharSequence? = null,
            messageGravity: Int = Gravity.CENTER,
            subtitle: CharSequence? = null,
            subtitleGravity: Int = Gravity.CENTER,
            primaryButtonModel: TwitchAlertDialogButtonModel? = null,
            secondaryButtonModel: TwitchAlertDialogButtonModel.Default? = null,
            secondaryExpandedText: CharSequence? = null,
            cancelable: Boolean = true,
            cancelOnTouchOutside: Boolean = cancelable,
            onDismiss: (() -> Unit)? = null,
            extraBodyView: View? = null,
            extraBodyViewPosition: ExtraBodyViewPosition = ExtraBodyViewPosition.TOP_OF_DIALOG,
            showDismissButton: Boolean = false,
            onDismissClick: ((dialog: IDismissableView) -> Unit)? = null
        ): TwitchAlertDialog {
            // The layout is inflated without a parent because the AlertDialog hosts it through
            // setView. The dismiss listener wraps onDismiss, so a null callback is tolerated and
            // every dismissal path, including cancel gestures, reaches it.
            val contentView = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_content_view, null)
            val alertDialog = AlertDialog.Builder(activity)
                .setCancelable(cancelable)
                .setView(contentView)
                .setOnDismissListener { onDismiss?.invoke() }
                .create()
            // cancelOnTouchOutside defaults to the value of cancelable, but it can be set
            // independently here, for example to a cancelable dialog that ignores outside taps.
            alertDialog.setCanceledOnTouchOutside(cancelOnTouchOutside)

            // The delegate is constructed first so the extra body view is placed, then each
            // binding runs. Null button models skip their setup entirely, leaving those buttons as
            // the layout defines them.
            val viewDelegate = TwitchAlertDialogViewDelegate(alertDialog, contentView, extraBodyView, extraBodyViewPosition)
            viewDelegate.bindIcon(activity, iconResId, iconColorResId)
            viewDelegate.bind(title, titleGravity, message, messageGravity, subtitle, subtitleGravity)
            viewDelegate.bindDismissButton(showDismissButton, onDismissClick)
            primaryButtonModel?.let { viewDelegate.setPrimaryButton(it) }
            secondaryButtonModel?.let { viewDelegate.setSecondaryButton(it, secondaryExpandedText) }

            // The same delegate is exposed as viewDelegate, so callers can bind more values or
            // call showProgress after creation.
            return TwitchAlertDialog(alertDialog, viewDelegate)
        }
    }
}
