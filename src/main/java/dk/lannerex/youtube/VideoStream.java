package dk.lannerex.youtube;

import java.util.HashMap;
import java.util.Map;

public class VideoStream {

    protected String mUrl;

    /**
     * Splits an "&"-joined key=value line and builds the stream address from its url and sig
     * values.
     */
    public VideoStream(String line) {
        super();

        String[] elements = line.split("&");

        Map<String, String> parms = new HashMap<String, String>();
        for (int i = 0; i < elements.length; i++) {
            String[] p = elements[i].split("=");
            // Pieces without "=" are skipped; for "a=b=c" only "b" is kept as the value.
            if (p == null || p.length < 2) {
                continue;
            }
            parms.put(p[0], p[1]);
        }

        // A missing url or sig key puts the literal text "null" into the result.
        mUrl = (parms.get("url") + "&signature=" + parms.get("sig"));
    }

    public String getUrl() {
        return mUrl;
    }
}
