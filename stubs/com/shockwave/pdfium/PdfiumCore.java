// Stand-in for pdfium-android's PdfiumCore over Apache PDFBox: open with password, pages, sizes, rendering, outline.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class PdfiumCore {
    private static final String TAG = PdfiumCore.class.getName();

    /**
     * The context is ignored in this stub, whereas the library's PdfiumCore reads the screen
     * density from it.
     */
    public PdfiumCore(Context ctx) {
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        try {
            return new PdfDocument(PDDocument.load(readAll(fd), password == null ? "" : password), fd);
        } catch (InvalidPasswordException e) {
            throw new PdfPasswordException("Password required or incorrect password.");
        }
    }

    /** Reads the whole file from offset 0 without moving or closing the descriptor, so it can be read again. */
    private static byte[] readAll(ParcelFileDescriptor fd) throws IOException {
        FileChannel channel = new FileInputStream(fd.getFileDescriptor()).getChannel();
        ByteBuffer buffer = ByteBuffer.allocate((int) channel.size());
        while (buffer.hasRemaining() && channel.read(buffer, buffer.position()) > 0) ;
        return buffer.array();
    }

    public int getPageCount(PdfDocument doc) {
        return doc.mDocument.getNumberOfPages();
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        return doc.openPage(pageIndex);
    }

    public int getPageWidthPoint(PdfDocument doc, int index) {
        PdfDocument.Page page = doc.page(index);
        return page == null ? 0 : (int) page.width();
    }

    public int getPageHeightPoint(PdfDocument doc, int index) {
        PdfDocument.Page page = doc.page(index);
        return page == null ? 0 : (int) page.height();
    }

    /**
     * Draws the opened page scaled to drawSizeX x drawSizeY with its top-left corner at (startX, startY)
     * of the bitmap; the part of the page inside the bitmap is filled white first, the rest is cleared.
     */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        PdfDocument.Page page = doc.page(pageIndex);
        if (page == null) {
            Log.e(TAG, "Page " + pageIndex + " is not open");
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        try {
            graphics.setColor(Color.WHITE);
            graphics.setBackground(Color.WHITE);
            graphics.fillRect(startX, startY, drawSizeX, drawSizeY);
            graphics.clipRect(startX, startY, drawSizeX, drawSizeY);
            graphics.translate(startX, startY);
            synchronized (doc.mDocument) {
                // renderAnnot is ignored: PDFBox's renderer draws annotation appearances either
                // way, whereas the library's PdfiumCore leaves annotations out when it is false.
                doc.renderer().renderPageToGraphics(pageIndex, graphics,
                        drawSizeX / page.width(), drawSizeY / page.height());
            }
        } catch (IOException e) {
            Log.e(TAG, "Cannot render page " + pageIndex, e);
        } finally {
            graphics.dispose();
        }
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        List<PdfDocument.Bookmark> bookmarks = new ArrayList<>();
        PDDocumentOutline outline = doc.mDocument.getDocumentCatalog().getDocumentOutline();
        if (outline != null) addBookmarks(doc.mDocument, outline.children(), bookmarks);
        return bookmarks;
    }

    private void addBookmarks(PDDocument document, Iterable<PDOutlineItem> items, List<PdfDocument.Bookmark> into) {
        for (PDOutlineItem item : items) {
            PdfDocument.Bookmark bookmark = new PdfDocument.Bookmark();
            bookmark.title = item.getTitle() == null ? "" : item.getTitle();
            try {
                PDPage page = item.findDestinationPage(document);
                bookmark.pageIdx = page == null ? -1 : document.getPages().indexOf(page);
            } catch (IOException e) {
                bookmark.pageIdx = -1;
            }
            into.add(bookmark);
            addBookmarks(document, item.children(), bookmark.getChildren());
        }
    }

    public void closeDocument(PdfDocument doc) {
        NativeHandles.freeAll(doc.mDocument);
        doc.mNativePagesPtr.clear();
        try {
            doc.mDocument.close();
            if (doc.parcelFileDescriptor != null) doc.parcelFileDescriptor.close();
        } catch (IOException e) {
            Log.e(TAG, "Cannot close document", e);
        }
    }
}
