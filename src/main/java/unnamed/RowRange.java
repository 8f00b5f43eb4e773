package unnamed;

/** A RowSpan walked in steps of step rows. */
public class RowRange extends RowSpan {
    public final int step;

    public RowRange(int first, int last, int step) {
        super(first, last);
        this.step = step;
    }
}
