// Stand-in for androidx's DrawerLayout (the code calls it by obfuscated member names,
// which the published library does not have): a FrameLayout whose children with a start or end layout_gravity are
// drawers, hidden until opened; its listeners hear each open and close.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {
    /** The drawer listeners, each a {@link DrawerListener}. */
    public List a_6;

    public interface DrawerListener {
        void onDrawerOpened(View drawer);

        void onDrawerClosed(View drawer);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (side(((LayoutParams) child.getLayoutParams()).gravity) != 0) {
            child.setVisibility(GONE);
        }
    }

    private int side(int gravity) {
        return gravity == -1 ? 0 : Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private View drawer(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (side(((LayoutParams) child.getLayoutParams()).gravity) == side(gravity)) {
                return child;
            }
        }
        return null;
    }

    /** Closes the drawer on the given side. */
    public void b(int gravity) {
        setOpen(drawer(gravity), false);
    }

    /** Whether the drawer on the given side is open. */
    public boolean n(int gravity) {
        View drawer = drawer(gravity);
        return drawer != null && o(drawer);
    }

    /** Whether the given drawer is open. */
    public boolean o(View drawer) {
        return drawer.getVisibility() == VISIBLE;
    }

    /** Opens the drawer on the given side. */
    public void s(int gravity) {
        setOpen(drawer(gravity), true);
    }

    private void setOpen(View drawer, boolean open) {
        if (drawer == null || o(drawer) == open) {
            return;
        }
        drawer.setVisibility(open ? VISIBLE : GONE);
        if (open) {
            drawer.bringToFront();
        }
        if (a_6 != null) {
            for (Object listener : new ArrayList<Object>(a_6)) {
                if (open) {
                    ((DrawerListener) listener).onDrawerOpened(drawer);
                } else {
                    ((DrawerListener) listener).onDrawerClosed(drawer);
                }
            }
        }
    }
}
