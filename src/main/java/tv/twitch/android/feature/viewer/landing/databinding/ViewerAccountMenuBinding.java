/*
 * Wraps the account menu layout in a typed holder whose root is a ScrollView, with seventeen child
 * references: table cells, grouping LinearLayouts, a fragment container for the header, an app-bar
 * toolbar and an upsell pill. Both inflate methods end in bind. bind looks the children up one at
 * a time in a fixed order and, if all are present, passes them to the private constructor. The
 * first missing id stops it with an exception naming that id. No instance ever holds a null view.
 */
package tv.twitch.android.feature.viewer.landing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.patterns.table.TableCell;
import tv.twitch.android.core.ui.kit.primitives.Pill;
import tv.twitch.android.feature.viewer.landing.R;
import tv.twitch.android.shared.ui.elements.viewerlanding.ViewerLandingAppBarLayout;

/**
 * Only bind creates instances, and it does so only after all seventeen children have been found.
 */
public final class ViewerAccountMenuBinding implements ViewBinding {
  /**
   * The root is a ScrollView, and getRoot returns it as that type, so callers can scroll it
   * without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TableCell viewerAccountChannelPrefs;

  @NonNull
  public final TableCell viewerAccountCreatorDashboard;

  /**
   * Required like every other child; a layout without this cell makes bind throw, whether or not
   * its group is shown.
   */
  @NonNull
  public final TableCell viewerAccountDebugExitFirefly;

  /**
   * A container for the cell above; the binding holds both, and nothing here sets the visibility
   * of either.
   */
  @NonNull
  public final LinearLayout viewerAccountDebugGroup;

  @NonNull
  public final TableCell viewerAccountDrops;

  /**
   * Only the container view is bound; placing a fragment in it is left to the caller.
   */
  @NonNull
  public final FragmentContainerView viewerAccountHeader;

  @NonNull
  public final TableCell viewerAccountManageSchedule;

  /**
   * This inner LinearLayout lies below the ScrollView root, so it is a separate view from
   * getRoot().
   */
  @NonNull
  public final LinearLayout viewerAccountMenu;

  @NonNull
  public final TableCell viewerAccountRecaps;

  @NonNull
  public final LinearLayout viewerAccountRecapsGroup;

  @NonNull
  public final TableCell viewerAccountSelfProfile;

  @NonNull
  public final TableCell viewerAccountSettings;

  @NonNull
  public final TableCell viewerAccountStreamManager;

  @NonNull
  public final TableCell viewerAccountSubscriptions;

  @NonNull
  public final ViewerLandingAppBarLayout viewerAccountToolbar;

  @NonNull
  public final LinearLayout viewerAccountTurbo;

  @NonNull
  public final Pill viewerAccountTurboUpsell;

