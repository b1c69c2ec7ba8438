/*
 * Builds the home's views in code and hands them out through the ViewBinding contract: a vertical
 * LinearLayout root holding the fragment container above the bottom navigation. inflate is the
 * only way to get an instance. HomeActivity adds the tab fragments to R.id.fragment_container and
 * fills the navigation's menu itself.
 */
package com.norvino.beneficiary.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvino.beneficiary.R;

/**
 * Binding for the home activity: the tab screens' container above the bottom navigation. No home
 * layout resource exists, so the views are built in code; the container keeps the fixed id
 * fragment_container so that the tab fragments are restored into it.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * Private, so instances only come from inflate, which builds all three views first.
   */
  private ActivityHomeBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fragmentContainer,
      @NonNull BottomNavigationView bottomNavigation) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.bottomNavigation = bottomNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Takes no parent: the root carries its own MATCH_PARENT params and fills whatever it is
   * attached to.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    LinearLayout root = new LinearLayout(inflater.getContext());
    root.setOrientation(LinearLayout.VERTICAL);
    root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));

    FrameLayout container = new FrameLayout(inflater.getContext());
    container.setId(R.id.fragment_container);
    // The container takes all the height the bottom navigation leaves.
    root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

    // Created with an empty menu; the activity adds the items after inflation.
    BottomNavigationView navigation = new BottomNavigationView(inflater.getContext());
    // Every tab shows its word, not only the selected one (the default with more than three tabs).
    navigation.setLabelVisibilityMode(BottomNavigationView.LABEL_VISIBILITY_LABELED);
    root.addView(navigation, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));

    // The root is the LinearLayout built above, returned by getRoot.
    return new ActivityHomeBinding(root, container, navigation);
  }
}
