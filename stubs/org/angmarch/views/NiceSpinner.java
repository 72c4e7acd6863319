// Stand-in for angmarch's NiceSpinner: a text view showing the selected item that opens a drop-down list of the data source.
package org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a copy of the attached items and the selected index, shows the selected item's text, and
 * on click opens a modal list of all items in which a pick selects that item and closes the list.
 */
public class NiceSpinner extends TextView {
    private final List<Object> mItems = new ArrayList<>();
    private int mSelectedIndex;
    private ListPopupWindow mPopup;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NiceSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(v -> showDropDown());
    }

    public <T> void attachDataSource(List<T> items) {
        mItems.clear();
        mItems.addAll(items);
        mSelectedIndex = 0;
        setText(mItems.isEmpty() ? "" : String.valueOf(mItems.get(0)));
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setSelectedIndex(int position) {
        setText(String.valueOf(mItems.get(position)));
        mSelectedIndex = position;
    }

    private void showDropDown() {
        if (mItems.isEmpty()) return;
        if (mPopup == null) {
            mPopup = new ListPopupWindow(getContext());
            mPopup.setAnchorView(this);
            mPopup.setModal(true);
            mPopup.setOnItemClickListener((parent, view, position, id) -> {
                setSelectedIndex(position);
                mPopup.dismiss();
            });
        }
        mPopup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mItems));
        mPopup.show();
    }
}
