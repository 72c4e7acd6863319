/*
 * Stores the analytics for one recipient of a share as a Realm object. It holds page visits and
 * duration, who the recipient is (email, company and a type string), the content items involved, a
 * reshare flag and a list of finer-grained AnalyticsDataModel records. ShareAnalytics keeps these
 * objects in its customerShareAnalytics list.
 */
package dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;

public class CustomerShareAnalytics extends RealmObject {

    /**
     * Realm does not store static fields. setType does not check the type against these two
     * values, so it accepts any string.
     */
    @Ignore
    public static final String TYPE_CUSTOMER = "CUSTOMER";
    @Ignore
    public static final String TYPE_EMAIL = "EMAIL";

    private int pageVisits;
    private double pageDuration;
    private String type;
    private String email;
    private String company;
    /**
     * On an unmanaged object this list stays null unless a setter or the constructor assigns it.
     * On a managed object Realm returns a live list instead.
     */
    private RealmList<ShareContentItem> shareContentItems;
    /**
     * The seven-argument constructor does not take this flag, so it starts false there and must be
     * set through setReshareSource.
     */
    private boolean reshareSource;
    private RealmList<AnalyticsDataModel> analyticsData;

    public CustomerShareAnalytics() {
    }

    public CustomerShareAnalytics(int pageVisits, double pageDuration, String type, String email, String company, RealmList<ShareContentItem> shareContentItems,
                                  RealmList<AnalyticsDataModel> analyticsData) {
        this.pageVisits = pageVisits;
        this.pageDuration = pageDuration;
        this.type = type;
        this.email = email;
        this.company = company;
        this.shareContentItems = shareContentItems;
        this.analyticsData = analyticsData;
    }

    public int getPageVisits() {
        return pageVisits;
    }

    public void setPageVisits(int pageVisits) {
        this.pageVisits = pageVisits;
    }

    public double getPageDuration() {
        return pageDuration;
    }

    public void setPageDuration(double pageDuration) {
        this.pageDuration = pageDuration;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public RealmList<ShareContentItem> getShareContentItems() {
        return shareContentItems;
    }

    public void setShareContentItems(RealmList<ShareContentItem> shareContentItems) {
        this.shareContentItems = shareContentItems;
    }

    public boolean isReshareSource() {
        return reshareSource;
    }

    public void setReshareSource(boolean reshareSource) {
        this.reshareSource = reshareSource;
    }

    public RealmList<AnalyticsDataModel> getAnalyticsData() {
        return analyticsData;
    }

    public void setAnalyticsData(RealmList<AnalyticsDataModel> analyticsData) {
        this.analyticsData = analyticsData;
    }
}
