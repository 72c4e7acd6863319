/*
 * A link that adds a file spec, a target page number and a new-window flag to LinkInfo; all three
 * are fixed at construction, and acceptVisitor dispatches to visitRemote.
 */
package dk.lannerex.pdf.linkinfo;

public class LinkInfoRemote extends LinkInfo {
    public final String fileSpec;
    public final int pageNumber;
    public final boolean newWindow;

    public LinkInfoRemote(final float x1, final float y1, final float x2, final float y2, final String fileSpec, final int pageNumber, final boolean newWindow) {
        super(x1, y1, x2, y2);
        this.fileSpec = fileSpec;
        this.pageNumber = pageNumber;
        this.newWindow = newWindow;
    }

    @Override
    public void acceptVisitor(final LinkInfoVisitor visitor)
    {
        visitor.visitRemote(this);
    }
}
