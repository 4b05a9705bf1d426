// Stand-in for androidx's RecyclerView (the code calls it by obfuscated member names,
// which the published library does not have): a LinearLayout that shows one row an adapter item and draws its item
// decorations over the rows.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private Adapter adapter;

    public abstract static class Adapter {
        private RecyclerView view;

        public abstract int getItemCount();

        public abstract View createRow(ViewGroup parent, int position);

        public final void notifyDataSetChanged() {
            if (view != null) {
                view.showRows();
            }
        }
    }

    public abstract static class ItemDecoration {
        public abstract void onDraw(Canvas canvas, RecyclerView parent);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** Sets the layout manager. */
    public void q0(LinearLayoutManager manager) {
        setOrientation(manager.orientation);
    }

    /** Adds an item decoration. */
    public void g(ItemDecoration decoration) {
        decorations.add(decoration);
        invalidate();
    }

    /** Sets the adapter. */
    public void o0(Adapter adapter) {
        this.adapter = adapter;
        adapter.view = this;
        showRows();
    }

    private void showRows() {
        removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            addView(adapter.createRow(this, i));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(canvas, this);
        }
    }
}
