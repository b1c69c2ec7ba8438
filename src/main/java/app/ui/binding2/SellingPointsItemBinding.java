/*
 * Binds a single selling point item: a LinearLayout root holding an icon image and a text view.
 * inflate builds the item from its layout and bind resolves the two children. Callers get either a
 * binding with both fields set or an exception.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import app.di4.IdRes;
import app.di4.LayoutRes;

public final class SellingPointsItemBinding implements ViewBinding {
    /**
     * Typed as LinearLayout, so bind casts the given root to that type, and a root of any other
     * type fails with ClassCastException.
     */
    private final LinearLayout rootView;

    public final ImageView icon;
    public final MaterialTextView text;

    private SellingPointsItemBinding(
            LinearLayout rootView,
            ImageView icon,
            MaterialTextView text) {
        this.rootView = rootView;
        this.icon = icon;
        this.text = text;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SellingPointsItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.view_selling_points, parent, false);
        // The view is added only after inflation, so the binding is built over the item root
        // whether or not it ends up attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SellingPointsItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = IdRes.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = IdRes.text;
            MaterialTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new SellingPointsItemBinding((LinearLayout) rootView, icon, text);
        }
        // getResourceName turns the failing integer id back into its resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
