/*
 * Binds the linking subscribe layout: a scrolling screen with a close button, subscribe and terms
 * texts, a success image and title, and a subscribe button layout bound through its own binding
 * class. inflate creates the view detached, attaches it only if asked, and calls bind. bind
 * resolves six children in order and fails on the first absent one, so a returned instance has
 * every field set.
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
import tv.twitch.android.shared.subscriptions.databinding.PrimeSubscribeButtonLayoutBinding;

public final class PrimeLinkingSubscribeLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final PrimeSubscribeButtonLayoutBinding primeSubscribeButton;

  @NonNull
  public final TextView subscribeText;

  @NonNull
  public final ImageView successImage;

  @NonNull
  public final TextView successTitle;

  @NonNull
  public final TextView termsOfSaleText;

  private PrimeLinkingSubscribeLayoutBinding(@NonNull ScrollView rootView,
      @NonNull TextView closeButton, @NonNull PrimeSubscribeButtonLayoutBinding primeSubscribeButton,
      @NonNull TextView subscribeText, @NonNull ImageView successImage,
      @NonNull TextView successTitle, @NonNull TextView termsOfSaleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.primeSubscribeButton = primeSubscribeButton;
    this.subscribeText = subscribeText;
    this.successImage = successImage;
    this.successTitle = successTitle;
    this.termsOfSaleText = termsOfSaleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimeLinkingSubscribeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrimeLinkingSubscribeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation so the view given to bind is this layout's
    // ScrollView root; a true value needs a non-null parent.
    View root = inflater.inflate(R.layout.prime_linking_subscribe_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrimeLinkingSubscribeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.prime_subscribe_button;
      // Fetched as a plain View, since only the nested binding below needs its children.
      View primeSubscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (primeSubscribeButton == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it throws passes out
      // of this method unchanged and wins over a later missing subscribe_text or success view.
      PrimeSubscribeButtonLayoutBinding binding_primeSubscribeButton = PrimeSubscribeButtonLayoutBinding.bind(primeSubscribeButton);

      id = R.id.subscribe_text;
      TextView subscribeText = ViewBindings.findChildViewById(rootView, id);
      if (subscribeText == null) {
        break missingId;
      }

      id = R.id.success_image;
      ImageView successImage = ViewBindings.findChildViewById(rootView, id);
      if (successImage == null) {
        break missingId;
      }

      id = R.id.success_title;
      TextView successTitle = ViewBindings.findChildViewById(rootView, id);
      if (successTitle == null) {
        break missingId;
      }

      id = R.id.terms_of_sale_text;
      TextView termsOfSaleText = ViewBindings.findChildViewById(rootView, id);
      if (termsOfSaleText == null) {
        break missingId;
      }

      // The root cast requires a ScrollView; the child views arrive already typed through
      // findChildViewById's generic return.
      return new PrimeLinkingSubscribeLayoutBinding((ScrollView) rootView, closeButton,
          binding_primeSubscribeButton, subscribeText, successImage, successTitle, termsOfSaleText);
    }
    // Only ids from this method's own lookups reach here; a missing view inside the nested button
    // layout is not reported through this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
