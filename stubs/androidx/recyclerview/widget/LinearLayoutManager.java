// Stand-in for androidx's LinearLayoutManager (Google's repository is not reachable here): the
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
