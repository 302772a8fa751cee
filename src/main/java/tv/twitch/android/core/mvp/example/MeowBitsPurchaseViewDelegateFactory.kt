/*
 * Supplies the bits purchase view through ViewDelegateFactory; each createViewDelegate call builds
 * a new one with MeowBitsPurchaseViewDelegate.create from the injected activity.
 */
package tv.twitch.android.core.mvp.example

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.bits.meow.MeowBitsPurchaseViewDelegate

/**
 * Creates the bits purchase panel's view when its presenter shows it.
 */
class MeowBitsPurchaseViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<MeowBitsPurchaseViewDelegate>() {

    override fun createViewDelegate(): MeowBitsPurchaseViewDelegate = MeowBitsPurchaseViewDelegate.create(activity)
}
