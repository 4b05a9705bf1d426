/*
 * Draws light grey lines between the visible rows onto the list's canvas. Through onDraw, the
 * lines are painted before the rows themselves.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/** A line between the rows of a list, across it for a vertical list and down it for a horizontal one. */
public final class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final Paint paint = new Paint();

    public DividerDecoration(Context context, int orientation) {
        this.orientation = orientation;
        paint.setColor(Color.LTGRAY);
        // Stroke width equals the display density, so the line is one density-independent pixel
        // thick, e.g. 3 px at density 3.0.
        paint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        // Stops one child short so no line follows the last visible row; with zero or one child,
        // nothing is drawn.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View row = parent.getChildAt(i);
            // Any orientation other than VERTICAL is drawn as horizontal, with a line down each
            // row's right edge.
            if (orientation == LinearLayout.VERTICAL) {
                // Uses the row's layout bounds, which leave out its margins.
                canvas.drawLine(row.getLeft(), row.getBottom(), row.getRight(), row.getBottom(), paint);
            } else {
                canvas.drawLine(row.getRight(), row.getTop(), row.getRight(), row.getBottom(), paint);
            }
        }
    }
}
