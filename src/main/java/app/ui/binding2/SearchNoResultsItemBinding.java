/*
 * Wraps a layout whose root view is itself an EmptyStateView, so the binding has no child fields
 * and getRoot is its only accessor. inflate builds the layout and passes its root to bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.norvino.beneficiary.core.view.EmptyStateView;

import app.di4.LayoutRes;

public final class SearchNoResultsItemBinding implements ViewBinding {
    private final @NonNull EmptyStateView rootView;

    private SearchNoResultsItemBinding(
            @NonNull EmptyStateView rootView) {
        this.rootView = rootView;
    }

    @Override
    public @NonNull EmptyStateView getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchNoResultsItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.view_search_no_results_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchNoResultsItemBinding bind(@NonNull View rootView) {
        // There are no children to look up, so this explicit check is the only guard against a
        // null root; the cast below then requires the root to be an EmptyStateView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new SearchNoResultsItemBinding((EmptyStateView) rootView);
    }
}
