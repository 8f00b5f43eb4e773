/*
 * Adds nothing to InsetsControllerBase beyond passing the window up.
 */
package unnamed;

import android.view.Window;

public final class InsetsControllerApi26 extends InsetsControllerBase {
    public InsetsControllerApi26(Window window) {
        super(window);
    }
}
