/*
 * Fills the eight dependency fields of a BroadcastActivity from Provider objects held by this
 * injector. The constructor only stores the providers; nothing is resolved until injectMembers
 * runs, which calls get() on each provider in turn and passes the result to the matching static
 * setter. The static setters are plain field writes, so they can also be called on their own with
 * a value already in hand. Because the setters assign the activity's fields directly, those fields
 * cannot be private in BroadcastActivity.
 */
package tv.twitch.android.broadcast.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.twitch.android.app.broadcast.GameBroadcastServiceStatusProvider;
import tv.twitch.android.broadcast.gamebroadcast.requirements.GameBroadcastRequirementsProvider;
import tv.twitch.android.broadcast.onboarding.setup.phoneverificationrequired.BroadcastPhoneRequirementProvider;
import tv.twitch.android.routing.routers.IFragmentRouter;
import tv.twitch.android.shared.broadcast.CurrentUserLiveStatusProvider;
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.StreamKeyProvider;
import tv.twitch.android.shared.mature.content.streaminfo.ContentClassificationLabelDataProvider;

/**
 * Holds one Provider per injected field of BroadcastActivity, and injectMembers keeps the
 * activity's fields in step with the values these providers return.
 */
public final class BroadcastActivity_MembersInjector implements MembersInjector<BroadcastActivity> {
  /**
   * Providers are kept unresolved so each injectMembers call asks for a value at injection time
   * rather than at construction time.
   */
  private final Provider<BroadcastActivityRouter> activityRouterProvider;

  private final Provider<GameBroadcastRequirementsProvider> gameBroadcastRequirementsProvider;

  private final Provider<BroadcastPhoneRequirementProvider> phoneRequirementProviderProvider;

  private final Provider<GameBroadcastServiceStatusProvider> gameBroadcastServiceStatusProvider;

  private final Provider<CurrentUserLiveStatusProvider> currentUserLiveStatusProvider;

  private final Provider<IFragmentRouter> fragmentRouterProvider;

  private final Provider<StreamKeyProvider> streamKeyProvider;

  private final Provider<ContentClassificationLabelDataProvider> contentClassificationLabelDataProvider;

  /**
   * Stores the providers without calling get() and without null checks, so building the injector
   * never creates a dependency and a null provider only fails later inside injectMembers.
   */
  public BroadcastActivity_MembersInjector(Provider<BroadcastActivityRouter> activityRouterProvider,
      Provider<GameBroadcastRequirementsProvider> gameBroadcastRequirementsProvider,
      Provider<BroadcastPhoneRequirementProvider> phoneRequirementProviderProvider,
      Provider<GameBroadcastServiceStatusProvider> gameBroadcastServiceStatusProvider,
      Provider<CurrentUserLiveStatusProvider> currentUserLiveStatusProvider,
      Provider<IFragmentRouter> fragmentRouterProvider,
      Provider<StreamKeyProvider> streamKeyProvider,
      Provider<ContentClassificationLabelDataProvider> contentClassificationLabelDataProvider) {
    this.activityRouterProvider = activityRouterProvider;
    this.gameBroadcastRequirementsProvider = gameBroadcastRequirementsProvider;
    this.phoneRequirementProviderProvider = phoneRequirementProviderProvider;
    this.gameBroadcastServiceStatusProvider = gameBroadcastServiceStatusProvider;
    this.currentUserLiveStatusProvider = currentUserLiveStatusProvider;
    this.fragmentRouterProvider = fragmentRouterProvider;
    this.streamKeyProvider = streamKeyProvider;
    this.contentClassificationLabelDataProvider = contentClassificationLabelDataProvider;
  }

  /**
   * Each call asks every provider again, so whether a second injection reuses the same objects
   * depends on how each provider is scoped.
   */
  @Override
  public void injectMembers(BroadcastActivity instance) {
    // Fields are set in this fixed order, and a get() that throws leaves earlier fields already
    // assigned and later ones untouched.
    injectActivityRouter(instance, activityRouterProvider.get());
    injectGameBroadcastRequirementsProvider(instance, gameBroadcastRequirementsProvider.get());
    injectPhoneRequirementProvider(instance, phoneRequirementProviderProvider.get());
    injectGameBroadcastServiceStatusProvider(instance, gameBroadcastServiceStatusProvider.get());
    injectCurrentUserLiveStatusProvider(instance, currentUserLiveStatusProvider.get());
    injectFragmentRouter(instance, fragmentRouterProvider.get());
    injectStreamKeyProvider(instance, streamKeyProvider.get());
    injectContentClassificationLabelDataProvider(instance, contentClassificationLabelDataProvider.get());
  }

  /**
   * Writes the field directly with no null check, so passing null leaves the activity with a null
   * router.
   */
  public static void injectActivityRouter(BroadcastActivity instance,
      BroadcastActivityRouter activityRouter) {
    instance.activityRouter = activityRouter;
  }

  public static void injectGameBroadcastRequirementsProvider(BroadcastActivity instance,
      GameBroadcastRequirementsProvider gameBroadcastRequirementsProvider) {
    instance.gameBroadcastRequirementsProvider = gameBroadcastRequirementsProvider;
  }

  public static void injectPhoneRequirementProvider(BroadcastActivity instance,
      BroadcastPhoneRequirementProvider phoneRequirementProvider) {
    instance.phoneRequirementProvider = phoneRequirementProvider;
  }

  public static void injectGameBroadcastServiceStatusProvider(BroadcastActivity instance,
      GameBroadcastServiceStatusProvider gameBroadcastServiceStatusProvider) {
    instance.gameBroadcastServiceStatusProvider = gameBroadcastServiceStatusProvider;
  }

  public static void injectCurrentUserLiveStatusProvider(BroadcastActivity instance,
      CurrentUserLiveStatusProvider currentUserLiveStatusProvider) {
    instance.currentUserLiveStatusProvider = currentUserLiveStatusProvider;
  }

  public static void injectFragmentRouter(BroadcastActivity instance,
      IFragmentRouter fragmentRouter) {
    instance.fragmentRouter = fragmentRouter;
  }

  public static void injectStreamKeyProvider(BroadcastActivity instance,
      StreamKeyProvider streamKeyProvider) {
    instance.streamKeyProvider = streamKeyProvider;
  }

  public static void injectContentClassificationLabelDataProvider(BroadcastActivity instance,
      ContentClassificationLabelDataProvider contentClassificationLabelDataProvider) {
    instance.contentClassificationLabelDataProvider = contentClassificationLabelDataProvider;
  }
}
