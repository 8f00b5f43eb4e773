package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

/**
 * Static helpers for logging, app-locale storage, text layout, raster output and key-parameter
 * checks; subclasses supply the intent, result parsing and type info.
 */
public abstract class CompatUtils implements ResultContract {
    public static final int NO_VALUE;
    public static final Object localesLock;
    public static final NamedMarker noOwner;
    public static final String[] motionPhotoKeys;
    public static final String[] motionPhotoTimestampKeys;
    public static final String[] unitDefaults;
    public static final ConstantFactory timestampDefaults;
    /**
     * Every log helper holds this lock while formatting and writing, so each message goes out as
     * one unit.
     */
    public static final Object logLock;
    public static final TaggedFactory taggedDefaults;

    static {
        NO_VALUE = 0;
        localesLock = new Object();
        noOwner = new NamedMarker("NO_OWNER", (byte) 4);
        motionPhotoKeys = new String[]{"Camera:MotionPhoto", "GCamera:MotionPhoto", "Camera:MicroVideo", "GCamera:MicroVideo"};
        motionPhotoTimestampKeys = new String[]{"Camera:MotionPhotoPresentationTimestampUs", "GCamera:MotionPhotoPresentationTimestampUs",
                "Camera:MicroVideoPresentationTimestampUs", "GCamera:MicroVideoPresentationTimestampUs"};
        unitDefaults = new String[]{"Camera:MicroVideoOffset", "GCamera:MicroVideoOffset"};
        timestampDefaults = new ConstantFactory((byte) 28);
        logLock = new Object();
        taggedDefaults = new TaggedFactory((byte) 16);
    }

    /**
     * Returns the first element between entries.first and entries.last, or defaultValue when that
     * range yields nothing.
     */
    public static Object firstOrDefault(LinkedEntries entries, String defaultValue) {
        EntryNode first = entries.first;
        EntryNode last = entries.last;
        EntryIterator iterator = new EntryIterator(entries, first, last);
        if (iterator.hasNext()) {
            return iterator.next();
        }
        return defaultValue;
    }

    public static void logInfo(String tag, String message) {
        synchronized (logLock) {
            Log.i(tag, formatMessage(message, null));
        }
    }

