/*
 * Controls for a popup list: showing and dismissing it, background, width, offsets, prompt text
 * and hint, the list adapter and the current selection.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

public interface PopupMenuHelper {

    boolean isShowing();

    int getWidth();

    Drawable getBackground();

    void dismiss();

    void setPromptText(CharSequence text);

    void setBackgroundDrawable(Drawable popupBackground);

    void setVerticalOffset(int yOffset);

    void setHorizontalOffset(int xOffset);

    void setWidth(int width);

    void setSelection(int xOffset, int yOffset);

    int getSelectedItemPosition();

    CharSequence getHint();

    void setAdapter(ListAdapter listAdapter);

}
