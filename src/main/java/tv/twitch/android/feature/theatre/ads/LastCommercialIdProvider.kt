/*
 * Merges two sources of the latest commercial id into one StateObserver stream: the active ad
 * session, watched from construction on, and local broadcasts with the action set in onInactive,
 * received only between onInactive and the next onActive or onDestroy. Subscribers read the merged
 * stream through observeLastCommercialId.
 */
package tv.twitch.android.feature.theatre.ads

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.shared.ad.context.AdSessionContextProvider
import tv.twitch.android.shared.ad.context.activeMultiAdFormat

/**
 * Provides the last commercial id, taken from the active ad session and, while this
 * presenter is inactive, from local broadcasts carrying the id.
 */
class LastCommercialIdProvider @Inject constructor(
    private val localBroadcastManager: LocalBroadcastManager,
    private val adSessionContextProvider: AdSessionContextProvider,
) : BasePresenter() {

    /**
     * Shared sink for both sources; whichever pushed last decides the value subscribers see.
     */
    private val commercialIdDispatcher = StateObserver<String>()

    init {
        observeActiveAdSessionContext()
    }

    private val lastCommercialIdReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            // Intents without a "lastCommercialId" string extra are ignored rather than pushed as
            // an empty id.
            val lastCommercialId = intent?.getStringExtra("lastCommercialId")
            lastCommercialId?.let {
                commercialIdDispatcher.pushState(it)
            }
        }
    }

    fun observeLastCommercialId(): Flowable<String> = commercialIdDispatcher.stateObserver()

    override fun onActive() {
        super.onActive()
        // stop listening to the local broadcast while active.
        localBroadcastManager.unregisterReceiver(lastCommercialIdReceiver)
    }

    override fun onInactive() {
        super.onInactive()
        // listen to get latest commercialId.
        localBroadcastManager.registerReceiver(lastCommercialIdReceiver, IntentFilter("tv.twitch.android.media.action.sendLastCommercialId"))
    }

    /**
     * Unregisters before the base teardown so the receiver does not stay attached to the local
     * broadcast manager.
     */
    override fun onDestroy() {
        localBroadcastManager.unregisterReceiver(lastCommercialIdReceiver)
        super.onDestroy()
    }

    private fun observeActiveAdSessionContext() {
        // A missing commercial id maps to an empty string, and distinctUntilChanged drops repeats,
        // so session ids "a", "a", null push "a" and then "".
        adSessionContextProvider.getActiveAdSessionContext()
            .activeMultiAdFormat()
            .map { multiFormat -> multiFormat.adSessionContext.commercialId.orEmpty() }
            .distinctUntilChanged()
            .directSubscribe {
                it?.let {
                    commercialIdDispatcher.pushState(it)
                }
            }
    }
}
