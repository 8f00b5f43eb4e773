/*
 * Only forwards its window to InsetsControllerBase; behaviour is inherited unchanged.
 */
package unnamed;

import android.view.Window;

public final class InsetsControllerApi30 extends InsetsControllerBase {
    public InsetsControllerApi30(Window window) {
        super(window);
    }
}
