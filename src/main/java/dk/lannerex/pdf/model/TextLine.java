/*
 * Holds the word array exactly as given; it is neither copied nor checked.
 */
package dk.lannerex.pdf.model;

/**
 * A line of a page's text, as its words in reading order.
 */
public class TextLine {

    public final TextWord[] words;

    public TextLine(TextWord[] words) {
        this.words = words;
    }
}