    /**
     * Only ordinals 2, 3 and 4 pass, so reordering the enum changes which hashes are accepted. The
     * GeneralSecurityException escapes unchecked through sneakyThrow.
     */
    public static void validateHash(HashAlgorithm hash) {
        try {
            int ordinal = hash.ordinal();
            if (ordinal != 2 && ordinal != 3 && ordinal != 4) {
                throw new GeneralSecurityException("Unsupported hash: ".concat(String.valueOf(hash.name())));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Collects one ContainerItem per "<containerPrefix>:Item" start tag until the
     * "<containerPrefix>:Directory" end tag. An item lacking Mime or Semantic makes the whole
     * result empty, not just that item.
     */
    public static ArrayFrozenList parseDirectoryItems(XmlPullParser parser, String containerPrefix, String itemPrefix)
            throws IOException, XmlPullParserException {
        FrozenListIterator emptyIterator = FrozenList.EMPTY_ITERATOR;
        Checks.checkNonNegative("initialCapacity", 4);
        Object[] items = new Object[4];
        int count = 0;
        do {
            String itemTag = containerPrefix.concat(":Item");
            // The parser advances before each check, so the event current on entry is never
            // examined.
            parser.next();
            if (FormatUtils.isStartTag(parser, itemTag)) {
                String mimeKey = itemPrefix.concat(":Mime");
                String semanticKey = itemPrefix.concat(":Semantic");
                String lengthKey = itemPrefix.concat(":Length");
                String paddingKey = itemPrefix.concat(":Padding");
                String mime = FormatUtils.getAttribute(parser, mimeKey);
                String semantic = FormatUtils.getAttribute(parser, semanticKey);
                String length = FormatUtils.getAttribute(parser, lengthKey);
                String padding = FormatUtils.getAttribute(parser, paddingKey);
                if (mime == null || semantic == null) {
                    return ArrayFrozenList.EMPTY;
                }
                // A missing Length or Padding counts as 0; a non-numeric value throws
                // NumberFormatException. Semantic is only checked for presence.
                ContainerItem item = new ContainerItem(length != null ? Long.parseLong(length) : 0L,
                        padding != null ? Long.parseLong(padding) : 0L, mime);
                int capacity = items.length;
                int newCount = count + 1;
                // The array is copied only when expandedCapacity exceeds its length; four items
                // fit the initial array, so the fifth is the first that can force a copy.
                int expanded = CollectionGrowth.expandedCapacity(capacity, newCount);
                if (expanded > capacity) {
                    items = Arrays.copyOf(items, expanded);
                }
                items[count] = item;
                count = newCount;
            }
        } while (!FormatUtils.isEndTag(parser, containerPrefix.concat(":Directory")));
        return FrozenList.fromArray(items, count);
    }

    /**
     * Any size of 2048 or more passes, but FIPS mode narrows it to exactly 2048 or 3072; 4096
     * passes only outside FIPS mode.
     */
    public static void validateRsaModulusSize(int modulusSize) {
        try {
            if (modulusSize < 2048) {
                throw new GeneralSecurityException(String.format("Modulus size is %d; only modulus size >= 2048-bit is supported",
                        Integer.valueOf(modulusSize)));
            }
            if (FipsMode.isEnabled() && modulusSize != 2048 && modulusSize != 3072) {
                throw new GeneralSecurityException(String.format("Modulus size is %d; only modulus size of 2048- or 3072-bit is supported in FIPS mode.",
                        Integer.valueOf(modulusSize)));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void logWarning(String tag, String message) {
        synchronized (logLock) {
            Log.w(tag, formatMessage(message, null));
        }
    }

    /**
     * Parses a read-only view, so buffer's position and limit stay put. Each type-5 chunk whose
     * kind reads as 4 gets its first data byte overwritten with 31, so buffer must be writable.
     */
    public static void patchChunks(ByteBuffer buffer, boolean skipMarked) {
        ArrayList chunks = ChunkParser.parseChunks(buffer.asReadOnlyBuffer());
        int size = chunks.size();
        int index = 0;
        while (index < size) {
            Object element = chunks.get(index);
            index++;
            TypedChunk chunk = (TypedChunk) element;
            byte type = chunk.type;
            ByteBuffer data = chunk.data;
            if (type == 5) {
                ByteBuffer view;
                int kind;
                try {
                    StateChecks.checkState(type == 5);
                    // The kind is read through a separate view so data.position() still marks the
                    // chunk start used by the write below.
                    view = data.asReadOnlyBuffer();
                    kind = ChunkParser.readChunkKind(view);
                } catch (BufferUnderflowException e) {
                    // Truncated chunks are skipped.
                    continue;
                }
                if (kind == 4) {
                    // With skipMarked, a chunk stays untouched when the marker occurs in the bytes
                    // after its kind field.
                    if (skipMarked) {
                        byte[] marker = ChunkMarkers.MARKER;
                        if (ChunkMarkers.containsMarker(view, view.position(), view.limit())) {
                            continue;
                        }
                    }
                    // Absolute put: data.position() indexes into buffer, and buffer's own position
                    // does not move.
                    buffer.put(data.position(), (byte) 31);
                }
            }
        }
    }

    /**
     * A null or empty value is skipped.
     */
    public static void addIfNotEmpty(ArrayList list, ValueSupplier supplier) {
        String value = (String) supplier.getValue();
        if (!TextUtils.isEmpty(value)) {
            list.add(value);
        }
    }

    public static void logWarning(String tag, String message, Throwable throwable) {
        synchronized (logLock) {
            Log.w(tag, formatMessage(message, throwable));
        }
    }

    /**
     * Oddness is checked first, so an even exponent fails with that message whatever its size.
     * 65537 passes; 65535 is odd but too small.
     */
    public static void validatePublicExponent(BigInteger exponent) {
        if (exponent.testBit(0)) {
            if (exponent.compareTo(BigInteger.valueOf(65536L)) > 0) {
                return;
            }
            SecurityChecks.fail("Public exponent must be greater than 65536.");
            return;
        }
        SecurityChecks.fail("Public exponent must be odd.");
    }

    /**
     * Tests indices size-1 down to to+1, removing matches, then removes to-1 down to from without
     * testing; index to is never touched. Going backwards keeps unvisited indices from shifting.
     * Size 6, from 1, to 3: tests 5 and 4, removes 2 and 1, keeps 3.
     */
    public static void removeMatchingTail(List list, Condition condition, int from, int to) {
        int size = list.size();
        while (--size > to) {
            if (condition.test(list.get(size))) {
                list.remove(size);
            }
        }
        while (--to >= from) {
            list.remove(to);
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

    /**
     * Appends the throwable's details under message, each line indented two spaces, ending with a
     * newline: "fail" with details "A\nB" becomes "fail\n  A\n  B\n". Without a throwable, message
     * returns unchanged.
     */
    public static String formatMessage(String message, Throwable throwable) {
        String details;
        if (throwable != null) {
            // The log helpers already hold logLock; Java monitors are reentrant, so taking it
            // again cannot deadlock.
            synchronized (logLock) {
                Throwable cause = throwable;
                while (true) {
                    if (cause == null) {
                        // Reached only when no cause in the chain is an UnknownHostException.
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
        if (!TextUtils.isEmpty(details)) {
            String indented = details.replace("\n", "\n  ");
            int length = message.length();
            // Capacity covers message, the indented details and the four inserted characters, so
            // the builder never has to grow.
            int capacity = String.valueOf(indented).length() + (length + 3);
            message = StringHelpers.concat(new StringBuilder(capacity + 1), message, "\n  ", indented, "\n");
        }
        return message;
    }

    public static BasicJob newJob() {
        BasicJob job = new BasicJob(true);
        job.attachParent(null);
        return job;
    }

    // Emits raster image commands whose zeroed payload leaves the rows blank, at most 512 rows each.
    public static void writeBlankRows(int widthPx, int rowCount, CancellationToken cancellation, ByteSink sink) {
        // A rowCount of zero or less writes nothing, and widthPx is then not checked.
        while (rowCount > 0) {
            cancellation.throwIfCancelled();
            int rows = Math.min(512, rowCount);
            if (widthPx > 0) {
                if (rows >= 0) {
                    // Width rounds up to whole bytes: 100 px needs 13 bytes per row.
                    int bytesPerRow = (widthPx + 7) / 8;
                    // Eight header bytes, then a payload that stays all zero.
                    byte[] command = new byte[bytesPerRow * rows + 8];
                    command[0] = 29;
                    command[1] = 118;
                    command[2] = 48;
                    command[3] = 0;
                    // Bytes per row and row count are stored as 16-bit little-endian pairs. 384 px
                    // and 600 rows give a 512-row command (48, 0, 0, 2) then an 88-row one (48, 0,
                    // 88, 0).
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
            ArgumentChecks.illegalArgument("widthPx must be > 0");
            break;
        }
    }

    /**
     * Returns the scope cached in the lifecycle, creating it on first use. Racing callers meet at
     * compareAndSet: only the winner's scope is stored and gets its registration launched; the
     * others return the winner's scope.
     */
    public static final LifecycleScope getLifecycleScope(LifecycleHolder holder) {
        LifecycleTracker lifecycle = holder.lifecycle();
        ReferenceBox scopeRef = lifecycle.scopeRef;
        while (true) {
            LifecycleScope existing = (LifecycleScope) ((AtomicReference) scopeRef.reference).get();
            if (existing != null) {
                return existing;
            }
            TaskContext context = new SupervisorTask();
            Dispatcher defaultDispatcher = DispatcherRegistry.DEFAULT;
            MainDispatcher immediate = MainDispatchers.main.immediate;
            EmptyContext empty = EmptyContext.EMPTY;
            // Adds the immediate main dispatcher to the supervisor context, replacing any element
            // with its key; an interceptor, if present, is joined last so it stays outermost.
            if (immediate != empty) {
                TaskContext remaining = context.without(immediate.getKey());
                if (remaining == empty) {
                    context = immediate;
                } else {
                    InterceptorKey interceptorKey = InterceptorKey.KEY;
                    ContextElement interceptor = (ContextElement) remaining.find(interceptorKey);
                    if (interceptor == null) {
                        context = new JoinedContext(remaining, immediate);
                    } else {
                        TaskContext rest = remaining.without(interceptorKey);
                        if (rest == empty) {
                            context = new JoinedContext(immediate, interceptor);
                        } else {
                            JoinedContext joined = new JoinedContext(rest, immediate);
                            context = new JoinedContext(joined, interceptor);
                        }
                    }
                }
            }
            LifecycleScope scope = new LifecycleScope(lifecycle, context);
            AtomicReference reference = (AtomicReference) scopeRef.reference;
            do {
                // A failed compareAndSet means another thread stored a scope; the outer loop then
                // returns it.
                if (reference.compareAndSet(null, scope)) {
                    Dispatcher dispatcher = DispatcherRegistry.DEFAULT;
                    Launcher.launch(scope, MainDispatchers.main.immediate, new ScopeRegistration(scope, null, (byte) 0), 2);
                    return scope;
                }
            } while (reference.get() == null);
        }
    }

    /**
     * API 28 and later use the platform params directly; older versions rebuild them from the
     * view's paint, break strategy, hyphenation and text direction.
     */
    public static TextMetricsParams getTextMetricsParams(CompatTextView view) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 28) {
            return new TextMetricsParams(TextViewApi28.getTextMetricsParams(view));
        }
        // Copies the paint so later changes to the view's paint do not alter the returned params.
        TextPaint paint = new TextPaint(view.getPaint());
        TextDirectionHeuristic heuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        int breakStrategy = view.getBreakStrategy();
        int hyphenationFrequency = view.getHyphenationFrequency();
        // Password fields always measure left to right.
        if (view.getTransformationMethod() instanceof PasswordTransformationMethod) {
            heuristic = TextDirectionHeuristics.LTR;
        } else {
            int layoutRtl = 1;
            if (sdk >= 28 && (view.getInputType() & 0xf) == 3) {
                byte directionality = Character.getDirectionality(TextViewApi28.getDigitStrings(DecimalFormatSymbols.getInstance(view.getTextLocale()))[0]
                        .codePointAt(0));
                heuristic = directionality != 1 && directionality != 2 ? TextDirectionHeuristics.LTR
                        : TextDirectionHeuristics.RTL;
            } else {
                if (view.getLayoutDirection() != 1) {
                    layoutRtl = 0;
                }
                // 6 keeps the initial FIRSTSTRONG_LTR; 0, 1 and other values fall to default and
                // follow the layout direction.
                switch (view.getTextDirection()) {
                    case 2:
                        heuristic = TextDirectionHeuristics.ANYRTL_LTR;
                        break;
                    case 3:
                        heuristic = TextDirectionHeuristics.LTR;
                        break;
                    case 4:
                        heuristic = TextDirectionHeuristics.RTL;
                        break;
                    case 5:
                        heuristic = TextDirectionHeuristics.LOCALE;
                        break;
                    case 6:
                        break;
                    case 7:
                        heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                        break;
                    default:
                        if (layoutRtl != 0) {
                            heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                        }
                        break;
                }
            }
        }
        return new TextMetricsParams(paint, heuristic, breakStrategy, hyphenationFrequency);
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static boolean isAtLeastR() {
        return Build.VERSION.SDK_INT >= 30;
    }

    /**
     * An empty string deletes the file instead of writing it. Shares localesLock with readLocales,
     * so reads and writes here never overlap.
     */
    public static void persistLocales(Context context, String locales) {
        synchronized (localesLock) {
            if (!locales.equals("")) {
                FileOutputStream stream;
                try {
                    // Mode 0 is private and replaces any earlier content.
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
                    serializer.startTag(null, "locales");
                    serializer.attribute(null, "application_locales", locales);
                    serializer.endTag(null, "locales");
                    serializer.endDocument();
                } catch (Exception e) {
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

    /**
     * Returns the stored locales, or "" when the file is missing or cannot be parsed; an empty
     * result also deletes the file.
     */
    public static String readLocales(Context context) {
        String locales;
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
                int depth = parser.getDepth();
                while (true) {
                    int next = parser.next();
                    // Stops at end of document or an end tag back at the starting depth; end tags
                    // and text are skipped, and the first "locales" start tag supplies the value.
                    if (next != 1 && (next != 3 || parser.getDepth() > depth)) {
                        if (next == 3 || next == 4 || !parser.getName().equals("locales")) {
                            continue;
                        }
                        locales = parser.getAttributeValue(null, "application_locales");
                    }
                    break;
                }
            } catch (XmlPullParserException | IOException e) {
                Log.w("AppLocalesStorageHelper",
                        "Reading app Locales : Unable to parse through file :androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            } finally {
                try {
                    stream.close();
                } catch (IOException e) {
                    // Closing failures are ignored.
                }
            }
            if (locales.isEmpty()) {
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            }
        }
        return locales;
    }

    /**
     * Before API 28, top padding becomes height plus the negative font top: top -20 and height 32
     * give 12. A height not above that extent leaves padding alone; negative heights go to
     * illegalNegative.
     */
    public static void setFirstBaselineToTopHeight(TextView view, int height) {
        if (height >= 0) {
            if (Build.VERSION.SDK_INT >= 28) {
                TextViewApi28.setFirstBaselineToTopHeight(view, height);
                return;
            }
            Paint.FontMetricsInt fontMetricsInt = view.getPaint().getFontMetricsInt();
            int top;
            // Font padding decides the edge: top when included, ascent otherwise.
            if (view.getIncludeFontPadding()) {
                top = fontMetricsInt.top;
            } else {
                top = fontMetricsInt.ascent;
            }
            if (height > Math.abs(top)) {
                view.setPadding(view.getPaddingLeft(), height + top, view.getPaddingRight(), view.getPaddingBottom());
            }
            return;
        }
        ArgumentChecks.illegalNegative();
    }

    /**
     * Bottom padding becomes height minus the font bottom: bottom 6 and height 16 give 10. A
     * height not above that extent changes nothing.
     */
    public static void setLastBaselineToBottomHeight(TextView view, int height) {
        if (height >= 0) {
            Paint.FontMetricsInt fontMetricsInt = view.getPaint().getFontMetricsInt();
            int bottom;
            if (view.getIncludeFontPadding()) {
                bottom = fontMetricsInt.bottom;
            } else {
                bottom = fontMetricsInt.descent;
            }
            if (height > Math.abs(bottom)) {
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), height - bottom);
            }
            return;
        }
        ArgumentChecks.illegalNegative();
    }

    /**
     * Applies the difference from the font's spacing as extra spacing with multiplier 1: font 19
     * and lineHeight 24 give 5; a smaller lineHeight gives a negative extra.
     */
    public static void setLineHeight(TextView view, int lineHeight) {
        if (lineHeight >= 0) {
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
                // A 612 by 842 page at 384 px gives scale about 0.627 and 528 rows, rendered as
                // slices of 512 and 16.
                float scale = (float) widthPx / page.getWidth();
                int pageHeight = (int) (page.getHeight() * scale);
                if (pageHeight < 1) {
                    pageHeight = 1;
                }
                boolean hasContent = false;
                int pendingBlankRows = 0;
                int lastContentRow = -1;
                int sliceHeight;
                for (int sliceTop = 0; sliceTop < pageHeight; sliceTop += sliceHeight) {
                    cancellation.throwIfCancelled();
                    sliceHeight = Math.min(512, pageHeight - sliceTop);
                    Bitmap bitmap = Bitmap.createBitmap(widthPx, sliceHeight, Bitmap.Config.ARGB_8888);
                    try {
                        // A fresh bitmap is transparent, which the blank-row check below reads as
                        // content, so it is filled opaque white first.
                        new Canvas(bitmap).drawColor(-1);
                        Matrix matrix = new Matrix();
                        matrix.setScale(scale, scale);
                        // Shifts the page up by sliceTop so the bitmap shows rows from sliceTop
                        // on.
                        matrix.postTranslate(0.0F, -(float) sliceTop);
                        // Mode 2 is the print rendering mode.
                        page.render(bitmap, new Rect(0, 0, widthPx, sliceHeight), matrix, 2);
                        cancellation.throwIfCancelled();
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        int[] pixels = new int[width];
                        int firstRow = -1;
                        int lastRow = -1;
                        for (int row = 0; row < height; row++) {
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
                        if (span == null) {
                            // Blank slices before any content are dropped; after content they are
                            // held back and written only if more content follows.
                            if (hasContent) {
                                pendingBlankRows += sliceHeight;
                            }
                        } else {
                            int last = span.last;
                            int first = span.first;
                            if (hasContent) {
                                // Emits the gap since the last content: 30 pending rows and a
                                // first content row of 5 give 35 blank rows.
                                writeBlankRows(widthPx, pendingBlankRows + first, cancellation, sink);
                            }
                            // Rows between first and last are written from the bitmap even where
                            // some are blank.
                            sink.write(FormatUtils.encodeRasterRows(bitmap, first, last - first + 1, widthPx));
                            // Rows below this slice's last content become the new pending gap.
                            pendingBlankRows = sliceHeight - last - 1;
                            lastContentRow = sliceTop + last;
                            hasContent = true;
                        }
                    } finally {
                        // Recycled even when cancellation or the sink throws.
                        bitmap.recycle();
                    }
                }
                // An all-blank page writes nothing.
                if (!hasContent) {
                    return false;
                }
                // Trailing space runs from the last content row to the page bottom, capped at 20
                // rows.
                int trailingRows = pageHeight - lastContentRow - 1;
                writeBlankRows(widthPx, Math.min(20, trailingRows < 0 ? 0 : trailingRows), cancellation, sink);
                return true;
            }
            ArgumentChecks.illegalArgument("widthPx must be > 0");
            return false;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Unwraps only on API 26 and later; anything else, including null, comes back as given.
     */
    public static ActionMode.Callback unwrapCustomSelectionActionModeCallback(ActionMode.Callback callback) {
        return callback instanceof SelectionCallbackWrapper && Build.VERSION.SDK_INT >= 26
                ? ((SelectionCallbackWrapper) callback).wrapped : callback;
    }

    public static ActionMode.Callback wrapCustomSelectionActionModeCallback(ActionMode.Callback callback, TextView view) {
        int sdk = Build.VERSION.SDK_INT;
        // Wraps only on API 26 and 27, never null and never an already wrapped callback, so
        // repeated calls do not stack wrappers.
        if (sdk >= 26 && sdk <= 27 && !(callback instanceof SelectionCallbackWrapper) && callback != null) {
            return new SelectionCallbackWrapper(callback, view);
        }
        return callback;
    }

    /**
     * Returns null when the view is attached, VISIBLE and not fully transparent; otherwise the
     * reason from the first failing check, in this order.
     */
    public static String getNotVisibleReason(View view) {
        if (!view.isAttachedToWindow()) {
            return "notAttached";
        }
        int visibility = view.getVisibility();
        if (visibility == 8) {
            return "viewGone";
        }
        if (visibility == 4) {
            return "viewInvisible";
        }
        if (visibility != 0) {
            return "viewNotVisible";
        }
        if (view.getAlpha() == 0.0F) {
            return "viewAlphaZero";
        }
        return null;
    }

    /**
     * Descriptors with standard 1 yield channel masks ordered by ChannelOrder.BY_COUNT descending;
     * masks comparing equal keep only one. Below API 31 or with a null list the result is empty.
     */
    public static FrozenList getPcmChannelConfigs(List descriptors) {
        if (Build.VERSION.SDK_INT >= 31 && descriptors != null) {
            TreeSet set = new TreeSet<>(Comparator.comparing(ChannelOrder.BY_COUNT).reversed());
            for (AudioDescriptor descriptor : (List<AudioDescriptor>) descriptors) {
                if (descriptor.getStandard() == 1) {
                    byte[] bytes = descriptor.getDescriptor();
                    int length = bytes.length;
                    if (length != 3) {
                        // Any length but 3 is logged and skipped.
                        int digits = String.valueOf(length).length();
                        StringHelpers.appendAndWarn(new StringBuilder(digits + 20), "Invalid SAD length: ", length, "AudioDescriptorUtil");
                        continue;
                    }
                    byte header = bytes[0];
                    // The low three bits hold channels minus one: header 0x0F gives format code 1
                    // and 8 channels.
                    int channelCount = (header & 7) + 1;
                    // Only descriptors with format code 1 are collected.
                    if ((header >> 3 & 0xf) == 1) {
                        set.add(ChannelMasks.forChannelCount(channelCount));
                    }
                }
            }
            return FrozenList.copyOf(set);
        }
        FrozenListIterator emptyIterator = FrozenList.EMPTY_ITERATOR;
        return ArrayFrozenList.EMPTY;
    }

    /**
     * Size is in bytes but the message reports bits, so 24 bytes reads as 192-bit.
     */
    public static void validateAesKeySize(int sizeInBytes) {
        try {
            if (sizeInBytes != 16 && sizeInBytes != 32) {
                String message = String.format("invalid key size %d; only 128-bit and 256-bit AES keys are supported",
                        Integer.valueOf(sizeInBytes << 3));
                throw new InvalidAlgorithmParameterException(message);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Does nothing unless the debug flag is on, development settings are enabled and state is not
     * yet initialized; a failed settings read is logged and ends the call.
     */
    public static void updateAdDebugLogging(Context context) {
        Object lock = AdDebugState.LOCK;
        if ((Boolean) AdFlags.DEBUG_LOGGING.getValue()) {
            int developmentSettings;
            try {
                developmentSettings = Settings.Global.getInt(context.getContentResolver(), "development_settings_enabled", 0);
            } catch (Exception e) {
                AdLog.warn("Fail to determine debug setting.", e);
                return;
            }
            if (developmentSettings != 0) {
                boolean initialized;
                synchronized (AdDebugState.LOCK) {
                    initialized = AdDebugState.initialized;
                }
                if (!initialized) {
                    // The fetch result is only logged; this method does not wait for it.
                    PendingResult result = new AdDebugSettingsClient(context).fetchState();
                    int level = AdLog.level;
                    AdLog.info("Updating ad debug logging enablement.");
                    FutureCallbacks.addLoggingCallback(result, "AdDebugLogUpdater.updateEnablement", Callbacks.IGNORE);
                    return;
                }
            }
        }
    }

    public static void logDebug(String tag, String message) {
        synchronized (logLock) {
            Log.d(tag, formatMessage(message, null));
        }
    }

    public ImmediateResult getSynchronousResult(Context context, Object input) {
        return null;
    }

    public Integer getOptionalInt() {
        return null;
    }

    public abstract Intent createIntent(Context context, Object input);

    public abstract Object parseResult(Intent data, int resultCode);

    public abstract TypeInfo getTypeInfo();

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so thrown leaves unchanged; callers write "throw sneakyThrow(x)" so
        // the compiler sees the path end.
        throw (T) thrown;
    }
}
