/*
 * Builds the consent dialog's text and button label from a PolicySet. getMessage classifies the
 * set with ConsentTypeHelper, then picks a bold subtitle string and an annotated body string, with
 * one resource of each kind per ConsentType. In the body, the service_url, sale_url and
 * privacy_url annotations become underlined clickable spans. Each span logs the open through the
 * tracker and passes the matching policy URL to the caller's callback.
 */
package tv.twitch.android.feature.tos.update

import android.content.Context
import android.graphics.Typeface
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AlignmentSpan
import android.text.style.StyleSpan
import androidx.annotation.StringRes
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.tos.update.pub.PolicySet
import tv.twitch.android.feature.tos.update.pub.PolicyType
import tv.twitch.android.feature.tos.update.tracking.TermsAndPolicyConsentTracker
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

class TermsAndPolicyDialogHelper @Inject constructor(
    private val tracker: TermsAndPolicyConsentTracker,
    private val annotationSpanHelper: AnnotationSpanHelper
) {
    /**
     * The result is the bold subtitle, a blank line made of two newlines, then the body. The
     * center alignment span is applied last, so it covers all the appended text.
     * SPAN_EXCLUSIVE_EXCLUSIVE on the subtitle keeps the bold from spreading into text appended
     * after it.
     */
    fun getMessage(context: Context, policySet: PolicySet, urlClickCallback: (String) -> Unit): CharSequence {
        val consentType = ConsentTypeHelper.getConsentType(policySet)
        val message = SpannableStringBuilder()
        message.append(
            context.getString(getTOSSubtitleStringRes(consentType)),
            StyleSpan(Typeface.BOLD),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        message.append('\n')
        message.append('\n')
        message.append(getTOSBodySpannable(consentType, policySet, urlClickCallback))
        message.setSpan(
            AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
            0,
            message.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return message
    }

    @StringRes
    fun getButtonTextResId(policySet: PolicySet): Int = when (ConsentTypeHelper.getConsentType(policySet)) {
        ConsentType.PRIVACY -> R.string.acknowledge
        else -> R.string.accept
    }

    /**
     * All three click handlers are passed for every type, keyed by annotation name. Tapping one
     * whose policy is null in the set still calls trackUrlOpen, but it skips urlClickCallback
     * because the safe-call chain stops on the missing url.
     */
    private fun getTOSBodySpannable(
        type: ConsentType,
        policySet: PolicySet,
        urlClickCallback: (String) -> Unit
    ): Spannable {
        val statusId = getTOSBodyStringRes(type)
        return annotationSpanHelper.createAnnotatedSpannable(statusId, mapOf(
            "service_url" to AnnotationSpanArgType.UnderlinedClickable(clickListener = {
                tracker.trackUrlOpen(PolicyType.TERMS_OF_SERVICE, policySet)
                policySet.termsOfService?.url?.let(urlClickCallback)
            }),
            "sale_url" to AnnotationSpanArgType.UnderlinedClickable(clickListener = {
                tracker.trackUrlOpen(PolicyType.TERMS_OF_SALE, policySet)
                policySet.saleTerms?.url?.let(urlClickCallback)
            }),
            "privacy_url" to AnnotationSpanArgType.UnderlinedClickable(clickListener = {
                tracker.trackUrlOpen(PolicyType.PRIVACY_NOTICE, policySet)
                policySet.privacyNotice?.url?.let(urlClickCallback)
            })
        ))
    }

    /**
     * This when lists every ConsentType and has no else, so adding an enum value stops compiling
     * until a body string is chosen for it. The subtitle mapping below works the same way.
     */
    @StringRes
    private fun getTOSBodyStringRes(type: ConsentType): Int = when (type) {
        ConsentType.SERVICE -> R.string.terms_policy_description_service
        ConsentType.SALE -> R.string.terms_policy_description_sale
        ConsentType.PRIVACY -> R.string.terms_policy_description_privacy
        ConsentType.SERVICE_SALE -> R.string.terms_policy_description_service_sale
        ConsentType.SERVICE_PRIVACY -> R.string.terms_policy_description_service_privacy
        ConsentType.SALE_PRIVACY -> R.string.terms_policy_description_sale_privacy
        ConsentType.SERVICE_SALE_PRIVACY -> R.string.terms_policy_description_service_sale_privacy
    }

    @StringRes
    private fun getTOSSubtitleStringRes(type: ConsentType): Int = when (type) {
        ConsentType.SERVICE -> R.string.terms_policy_subtitle_service
        ConsentType.SALE -> R.string.terms_policy_subtitle_sale
        ConsentType.PRIVACY -> R.string.terms_policy_subtitle_privacy
        ConsentType.SERVICE_SALE -> R.string.terms_policy_subtitle_service_sale
        ConsentType.SERVICE_PRIVACY -> R.string.terms_policy_subtitle_service_privacy
        ConsentType.SALE_PRIVACY -> R.string.terms_policy_subtitle_sale_privacy
        ConsentType.SERVICE_SALE_PRIVACY -> R.string.terms_policy_subtitle_service_sale_privacy
    }
}
