/*
 * Gives typed access to the briefs_menu_overlay layout: a LinearLayout root holding two ImageView
 * buttons and a FrameLayout container. Either inflate overload builds the tree and hands it to
 * bind. bind resolves the three children by ID, in the order the fields are declared, and throws
 * on the first one missing.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.creator.briefs.player.overlay.R;

public final class BriefsMenuOverlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView moreOptionsButton;

  @NonNull
  public final FrameLayout playbackControlsContainer;

  private BriefsMenuOverlayBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull ImageView moreOptionsButton, @NonNull FrameLayout playbackControlsContainer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.moreOptionsButton = moreOptionsButton;
    this.playbackControlsContainer = playbackControlsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BriefsMenuOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached, so the caller must
    // add getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BriefsMenuOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView means the returned view is the layout root,
    // which bind needs. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.briefs_menu_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BriefsMenuOverlayBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Every null lookup jumps past the return to the error path. If close_button and
    // more_options_button resolve but playback_controls_container does not, id holds
    // R.id.playback_controls_container.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.more_options_button;
      ImageView moreOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (moreOptionsButton == null) {
        break missingId;
      }

      id = R.id.playback_controls_container;
      FrameLayout playbackControlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (playbackControlsContainer == null) {
        break missingId;
      }

      return new BriefsMenuOverlayBinding((LinearLayout) rootView, closeButton, moreOptionsButton,
          playbackControlsContainer);
    }
    // getResourceName turns the int ID into its full resource name, so the NullPointerException
    // message shows a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
