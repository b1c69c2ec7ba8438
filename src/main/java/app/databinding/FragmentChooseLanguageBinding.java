/*
 * Gives typed access to the language choice screen. inflate inflates fragment_choose_language,
 * optionally adds it to the parent, and passes the root to bind. bind looks up seven required
 * children in a fixed order and stops at the first one not found, throwing a NullPointerException
 * that names its resource. Only when all seven are present does it build the binding from the root
 * and those views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.norvino.beneficiary.R;

public final class FragmentChooseLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  /**
   * Bound from the welcome_language_spinner id, so the field name does not match the layout id.
   */
  @NonNull
  public final Spinner languageSpinner;

  /**
   * Bound from the welcome_logo_color id.
   */
  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final TextView welcomeText;

  @NonNull
  public final TextView welcomeTitle;

  private FragmentChooseLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideEnd, @NonNull Guideline guideStart, @NonNull Spinner languageSpinner,
      @NonNull ImageView logoImage, @NonNull MaterialButton nextButton,
      @NonNull TextView welcomeText, @NonNull TextView welcomeTitle) {
    this.rootView = rootView;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.languageSpinner = languageSpinner;
    this.logoImage = logoImage;
    this.nextButton = nextButton;
    this.welcomeText = welcomeText;
    this.welcomeTitle = welcomeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which bind needs for its ConstraintLayout cast; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_choose_language, parent, false);
    if (attachToParent) {
        // Requires a non-null parent whenever attachToParent is true, or addView throws.
        parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseLanguageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The check order decides which id is reported: if guide_end and welcome_title are both
      // absent, the message names guide_end.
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

      id = R.id.welcome_language_spinner;
      Spinner languageSpinner = ViewBindings.findChildViewById(rootView, id);
      if (languageSpinner == null) {
        break missingId;
      }

      id = R.id.welcome_logo_color;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.welcome_next_button;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.welcome_text;
      TextView welcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      id = R.id.welcome_title;
      TextView welcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTitle == null) {
        break missingId;
      }

      // Casting assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new FragmentChooseLanguageBinding((ConstraintLayout) rootView, guideEnd, guideStart,
          languageSpinner, logoImage, nextButton, welcomeText, welcomeTitle);
    }
    // getResourceName returns the full package:type/entry name, so the message names the exact id
    // that was last assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
