// Stand-in for the Google Mobile Ads banner view base (Google Mobile Ads is not served here; no ad is
// loaded or shown). It stays an empty FrameLayout, so with wrap_content it takes no space.
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdViewBase extends FrameLayout {
    public AdViewBase(Context context) {
        super(context);
    }

    public AdViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // No ad is loaded: the banner hides.
    public void load(AdLoadRequest request) {
        setVisibility(GONE);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
