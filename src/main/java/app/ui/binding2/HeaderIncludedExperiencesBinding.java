/*
 * Binds a header layout with a ConstraintLayout root that holds an experiences quantity text, a
 * subtitle text and a container frame. inflate creates the layout and hands it to bind, which
 * resolves each child by id in a fixed order. bind either builds the binding or throws for the
 * first child it cannot find. The binding only stores references and sets no text or state itself.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import app.di4.IdRes;
import app.di4.LayoutRes;

public final class HeaderIncludedExperiencesBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final MaterialTextView experiencesQuantity;
    public final MaterialTextView subtitle;
    /**
     * Filled from the id named view, not from an id named container, so renaming this field does
     * not change which view the lookup finds.
     */
    public final FrameLayout container;

    private HeaderIncludedExperiencesBinding(
            ConstraintLayout rootView,
            MaterialTextView experiencesQuantity,
            MaterialTextView subtitle,
            FrameLayout container) {
        this.rootView = rootView;
        this.experiencesQuantity = experiencesQuantity;
        this.subtitle = subtitle;
        this.container = container;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderIncludedExperiencesBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent set to false still lets parent supply layout params, and
        // it returns the layout's own root rather than parent, which is the view bind needs; the
        // root is added to parent afterwards only when that was asked for.
        View root = inflater.inflate(LayoutRes.header_included_experiences, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderIncludedExperiencesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = IdRes.experiences_quantity;
            MaterialTextView experiencesQuantity = ViewBindings.findChildViewById(rootView, id);
            if (experiencesQuantity == null) {
                break missingId;
            }

            id = IdRes.subtitle;
            MaterialTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = IdRes.view;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout, so any other root type fails
            // here with ClassCastException.
            return new HeaderIncludedExperiencesBinding((ConstraintLayout) rootView, experiencesQuantity,
                    subtitle, container);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
