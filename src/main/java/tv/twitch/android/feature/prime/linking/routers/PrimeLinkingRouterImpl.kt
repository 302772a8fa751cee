/*
 * Opens PrimeLinkingActivity from any FragmentActivity and can pass along a channel model as an
 * intent extra.
 */
package tv.twitch.android.feature.prime.linking.routers

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

import tv.twitch.android.feature.prime.linking.activity.PrimeLinkingActivity
import tv.twitch.android.models.primelinking.PrimeLinkingModel
import tv.twitch.android.routing.routers.PrimeLinkingRouter

class PrimeLinkingRouterImpl @Inject constructor() : PrimeLinkingRouter {
    override fun showPrimeLinkingActivity(activity: FragmentActivity, model: PrimeLinkingModel?) {
        val primeLinkingActivityIntent = Intent(activity, PrimeLinkingActivity::class.java)
        // A null model adds no extra, so PrimeLinkingActivity must cope with the key
        // "ParcelablePrimeLinkingChannelModel" being absent. A non-null model is put as a
        // Parcelable under that key.
        model?.let {
            primeLinkingActivityIntent.putExtra("ParcelablePrimeLinkingChannelModel", it)
        }
        activity.startActivity(primeLinkingActivityIntent)
    }
}