  /**
   * Parameter order must match the argument order of the constructor call in bind; a swapped pair
   * of same-typed TableCells would compile but bind the wrong cells.
   */
  private ViewerAccountMenuBinding(@NonNull ScrollView rootView,
      @NonNull TableCell viewerAccountChannelPrefs,
      @NonNull TableCell viewerAccountCreatorDashboard,
      @NonNull TableCell viewerAccountDebugExitFirefly,
      @NonNull LinearLayout viewerAccountDebugGroup, @NonNull TableCell viewerAccountDrops,
      @NonNull FragmentContainerView viewerAccountHeader,
      @NonNull TableCell viewerAccountManageSchedule, @NonNull LinearLayout viewerAccountMenu,
      @NonNull TableCell viewerAccountRecaps, @NonNull LinearLayout viewerAccountRecapsGroup,
      @NonNull TableCell viewerAccountSelfProfile, @NonNull TableCell viewerAccountSettings,
      @NonNull TableCell viewerAccountStreamManager,
      @NonNull TableCell viewerAccountSubscriptions,
      @NonNull ViewerLandingAppBarLayout viewerAccountToolbar,
      @NonNull LinearLayout viewerAccountTurbo, @NonNull Pill viewerAccountTurboUpsell) {
    this.rootView = rootView;
    this.viewerAccountChannelPrefs = viewerAccountChannelPrefs;
    this.viewerAccountCreatorDashboard = viewerAccountCreatorDashboard;
    this.viewerAccountDebugExitFirefly = viewerAccountDebugExitFirefly;
    this.viewerAccountDebugGroup = viewerAccountDebugGroup;
    this.viewerAccountDrops = viewerAccountDrops;
    this.viewerAccountHeader = viewerAccountHeader;
    this.viewerAccountManageSchedule = viewerAccountManageSchedule;
    this.viewerAccountMenu = viewerAccountMenu;
    this.viewerAccountRecaps = viewerAccountRecaps;
    this.viewerAccountRecapsGroup = viewerAccountRecapsGroup;
    this.viewerAccountSelfProfile = viewerAccountSelfProfile;
    this.viewerAccountSettings = viewerAccountSettings;
    this.viewerAccountStreamManager = viewerAccountStreamManager;
    this.viewerAccountSubscriptions = viewerAccountSubscriptions;
    this.viewerAccountToolbar = viewerAccountToolbar;
    this.viewerAccountTurbo = viewerAccountTurbo;
    this.viewerAccountTurboUpsell = viewerAccountTurboUpsell;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params are not resolved against a container.
   */
  @NonNull
  public static ViewerAccountMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewerAccountMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false; the parent only helps resolve the
    // root's layout params.
    View root = inflater.inflate(R.layout.viewer_account_menu, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewerAccountMenuBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block keeps a single failure path: any break jumps past the return to the throw.
    missingId: {
      // Each step writes id first and then looks it up, so on failure id names exactly the view
      // that was missing.
      id = R.id.viewer_account_channel_prefs;
      TableCell viewerAccountChannelPrefs = ViewBindings.findChildViewById(rootView, id);
      if (viewerAccountChannelPrefs == null) {
        break missingId;
      }

      id = R.id.viewer_account_creator_dashboard;
      TableCell viewerAccountCreatorDashboard = ViewBindings.findChildViewById(rootView, id);
      if (viewerAccountCreatorDashboard == null) {
        break missingId;
      }

      id = R.id.viewer_account_debug_exit_firefly;
      TableCell viewerAccountDebugExitFirefly = ViewBindings.findChildViewById(rootView, id);
      if (viewerAccountDebugExitFirefly == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so when several views are missing the message names the
      // first one in this sequence.
      id = R.id.viewer_account_debug_group;
      LinearLayout viewerAccountDebugGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewerAccountDebugGroup == null) {
        break missingId;
      }

      id = R.id.viewer_account_drops;
      TableCell viewerAccountDrops = ViewBindings.findChildViewById(rootView, id);
      if (viewerAccountDrops == null) {
        break missingId;
      }

      // Typed as FragmentContainerView; the lookup result is assigned to this type, so a different
      // view class under this id would fail with a ClassCastException.
      id = R.id.viewer_account_header;
      FragmentContainerView viewerAccountHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewerAccountHeader == null) {
        break missingId;
      }

      id = R.id.viewer_account_manage_schedule;
      TableCell viewerAccountManageSchedule = ViewBindings.findChildViewById(rootView, id);
      if (viewerAccountManageSchedule == null) {
        break missingId;
      }

      // Looked up by id under the root like the other children, not taken from the root itself.
      id = R.id.viewer_account_menu;
      LinearLayout viewerAccountMenu = ViewBindings.findChildViewById(rootView, id);
      if (viewerAccountMenu == null) {
        break missingId;
      }

      id = R.id.viewer_account_recaps;
      TableCell viewerAccountRecaps = ViewBindings.findChildViewById(rootView, id);
      if (viewerAccountRecaps == null) {
        break missingId;
      }

      id = R.id.viewer_account_recaps_group;
      LinearLayout viewerAccountRecapsGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewerAccountRecapsGroup == null) {
        break missingId;
      }

      id = R.id.viewer_account_self_profile;
      TableCell viewerAccountSelfProfile = ViewBindings.findChildViewById(rootView, id);
      if (viewerAccountSelfProfile == null) {
        break missingId;
      }

      id = R.id.viewer_account_settings;
      TableCell viewerAccountSettings = ViewBindings.findChildViewById(rootView, id);
      if (viewerAccountSettings == null) {
        break missingId;
      }

      id = R.id.viewer_account_stream_manager;
      TableCell viewerAccountStreamManager = ViewBindings.findChildViewById(rootView, id);
      if (viewerAccountStreamManager == null) {
        break missingId;
      }

      id = R.id.viewer_account_subscriptions;
      TableCell viewerAccountSubscriptions = ViewBindings.findChildViewById(rootView, id);
      if (viewerAccountSubscriptions == null) {
        break missingId;
      }

      // The toolbar is a project-specific app-bar type and is bound by id like any other child.
      id = R.id.viewer_account_toolbar;
      ViewerLandingAppBarLayout viewerAccountToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewerAccountToolbar == null) {
        break missingId;
      }

      id = R.id.viewer_account_turbo;
      LinearLayout viewerAccountTurbo = ViewBindings.findChildViewById(rootView, id);
      if (viewerAccountTurbo == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all seventeen were found.
      id = R.id.viewer_account_turbo_upsell;
      Pill viewerAccountTurboUpsell = ViewBindings.findChildViewById(rootView, id);
      if (viewerAccountTurboUpsell == null) {
        break missingId;
      }

      // The root must be a ScrollView; any other view type throws ClassCastException here.
      return new ViewerAccountMenuBinding((ScrollView) rootView, viewerAccountChannelPrefs,
          viewerAccountCreatorDashboard, viewerAccountDebugExitFirefly, viewerAccountDebugGroup,
          viewerAccountDrops, viewerAccountHeader, viewerAccountManageSchedule, viewerAccountMenu,
          viewerAccountRecaps, viewerAccountRecapsGroup, viewerAccountSelfProfile,
          viewerAccountSettings, viewerAccountStreamManager, viewerAccountSubscriptions,
          viewerAccountToolbar, viewerAccountTurbo, viewerAccountTurboUpsell);
    }
    // getResourceName turns the int id into a readable name, for example
    // package:id/viewer_account_turbo when that cell is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
