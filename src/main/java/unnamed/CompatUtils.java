/*
 * Gathers static helpers that the app shares: logging that serializes writes on logLock and
 * appends throwable details built by formatMessage, and an app-locales string kept in a small
 * private XML file that persistLocales writes and readLocales reads back under localesLock.
 * TextView setters reach baseline and line-height targets through padding or line spacing.
 * renderPageAsRaster turns a PDF page into printer commands: it renders the page in bitmap slices,
 * sends rows with ink through EscPosEncoder and sends blank stretches through writeBlankRows.
 * Smaller helpers check view visibility, AES key size and platform level, and subclasses supply
 * intent creation and result parsing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.icu.text.DecimalFormatSymbols;
import android.media.AudioDescriptor;
import android.os.Build;
import android.provider.Settings;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Xml;
import android.view.ActionMode;
import android.view.View;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.UnknownHostException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.CoroutineScope;

public abstract class CompatUtils {
    public static final int NO_VALUE;
    /**
     * Guards the locales record file so a write or delete never interleaves with a read.
     */
    public static final Object localesLock;
    /**
     * Each list spells its property with both the Camera: and GCamera: prefixes, and with
     * MotionPhoto and MicroVideo names where both appear.
     */
    public static final String[] motionPhotoKeys;
    public static final String[] motionPhotoTimestampKeys;
    public static final String[] motionPhotoOffsetKeys;
    /**
     * Serializes log writes and formatMessage's walk of the cause chain across threads.
     */
    public static final Object logLock;

    static {
        NO_VALUE = 0;
        localesLock = new Object();
        motionPhotoKeys = new String[]{"Camera:MotionPhoto", "GCamera:MotionPhoto", "Camera:MicroVideo", "GCamera:MicroVideo"};
        motionPhotoTimestampKeys = new String[]{"Camera:MotionPhotoPresentationTimestampUs", "GCamera:MotionPhotoPresentationTimestampUs",
                "Camera:MicroVideoPresentationTimestampUs", "GCamera:MicroVideoPresentationTimestampUs"};
        motionPhotoOffsetKeys = new String[]{"Camera:MicroVideoOffset", "GCamera:MicroVideoOffset"};
        logLock = new Object();
    }

    public static void logInfo(String tag, String message) {
        // The lock in formatMessage is reentrant, so taking it again under this one is harmless.
        synchronized (logLock) {
            Log.i(tag, formatMessage(message, null));
        }
    }

    public static void logWarning(String tag, String message) {
        synchronized (logLock) {
            Log.w(tag, formatMessage(message, null));
        }
    }

    public static void logWarning(String tag, String message, Throwable throwable) {
        synchronized (logLock) {
            Log.w(tag, formatMessage(message, throwable));
        }
    }

    public static void logError(String tag, String message) {
        synchronized (logLock) {
            Log.e(tag, formatMessage(message, null));
        }
    }

    public static void logError(String tag, String message, Throwable throwable) {
        synchronized (logLock) {
            Log.e(tag, formatMessage(message, throwable));
        }
    }

    public static String formatMessage(String message, Throwable throwable) {
        String details;
        if (throwable != null) {
            synchronized (logLock) {
                Throwable cause = throwable;
                // Walks the cause chain to its end; reaching null means no cause was a host lookup
                // failure, so the outer throwable's full trace is kept, trimmed, with tabs turned
                // into four spaces.
                while (true) {
                    if (cause == null) {
                        details = Log.getStackTraceString(throwable).trim().replace("\t", "    ");
                        break;
                    }
                    // Host lookup failures get a short note instead of a stack trace.
                    if (cause instanceof UnknownHostException) {
                        details = "UnknownHostException (no network)";
                        break;
                    }
                    cause = cause.getCause();
                }
            }
        } else {
            details = null;
        }
        // Each details line is indented two spaces under the message: "fail" with details "A\nB"
        // becomes "fail\n  A\n  B\n". A null throwable returns the message as given.
        if (!TextUtils.isEmpty(details)) {
            String indented = details.replace("\n", "\n  ");
            message = message + "\n  " + indented + "\n";
        }
        return message;
    }

    // Emits raster image commands whose zeroed payload leaves the rows blank, at most 512 rows each.
    public static void writeBlankRows(int widthPx, int rowCount, CancellationToken cancellation, ByteSink sink) {
        // A rowCount of zero or less writes nothing; 1000 rows go out as commands of 512 and then
        // 488 rows.
        while (rowCount > 0) {
            // Cancellation is checked before each chunk, so a long blank run can stop between
            // commands.
            cancellation.throwIfCancelled();
            int rows = Math.min(512, rowCount);
            if (widthPx > 0) {
                if (rows >= 0) {
                    // Rows pack one bit per pixel, rounded up to whole bytes: widthPx 384 gives 48
                    // bytes per row, so 512 rows make a 24584-byte command with the 8 header
                    // bytes.
                    int bytesPerRow = (widthPx + 7) / 8;
                    byte[] command = new byte[bytesPerRow * rows + 8];
                    command[0] = 29;
                    command[1] = 118;
                    command[2] = 48;
                    command[3] = 0;
                    // Bytes 4 to 7 hold the row width in bytes and the row count, each low byte
                    // first; 48 bytes and 512 rows become 48, 0, 0, 2.
                    command[4] = (byte) (bytesPerRow & 0xff);
                    command[5] = (byte) (bytesPerRow >> 8 & 0xff);
                    command[6] = (byte) (rows & 0xff);
                    command[7] = (byte) (rows >> 8 & 0xff);
                    sink.write(command);
                    rowCount -= rows;
                    continue;
                }
                ArgumentChecks.illegalArgument("rowCount must be >= 0");
                return;
            }
            // The width check runs inside the first pass, so a non-positive width is reported
            // before any command is written.
            ArgumentChecks.illegalArgument("widthPx must be > 0");
            break;
        }
    }

    /**
     * The lifecycle library cancels this scope when the owner is destroyed.
     */
    public static CoroutineScope scopeOf(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    /**
     * Level 26 for O here, and level 30 for R below.
     */
    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAtLeastR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static void persistLocales(Context context, String locales) {
        // An empty string deletes the record instead of storing one.
        synchronized (localesLock) {
            if (!locales.equals("")) {
                FileOutputStream stream;
                try {
                    // Mode 0 is Context.MODE_PRIVATE, so the file is private to the app and
                    // replaced on each write.
                    stream = context.openFileOutput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file",
                            0);
                } catch (FileNotFoundException e) {
                    Log.w("AppLocalesStorageHelper",
                            "Storing App Locales : FileNotFoundException: Cannot open file androidx.appcompat.app.AppCompatDelegate.application_locales_record_file for writing ");
                    return;
                }
                XmlSerializer serializer = Xml.newSerializer();
                try {
                    serializer.setOutput(stream, null);
                    serializer.startDocument("UTF-8", Boolean.TRUE);
                    // The document is one locales element whose application_locales attribute
                    // carries the string as given.
                    serializer.startTag(null, "locales");
                    serializer.attribute(null, "application_locales", locales);
                    serializer.endTag(null, "locales");
                    serializer.endDocument();
                } catch (Exception e) {
                    // Serialization failures are logged, not thrown; the stream is closed either
                    // way.
                    Log.w("AppLocalesStorageHelper",
                            "Storing App Locales : Failed to persist app-locales in storage ", e);
                } finally {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        // Closing failures are ignored.
                    }
                }
                return;
            }
            context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
        }
    }

    public static String readLocales(Context context) {
        String locales;
        // Returns an empty string when the file does not exist.
        synchronized (localesLock) {
            locales = "";
            FileInputStream stream;
            try {
                stream = context.openFileInput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            } catch (FileNotFoundException e) {
                return "";
            }
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(stream, "UTF-8");
                // The starting depth lets the loop stop at END_DOCUMENT or at an END_TAG that
                // closes back to that depth.
                int depth = parser.getDepth();
                while (true) {
                    int next = parser.next();
                    if (next != XmlPullParser.END_DOCUMENT && (next != XmlPullParser.END_TAG || parser.getDepth() > depth)) {
                        // Skips end tags, text and elements other than locales; the first locales
                        // start tag supplies the attribute and ends the loop.
                        if (next == XmlPullParser.END_TAG || next == XmlPullParser.TEXT || !parser.getName().equals("locales")) {
                            continue;
                        }
                        locales = parser.getAttributeValue(null, "application_locales");
                    }
                    break;
                }
            } catch (XmlPullParserException | IOException e) {
                // Parse and read errors are logged, and locales stays empty.
                Log.w("AppLocalesStorageHelper",
                        "Reading app Locales : Unable to parse through file :androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            } finally {
                try {
                    stream.close();
                } catch (IOException e) {
                    // Closing failures are ignored.
                }
            }
            // An empty result deletes the file, so a record that yields nothing is removed.
            if (locales.isEmpty()) {
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            }
        }
        return locales;
    }

    public static void setFirstBaselineToTopHeight(TextView view, int height) {
        if (height >= 0) {
            // On Android P and later the platform setter is used; earlier levels fall back to top
            // padding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                view.setFirstBaselineToTopHeight(height);
                return;
            }
            Paint.FontMetricsInt fontMetricsInt = view.getPaint().getFontMetricsInt();
            int top;
            // With font padding the full top extent counts; otherwise only the ascent does.
            if (view.getIncludeFontPadding()) {
                top = fontMetricsInt.top;
            } else {
                top = fontMetricsInt.ascent;
            }
            // Top and ascent are negative distances above the baseline, so the padding is height
            // plus that value: height 40 with top -30 gives 10. When height is not beyond that
            // distance, padding stays unchanged.
            if (height > Math.abs(top)) {
                view.setPadding(view.getPaddingLeft(), height + top, view.getPaddingRight(), view.getPaddingBottom());
            }
            return;
        }
        // Negative heights go to ArgumentChecks instead of changing the view.
        ArgumentChecks.illegalNegative();
    }

    public static void setLastBaselineToBottomHeight(TextView view, int height) {
        if (height >= 0) {
            Paint.FontMetricsInt fontMetricsInt = view.getPaint().getFontMetricsInt();
            int bottom;
            if (view.getIncludeFontPadding()) {
                bottom = fontMetricsInt.bottom;
            } else {
                bottom = fontMetricsInt.descent;
            }
            // Bottom and descent are positive distances below the baseline, so bottom padding is
            // height minus that value: height 20 with descent 8 gives 12. This setter has no
            // platform branch.
            if (height > Math.abs(bottom)) {
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), height - bottom);
            }
            return;
        }
        ArgumentChecks.illegalNegative();
    }

    public static void setLineHeight(TextView view, int lineHeight) {
        if (lineHeight >= 0) {
            // getFontMetricsInt(null) returns the font's recommended line distance. The difference
            // is added as extra spacing with multiplier 1, so lineHeight 60 on a 50 px font adds
            // 10 and lineHeight 40 adds -10.
            int fontHeight = view.getPaint().getFontMetricsInt(null);
            if (lineHeight != fontHeight) {
                view.setLineSpacing(lineHeight - fontHeight, 1.0F);
            }
            return;
        }
        ArgumentChecks.illegalNegative();
    }

    // Renders the page in slices of at most 512 rows, dropping leading blank rows and keeping at most 20 trailing ones.
    public static boolean renderPageAsRaster(PdfRenderer.Page page, int widthPx, CancellationToken cancellation, ByteSink sink) {
        try {
            if (widthPx > 0) {
                // Height uses the same factor as width: a 612-wide page at 384 px scales by about
                // 0.627, so a 792-tall page becomes 496 rows; at least one row is kept.
                float scale = (float) widthPx / page.getWidth();
                int pageHeight = (int) (page.getHeight() * scale);
                if (pageHeight < 1) {
                    pageHeight = 1;
                }
                // Until a slice with ink appears no rows are emitted. pendingBlankRows holds blank
                // rows after the last ink and is written only if more ink follows.
                boolean hasContent = false;
                int pendingBlankRows = 0;
                int lastContentRow = -1;
                int sliceHeight;
                for (int sliceTop = 0; sliceTop < pageHeight; sliceTop += sliceHeight) {
                    cancellation.throwIfCancelled();
                    // Slices are at most 512 rows, so a 1200-row page renders as 512, 512 and 176
                    // rows, which bounds each bitmap's size.
                    sliceHeight = Math.min(512, pageHeight - sliceTop);
                    Bitmap bitmap = Bitmap.createBitmap(widthPx, sliceHeight, Bitmap.Config.ARGB_8888);
                    try {
                        // Filling white first makes areas the page leaves undrawn read as blank in
                        // the scan.
                        new Canvas(bitmap).drawColor(Color.WHITE);
                        Matrix matrix = new Matrix();
                        matrix.setScale(scale, scale);
                        // Translating up by sliceTop after scaling brings this slice's part of the
                        // page to the bitmap's top row.
                        matrix.postTranslate(0.0F, -(float) sliceTop);
                        // Mode 2 is PdfRenderer's print render mode.
                        page.render(bitmap, new Rect(0, 0, widthPx, sliceHeight), matrix, 2);
                        // A cancel during rendering stops here before the scan and encode.
                        cancellation.throwIfCancelled();
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        int[] pixels = new int[width];
                        int firstRow = -1;
                        int lastRow = -1;
                        for (int row = 0; row < height; row++) {
                            // One reused buffer holds one row at a time, and the scan stops at the
                            // row's first dark pixel, keeping only the first and last rows with
                            // ink; alpha is ignored.
                            bitmap.getPixels(pixels, 0, width, 0, row, width, 1);
                            for (int column = 0; column < width; column++) {
                                int pixel = pixels[column];
                                // A row has content once any channel of a pixel is below 240.
                                if ((pixel >> 16 & 0xff) < 240 || (pixel >> 8 & 0xff) < 240 || (pixel & 0xff) < 240) {
                                    firstRow = firstRow < 0 ? row : firstRow;
                                    lastRow = row;
                                    break;
                                }
                            }
                        }
                        RowSpan span;
                        if (firstRow >= 0) {
                            span = new RowRange(firstRow, lastRow, 1);
                        } else {
                            span = null;
                        }
                        // A blank slice is dropped before any ink and otherwise added to the
                        // pending run.
                        if (span == null) {
                            if (hasContent) {
                                pendingBlankRows += sliceHeight;
                            }
                        } else {
                            int last = span.last;
                            int first = span.first;
                            // With earlier ink present, the pending run plus this slice's leading
                            // blank rows go out as blank commands, keeping vertical gaps.
                            if (hasContent) {
                                writeBlankRows(widthPx, pendingBlankRows + first, cancellation, sink);
                            }
                            // Rows first through last, including blank rows between them, are
                            // encoded as one block.
                            sink.write(EscPosEncoder.encode(bitmap, first, last - first + 1, widthPx));
                            // Rows after this slice's last ink start the new pending run.
                            pendingBlankRows = sliceHeight - last - 1;
                            lastContentRow = sliceTop + last;
                            hasContent = true;
                        }
                    } finally {
                        bitmap.recycle();
                    }
                }
                // A page without ink writes nothing and returns false.
                if (!hasContent) {
                    return false;
                }
                // On 1200 rows, ink at rows 100 to 300 of the first slice writes 201 rows and
                // leaves 211 pending. The blank second slice raises that to 723. Ink at rows 10 to
                // 50 of the third slice writes 733 blank rows, then 41 encoded rows.
                // lastContentRow is 1074, so 125 trailing rows are capped to 20.
                int trailingRows = pageHeight - lastContentRow - 1;
                writeBlankRows(widthPx, Math.min(20, trailingRows < 0 ? 0 : trailingRows), cancellation, sink);
                return true;
            }
            ArgumentChecks.illegalArgument("widthPx must be > 0");
            return false;
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, cancellation included, without wrapping
            // it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Checks run in order and the first failure is reported: not attached, then GONE, INVISIBLE or
     * any other non-VISIBLE value, then zero alpha. Null means the view itself passes; parents are
     * not checked.
     */
    public static String getNotVisibleReason(View view) {
        if (!view.isAttachedToWindow()) {
            return "notAttached";
        }
        int visibility = view.getVisibility();
        if (visibility == View.GONE) {
            return "viewGone";
        }
        if (visibility == View.INVISIBLE) {
            return "viewInvisible";
        }
        if (visibility != View.VISIBLE) {
            return "viewNotVisible";
        }
        if (view.getAlpha() == 0.0F) {
            return "viewAlphaZero";
        }
        return null;
    }

    public static void validateAesKeySize(int sizeInBytes) {
        try {
            // Only 16 or 32 bytes pass; the message reports bits, so 24 bytes reads "invalid key
            // size 192".
            if (sizeInBytes != 16 && sizeInBytes != 32) {
                String message = String.format("invalid key size %d; only 128-bit and 256-bit AES keys are supported",
                        Integer.valueOf(sizeInBytes << 3));
                throw new InvalidAlgorithmParameterException(message);
            }
        } catch (Throwable thrown) {
            // The checked exception escapes through sneakyThrow though the method declares no
            // throws clause.
            throw sneakyThrow(thrown);
        }
    }

    public static void logDebug(String tag, String message) {
        synchronized (logLock) {
            Log.d(tag, formatMessage(message, null));
        }
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    public Integer getOptionalInt() {
        return null;
    }

    /**
     * Subclasses build the Intent for an input; parseResult maps a returned Intent and result code
     * back to a value.
     */
    public abstract Intent createIntent(Context context, Object input);

    public abstract Object parseResult(Intent data, int resultCode);

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site and the cast is erased at run time,
        // so the throwable propagates unwrapped. The RuntimeException return type lets callers
        // write throw sneakyThrow(...) to end a path.
        throw (T) thrown;
    }
}
