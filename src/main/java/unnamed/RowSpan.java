package unnamed;

/** Rows first..last of a bitmap, both included. */
public class RowSpan {
    public final int first;
    public final int last;

    public RowSpan(int first, int last) {
        this.first = first;
        this.last = last;
    }
}
