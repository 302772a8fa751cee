/*
 * Binds the broadcast_overlay_chat_wrapper layout to typed fields. The inflate methods build the
 * view tree and hand its root to bind. bind looks up the input container and the message
 * RecyclerView by id and wraps them together with the root LinearLayout. If a required child is
 * missing, bind throws a NullPointerException that names the missing resource.
 */
package tv.twitch.android.broadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.broadcast.R;

public final class BroadcastOverlayChatWrapperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout chatMessageInputViewContainer;

  @NonNull
  public final RecyclerView chatMessageRecyclerView;

  private BroadcastOverlayChatWrapperBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout chatMessageInputViewContainer,
      @NonNull RecyclerView chatMessageRecyclerView) {
    this.rootView = rootView;
    this.chatMessageInputViewContainer = chatMessageInputViewContainer;
    this.chatMessageRecyclerView = chatMessageRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with no attachment, so the root's layout parameters from the XML are not
   * resolved against any parent.
   */
  @NonNull
  public static BroadcastOverlayChatWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastOverlayChatWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and then adds the root by hand, so parent is still used for layout
    // params; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.broadcast_overlay_chat_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastOverlayChatWrapperBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of the block reports the first
    // id that was not found.
    missingId: {
      id = R.id.chat_message_input_view_container;
      FrameLayout chatMessageInputViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageInputViewContainer == null) {
        break missingId;
      }

      id = R.id.chat_message_recycler_view;
      RecyclerView chatMessageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new BroadcastOverlayChatWrapperBinding((LinearLayout) rootView,
          chatMessageInputViewContainer, chatMessageRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
