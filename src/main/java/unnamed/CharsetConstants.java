package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Charsets of the text sent to printers and of the diagnostics log. */
public final class CharsetConstants {
    public static final Charset defaultCharset = StandardCharsets.UTF_8;
    public static final Charset accentFreeCharset = StandardCharsets.US_ASCII;
    // The TSPL/CPCL test labels carry the same localized strings the ESC/POS test page sends as UTF-8.
    public static final Charset commandCharset = StandardCharsets.UTF_8;

    private CharsetConstants() {
    }
}
