package dk.lannerex.pdf;

/**
 * A document alert awaiting a reply; PDF documents opened here raise none.
 */
public class MuPDFAlert {
}
