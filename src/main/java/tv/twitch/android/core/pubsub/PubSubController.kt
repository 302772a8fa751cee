/*
 * Turns pubsub topics into Rx streams of parsed objects, with all subscribers of one topic sharing
 * a single PublishSubject. The first subscriber registers a listener through
 * NativePubSubController, whose callbacks push raw message strings into the subject and move the
 * handler's state. When the last subscriber finishes, the topic is unlistened and dropped from the
 * map. Map changes happen under one lock, and onUserReauth sends new listen requests for auth-only
 * topics with the current user id.
 */
package tv.twitch.android.core.pubsub

import com.google.gson.Gson
import com.google.gson.JsonParseException
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.crashreporter.CrashReporter
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.pubsub.models.GenericSubscriberListener
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.util.LogArg
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger
import tv.twitch.android.util.flow

@Singleton
class PubSubController @Inject constructor(
    internal val pubsubController: NativePubSubController,
    private val accountManager: TwitchAccountManager,
    internal val pubSubTracker: IPubSubTracker,
    private val crashReporter: CrashReporter,
    gsonFactory: GsonPubSubFactory
) {
    init {
        pubSubTracker.startMessagesCountTracking(pubsubController.clientName())
    }

    private val lock = Any()
    /**
     * Holds one handler per topic; an entry is removed once its subject has no observers left.
     */
    private val topicsToSubjects = hashMapOf<PubSubResourceTopic, SubjectHandler>()

    private val gson: Gson = gsonFactory.createGsonInstance()

    /**
     * INIT on creation, REGISTERED once listen is sent, SUCCEED after the success callback,
     * UNREGISTERED after unlisten or a failure. INIT and UNREGISTERED cause a new listen.
     */
    internal enum class SubjectState {
        INIT,
        REGISTERED,
        SUCCEED,
        UNREGISTERED
    }
    internal data class SubjectHandler(
        val publishSubject: PublishSubject<String>,
        var state: SubjectState = SubjectState.INIT
    )

    fun <T : Any> subscribeToTopic(
        topic: PubSubResourceTopic,
        objectType: Class<T>,
        function: ((JsonParseException) -> Unit)? = null
    ): Flowable<T> {
        /**
         * Auth-only topics with no logged-in user are refused: the problem is reported, and the
         * caller gets an empty Flowable with no registration and no cleanup.
         */
        if (topic.requiresAuth && !accountManager.isLoggedIn()) {
            CrashReporterUtil.throwDebugAndLogProd(R.string.pubsub_logged_out_subscribe, LogArg.Unsafe(topic.topicName))
            return Flowable.empty()
        }

        /**
         * defer delays registration until subscription, so each subscriber runs it and reads the
         * current user id. A topic removed after earlier subscribers left is registered again.
         */
        return Flowable.defer<String> {
            registerTopicSubject(topic, accountManager.getUserId()).flow()
        }.flatMap { messageValue ->
            try {
                // Each subscriber parses the shared raw string into its own type.
                Flowable.just(gson.fromJson(messageValue, objectType))
            } catch (e: JsonParseException) {
                crashReporter.logException(e) // silently log exception, no crash required
                function?.invoke(e)
                // silently consume message and return empty stream in this particular case
                return@flatMap Flowable.empty<T>()
            }
        }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // Runs on completion, error or dispose; the topic is only unlistened when no
                // observer of the subject remains.
                maybeUnsubscribeFromTopic(topic)
            }
    }

    private fun registerTopicSubject(topic: PubSubResourceTopic, userId: Int): PublishSubject<String> =
        synchronized(lock) {
            var newHandler = topicsToSubjects[topic]
            if (newHandler == null) {
                val newPublishSubject = PublishSubject.create<String>()
                newHandler = SubjectHandler(publishSubject = newPublishSubject)
                topicsToSubjects[topic] = newHandler
            }
            // For example, a second subscriber to a topic in SUCCEED gets the existing subject
            // with no new request, while one arriving after a failure set UNREGISTERED sends a
            // fresh listen on the same subject.
            when (newHandler.state) {
                SubjectState.INIT,
                SubjectState.UNREGISTERED -> {
                    registerTopicListener(newHandler, topic, userId)
                }
                SubjectState.REGISTERED,
                SubjectState.SUCCEED -> {
                // already registered, do nothing and return subject
            }
            }
            newHandler.publishSubject
        }

    private fun maybeUnsubscribeFromTopic(topic: PubSubResourceTopic) =
        synchronized(lock) {
            val subjectHandler = topicsToSubjects[topic]
            if (subjectHandler != null && !subjectHandler.publishSubject.hasObservers()) {
                maybeUnregisterTopic(subjectHandler, topic)
                topicsToSubjects.remove(topic)
            }
        }

    fun onUserReauth() {
        synchronized(lock) {
            // Each auth-only topic is unlistened and listened again with the current user id,
            // keeping its subject so existing subscribers stay attached. The nested lock is
            // re-entered on the same thread, and the entry already exists, so the map is not
            // changed during iteration.
            topicsToSubjects.forEach { (topic, subject) ->
                if (topic.requiresAuth) {
                    maybeUnregisterTopic(subject, topic)
                    registerTopicSubject(topic, accountManager.getUserId())
                }
            }
        }
    }

    internal fun maybeUnregisterTopic(handler: SubjectHandler, topic: PubSubResourceTopic) {
        synchronized(lock) {
            val state = handler.state
            // Repeated calls, such as a failure followed by the last subscriber leaving, send only
            // one unlisten.
            if (state != SubjectState.UNREGISTERED) {
                pubsubController.disconnectGenericTopicListener(topic.subscription)
                handler.state = SubjectState.UNREGISTERED
                pubSubTracker.trackRequest(pubsubController.clientName(), topic, "unlisten")
            }
        }
    }

    private fun registerTopicListener(handler: SubjectHandler, topic: PubSubResourceTopic, userId: Int) {
        // Set under the caller's lock before the request, so any later subscriber finds the topic
        // already listening and sends no duplicate.
        handler.state = SubjectState.REGISTERED
        pubsubController.connectGenericTopicListener(topic.subscription, userId, object : GenericSubscriberListener {
            override fun eventTopicData(messageValue: String) {
                // Raw strings go to every current subscriber of the topic.
                handler.publishSubject.onNext(messageValue)
                pubSubTracker.genericPubsubMessageReceived(topic)
            }
            override fun onPubsubConnectionSucceeded() {
                handler.state = SubjectState.SUCCEED
                pubSubTracker.trackSubscribeSucceed(pubsubController.clientName(), topic)
            }
            override fun onPubsubConnectionFailed(throwable: Throwable) {
                Logger.e(LogTag.PUB_SUB, "on PubSub connection failed!", throwable)
                // Captured before unregistering overwrites the state, so the tracker records the
                // stage at which the failure happened.
                val previousStateName = handler.state.name
                maybeUnregisterTopic(handler, topic)
                pubSubTracker.trackSubscribeFailed(pubsubController.clientName(), topic, previousStateName, throwable)
            }
        })
        pubSubTracker.trackRequest(pubsubController.clientName(), topic, "listen")
    }

    companion object
}
