/*
 * Inherits InsetsControllerBase unchanged; the constructor just stores the window there.
 */
package unnamed;

import android.view.Window;

public final class InsetsControllerApi35 extends InsetsControllerBase {
    public InsetsControllerApi35(Window window) {
        super(window);
    }
}
