package dk.lannerex.pdf.analytics;

/**
 * List of the data protocol between the library and the host app regarding internal analytics
 */
public class AnalyticsBroadcastProtocol {

    public static final String ACTION_BROADCAST_ANALYTICS_EVENT = "dk.lannerex.NAPP_ANALYTICS_EVENT";
    // extras
    public static final String EXTRA_EVENT_TYPE = "EX_EVENT_TYPE";
    /**
     * EVENT_TYPE values are shared with the receiving app, so renumbering any of them changes what
     * existing receivers decode. The code here never sends 0.
     */
    public static final int EVENT_NULL = 0;
    public static final int EVENT_TRACK_SCREEN = 1;
    public static final int EVENT_TRACK_EVENT = 2;
    public static final int EVENT_TRACK_TIMING = 3;

    // track screen
    public static final String EXTRA_NAME = "EX_NAME";

    // track event + timings
    public static final String EXTRA_CATEGORY           = "EX_CATEGORY";
    public static final String EXTRA_ACTION             = "EX_ACTION";
    public static final String EXTRA_LABEL              = "EX_LABEL";
    /**
     * VALUE is put as a long, so a receiver has to read it with getLongExtra. Timing events carry
     * elapsed milliseconds here, and plain events always carry 1.
     */
    public static final String EXTRA_VALUE              = "EX_VALUE";
}
