/*
 * Holds typed references to the progress bar, icon and text views inside a layout whose root is a
 * LinearLayout, so callers can reach them without their own lookups. The constructor is private,
 * so the static bind method is the only way to get an instance. bind finds the three children by
 * id in a fixed order. It either returns a binding with all of them set or throws, naming the
 * first id it could not find.
 */
package tv.twitch.android.shared.subscriptions.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.subscriptions.R;

public final class PrimeSubscribeButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar primeProgress;

  @NonNull
  public final AppCompatImageView primeSubscribeButtonIcon;

  @NonNull
  public final AppCompatTextView primeSubscribeButtonText;

  private PrimeSubscribeButtonLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar primeProgress, @NonNull AppCompatImageView primeSubscribeButtonIcon,
      @NonNull AppCompatTextView primeSubscribeButtonText) {
    this.rootView = rootView;
    this.primeProgress = primeProgress;
    this.primeSubscribeButtonIcon = primeSubscribeButtonIcon;
    this.primeSubscribeButtonText = primeSubscribeButtonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup stores its id in the shared id variable before searching, so the code after the
   * labeled block knows which view was absent.
   */
  @NonNull
  public static PrimeSubscribeButtonLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.prime_progress;
      ProgressBar primeProgress = ViewBindings.findChildViewById(rootView, id);
      if (primeProgress == null) {
        break missingId;
      }

      id = R.id.prime_subscribe_button_icon;
      AppCompatImageView primeSubscribeButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (primeSubscribeButtonIcon == null) {
        break missingId;
      }

      id = R.id.prime_subscribe_button_text;
      AppCompatTextView primeSubscribeButtonText = ViewBindings.findChildViewById(rootView, id);
      if (primeSubscribeButtonText == null) {
        break missingId;
      }

      return new PrimeSubscribeButtonLayoutBinding((LinearLayout) rootView, primeProgress,
          primeSubscribeButtonIcon, primeSubscribeButtonText);
    }
    // Reached only through a break, while id still holds the missing view's id; getResourceName
    // turns that int into the package, type and entry name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
