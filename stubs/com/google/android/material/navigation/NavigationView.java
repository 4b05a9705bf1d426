// Stand-in for Material Components' NavigationView (the code sets its listener by
// the obfuscated name a_4, which the published library does not have): a
// FrameLayout that holds a drawer's content; a_4 is its item-selection listener.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.NavigationItemListener;

public class NavigationView extends FrameLayout {
    public NavigationItemListener a_4;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
