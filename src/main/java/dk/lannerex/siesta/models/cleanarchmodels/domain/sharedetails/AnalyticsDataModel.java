/*
 * Holds one analytics record as a Realm object: a visit count, a duration, a type string and an
 * int id. CustomerShareAnalytics keeps these records in a list.
 */
package dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails;

import io.realm.RealmObject;

public class AnalyticsDataModel extends RealmObject {

    private int visits;
    private double duration;
    private String type;
    /**
     * Not a primary key, so rows with the same id can coexist.
     */
    private int id;

    /**
     * Realm needs this public no-argument constructor to build instances when it reads rows.
     */
    public AnalyticsDataModel() {
    }

    public AnalyticsDataModel(int visits, double duration, String type, int id) {
        this.visits = visits;
        this.duration = duration;
        this.type = type;
        this.id = id;
    }

    public int getVisits() {
        return visits;
    }

    public void setVisits(int visits) {
        this.visits = visits;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
