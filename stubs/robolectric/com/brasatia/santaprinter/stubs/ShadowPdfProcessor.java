/*
 * STAND-IN for Android's PDF engine under Robolectric. On SDK 35, android.graphics.pdf.PdfRenderer
 * hands every call to PdfProcessor, which loads the native pdfium library; Robolectric has no such
 * library and no shadow for it. This shadow renders with Apache PDFBox instead, so the real
 * PdfRenderer and PdfRenderer.Page code runs unchanged in tests. Registered for every Robolectric
 * run through `shadows=` in src/test/resources/robolectric.properties.
 */
package com.brasatia.santaprinter.stubs;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfProcessor;
import android.graphics.pdf.RenderParams;
import android.os.ParcelFileDescriptor;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = PdfProcessor.class, minSdk = 35, isInAndroidSdk = false)
public class ShadowPdfProcessor {
    private PDDocument document;

    /** Replaces the constructor, which would load pdfium. */
    @Implementation
    protected void __constructor__() {
    }

    /** Reads the whole document from the descriptor (from its start) and parses it. */
    @Implementation
    protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
        // The stream is not closed: that would close the caller's descriptor.
        FileChannel channel = new FileInputStream(input.getFileDescriptor()).getChannel();
        channel.position(0);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ByteBuffer buffer = ByteBuffer.allocate(65536);
        while (channel.read(buffer) > 0) {
            bytes.write(buffer.array(), 0, buffer.position());
            buffer.clear();
        }
        document = PDDocument.load(bytes.toByteArray());
    }

    @Implementation
    protected int getNumPages() {
        return document.getNumberOfPages();
    }

    /** Page sizes are in points, as pdfium gives them. */
    @Implementation
    protected int getPageWidth(int pageNum) {
        return (int) document.getPage(pageNum).getCropBox().getWidth();
    }

    @Implementation
    protected int getPageHeight(int pageNum) {
        return (int) document.getPage(pageNum).getCropBox().getHeight();
    }

    @Implementation
    protected void retainPage(int pageNum) {
    }

    @Implementation
    protected void releasePage(int pageNum) {
    }

    @Implementation
    protected void ensurePdfDestroyed() {
        try {
            if (document != null) {
                document.close();
            }
        } catch (IOException ignored) {
        }
        document = null;
    }

    /**
     * Renders the page into the clip (the whole bitmap when null) on white paper, like
     * PdfRenderer.Page.render: the matrix maps page points to bitmap pixels, and a null matrix
     * scales the page to fill the clip. Every pixel of the clip is written.
     */
    @Implementation
    protected void renderPage(int pageNum, Bitmap bitmap, Rect destClip, Matrix transform, RenderParams params, boolean renderFormFields) {
        Rect clip = destClip != null ? destClip : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        int width = clip.width();
        int height = clip.height();
        PDRectangle box = document.getPage(pageNum).getCropBox();
        AffineTransform toPixels;
        if (transform == null) {
            toPixels = AffineTransform.getScaleInstance(width / box.getWidth(), height / box.getHeight());
        } else {
            float[] v = new float[9];
            transform.getValues(v);
            toPixels = AffineTransform.getTranslateInstance(-clip.left, -clip.top);
            toPixels.concatenate(new AffineTransform(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y], v[Matrix.MSKEW_X], v[Matrix.MSCALE_Y], v[Matrix.MTRANS_X], v[Matrix.MTRANS_Y]));
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        try {
            // PDFBox clears the page area with the background colour before drawing.
            graphics.setBackground(Color.WHITE);
            graphics.setColor(Color.WHITE);
            graphics.fillRect(0, 0, width, height);
            graphics.transform(toPixels);
            new PDFRenderer(document).renderPageToGraphics(pageNum, graphics, 1f, 1f);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            graphics.dispose();
        }
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        bitmap.setPixels(pixels, 0, width, clip.left, clip.top, width, height);
    }
}
