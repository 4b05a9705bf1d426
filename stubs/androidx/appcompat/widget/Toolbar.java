// Stand-in for androidx's Toolbar (the keypad is a platform Activity, whose action bar
// must be a platform Toolbar): the platform Toolbar.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
