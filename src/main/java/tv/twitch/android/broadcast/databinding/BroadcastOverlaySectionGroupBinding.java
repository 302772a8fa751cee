/*
 * Binds the broadcast_overlay_section_group layout. It exposes the content FrameLayout, the root
 * LinearLayout and a nested header binding. bind finds the content container, reuses the root
 * itself as the group container, and then binds the header subtree through
 * BroadcastOverlaySectionHeaderBinding.bind. A missing id at this level throws a
 * NullPointerException naming it. A missing id inside the header is reported by the header binding
 * instead.
 */
package tv.twitch.android.broadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.broadcast.R;

public final class BroadcastOverlaySectionGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout broadcastOverlayContentContainer;

  /**
   * Refers to the same object as rootView, so getRoot() and this field are interchangeable.
   */
  @NonNull
  public final LinearLayout broadcastOverlayGroupContainer;

  @NonNull
  public final BroadcastOverlaySectionHeaderBinding broadcastOverlaySectionHeader;

  private BroadcastOverlaySectionGroupBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout broadcastOverlayContentContainer,
      @NonNull LinearLayout broadcastOverlayGroupContainer,
      @NonNull BroadcastOverlaySectionHeaderBinding broadcastOverlaySectionHeader) {
    this.rootView = rootView;
    this.broadcastOverlayContentContainer = broadcastOverlayContentContainer;
    this.broadcastOverlayGroupContainer = broadcastOverlayGroupContainer;
    this.broadcastOverlaySectionHeader = broadcastOverlaySectionHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastOverlaySectionGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, attaches manually only when attachToParent is true, and then binds; a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.broadcast_overlay_section_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastOverlaySectionGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.broadcast_overlay_content_container;
      FrameLayout broadcastOverlayContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (broadcastOverlayContentContainer == null) {
        break missingId;
      }

      // No lookup is needed because the group container is the root view itself, so this step
      // cannot fail with a missing id.
      LinearLayout broadcastOverlayGroupContainer = (LinearLayout) rootView;

      id = R.id.broadcast_overlay_section_header;
      // The header is found as a plain View first so its own binding can then check the children
      // inside it.
      View broadcastOverlaySectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (broadcastOverlaySectionHeader == null) {
        break missingId;
      }
      // The nested bind looks up header_action_icon and header_title inside the header view and
      // throws with one of those ids if either is absent.
      BroadcastOverlaySectionHeaderBinding binding_broadcastOverlaySectionHeader = BroadcastOverlaySectionHeaderBinding.bind(broadcastOverlaySectionHeader);

      return new BroadcastOverlaySectionGroupBinding((LinearLayout) rootView,
          broadcastOverlayContentContainer, broadcastOverlayGroupContainer,
          binding_broadcastOverlaySectionHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
