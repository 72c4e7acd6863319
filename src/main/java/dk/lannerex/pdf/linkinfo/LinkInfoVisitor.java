/*
 * Callbacks for double dispatch: a link's acceptVisitor calls the one method matching its kind.
 */
package dk.lannerex.pdf.linkinfo;

public abstract class LinkInfoVisitor {
    public abstract void visitInternal(final LinkInfoInternal linkInfoInternal);

    public abstract void visitExternal(final LinkInfoExternal linkInfoExternal);

    public abstract void visitRemote(final LinkInfoRemote linkInfoRemote);
}
