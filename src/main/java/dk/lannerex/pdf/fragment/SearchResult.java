/*
 * Holds one search match (section title, matching text line, keyword, page and optional highlight
 * boxes) and carries it to the receiving activity as a Parcelable.
 */
package dk.lannerex.pdf.fragment;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchResult implements Parcelable {

    private String title;
    private String description;
    private String keyword;
    private int page;
    private RectF[] searchHits;

    public SearchResult(String title, String description, String keyword, int page, RectF[] searchHits) {
        this.title = title;
        this.description = description;
        this.keyword = keyword;
        this.page = page;
        this.searchHits = searchHits;
    }

    /**
     * Leaves searchHits null until setSearchHits; a null array goes through the parcel as null,
     * since writeTypedArray writes length -1 and createTypedArray reads it back as null.
     */
    public SearchResult(String title, String description, String keyword, int page) {
        this.title = title;
        this.description = description;
        this.keyword = keyword;
        this.page = page;
    }

    /**
     * Fields must be read in the same order writeToParcel writes them, or later values are read
     * from the wrong place.
     */
    public SearchResult(Parcel in) {
        title = in.readString();
        description = in.readString();
        keyword = in.readString();
        page = in.readInt();
        searchHits = in.createTypedArray(RectF.CREATOR);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Bolds every exact-case occurrence of the first case-insensitive match in the description; if
     * the keyword is absent, the description is returned without bold text.
     */
    public Spanned getHighlightedDescription() {
        String re = getDescription();
        String keyword = getKeyWord();
        int startIndex = re.toLowerCase().indexOf(keyword.toLowerCase());
        if (startIndex < 0) {
            return Html.fromHtml(re);
        }
        // With description "Foo and FOO" and keyword "foo", the first match "Foo" is bolded but
        // "FOO" is not; quote and quoteReplacement keep regex characters in the keyword literal.
        String boldKeyword = re.substring(startIndex, startIndex + keyword.length());
        return Html.fromHtml(re.replaceAll(Pattern.quote(boldKeyword), "<b>" + Matcher.quoteReplacement(boldKeyword) + "</b>"));
    }

    public String getKeyWord() {
        return keyword;
    }

    public int getPage() {
        return page;
    }

    public RectF[] getSearchHits() {
        return searchHits;
    }

    public void setSearchHits(RectF[] searchHits) {
        this.searchHits = searchHits;
    }

    /**
     * The search screen overwrites the display page with the page index before parceling.
     */
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(keyword);
        dest.writeInt(page);
        // A null searchHits is written as length -1.
        dest.writeTypedArray(searchHits, 0);

    }

    public static final Parcelable.Creator<SearchResult> CREATOR
            = new Parcelable.Creator<SearchResult>() {

        @Override
        public SearchResult createFromParcel(Parcel source) {
            return new SearchResult(source);
        }

        @Override
        public SearchResult[] newArray(int size) {
            return new SearchResult[size];
        }
    };
}
