/*
 * Draws the terms text under a purchase as one clickable block. The product type picks the string,
 * which is shown in the shared font at 12sp in text_base. A tap anywhere on it calls
 * onTermsOfSaleClicked.
 */
package tv.twitch.android.shared.meow.tos

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.shared.meow.components.typography.util.fontFamily
import tv.twitch.android.shared.subscriptions.CommerceProductType

/**
 * The legal notice under a purchase; a tap on it calls onTermsOfSaleClicked. Turbo has its own
 * notice; every other product uses the subscription one.
 */
@Composable
fun MeowTermsOfSale(
    productType: CommerceProductType,
    onTermsOfSaleClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val stringRes = when (productType) {
        CommerceProductType.Turbo -> StringsR.string.turbo_subscription_terms_of_sale
        else -> StringsR.string.subscription_legal_notice
    }
    // The AnnotatedString has no annotations, and the tap offset is ignored, so every tap on the
    // text counts the same.
    ClickableText(
        text = AnnotatedString(stringResource(stringRes)),
        modifier = modifier,
        style = TextStyle(fontFamily = fontFamily, fontSize = 12.sp, color = colorResource(R.color.text_base)),
        onClick = { onTermsOfSaleClicked() },
    )
}
