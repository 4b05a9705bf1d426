// Stand-in for Material Components' NavigationView, under the library's member names (the published
// one needs an AppCompat theme, and the keypad is a platform Activity): a FrameLayout that holds a
// drawer's content and keeps its item-selection listener.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.NavigationItemListener;

public class NavigationView extends FrameLayout {
    private NavigationItemListener listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Never called here, unlike the library's.
     */
    public void setNavigationItemSelectedListener(NavigationItemListener listener) {
        this.listener = listener;
    }
}
