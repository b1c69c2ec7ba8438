/*
 * Binds a section title row: a ConstraintLayout root that holds a title text and an arrow image.
 * inflate creates the row, adds it to parent only when asked, and passes it to bind. bind looks up
 * the arrow first and then the title, and either returns a full binding or throws for the first
 * view that is absent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di4.IdRes;
import app.di4.LayoutRes;

public final class SectionTitleItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView arrow;
    public final TextView title;

    private SectionTitleItemBinding(
            ConstraintLayout rootView,
            ImageView arrow,
            TextView title) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SectionTitleItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the row root (with true, LayoutInflater returns
        // parent), while parent still shapes the layout params.
        View root = inflater.inflate(LayoutRes.view_section_title_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SectionTitleItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = IdRes.arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = IdRes.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new SectionTitleItemBinding((ConstraintLayout) rootView, arrow, title);
        }
        // Because the arrow is searched first, a row missing both views reports the arrow id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
