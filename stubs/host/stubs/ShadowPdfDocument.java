package stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stands in for the platform's native PDF writer, which Robolectric's host lacks (PdfDocument's
 * native calls do nothing there): it keeps each page's size and writes a plain PDF file with one
 * page object each, so a test can read back how many pages of what size were made. Registered
 * for every run in src/test/resources/robolectric.properties.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    private static final Map<Long, List<int[]>> documents = new HashMap<>();
    private static final List<Canvas> canvases = new ArrayList<>();
    private static long next = 1;

    @Implementation
    protected long nativeCreateDocument() {
        documents.put(next, new ArrayList<>());
        return next++;
    }

    @Implementation
    protected static long nativeStartPage(long document, int width, int height, int left, int top, int right, int bottom) {
        documents.get(document).add(new int[]{width, height});
        // The page's canvas: a host canvas of the page's size, drawn on as the app draws.
        Canvas canvas = new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        canvases.add(canvas);
        return ReflectionHelpers.<Long>getField(canvas, "mNativeCanvasWrapper");
    }

    @Implementation
    protected void nativeFinishPage(long document) {
    }

    /**
     * Only page sizes reach the file: what was drawn on a page's canvas is not written, unlike the
     * platform's writer.
     */
    @Implementation
    protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
        List<int[]> pages = documents.get(document);
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n1 0 obj <</Type/Catalog/Pages 2 0 R>> endobj\n2 0 obj <</Type/Pages/Count ")
                .append(pages.size()).append("/Kids[");
        for (int i = 0; i < pages.size(); i++) pdf.append(i + 3).append(" 0 R ");
        pdf.append("]>> endobj\n");
        for (int i = 0; i < pages.size(); i++) {
            pdf.append(i + 3).append(" 0 obj <</Type/Page/Parent 2 0 R/MediaBox[0 0 ")
                    .append(pages.get(i)[0]).append(' ').append(pages.get(i)[1]).append("]>> endobj\n");
        }
        pdf.append("trailer <</Root 1 0 R>>\n%%EOF\n");
        out.write(pdf.toString().getBytes(StandardCharsets.US_ASCII));
    }

    @Implementation
    protected void nativeClose(long document) {
        documents.remove(document);
    }
}
