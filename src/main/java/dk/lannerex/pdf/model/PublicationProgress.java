/*
 * Plain holder of a reading position: the publication, account and user it belongs to, the page
 * reached, the page count and when the publication was last viewed. Every field starts as null or
 * 0 until it is set.
 */
package dk.lannerex.pdf.model;

import java.util.Date;

/**
 * Reading progress of one publication for one user and account, as {@link
 * dk.lannerex.pdf.database.PdfViewerDbHelper} stores it.
 */
public class PublicationProgress {

    /**
     * Together with accountId and userId, this identifies whose progress the object holds.
     */
    private String publicationRemoteId;
    private String accountId;
    private int userId;
    /**
     * No setter checks its value, so pageNumber is not kept within pageCount, and either can stay
     * 0 when it is never set.
     */
    private int pageNumber;
    private int pageCount;
    /**
     * Null until set; the Date is stored as passed in.
     */
    private Date lastViewed;

    public String getPublicationRemoteId() {
        return publicationRemoteId;
    }

    public void setPublicationRemoteId(String publicationRemoteId) {
        this.publicationRemoteId = publicationRemoteId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public Date getLastViewed() {
        return lastViewed;
    }

    public void setLastViewed(Date lastViewed) {
        this.lastViewed = lastViewed;
    }
}
