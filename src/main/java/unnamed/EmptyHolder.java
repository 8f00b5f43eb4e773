package unnamed;

import java.util.Collections;
import java.util.Map;

public final class EmptyHolder {
    public static final EmptyHolder EMPTY;

    static {
        EmptyHolder holder = new EmptyHolder();
        Map emptyMap = Collections.EMPTY_MAP;
        EMPTY = holder;
    }
}
