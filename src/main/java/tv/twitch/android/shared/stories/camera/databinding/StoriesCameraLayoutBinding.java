/*
 * Binds the main camera layout: a ConstraintLayout root holding the mode-selector ComposeView, the
 * controls and permission containers, a callout and a PreviewView view finder. Both inflate
 * overloads end in bind. bind looks up those five children in a fixed order and builds the binding
 * only when all of them are found. When one is missing, the lookup stops there and a
 * NullPointerException names its resource.
 */
package tv.twitch.android.shared.stories.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.patterns.Callout;
import tv.twitch.android.shared.stories.camera.R;

public final class StoriesCameraLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView cameraModeSelectorComposeView;

  @NonNull
  public final FrameLayout controlsContainer;

  @NonNull
  public final FrameLayout permissionViewContainer;

  @NonNull
  public final Callout recordVideoCallout;

  @NonNull
  public final PreviewView viewFinder;

  private StoriesCameraLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView cameraModeSelectorComposeView, @NonNull FrameLayout controlsContainer,
      @NonNull FrameLayout permissionViewContainer, @NonNull Callout recordVideoCallout,
      @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.cameraModeSelectorComposeView = cameraModeSelectorComposeView;
    this.controlsContainer = controlsContainer;
    this.permissionViewContainer = permissionViewContainer;
    this.recordVideoCallout = recordVideoCallout;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoriesCameraLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoriesCameraLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters. Attaching is left to the addView
    // branch.
    View root = inflater.inflate(R.layout.stories_camera_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoriesCameraLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order mode selector, controls, permission container, callout, view
    // finder. A null result breaks out with id set to the child that failed. If the callout is
    // absent, for example, id is R.id.record_video_callout and the view finder is never searched
    // for.
    missingId: {
      id = R.id.camera_mode_selector_compose_view;
      ComposeView cameraModeSelectorComposeView = ViewBindings.findChildViewById(rootView, id);
      if (cameraModeSelectorComposeView == null) {
        break missingId;
      }

      id = R.id.controls_container;
      FrameLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlsContainer == null) {
        break missingId;
      }

      id = R.id.permission_view_container;
      FrameLayout permissionViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (permissionViewContainer == null) {
        break missingId;
      }

      id = R.id.record_video_callout;
      Callout recordVideoCallout = ViewBindings.findChildViewById(rootView, id);
      if (recordVideoCallout == null) {
        break missingId;
      }

      id = R.id.view_finder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // This line runs only after all five children are found. The cast requires the layout's root
      // to be a ConstraintLayout.
      return new StoriesCameraLayoutBinding((ConstraintLayout) rootView,
          cameraModeSelectorComposeView, controlsContainer, permissionViewContainer,
          recordVideoCallout, viewFinder);
    }
    // The failing id is turned into its resource name so the exception message shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
