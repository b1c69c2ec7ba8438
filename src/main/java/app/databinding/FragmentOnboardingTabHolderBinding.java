/*
 * Gives typed access to the onboarding container screen, which holds a ViewPager2, a
 * CircleIndicator3 and a guideline. inflate inflates fragment_onboarding_tab_holder, optionally
 * attaches it, and passes the root to bind. bind checks the three children in declaration order
 * and throws a NullPointerException naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import me.relex.circleindicator.CircleIndicator3;

import com.norvino.beneficiary.R;

public final class FragmentOnboardingTabHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the indicator_limit id.
   */
  @NonNull
  public final Guideline indicatorLimitGuide;

  /**
   * Bound from on_boarding_indicator; the view pager likewise comes from on_boarding_viewpager.
   */
  @NonNull
  public final CircleIndicator3 indicator;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentOnboardingTabHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline indicatorLimitGuide, @NonNull CircleIndicator3 indicator,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.indicatorLimitGuide = indicatorLimitGuide;
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingTabHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root that bind casts, while the
    // parent still provides layout params.
    View root = inflater.inflate(R.layout.fragment_onboarding_tab_holder, parent, false);
    if (attachToParent) {
        // Requires a non-null parent when attachToParent is true.
        parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingTabHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.indicator_limit;
      Guideline indicatorLimitGuide = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLimitGuide == null) {
        break missingId;
      }

      id = R.id.on_boarding_indicator;
      CircleIndicator3 indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.on_boarding_viewpager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast requires a ConstraintLayout root.
      return new FragmentOnboardingTabHolderBinding((ConstraintLayout) rootView, indicatorLimitGuide,
          indicator, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
