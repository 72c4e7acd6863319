package dk.lannerex.api;

import android.content.Context;
import android.support.annotation.NonNull;

import dk.lannerex.bitmap.utils.ImageCache;
import dk.lannerex.pdf.NappApplication;
import dk.lannerex.pdf.database.PdfViewerDbHelper;
import dk.lannerex.pdf.model.PublicationProgress;

import java.util.List;

/**
 * Facade over the local index and reading progress database and the thumbnail and page image
 * caches.
 */
public class PDFViewerApi {

    private PdfViewerDbHelper mDbHelper;

    public PDFViewerApi(Context context){
        // One database helper per instance, tied to the given context.
        mDbHelper = new PdfViewerDbHelper(context);
    }

    /**
     * Removes pdf index from database.
     * <b>Note</b>: this does not actually remove the pdf from the cache
     * @param pdfId the pdf id used when the pdf data was added to the index
     */
    public void removeIndexedPdfById(String pdfId){
        mDbHelper.clearPdfIndex(pdfId);
    }

    /**
     * Clears all indexed pdf data.
     * <b>Note</b>: this does not actually remove pdfs from the cache
     */
    public void removeAllIndexedPdf(){
        mDbHelper.clearAllIndexedPdfs();
    }

    /**
     * Remove cached pdfs for a specific id.
     * This removes both the thumbnails and the pages of the pdf data
     * @param pdfId The pdf id used to add the pdf file to the cache
     */
    public void removePdfCacheById(String pdfId){
        // Thumbnails and pages live in separate caches built from different parameters, so both
        // must be cleared to drop a pdf fully. The context argument is null here, so these calls
        // rely on the caches already existing.
        ImageCache.getInstance(null, NappApplication.getThumbsCacheParams()).clearCache(pdfId);
        ImageCache.getInstance(null, NappApplication.getPageCacheParams()).clearCache(pdfId);
    }

    /**
     * Removes all cached pdf files. This will remove all previously cached thumbnails, as well
     * as pages in the cache, and the search index made from their text.
     */
    public void removeAllPdfCache(){
        // The index goes too, so a publication updated under the same id is searched anew.
        ImageCache.getInstance(null, NappApplication.getThumbsCacheParams()).clearCache();
        ImageCache.getInstance(null, NappApplication.getPageCacheParams()).clearCache();
        mDbHelper.clearAllIndexedPdfs();
    }

    /**
     * Saves the page (zero-based) the user is on in a pdf, replacing earlier progress for it.
     */
    public void saveReadingProgress(String pdfId, String accountId, int userId, int pageNumber, int pageCount){
        mDbHelper.saveReadingProgress(pdfId, accountId, userId, pageNumber, pageCount);
    }

    /**
     * Returns previously saved reading progress for a specific pdf
     * @param pdfId the id of the pdf
     * @param userId The id of the user making the request
     * @param publicationType The type of publication. This is an int constant
     * @return A {@link PublicationProgress} object
     */
    public PublicationProgress getReadingProgress(String pdfId, @NonNull String userId, int publicationType){
        return mDbHelper.getReadingProgress(pdfId, userId, publicationType);
    }

    /**
     * Returns a list of reading progress objects for the specified user filtered by the given publicationType
     * @return a list of {@link PublicationProgress} objects
     */
    public List<PublicationProgress> getReadingProgressByUser(int publicationType, @NonNull String userId){
        return mDbHelper.getReadingProgressByUser(publicationType, userId);
    }

    /**
     * Removes reading progress for a specific pdf
     * @param pdfId The id of the pdf
     * @param publicationType The type of publication. This is an int constant
     */
    public void removeReadingProgress(String pdfId, int publicationType){
        // Unlike the getters, deletion takes no user id.
        mDbHelper.deleteReadingProgress(pdfId, publicationType);
    }

}
