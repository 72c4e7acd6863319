// Stand-in for otaliastudios Autocomplete's AutocompleteCallback: told of item clicks and popup visibility.
package com.otaliastudios.autocomplete;

import android.text.Editable;

public interface AutocompleteCallback<T> {
    boolean onPopupItemClicked(Editable editable, T item);

    void onPopupVisibilityChanged(boolean shown);
}
