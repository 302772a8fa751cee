package tv.twitch.android.shared.subscriptions.pub.api;

import io.reactivex.Flowable;

/**
 * The signed-in user's subscription events from pub-sub.
 */
public interface IUserSubscriptionPubSubClient {
    Flowable<UserSubscriptionPubSubEvent> getUserSubscriptionEvents();
}
