/*
 * Fills eleven fields of StreamManagerFragment from providers. The constructor stores one provider
 * per field. injectMembers then calls get() on each provider in a fixed sequence and passes the
 * value to a static setter that assigns the field directly. Because the setters are public and
 * static, other code can set one field without running the whole injection. No value is
 * null-checked here, so whatever a provider returns is stored as it is.
 */
package tv.twitch.android.feature.stream.manager;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import tv.twitch.android.app.core.Experience;
import tv.twitch.android.core.fragments.HasCollapsibleActionBar;
import tv.twitch.android.feature.creator.quick.actions.CreatorQuickActionsVisibilityProvider;
import tv.twitch.android.models.channel.ChannelInfo;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityTopNavProvider;
import tv.twitch.android.routing.routers.SettingsRouter;
import tv.twitch.android.shared.creator.stream.info.StreamInfoRouter;
import tv.twitch.android.shared.ui.elements.util.TransitionHelper;

public final class StreamManagerFragment_MembersInjector implements MembersInjector<StreamManagerFragment> {
  /**
   * One provider is kept per injected field, and none is called until injectMembers runs, so
   * values are drawn fresh on each injection.
   */
  private final Provider<ChannelInfo> channelInfoProvider;

  private final Provider<SettingsRouter> settingsRouterProvider;

  private final Provider<StreamInfoRouter> streamInfoRouterProvider;

  private final Provider<StreamManagerPresenter> streamManagerPresenterProvider;

  private final Provider<PrimaryFragmentActivityTopNavProvider> topNavigationProviderProvider;

  private final Provider<Experience.Helper> experienceHelperProvider;

  private final Provider<HasCollapsibleActionBar> hasCollapsibleActionBarProvider;

  private final Provider<PrimaryFragmentActivityMenuItemProvider> menuItemProviderProvider;

  private final Provider<CreatorQuickActionsVisibilityProvider> quickActionsVisibilityProviderProvider;

  private final Provider<TransitionHelper> transitionHelperProvider;

  /**
   * This is the only String provider here, and it is paired with the qualified injectScreenName
   * setter below.
   */
  private final Provider<String> screenNameProvider;

  /**
   * Each parameter is stored unchanged with no null check, so the order in which callers pass the
   * eleven providers must match these parameter positions. Two providers of compatible types
   * swapped in position would fill the wrong fields.
   */
  public StreamManagerFragment_MembersInjector(Provider<ChannelInfo> channelInfoProvider,
      Provider<SettingsRouter> settingsRouterProvider,
      Provider<StreamInfoRouter> streamInfoRouterProvider,
      Provider<StreamManagerPresenter> streamManagerPresenterProvider,
      Provider<PrimaryFragmentActivityTopNavProvider> topNavigationProviderProvider,
      Provider<Experience.Helper> experienceHelperProvider,
      Provider<HasCollapsibleActionBar> hasCollapsibleActionBarProvider,
      Provider<PrimaryFragmentActivityMenuItemProvider> menuItemProviderProvider,
      Provider<CreatorQuickActionsVisibilityProvider> quickActionsVisibilityProviderProvider,
      Provider<TransitionHelper> transitionHelperProvider,
      Provider<String> screenNameProvider) {
    this.channelInfoProvider = channelInfoProvider;
    this.settingsRouterProvider = settingsRouterProvider;
    this.streamInfoRouterProvider = streamInfoRouterProvider;
    this.streamManagerPresenterProvider = streamManagerPresenterProvider;
    this.topNavigationProviderProvider = topNavigationProviderProvider;
    this.experienceHelperProvider = experienceHelperProvider;
    this.hasCollapsibleActionBarProvider = hasCollapsibleActionBarProvider;
    this.menuItemProviderProvider = menuItemProviderProvider;
    this.quickActionsVisibilityProviderProvider = quickActionsVisibilityProviderProvider;
    this.transitionHelperProvider = transitionHelperProvider;
    this.screenNameProvider = screenNameProvider;
  }

  @Override
  public void injectMembers(StreamManagerFragment instance) {
    // Each provider's get() runs immediately before its setter, in this order. If a get() throws
    // partway, the fields already assigned stay set and the later ones are left untouched.
    injectChannelInfo(instance, channelInfoProvider.get());
    injectSettingsRouter(instance, settingsRouterProvider.get());
    injectStreamInfoRouter(instance, streamInfoRouterProvider.get());
    // The presenter is assigned fourth, after the channel info and both routers, but each setter
    // is an independent field write with no cross-checks.
    injectStreamManagerPresenter(instance, streamManagerPresenterProvider.get());
    injectTopNavigationProvider(instance, topNavigationProviderProvider.get());
    injectExperienceHelper(instance, experienceHelperProvider.get());
    injectHasCollapsibleActionBar(instance, hasCollapsibleActionBarProvider.get());
    injectMenuItemProvider(instance, menuItemProviderProvider.get());
    injectQuickActionsVisibilityProvider(instance, quickActionsVisibilityProviderProvider.get());
    injectTransitionHelper(instance, transitionHelperProvider.get());
    // The screen name is assigned last, so it is the field most likely to stay unset if an earlier
    // provider throws.
    injectScreenName(instance, screenNameProvider.get());
  }

  /**
   * This is a plain field write; calling it again replaces the earlier value.
   */
  public static void injectChannelInfo(StreamManagerFragment instance, ChannelInfo channelInfo) {
    instance.channelInfo = channelInfo;
  }

  public static void injectSettingsRouter(StreamManagerFragment instance,
      SettingsRouter settingsRouter) {
    instance.settingsRouter = settingsRouter;
  }

  public static void injectStreamInfoRouter(StreamManagerFragment instance,
      StreamInfoRouter streamInfoRouter) {
    instance.streamInfoRouter = streamInfoRouter;
  }

  /**
   * The presenter instance comes straight from streamManagerPresenterProvider, so sharing between
   * fragments depends on how that provider was bound.
   */
  public static void injectStreamManagerPresenter(StreamManagerFragment instance,
      StreamManagerPresenter streamManagerPresenter) {
    instance.streamManagerPresenter = streamManagerPresenter;
  }

  public static void injectTopNavigationProvider(StreamManagerFragment instance,
      PrimaryFragmentActivityTopNavProvider topNavigationProvider) {
    instance.topNavigationProvider = topNavigationProvider;
  }

  public static void injectExperienceHelper(StreamManagerFragment instance,
      Experience.Helper experienceHelper) {
    instance.experienceHelper = experienceHelper;
  }

  public static void injectHasCollapsibleActionBar(StreamManagerFragment instance,
      HasCollapsibleActionBar hasCollapsibleActionBar) {
    instance.hasCollapsibleActionBar = hasCollapsibleActionBar;
  }

  public static void injectMenuItemProvider(StreamManagerFragment instance,
      PrimaryFragmentActivityMenuItemProvider menuItemProvider) {
    instance.menuItemProvider = menuItemProvider;
  }

  public static void injectQuickActionsVisibilityProvider(StreamManagerFragment instance,
      CreatorQuickActionsVisibilityProvider quickActionsVisibilityProvider) {
    instance.quickActionsVisibilityProvider = quickActionsVisibilityProvider;
  }

  public static void injectTransitionHelper(StreamManagerFragment instance,
      TransitionHelper transitionHelper) {
    instance.transitionHelper = transitionHelper;
  }

  /**
   * This is the only setter here with a qualifier annotation, placed on the method rather than the
   * parameter. It stores whatever String screenNameProvider returned.
   */
  @Named
  public static void injectScreenName(StreamManagerFragment instance, String screenName) {
    instance.screenName = screenName;
  }
}
