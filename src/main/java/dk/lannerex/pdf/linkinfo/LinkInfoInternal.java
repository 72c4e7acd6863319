/*
 * A link that adds a target page number to LinkInfo and dispatches to the visitor's visitInternal.
 */
package dk.lannerex.pdf.linkinfo;

public class LinkInfoInternal extends LinkInfo {
    public final int pageNumber;

    public LinkInfoInternal(final float x1, final float y1, final float x2, final float y2, final int pageNumber) {
        super(x1, y1, x2, y2);
        this.pageNumber = pageNumber;
    }


    @Override
    public void acceptVisitor(final LinkInfoVisitor visitor)
    {
        visitor.visitInternal(this);
    }
}
