// Stand-in for androidx's LinearLayoutManager (it goes with the RecyclerView stand-in): the
// orientation of a RecyclerView's rows.
package androidx.recyclerview.widget;

public class LinearLayoutManager {
    public final int orientation;
    public final boolean reverseLayout;

    public LinearLayoutManager(int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }
}
