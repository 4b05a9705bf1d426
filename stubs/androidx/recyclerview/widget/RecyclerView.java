// Stand-in for androidx's RecyclerView, under the library's member names (the published AAR brings in
// androidx.core's chain of AARs and their resources, which this Maven build has no AAR tooling for): a
// LinearLayout that shows one row an adapter item and draws its item decorations over the rows.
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

    public void setLayoutManager(LinearLayoutManager manager) {
        // Ignores reverseLayout, which the library honors.
        setOrientation(manager.orientation);
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        invalidate();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.view = this;
        showRows();
    }

    /**
     * Builds every row at once; the library creates only rows on screen.
     */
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
