/*
 * Fills the four injected fields of ScheduleManagementFragment: the presenter, the collapsible
 * action bar, the menu item provider and the bottom navigation. The constructor stores one
 * Provider per dependency, and injectMembers asks each Provider for a value and passes it to a
 * static setter that assigns one field directly. The static setters can also be called on their
 * own, since each touches a single field and reads none.
 */
package tv.twitch.android.feature.schedule.management.impl;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.core.activities.HasBottomNavigation;
import tv.twitch.android.core.fragments.HasCollapsibleActionBar;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider;

public final class ScheduleManagementFragment_MembersInjector implements MembersInjector<ScheduleManagementFragment> {
    private final Provider<ScheduleManagementPresenter> presenterProvider;
    private final Provider<HasCollapsibleActionBar> hasCollapsibleActionBarProvider;
    private final Provider<PrimaryFragmentActivityMenuItemProvider> menuItemProviderProvider;
    private final Provider<HasBottomNavigation> hasBottomNavigationProvider;

    /**
     * Stores the providers without calling them; no value is fetched until injectMembers runs.
     */
    public ScheduleManagementFragment_MembersInjector(Provider<ScheduleManagementPresenter> presenterProvider, Provider<HasCollapsibleActionBar> hasCollapsibleActionBarProvider, Provider<PrimaryFragmentActivityMenuItemProvider> menuItemProviderProvider, Provider<HasBottomNavigation> hasBottomNavigationProvider) {
        this.presenterProvider = presenterProvider;
        this.hasCollapsibleActionBarProvider = hasCollapsibleActionBarProvider;
        this.menuItemProviderProvider = menuItemProviderProvider;
        this.hasBottomNavigationProvider = hasBottomNavigationProvider;
    }

    /**
     * Fetches in the order presenter, action bar, menu item provider, bottom navigation; every
     * get() happens at injection time, so a Provider that returns a new object per call gives each
     * fragment its own instance.
     */
    @Override
    public void injectMembers(ScheduleManagementFragment scheduleManagementFragment) {
        injectPresenter(scheduleManagementFragment, presenterProvider.get());
        injectHasCollapsibleActionBar(scheduleManagementFragment, hasCollapsibleActionBarProvider.get());
        injectMenuItemProvider(scheduleManagementFragment, menuItemProviderProvider.get());
        injectHasBottomNavigation(scheduleManagementFragment, hasBottomNavigationProvider.get());
    }

    /**
     * Writes straight to the fragment's presenter field, so that field must be visible within this
     * package and cannot be private.
     */
    public static void injectPresenter(ScheduleManagementFragment scheduleManagementFragment, ScheduleManagementPresenter scheduleManagementPresenter) {
        scheduleManagementFragment.presenter = scheduleManagementPresenter;
    }

    public static void injectHasCollapsibleActionBar(ScheduleManagementFragment scheduleManagementFragment, HasCollapsibleActionBar hasCollapsibleActionBar) {
        scheduleManagementFragment.hasCollapsibleActionBar = hasCollapsibleActionBar;
    }

    public static void injectMenuItemProvider(ScheduleManagementFragment scheduleManagementFragment, PrimaryFragmentActivityMenuItemProvider primaryFragmentActivityMenuItemProvider) {
        scheduleManagementFragment.menuItemProvider = primaryFragmentActivityMenuItemProvider;
    }

    public static void injectHasBottomNavigation(ScheduleManagementFragment scheduleManagementFragment, HasBottomNavigation hasBottomNavigation) {
        scheduleManagementFragment.hasBottomNavigation = hasBottomNavigation;
    }
}
