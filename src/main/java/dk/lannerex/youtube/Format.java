/*
 * Holds a numeric format id, taken either directly or from the first "/"-separated part of a
 * string, and compares formats by that id alone.
 */
package dk.lannerex.youtube;

public class Format {
    protected int mId;
    
    public Format(String url) {
        super();

        // Only the first segment is used, e.g. "22/abc" gives 22; a non-numeric segment throws
        // NumberFormatException.
        String[] elements = url.split("/");
        mId = Integer.parseInt(elements[0]);
    }
    
    public Format(int id) {
        super();
        mId = id;
    }

    public int getId() {
        return mId;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof Format)) {
            return false;
        } else {
            return ((Format)o).mId == mId;
        }
    }

}
