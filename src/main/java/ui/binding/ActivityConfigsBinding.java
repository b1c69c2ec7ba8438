/*
 * Wraps a layout whose root view is itself a FragmentContainerView, so bind needs no child lookup:
 * root and container are the same object.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import resourceids.LayoutIds;

public final class ActivityConfigsBinding implements ViewBinding {
    @NonNull
    private final FragmentContainerView root;

    @NonNull
    public final FragmentContainerView container;

    private ActivityConfigsBinding(@NonNull FragmentContainerView root,
            @NonNull FragmentContainerView container) {
        this.root = root;
        this.container = container;
    }

    @Override
    @NonNull
    public FragmentContainerView getRoot() {
        return root;
    }

    /**
     * Convenience form that inflates with no parent and does not attach.
     */
    @NonNull
    public static ActivityConfigsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConfigsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the container itself, not parent.
        View root = inflater.inflate(LayoutIds.activity_configs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityConfigsBinding bind(@NonNull View rootView) {
        // A null view fails here with the message rootView. A non-null view that is not a
        // FragmentContainerView fails at the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        FragmentContainerView container = (FragmentContainerView) rootView;

        return new ActivityConfigsBinding((FragmentContainerView) rootView, container);
    }
}
