/*
 * Gives typed access to one onboarding step screen. inflate inflates fragment_onboarding_step,
 * optionally adds it to the parent, and passes the root to bind. bind looks up eight required
 * children, first four guidelines and then the logo, button, message and title. It stops at the
 * first absent one with a NullPointerException naming its resource. A binding is built only when
 * every lookup succeeds, so its fields are never null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.norvino.beneficiary.R;

public final class FragmentOnboardingStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final Guideline guideTextBottom;

  @NonNull
  public final Guideline guideTextTop;

  /**
   * Bound from on_boarding_step_logo; the button, message and title fields likewise drop the
   * on_boarding_step_ prefix of their ids.
   */
  @NonNull
  public final ImageView stepLogo;

  @NonNull
  public final MaterialButton stepMainButton;

  @NonNull
  public final TextView stepMessage;

  @NonNull
  public final TextView stepTitle;

  private FragmentOnboardingStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideEnd, @NonNull Guideline guideStart,
      @NonNull Guideline guideTextBottom, @NonNull Guideline guideTextTop,
      @NonNull ImageView stepLogo, @NonNull MaterialButton stepMainButton,
      @NonNull TextView stepMessage, @NonNull TextView stepTitle) {
    this.rootView = rootView;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.guideTextBottom = guideTextBottom;
    this.guideTextTop = guideTextTop;
    this.stepLogo = stepLogo;
    this.stepMainButton = stepMainButton;
    this.stepMessage = stepMessage;
    this.stepTitle = stepTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root that bind casts, while the
    // parent still provides layout params.
    View root = inflater.inflate(R.layout.fragment_onboarding_step, parent, false);
    if (attachToParent) {
        // With attachToParent true the parent must be non-null, or addView throws.
        parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingStepBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Guidelines are checked first, so a layout missing both guide_end and
      // on_boarding_step_title reports guide_end.
      id = R.id.guide_end;
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guide_start;
      Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.guide_text_bottom;
      Guideline guideTextBottom = ViewBindings.findChildViewById(rootView, id);
      if (guideTextBottom == null) {
        break missingId;
      }

      id = R.id.guide_text_top;
      Guideline guideTextTop = ViewBindings.findChildViewById(rootView, id);
      if (guideTextTop == null) {
        break missingId;
      }

      id = R.id.on_boarding_step_logo;
      ImageView stepLogo = ViewBindings.findChildViewById(rootView, id);
      if (stepLogo == null) {
        break missingId;
      }

      id = R.id.on_boarding_step_main_button;
      MaterialButton stepMainButton = ViewBindings.findChildViewById(rootView, id);
      if (stepMainButton == null) {
        break missingId;
      }

      id = R.id.on_boarding_step_message;
      TextView stepMessage = ViewBindings.findChildViewById(rootView, id);
      if (stepMessage == null) {
        break missingId;
      }

      id = R.id.on_boarding_step_title;
      TextView stepTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepTitle == null) {
        break missingId;
      }

      // Casting assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new FragmentOnboardingStepBinding((ConstraintLayout) rootView, guideEnd, guideStart,
          guideTextBottom, guideTextTop, stepLogo, stepMainButton, stepMessage, stepTitle);
    }
    // The id left in id by the last assignment before the break is the one resolved into the
    // message here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
