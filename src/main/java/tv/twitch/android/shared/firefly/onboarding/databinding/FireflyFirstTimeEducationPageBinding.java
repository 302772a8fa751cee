/*
 * Binds one onboarding education page: a ConstraintLayout root holding a Lottie animation, a
 * title, a body subtitle and a call-to-action Button. inflate creates the layout and defers to
 * bind. bind looks up the four children in a fixed order: animation, body, call to action, then
 * title. It returns a binding only if all four are found, and the first one absent stops it with
 * an error naming that view.
 */
package tv.twitch.android.shared.firefly.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import tv.twitch.android.core.ui.kit.primitives.Button;
import tv.twitch.android.core.ui.kit.principles.typography.SubtitleDefault;
import tv.twitch.android.core.ui.kit.principles.typography.TitleExtraLarge;
import tv.twitch.android.shared.firefly.onboarding.R;

public final class FireflyFirstTimeEducationPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView fireflyFtueAnimation;

  @NonNull
  public final SubtitleDefault fireflyFtueBody;

  @NonNull
  public final Button fireflyFtueCta;

  @NonNull
  public final TitleExtraLarge fireflyFtueTitle;

  private FireflyFirstTimeEducationPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView fireflyFtueAnimation, @NonNull SubtitleDefault fireflyFtueBody,
      @NonNull Button fireflyFtueCta, @NonNull TitleExtraLarge fireflyFtueTitle) {
    this.rootView = rootView;
    this.fireflyFtueAnimation = fireflyFtueAnimation;
    this.fireflyFtueBody = fireflyFtueBody;
    this.fireflyFtueCta = fireflyFtueCta;
    this.fireflyFtueTitle = fireflyFtueTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FireflyFirstTimeEducationPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout parameters; when attachToParent is true it must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.firefly_first_time_education_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FireflyFirstTimeEducationPageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break leaves id naming exactly the missing
    // view: if the animation and body are found but the button is not, it holds firefly_ftue_cta.
    missingId: {
      id = R.id.firefly_ftue_animation;
      LottieAnimationView fireflyFtueAnimation =
          (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (fireflyFtueAnimation == null) {
        break missingId;
      }

      id = R.id.firefly_ftue_body;
      SubtitleDefault fireflyFtueBody = (SubtitleDefault) ViewBindings.findChildViewById(rootView, id);
      if (fireflyFtueBody == null) {
        break missingId;
      }

      id = R.id.firefly_ftue_cta;
      Button fireflyFtueCta = (Button) ViewBindings.findChildViewById(rootView, id);
      if (fireflyFtueCta == null) {
        break missingId;
      }

      id = R.id.firefly_ftue_title;
      TitleExtraLarge fireflyFtueTitle = (TitleExtraLarge) ViewBindings.findChildViewById(rootView, id);
      if (fireflyFtueTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must be a ConstraintLayout or the
      // cast throws.
      return new FireflyFirstTimeEducationPageBinding((ConstraintLayout) rootView,
          fireflyFtueAnimation, fireflyFtueBody, fireflyFtueCta, fireflyFtueTitle);
    }
    // getResourceName turns the numeric identifier into its full resource name for the message;
    // the failure is raised as a NullPointerException, so a caller catching other exception types
    // will not intercept it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
