/*
 * Binds the linking login layout, a scrolling screen with a text cancel button and an image login
 * button. inflate creates the layout detached, attaches it only on request, and defers to bind.
 * bind resolves both buttons by id and returns them with the root, or throws naming the missing
 * one.
 */
package tv.twitch.android.feature.prime.linking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.feature.prime.linking.R;

public final class PrimeLinkingLoginLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView primeLinkingCancelButton;

  @NonNull
  public final ImageView primeLinkingLoginButton;

  private PrimeLinkingLoginLayoutBinding(@NonNull ScrollView rootView,
      @NonNull TextView primeLinkingCancelButton, @NonNull ImageView primeLinkingLoginButton) {
    this.rootView = rootView;
    this.primeLinkingCancelButton = primeLinkingCancelButton;
    this.primeLinkingLoginButton = primeLinkingLoginButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimeLinkingLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrimeLinkingLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is fine while attachToParent is false; a null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.prime_linking_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrimeLinkingLoginLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Cancel is searched first, so when both buttons are absent the message names
    // prime_linking_cancel_button.
    missingId: {
      id = R.id.prime_linking_cancel_button;
      TextView primeLinkingCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (primeLinkingCancelButton == null) {
        break missingId;
      }

      id = R.id.prime_linking_login_button;
      ImageView primeLinkingLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (primeLinkingLoginButton == null) {
        break missingId;
      }

      // The login button is assigned as an ImageView, so the layout must declare an ImageView or a
      // subclass there; the root must be a ScrollView for this cast.
      return new PrimeLinkingLoginLayoutBinding((ScrollView) rootView, primeLinkingCancelButton,
          primeLinkingLoginButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
