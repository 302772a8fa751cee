package tv.twitch.android.shared.billing.purchase

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import io.reactivex.Single
import tv.twitch.android.shared.billing.models.PurchaseVerificationStatus

/**
 * Checks an owned Play purchase with the back end; [PurchaseVerificationPresenter] asks every
 * registered verifier.
 */
interface IPurchaseVerifier {
    fun verify(purchase: Purchase, skuDetails: SkuDetails): Single<PurchaseVerificationStatus>
}
