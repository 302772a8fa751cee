/*
 * Each @Binds method maps an interface to its implementation, so Dagger supplies the
 * implementation wherever the interface is injected. The implementation's own injectable
 * constructor builds the instance, and any scope comes from that class's annotations. No method
 * here has a body; Dagger generates the wiring from the signatures.
 */
package tv.twitch.android.shared.gueststar.dagger

import dagger.Binds
import dagger.Module
import tv.twitch.android.shared.gueststar.network.DropInsApi
import tv.twitch.android.shared.gueststar.network.GuestStarApi
import tv.twitch.android.shared.gueststar.network.RequestToJoinApi
import tv.twitch.android.shared.gueststar.network.models.GuestStarModelProcessor
import tv.twitch.android.shared.gueststar.pub.GuestStarModelParser
import tv.twitch.android.shared.gueststar.pub.IDropInsApi
import tv.twitch.android.shared.gueststar.pub.IGuestStarApi
import tv.twitch.android.shared.gueststar.pub.IRequestToJoinApi
import tv.twitch.android.shared.gueststar.pub.pubsub.IDropInsPubSubClient
import tv.twitch.android.shared.gueststar.pub.pubsub.IGuestStarChannelPubSubClient
import tv.twitch.android.shared.gueststar.pub.pubsub.IGuestStarUserPubSubClient
import tv.twitch.android.shared.gueststar.pub.pubsub.IRequestToJoinPubSubClient
import tv.twitch.android.shared.gueststar.pubsub.DropInsPubSubClient
import tv.twitch.android.shared.gueststar.pubsub.GuestStarChannelPubSubClient
import tv.twitch.android.shared.gueststar.pubsub.GuestStarUserPubSubClient
import tv.twitch.android.shared.gueststar.pubsub.RequestToJoinPubSubClient

/**
 * The guest star interfaces and their implementations: the GraphQL APIs, the pubsub clients of
 * the channel, user and request-to-join topics, and the slot model mapping.
 */
@Module
abstract class GuestStarApiModule {
    @Binds
    abstract fun bindGuestStarApi(api: GuestStarApi): IGuestStarApi

    @Binds
    abstract fun bindDropInsApi(api: DropInsApi): IDropInsApi

    @Binds
    abstract fun bindRequestToJoinApi(api: RequestToJoinApi): IRequestToJoinApi

    @Binds
    abstract fun bindGuestStarChannelPubSubClient(client: GuestStarChannelPubSubClient): IGuestStarChannelPubSubClient

    @Binds
    abstract fun bindGuestStarUserPubSubClient(client: GuestStarUserPubSubClient): IGuestStarUserPubSubClient

    @Binds
    abstract fun bindRequestToJoinPubSubClient(client: RequestToJoinPubSubClient): IRequestToJoinPubSubClient

    /**
     * The drop-ins pubsub client is bound the same way as the three topic clients above.
     */
    @Binds
    abstract fun bindDropInsPubSubClient(client: DropInsPubSubClient): IDropInsPubSubClient

    /**
     * The interface and the implementation have different names; Dagger matches them only by the
     * parameter and return types.
     */
    @Binds
    abstract fun bindGuestStarModelParser(processor: GuestStarModelProcessor): GuestStarModelParser
}
