/*
 * Opens billing screens; its one method shows the postal code capture dialog for a product type.
 */
package tv.twitch.android.shared.billing.router

import androidx.fragment.app.FragmentActivity
import tv.twitch.android.shared.subscriptions.CommerceProductType

interface BillingRouter {
    fun showPostalCodeCaptureDialog(activity: FragmentActivity, productType: CommerceProductType)
}
