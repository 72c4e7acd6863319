/*
 * Records one file download in Realm with its publication, account and progress. The download
 * status is not stored; getStatus derives it from the failed flag and the file path.
 */
package dk.lannerex.siesta.models;

import dk.lannerex.siesta.managers.SiestaDownloadManager;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * A publication download, keyed by the system DownloadManager's id; file is set once it completes.
 */
public class Download extends RealmObject {
    @PrimaryKey
    private long downloadId;
    private String url;
    private String title;
    private Date updatedAt;
    private String publicationRemoteId;
    private Publication publication;
    private String accountId;
    private String file;
    private double progress;
    private boolean failed;

    public long getDownloadId() { return downloadId; }

    public void setUrl(String url) { this.url = url; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public Date getUpdatedAt() { return updatedAt; }

    public void setUpdatedAt(Date updatedAt) { this.updatedAt = updatedAt; }

    public String getPublicationRemoteId() { return publicationRemoteId; }

    public void setPublicationRemoteId(String publicationRemoteId) { this.publicationRemoteId = publicationRemoteId; }

    public Publication getPublication() { return publication; }

    public void setPublication(Publication publication) { this.publication = publication; }

    public void setAccountId(String accountId) { this.accountId = accountId; }

    public String getFile() { return file; }

    public void setFile(String file) { this.file = file; }

    public double getProgress() { return progress; }

    public void setProgress(double progress) { this.progress = progress; }

    /**
     * No method here clears this flag, so once set the download reports FAILED whatever else
     * changes, even if a file is set later.
     */
    public void setAsFailed() { failed = true; }

    /**
     * Failure takes precedence. Otherwise a non-null file means COMPLETE and a null file means
     * DOWNLOADING. For example, failed false with file "/a.pdf" gives COMPLETE, while failed true
     * with the same file gives FAILED.
     */
    public SiestaDownloadManager.DownloadingStatus getStatus() {
        if (failed) return SiestaDownloadManager.DownloadingStatus.FAILED;
        return file != null ? SiestaDownloadManager.DownloadingStatus.COMPLETE : SiestaDownloadManager.DownloadingStatus.DOWNLOADING;
    }
}
