/*
 * Shows a confirmation dialog when an extension asks the user to spend Bits. It chooses between a
 * confirm dialog and a buy-more dialog by comparing the request's balance with its required
 * amount. The flow runs from handleShowUserBitsDialogRequest, which picks the channel's cached
 * cheermote helper and stores it in a field. If a cheermote image exists for the balance, Glide
 * loads it first and the dialog is built only after it arrives. Both dialogs share a title made of
 * an image span plus the balance, a styled number in the body, and the attached product view as an
 * extra body view. Results go back through the request's callback, and the buy action goes through
 * the listener set with setOnBuyBitsClickListener.
 */
package tv.twitch.android.shared.extensions

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.dialog.IDismissableView
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.models.extensions.UseBitsConfirmationModel
import tv.twitch.android.models.extensions.UseBitsModalOptions
import tv.twitch.android.models.extensions.UseBitsModalRequestModel
import tv.twitch.android.models.webview.WebViewSource
import tv.twitch.android.shared.bits.cheermote.CheermotesHelper
import tv.twitch.android.shared.bits.cheermote.CheermotesProvider
import tv.twitch.android.shared.ui.elements.dialog.TwitchAlertDialog
import tv.twitch.android.shared.ui.elements.span.ISpanHelper

class ExtensionUseBitsDialogPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val cheermotesProvider: CheermotesProvider,
    private val spanHelper: ISpanHelper
) : BasePresenter() {
    /**
     * Holds the most recently shown dialog. Each showDialog call replaces it, and onViewDetached
     * dismisses whatever it holds.
     */
    private var dialog: TwitchAlertDialog? = null
    private var bitsProductViewDelegate: ExtensionBitsProductViewDelegate? = null
    private var onBuyBitsClicked: ((StringResource) -> Unit)? = null
    /**
     * Set for each request and then read by both URL lookups; it stays null when the provider has
     * no cached helper, which removes the images.
     */
    private var cheermotesHelper: CheermotesHelper? = null

    /**
     * Optional: when no delegate is attached, the dialog has no product view and
     * bindProductViewDelegate does nothing.
     */
    fun attachViewDelegate(viewDelegate: ExtensionBitsProductViewDelegate) {
        bitsProductViewDelegate = viewDelegate
    }

    fun handleShowUserBitsDialogRequest(model: UseBitsModalRequestModel, callback: (UseBitsConfirmationModel) -> Unit) {
        // When the request has no options or no payload, no dialog appears and the callback is
        // never called.
        model.options?.payload?.let {
            cheermotesHelper = cheermotesProvider.getCachedCheermotesHelper(it.channelId.toInt())
            loadBitsImageAndShowDialog(it, callback)
        }
    }

    fun setOnBuyBitsClickListener(onBuyBitsClicked: (StringResource) -> Unit) {
        this.onBuyBitsClicked = onBuyBitsClicked
    }

    override fun onViewDetached() {
        super.onViewDetached()
        dialog?.dismiss()
    }

    private fun loadBitsImageAndShowDialog(payload: UseBitsModalOptions.Payload, callback: (UseBitsConfirmationModel) -> Unit) {
        // The affordability check is made before the image load, so the dialog type is fixed at
        // request time.
        val userHasEnoughBits = hasEnoughBits(payload)
        val cheermoteUrl = getCheermoteUrl(payload)
        if (cheermoteUrl != null) {
            loadBitsImage(cheermoteUrl) {
                showDialog(userHasEnoughBits, payload, callback, cheermoteUrl)
            }
        } else {
            showDialog(userHasEnoughBits, payload, callback, null)
        }
    }

    /**
     * Example: a balance of 100 with 100 required leaves 0, which counts as enough; with 101
     * required it leaves -1, which does not.
     */
    private fun hasEnoughBits(payload: UseBitsModalOptions.Payload): Boolean {
        val bitsRemaining = payload.bitsBalance - payload.bitsRequired
        return bitsRemaining >= 0
    }

    private fun getCheermoteUrl(payload: UseBitsModalOptions.Payload): String? {
        // Uses the balance, not the required amount, and takes the last URL of the returned list.
        // The result is null when there is no helper or the list is empty.
        return cheermotesHelper?.getCheerImageUrlsForAmount("cheer", payload.bitsBalance, activity)?.lastOrNull()
    }

    private fun showDialog(userHasEnoughBits: Boolean, payload: UseBitsModalOptions.Payload, callback: (UseBitsConfirmationModel) -> Unit, cheermoteUrl: String?) {
        dialog = if (userHasEnoughBits) {
            createSpendBitsConfirmationDialog(cheermoteUrl, payload, callback)
        } else {
            createInsufficientFundsDialog(cheermoteUrl, payload, callback)
        }
        dialog?.show()
    }

    /**
     * Only chosen when the balance covers the cost, so bitsRemaining is zero or more; for example,
     * 100 - 30 puts 70 into the body text.
     */
    private fun createSpendBitsConfirmationDialog(cheermoteUrl: String?, payload: UseBitsModalOptions.Payload, callback: (UseBitsConfirmationModel) -> Unit): TwitchAlertDialog {
        val title = activity.getString(StringsR.string.extension_bits_balance)
        val titleSpannable = SpannableStringBuilder(title)
        appendBitsImageSpannable(titleSpannable, payload.bitsBalance, cheermoteUrl)

        val bitsRemaining = payload.bitsBalance - payload.bitsRequired
        val message = activity.getString(StringsR.string.extension_bits_confirm_body, bitsRemaining.toString())
        val messageSpannable = SpannableStringBuilder(message)
        applyBitsColorSpannable(messageSpannable, bitsRemaining)

        bindProductViewDelegate(payload)

        val confirmText = activity.getString(StringsR.string.confirm)
        return buildTwitchDialog(titleSpannable, messageSpannable, callback, confirmText) {
            // Confirming reports didConfirm = true through the request's callback, then closes the
            // dialog.
            callback(UseBitsConfirmationModel(didConfirm = true, didUseBits = false))
            it.dismiss()
        }
    }

    private fun createInsufficientFundsDialog(cheermoteUrl: String?, payload: UseBitsModalOptions.Payload, callback: (UseBitsConfirmationModel) -> Unit): TwitchAlertDialog {
        val title = activity.getString(StringsR.string.extension_bits_balance)
        val titleSpannable = SpannableStringBuilder(title)
        appendBitsImageSpannable(titleSpannable, payload.bitsBalance, cheermoteUrl)

        // Example: 150 required with a balance of 100 gives 50. That number selects the plural
        // form and is also the number highlighted in the text.
        val bitsNeeded = payload.bitsRequired - payload.bitsBalance
        val message = activity.resources.getQuantityString(StringsR.plurals.extension_bits_buy_body, bitsNeeded, bitsNeeded.toString())
        val messageSpannable = SpannableStringBuilder(message)
        applyBitsColorSpannable(messageSpannable, bitsNeeded)
        // The blank line separates the highlighted count from the learn-more link appended after
        // it.
        messageSpannable.append("\n\n")

        val learnMore = activity.getString(StringsR.string.extension_bits_learn_more)
        appendClickableSpannable(messageSpannable, learnMore, "https://blog.example/extensions-update")

        bindProductViewDelegate(payload)

        val buyString = StringResource.fromStringId(StringsR.string.extension_bits_buy_action)
        return buildTwitchDialog(titleSpannable, messageSpannable, callback, buyString.getString(activity)) {
            // The buy listener gets the same StringResource that labels the button, and this path
            // does not call the request's callback.
            onBuyBitsClicked?.invoke(buyString)
            it.dismiss()
        }
    }

    private fun buildTwitchDialog(
            titleSpannable: CharSequence,
            messageSpannable: CharSequence,
            callback: (UseBitsConfirmationModel) -> Unit,
            positiveButtonText: String,
            onClick: (IDismissableView) -> Unit
    ): TwitchAlertDialog {
        // Wraps the caller's action so that each dialog type supplies its own positive behavior
        // while the layout stays shared.
        val positiveButtonModel = TwitchAlertDialogButtonModel.Default(positiveButtonText) {
            onClick.invoke(it)
        }
        val cancelText = activity.getString(android.R.string.cancel)
        // Cancel is the dialog's only way out besides its action, so each request gets one answer.
        val cancelButtonModel = TwitchAlertDialogButtonModel.Default(cancelText) {
            callback(UseBitsConfirmationModel(didConfirm = false, didUseBits = false))
            it.dismiss()
        }
        // The attached delegate's content view, if any, is placed in the dialog body, so
        // bindProductViewDelegate must run before this call.
        return TwitchAlertDialog.create(
                activity = activity,
                title = titleSpannable,
                message = messageSpannable,
                primaryButtonModel = positiveButtonModel,
                secondaryButtonModel = cancelButtonModel,
                cancelable = false,
                extraBodyView = bitsProductViewDelegate?.contentView)
    }

    private fun bindProductViewDelegate(payload: UseBitsModalOptions.Payload) {
        // Looks up the image for the required amount, unlike the title, which uses the balance,
        // and binds it together with the payload.
        val bitsProductViewDelegate = this.bitsProductViewDelegate ?: return
        val bitsRequiredCheermoteUrl = cheermotesHelper?.getCheerImageUrlsForAmount("cheer", payload.bitsRequired, activity)?.lastOrNull()
        bitsProductViewDelegate.bind(payload, bitsRequiredCheermoteUrl)
    }

    /**
     * The dot is a placeholder that the image span covers, using the last character after " ." is
     * appended. For example, "Balance" with a URL becomes "Balance . 100" with the dot drawn as
     * the image. Without a URL the amount is appended directly, giving "Balance100".
     */
    private fun appendBitsImageSpannable(spannable: SpannableStringBuilder, bitsAmount: Int, cheermoteUrl: String?) {
        cheermoteUrl?.let {
            spannable.append(" .")
            spannable.setSpan(spanHelper.imageUrlToSpan(activity, it), spannable.length - 1, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spannable.append(" ")
        }
        spannable.append(bitsAmount.toString())
    }

    /**
     * Bolds and colors the first occurrence of the number's digits. If those digits appear earlier
     * in the message, that earlier text is styled instead, and if they are absent nothing is
     * styled.
     */
    private fun applyBitsColorSpannable(spannable: SpannableStringBuilder, bitsValue: Int) {
        val searchString = bitsValue.toString()
        val index = spannable.indexOf(searchString)
        if (index < 0 || index >= spannable.length) return

        spannable.setSpan(StyleSpan(Typeface.BOLD), index, index + searchString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.text_link)),
                index, index + searchString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    private fun appendClickableSpannable(spannable: SpannableStringBuilder, clickableText: String, url: String) {
        // The URL span covers exactly the text just appended, measured back from the new end.
        spannable.append(clickableText)
        spannable.setSpan(spanHelper.createUrlSpan(url, activity, WebViewSource.Other, null), spannable.length - clickableText.length, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    /**
     * The loaded drawable is not used here. Arrival of the image only triggers the callback, so
     * the dialog appears once Glide reports the resource ready.
     */
    private fun loadBitsImage(imageUrl: String, callback: () -> Unit) {
        Glide.with(activity)
                .asDrawable()
                .load(imageUrl)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        callback()
                    }
                })
    }

}
