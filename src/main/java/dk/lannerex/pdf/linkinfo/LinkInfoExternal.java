/*
 * Marks a rectangle of a page as an external link holding a URL, and classifies it as media for
 * the reader's link handling.
 */
package dk.lannerex.pdf.linkinfo;

/**
 * Link to a URI: a web page, a video, a YouTube video or a napp:// action.
 */
public class LinkInfoExternal extends LinkInfo {
    /**
     * Whether this link's media starts by itself; it is public, set from outside and returned by
     * isAutoPlay.
     */
    public boolean isAutoPlay;

    public LinkInfoExternal(final float x1, final float y1, final float x2, final float y2, final String url) {
        super(x1, y1, x2, y2);
        this.url = url;
    }

    public boolean isYoutube(String url) {
        // Matched as a substring anywhere in the text, so any url containing one of these host
        // parts counts; null is never YouTube.
        return url != null && (url.contains("youtube.com/") || url.contains("youtu.be/"));
    }

    /**
     * Video files and YouTube videos are media; images and web pages are not.
     */
    public boolean isMediaURI() {
        return hasVideoData() || isYoutube(url);
    }

    @Override
    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    @Override
    public void acceptVisitor(final LinkInfoVisitor visitor) {
        visitor.visitExternal(this);
    }
}
