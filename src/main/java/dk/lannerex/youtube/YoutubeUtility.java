/*
 * Static helpers for YouTube: a fixed cover image URL per video id, and a stream URL picked from
 * the video info query string. calculateYouTubeUrl downloads the info with read and splits it into
 * key/value pairs. It then takes the requested format's position in fmt_list and returns the
 * stream map entry at the same position.
 */
package dk.lannerex.youtube;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * YouTube cover images and stream URLs, for playing a video without the YouTube app.
 */
public final class YoutubeUtility {

    private YoutubeUtility() {
    }

    public static String getCoverImage(String videoId) {
        return "https://img.youtube.com/vi/" + videoId + "/0.jpg";
    }

    /**
     * The stream URL (still URL-encoded) of the video in the format with id formatId, or with
     * fallback the first format offered when that one is not; null when there is none. Reads the
     * format list and stream map of YouTube's video info.
     */
    public static String calculateYouTubeUrl(String formatId, boolean fallback, String videoId) throws IOException {
        Map<String, String> info = new HashMap<>();
        // Pairs without '=' or with an empty key are skipped; a repeated key keeps its last value.
        for (String pair : read("https://www.youtube.com/get_video_info?video_id=" + videoId).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                info.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String formatList = info.get("fmt_list");
        String streamMap = info.get("url_encoded_fmt_stream_map");
        if (formatList == null || streamMap == null) {
            return null;
        }
        List<Format> formats = new ArrayList<>();
        for (String format : formatList.split(",")) {
            formats.add(new Format(format));
        }
        List<VideoStream> streams = new ArrayList<>();
        for (String line : streamMap.split(",")) {
            streams.add(new VideoStream(line));
        }
        // The lists are matched by position only. A formatId that is not a number makes
        // Integer.parseInt throw NumberFormatException.
        int index = formats.indexOf(new Format(Integer.parseInt(formatId)));
        if (index < 0 && fallback && !formats.isEmpty()) {
            index = 0;
        }
        // A format position with no stream at that position gives null rather than an exception.
        return index >= 0 && index < streams.size() ? streams.get(index).getUrl() : null;
    }

    private static String read(String url) throws IOException {
        // Both streams are closed by try-with-resources, also when reading fails.
        try (InputStream in = new URL(url).openStream(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        }
    }
}
