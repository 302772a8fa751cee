/*
 * Helpers for the signup flow. One shows the phone-number confirmation alert through the dialog
 * router. The other sets up a checkbox with HTML text, clickable links and a checked-state
 * callback.
 */
package tv.twitch.android.login

import android.telephony.PhoneNumberUtils
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.widget.CheckBox
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.models.dialog.IDismissableView
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.routing.routers.DialogRouter
import tv.twitch.android.shared.ui.elements.span.ISpanHelper
import tv.twitch.android.util.toHtmlSpanned

object SignUpUtils {

	/**
	 * Builds a cancelable alert: a confirm title, a body with the formatted number and then the
	 * subtext, and confirm and cancel buttons. Each button hands the dialog to its callback, so
	 * the callbacks are responsible for dismissing it.
	 */
	internal fun showPhoneVerificationDialog(
			dialogRouter: DialogRouter,
			activity: FragmentActivity,
			phoneNumber: String,
			positiveButtonClicked: (dialog: IDismissableView) -> Unit,
			secondaryButtonClicked: (dialog: IDismissableView) -> Unit) {
		dialogRouter.showTwitchAlertDialog(
			activity = activity,
			title = activity.getString(
				tv.twitch.android.core.strings.R.string.confirm_your_number,
			),
			// The router's dialog has one body text: the description, then the subtext.
			subText = TextUtils.concat(activity
				.getString(
					tv.twitch.android.core.strings.R.string.confirm_number_description_body,
					PhoneNumberUtils.formatNumber(phoneNumber),
				).toHtmlSpanned(),
			"\n\n", activity.getString(tv.twitch.android.core.strings.R.string.confirm_number_description_subtext)),
			primaryAction = TwitchAlertDialogButtonModel.Default(
				activity.getString(tv.twitch.android.core.strings.R.string.confirm),
				clickListener = positiveButtonClicked,
			),
			secondaryAction = TwitchAlertDialogButtonModel.Default(
				activity.getString(tv.twitch.android.core.strings.R.string.cancel),
				clickListener = secondaryButtonClicked,
			),
			cancelable = true,
		)
	}

	/**
	 * Text is parsed from an HTML string resource. Link spans are swapped for the span helper's
	 * spans only when the checkbox's context is a FragmentActivity; otherwise the parsed spans
	 * stay as they are.
	 */
	fun configureKftcCheckbox(
		checkBox: CheckBox,
		@StringRes stringRes: Int,
		spanHelper: ISpanHelper,
		isVisible: Boolean,
		listener: (Boolean) -> Unit,
	) = with(checkBox) {
		text = Html.fromHtml(context.getString(stringRes))
		(context as? FragmentActivity)?.let {
			spanHelper.replaceClickableSpansWithTwitchURLSpans(it, this)
		}
		// Without a link movement method, the links in the text would not respond to taps.
		movementMethod = LinkMovementMethod.getInstance()
		visibilityForBoolean(isVisible)
		// The listener gets only the new checked state, not the view.
		setOnCheckedChangeListener { _, isChecked ->
			listener(isChecked)
		}
	}

}
