/*
 * A view-adapter contract of factory, lookup and capability methods; no implementation or call
 * order appears here, so each implementer defines its own behaviour.
 */
package app.tracking2;

import android.content.Context;
import android.view.ViewGroup;

public interface ViewAdapter {
    Object createPageList();

    Object getPageItem(Object item);

    boolean canScroll(ViewGroup stateView);

    boolean canSwipe(ViewGroup stateView);

    Object createState();

    Object getRestoreState();

    Object createItem();

    CharSequence getTitle2(Object item);

    boolean isViewFromObject(ViewGroup item);

    boolean canRestore(Context view);

    boolean canSave(Context view);

    boolean canStart(Context root);

    boolean canShowFirst(Context root);
}
