/*
 * Gives every fragment a network manager once it is attached, a view getter that throws instead of
 * returning null, and a way to close the soft keyboard.
 */
package dk.lannerex.siesta.fragments;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import dk.lannerex.siesta.managers.NetworkManager;

/**
 * Base {@link Fragment} class for every other Fragment
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set once the fragment is attached.
     */
    protected NetworkManager mNetworkManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Taken from the attach context, so subclasses can use it from onAttach onward but not
        // before.
        mNetworkManager = NetworkManager.getInstance(context);
    }

    /**
     * The fragment's view; throws before onCreateView has returned one and after onDestroyView.
     */
    @NonNull
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view.");
        }
        return view;
    }

    /**
     * Hides the soft keyboard shown for the window of the given view; a null view does nothing.
     */
    protected void hideKeyboard(View view) {
        // Without a context, as before attach or after detach, there is no system service to ask,
        // so the method does nothing.
        if (view == null || getContext() == null) {
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
