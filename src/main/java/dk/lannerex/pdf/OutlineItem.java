package dk.lannerex.pdf;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the document's outline: its depth, title, zero-based page and direct children.
 */
public class OutlineItem {
    public final int level;
    public final String title;
    public final int page;
    private final List<OutlineItem> children = new ArrayList<>();

    public OutlineItem(int level, String title, int page) {
        this.level = level;
        this.title = title;
        this.page = page;
    }

    public void addChild(OutlineItem child) {
        children.add(child);
    }

    public List<OutlineItem> getChildren() {
        return children;
    }
}
