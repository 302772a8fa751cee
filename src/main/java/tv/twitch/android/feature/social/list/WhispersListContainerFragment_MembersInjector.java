/*
 * Puts a PrimaryFragmentActivityMenuItemProvider into a WhispersListContainerFragment's
 * menuItemProvider field through Dagger's MembersInjector contract. injectMembers takes one value
 * from the held Provider and passes it to the static injectMenuItemProvider, which only assigns
 * the field.
 */
package tv.twitch.android.feature.social.list;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider;

public final class WhispersListContainerFragment_MembersInjector implements MembersInjector<WhispersListContainerFragment> {
  private final Provider<PrimaryFragmentActivityMenuItemProvider> menuItemProviderProvider;

  public WhispersListContainerFragment_MembersInjector(
      Provider<PrimaryFragmentActivityMenuItemProvider> menuItemProviderProvider) {
    this.menuItemProviderProvider = menuItemProviderProvider;
  }

  @Override
  public void injectMembers(WhispersListContainerFragment instance) {
    // The provider is asked again on every call, and nothing is cached, so each fragment gets
    // whatever get() returns at that moment.
    injectMenuItemProvider(instance, menuItemProviderProvider.get());
  }

  public static void injectMenuItemProvider(WhispersListContainerFragment instance,
      PrimaryFragmentActivityMenuItemProvider menuItemProvider) {
    instance.menuItemProvider = menuItemProvider;
  }
}
