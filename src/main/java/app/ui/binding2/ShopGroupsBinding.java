/*
 * Binds a section made of a title, a subtitle and a RecyclerView list under a ConstraintLayout
 * root. It has no inflate method, only bind, so it works on a view that already exists, as
 * ShopSectionsBinding does for its shop_groups child. Lookups run in the order list, subtitle,
 * title, and the first one that is absent ends the bind.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di4.IdRes;

public final class ShopGroupsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * The binding sets no adapter or layout manager on this list; it only holds the reference.
     */
    public final RecyclerView shopGroupsList;
    public final TextView shopGroupsSubtitle;
    public final TextView shopGroupsTitle;

    private ShopGroupsBinding(
            ConstraintLayout rootView,
            RecyclerView shopGroupsList,
            TextView shopGroupsSubtitle,
            TextView shopGroupsTitle) {
        this.rootView = rootView;
        this.shopGroupsList = shopGroupsList;
        this.shopGroupsSubtitle = shopGroupsSubtitle;
        this.shopGroupsTitle = shopGroupsTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ShopGroupsBinding bind(View rootView) {
        int id;
        // The labelled block lets each failed lookup break to one shared throw, with id left at
        // the view that was missing.
        missingId: {
            id = IdRes.shop_groups_list;
            RecyclerView shopGroupsList = ViewBindings.findChildViewById(rootView, id);
            if (shopGroupsList == null) {
                break missingId;
            }

            id = IdRes.shop_groups_subtitle;
            TextView shopGroupsSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (shopGroupsSubtitle == null) {
                break missingId;
            }

            id = IdRes.shop_groups_title;
            TextView shopGroupsTitle = ViewBindings.findChildViewById(rootView, id);
            if (shopGroupsTitle == null) {
                break missingId;
            }

            return new ShopGroupsBinding((ConstraintLayout) rootView, shopGroupsList,
                    shopGroupsSubtitle, shopGroupsTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
