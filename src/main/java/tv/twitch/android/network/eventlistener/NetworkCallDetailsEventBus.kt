/*
 * Funnels finished network call details onto one background HandlerThread and republishes them to
 * RxJava subscribers. Producers call onNetworkCallDetails, which posts a message to the lazily
 * created singleton. handleMessage then runs on that thread and emits each item on a
 * PublishSubject. In debug config only, it also adds the item to a queue ordered by callId and
 * pushes a snapshot list to a BehaviorSubject. Because every message is handled on the single
 * looper, the queue and subjects are only touched from that thread.
 */
package tv.twitch.android.network.eventlistener

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.PriorityQueue
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.util.NullableUtils

class NetworkCallDetailsEventBus private constructor(looper: Looper) : Handler(looper) {

    private val networkCallDetailsEventSubject = PublishSubject.create<NetworkCallDetails>()
    private val networkCallDetailsSubject by lazy {
        BehaviorSubject.create<List<NetworkCallDetails>>()
    }
    private val networkCallDetailsQueue by lazy {
        // 11 is only the starting capacity, and the queue grows as needed. The comparator puts
        // lower callIds toward the head: ids 3 and 7 give 3 - 7 = -4, so 3 ranks first. A null on
        // either side compares as equal.
        PriorityQueue<NetworkCallDetails>(11) { details, details2 ->
            NullableUtils.ifNotNull(details, details2) { n1, n2 ->
                n1.callId - n2.callId
            } ?: 0
        }
    }

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            MSG_NETWORK_CALL_DETAILS -> {
                msg.obj?.let {
                    // Messages with a null obj are dropped. Any other obj must be a
                    // NetworkCallDetails, or the cast throws on the handler thread.
                    onNewNetworkCallDetails(it as NetworkCallDetails)
                }
            }
            MSG_CLEAR -> {
                onClear()
            }
        }
    }

    fun observeNetworkCallDetailsEvent(): Observable<NetworkCallDetails> {
        return networkCallDetailsEventSubject
    }

    private fun onNewNetworkCallDetails(networkCallDetails: NetworkCallDetails) {
        networkCallDetailsEventSubject.onNext(networkCallDetails)

        if (BuildConfigUtil.isDebugConfigEnabled()) {
            networkCallDetailsQueue.offer(networkCallDetails)
            networkCallDetailsSubject.onNext(networkCallDetailsQueue.toList())
        }
    }

    private fun onClear() {
        if (BuildConfigUtil.isDebugConfigEnabled()) {
            networkCallDetailsQueue.clear()
            networkCallDetailsSubject.onNext(networkCallDetailsQueue.toList())
        }
    }

    companion object {
        private const val MSG_NETWORK_CALL_DETAILS = 1
        private const val MSG_CLEAR = 2

        private val handlerThread = HandlerThread("NetworkCallDetailsEventBus")

        // The handler thread is only started once the instance is first needed
        val instance by lazy {
            handlerThread.start()
            NetworkCallDetailsEventBus(handlerThread.looper)
        }

        fun onNetworkCallDetails(networkCallDetails: NetworkCallDetails) {
            instance.apply {
                obtainMessage(MSG_NETWORK_CALL_DETAILS, networkCallDetails).also {
                    sendMessage(it)
                }
            }
        }
    }
}
