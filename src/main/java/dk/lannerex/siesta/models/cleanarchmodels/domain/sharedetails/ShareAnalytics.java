/*
 * Top-level Realm record for one share's analytics, keyed by id. It keeps share-wide counters:
 * email openings, total visits and duration, and total openings and time spent. It also holds the
 * per-recipient CustomerShareAnalytics entries, the shared content items, the reshares and the
 * time of the last update. The counters are stored exactly as given, and nothing here recomputes
 * them from the nested lists, so a caller that changes a list must update the matching totals
 * itself.
 */
package dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class ShareAnalytics extends RealmObject {

    /**
     * As the Realm primary key, id is unique among ShareAnalytics rows, so copyToRealmOrUpdate
     * with an existing id replaces that row instead of adding one. Realm also refuses to change
     * this key on a managed object.
     */
    @PrimaryKey
    private int id;

    private int pageEmailOpenings;
    private int pageTotalVisits;
    private double pageTotalDuration;
    private RealmList<CustomerShareAnalytics> customerShareAnalytics;
    private int totalOpenings;
    private double totalTimeSpent;
    private RealmList<ShareContentItem> shareContentItems;
    private RealmList<Reshare> reshares;
    /**
     * Realm stores java.util.Date directly; this is null on an instance built with the no-argument
     * constructor until it is set.
     */
    private Date lastUpdated;

    /**
     * Realm requires this public no-argument constructor. Fields keep their Java defaults, so the
     * lists and lastUpdated are null on an unmanaged instance made this way.
     */
    public ShareAnalytics() {
    }

    public ShareAnalytics(int id, int pageEmailOpenings, int pageTotalVisits, double pageTotalDuration,
                          RealmList<CustomerShareAnalytics> customerShareAnalytics, int totalOpenings, double totalTimeSpent,
                          RealmList<ShareContentItem> shareContentItems, RealmList<Reshare> reshares, Date lastUpdated) {
        this.id = id;
        this.pageEmailOpenings = pageEmailOpenings;
        this.pageTotalVisits = pageTotalVisits;
        this.pageTotalDuration = pageTotalDuration;
        this.customerShareAnalytics = customerShareAnalytics;
        this.totalOpenings = totalOpenings;
        this.totalTimeSpent = totalTimeSpent;
        this.shareContentItems = shareContentItems;
        this.reshares = reshares;
        this.lastUpdated = lastUpdated;
    }

    public int getId() {
        return id;
    }

    /**
     * On a managed object, call this only inside a Realm write transaction, and the primary-key
     * rule above still applies.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getPageEmailOpenings() {
        return pageEmailOpenings;
    }

    public void setPageEmailOpenings(int pageEmailOpenings) {
        this.pageEmailOpenings = pageEmailOpenings;
    }

    public int getPageTotalVisits() {
        return pageTotalVisits;
    }

    public void setPageTotalVisits(int pageTotalVisits) {
        this.pageTotalVisits = pageTotalVisits;
    }

    public double getPageTotalDuration() {
        return pageTotalDuration;
    }

    public void setPageTotalDuration(double pageTotalDuration) {
        this.pageTotalDuration = pageTotalDuration;
    }

    public RealmList<CustomerShareAnalytics> getCustomerShareAnalytics() {
        return customerShareAnalytics;
    }

    public void setCustomerShareAnalytics(RealmList<CustomerShareAnalytics> customerShareAnalytics) {
        this.customerShareAnalytics = customerShareAnalytics;
    }

    public int getTotalOpenings() {
        return totalOpenings;
    }

    public void setTotalOpenings(int totalOpenings) {
        this.totalOpenings = totalOpenings;
    }

    public double getTotalTimeSpent() {
        return totalTimeSpent;
    }

    public void setTotalTimeSpent(double totalTimeSpent) {
        this.totalTimeSpent = totalTimeSpent;
    }

    public RealmList<ShareContentItem> getShareContentItems() {
        return shareContentItems;
    }

    public void setShareContentItems(RealmList<ShareContentItem> shareContentItems) {
        this.shareContentItems = shareContentItems;
    }

    public RealmList<Reshare> getReshares() {
        return reshares;
    }

    public void setReshares(RealmList<Reshare> reshares) {
        this.reshares = reshares;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }
}
