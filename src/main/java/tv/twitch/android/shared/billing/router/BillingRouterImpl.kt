/*
 * Shows the postal code capture dialog as a fragment in the given activity and passes the product
 * type in the fragment's arguments under PRODUCT_TYPE_KEY.
 */
package tv.twitch.android.shared.billing.router

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.shared.billing.postalcodecapture.PostalCodeCaptureDialogFragment
import tv.twitch.android.shared.subscriptions.CommerceProductType

class BillingRouterImpl @Inject constructor() : BillingRouter {
    /**
     * The product type goes to the dialog as its argument.
     */
    override fun showPostalCodeCaptureDialog(activity: FragmentActivity, productType: CommerceProductType) {
        PostalCodeCaptureDialogFragment().apply {
            arguments = bundleOf(PRODUCT_TYPE_KEY to productType)
        }.show(activity.supportFragmentManager, TAG)
    }

    companion object {
        /**
         * Public so that code reading the dialog's arguments can use the same key.
         */
        const val PRODUCT_TYPE_KEY = "productType"
        /**
         * Tag that the dialog is added under in the activity's fragment manager.
         */
        private const val TAG = "PostalCodeCaptureDialog"
    }
}
