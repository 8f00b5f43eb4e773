/*
 * Value key of three dimensions and two int arrays, compared by array contents rather than
 * identity, so equal data gives equal keys and equal hash codes.
 */
package unnamed;

import java.util.Arrays;

public final class MatrixKey extends FrameBase {
    public final int[] dataA;
    public final int width;
    public final int height;
    public final int depth;
    public final int[] dataB;

    public MatrixKey(int width, int height, int depth, int[] dataA, int[] dataB) {
        super("");
        this.width = width;
        this.height = height;
        this.depth = depth;
        // The arrays are stored as given, so changing their contents later changes the results of
        // equals and hashCode.
        this.dataA = dataA;
        this.dataB = dataB;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || MatrixKey.class != obj.getClass()) {
            return false;
        }
        MatrixKey matrixKey = (MatrixKey) obj;
        return this.width == matrixKey.width && this.height == matrixKey.height && this.depth == matrixKey.depth && Arrays.equals(this.dataA, matrixKey.dataA) && Arrays.equals(this.dataB, matrixKey.dataB);
    }

    @Override
    public final int hashCode() {
        // With width 1, height 2, depth 3 and both arrays null (hash 0), the result is ((528 * 31
        // + 2) * 31 + 3) * 31 * 31 = 487681553.
        return Arrays.hashCode(this.dataB) + ((Arrays.hashCode(this.dataA) + (((((this.width + 527) * 31) + this.height) * 31 + this.depth) * 31)) * 31);
    }
}
