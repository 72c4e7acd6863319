/*
 * Connects ShareComposerFragment's fields and handlers to a layout. The constructor finds each
 * required view by id, casts it to the field's type and stores it in the fragment. It also
 * attaches listeners that forward clicks, text changes and checked changes to the fragment's
 * methods. ButterKnife.bind in the fragment's onCreateView creates this object, so every field is
 * set before that method touches a view. unbind undoes all of this and may run only once.
 */
package dk.lannerex.siesta.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;

import dk.lannerex.siesta.R;

public class ShareComposerFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being served until unbind; null marks bindings that are already cleared.
   */
  private ShareComposerFragment target;

  /**
   * Each of these fields keeps a view that received a listener, so unbind can detach it. The
   * TextWatcher is kept separately because removeTextChangedListener needs the same instance that
   * was added.
   */
  private View view2131296692;

  private View view2131296691;

  private TextWatcher view2131296691TextWatcher;

  private View view2131296999;

  private View view2131297002;

  private View view2131296914;

  private View view2131296304;

  private View view2131296894;

  @UiThread
  public ShareComposerFragment_ViewBinding(final ShareComposerFragment target, View source) {
    this.target = target;

    View view;
    // A view missing from the layout makes these lookups fail at bind time, and the description
    // string names the field or method that needed it.
    target.messageNameEditText = Utils.findRequiredViewAsType(source, R.id.message_name, "field 'messageNameEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.message_ellipsis, "field 'messageEllipsisButton' and method 'ellipsisClicked'");
    target.messageEllipsisButton = Utils.castView(view, R.id.message_ellipsis, "field 'messageEllipsisButton'", ImageView.class);
    view2131296692 = view;
    // DebouncingOnClickListener ignores further clicks until the next frame after one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ellipsisClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.message_content, "field 'messageContentEditText' and method 'onMessageContentChanged'");
    target.messageContentEditText = Utils.castView(view, R.id.message_content, "field 'messageContentEditText'", EditText.class);
    // Only onTextChanged is forwarded. The text is cast to Editable, which holds for an EditText,
    // and castParam throws if it ever does not.
    view2131296691TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onMessageContentChanged(
          Utils.castParam(p0, "onTextChanged", 0, "onMessageContentChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296691TextWatcher);
    view2131296691 = view;
    target.messageAndAutocompleteContainer = Utils.findRequiredViewAsType(source, R.id.message_and_autocomplete_container, "field 'messageAndAutocompleteContainer'", LinearLayout.class);
    // These switch listeners run whenever the checked state changes, including through setChecked
    // calls made by the fragment, not only through taps.
    view = Utils.findRequiredView(source, R.id.switch_get_copy_switch, "field 'switchGetCopySwitch' and method 'getCopySwitchStateChanged'");
    target.switchGetCopySwitch = Utils.castView(view, R.id.switch_get_copy_switch, "field 'switchGetCopySwitch'", SwitchButton.class);
    view2131296999 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.getCopySwitchStateChanged(p1);
      }
    });
    target.switchGetCopyTextView = Utils.findRequiredViewAsType(source, R.id.switch_get_copy_text, "field 'switchGetCopyTextView'", TextView.class);
    target.switchGetCopyContainer = Utils.findRequiredViewAsType(source, R.id.switch_get_copy_container, "field 'switchGetCopyContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.switch_send_to_me_switch, "field 'switchSendToMeSwitch' and method 'sendToMeSwitchStateChanged'");
    target.switchSendToMeSwitch = Utils.castView(view, R.id.switch_send_to_me_switch, "field 'switchSendToMeSwitch'", SwitchButton.class);
    view2131297002 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.sendToMeSwitchStateChanged(p1);
      }
    });
    target.switchSendToMeTextView = Utils.findRequiredViewAsType(source, R.id.switch_send_to_me_text, "field 'switchSendToMeTextView'", TextView.class);
    target.switchSendToMeContainer = Utils.findRequiredViewAsType(source, R.id.switch_send_to_me_container, "field 'switchSendToMeContainer'", LinearLayout.class);
    // Debouncing matters most here: submitShare starts a network request, and a second tap in the
    // same frame is dropped.
    view = Utils.findRequiredView(source, R.id.send_button, "field 'sendButton' and method 'submitShare'");
    target.sendButton = Utils.castView(view, R.id.send_button, "field 'sendButton'", CardView.class);
    view2131296914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitShare();
      }
    });
    target.sendButtonImage = Utils.findRequiredViewAsType(source, R.id.submit_image, "field 'sendButtonImage'", ImageView.class);
    target.sendButtonText = Utils.findRequiredViewAsType(source, R.id.submit_text, "field 'sendButtonText'", TextView.class);
    target.fileSizeTextView = Utils.findRequiredViewAsType(source, R.id.file_size_text, "field 'fileSizeTextView'", TextView.class);
    target.sharedFilesRecyclerView = Utils.findRequiredViewAsType(source, R.id.shared_files_recycler_view, "field 'sharedFilesRecyclerView'", RecyclerView.class);
    target.recipientsCountText = Utils.findRequiredViewAsType(source, R.id.recipients_count_text, "field 'recipientsCountText'", TextView.class);
    target.recipientsHintText = Utils.findRequiredViewAsType(source, R.id.recipients_hint, "field 'recipientsHintText'", TextView.class);
    target.sendProgressBar = Utils.findRequiredViewAsType(source, R.id.send_progress, "field 'sendProgressBar'", ProgressBar.class);
    // search_icon and add_recipients_wrapper only bind methods and set no field, so they are
    // looked up without a cast.
    view = Utils.findRequiredView(source, R.id.search_icon, "method 'addEditCustomers'");
    view2131296894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addEditCustomers();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_recipients_wrapper, "method 'addRecipientsClicked'");
    view2131296304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addRecipientsClicked();
      }
    });
  }

  /**
   * Clears the target first so that a repeated call throws IllegalStateException. It then nulls
   * every view field in the fragment so old views are no longer held, and last detaches each
   * listener through the kept views.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShareComposerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageNameEditText = null;
    target.messageEllipsisButton = null;
    target.messageContentEditText = null;
    target.messageAndAutocompleteContainer = null;
    target.switchGetCopySwitch = null;
    target.switchGetCopyTextView = null;
    target.switchGetCopyContainer = null;
    target.switchSendToMeSwitch = null;
    target.switchSendToMeTextView = null;
    target.switchSendToMeContainer = null;
    target.sendButton = null;
    target.sendButtonImage = null;
    target.sendButtonText = null;
    target.fileSizeTextView = null;
    target.sharedFilesRecyclerView = null;
    target.recipientsCountText = null;
    target.recipientsHintText = null;
    target.sendProgressBar = null;

    // Each listener is removed before its view reference is dropped; the text watcher is removed
    // by the instance that was added.
    view2131296692.setOnClickListener(null);
    view2131296692 = null;
    ((TextView) view2131296691).removeTextChangedListener(view2131296691TextWatcher);
    view2131296691TextWatcher = null;
    view2131296691 = null;
    ((CompoundButton) view2131296999).setOnCheckedChangeListener(null);
    view2131296999 = null;
    ((CompoundButton) view2131297002).setOnCheckedChangeListener(null);
    view2131297002 = null;
    view2131296914.setOnClickListener(null);
    view2131296914 = null;
    view2131296894.setOnClickListener(null);
    view2131296894 = null;
    view2131296304.setOnClickListener(null);
    view2131296304 = null;
  }
}
