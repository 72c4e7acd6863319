/*
 * Builds the screen for one Form in one of two modes: native widgets for each field, or a WebView
 * that loads the form's URL. In native mode the caller adds fields one at a time with the
 * add*FieldToView methods. Each of these builds a widget, stores its container on the FormField,
 * appends the field to fields and adds the container to formFieldsContainer. Widget listeners send
 * every change through setFieldValue to RealmManager, so validate later reads the stored picked
 * value and marks errors on the stored container. Image picking is handed to the
 * FormActionListener, which reports back through setImageForField or removeImageFromField.
 */
package dk.lannerex.siesta.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.interfaces.views.FormActionListener;
import dk.lannerex.siesta.managers.ConfigurationManager;
import dk.lannerex.siesta.managers.FormsManager;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.models.forms.Form;
import dk.lannerex.siesta.models.forms.FormField;
import dk.lannerex.siesta.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class FormView extends LinearLayout {

    /**
     * Gap in dp that is converted to pixels for each field with TypedValue.applyDimension; select,
     * checkbox and image fields use twice this as their top margin. For example, at density 2.0,
     * 10dp becomes 20 px.
     */
    private static final float DP_BETWEEN_FIELDS = 10;

    @BindView(R.id.formFieldsContainer)
    protected LinearLayout formFieldsContainer;

    @BindView(R.id.formSubmitButton)
    protected Button formSubmitButton;

    @BindView(R.id.formScrollView)
    protected ScrollView formScrollView;

    @BindView(R.id.form_description)
    TextView formDescription;

    @BindView(R.id.form_title)
    TextView formTitle;

    @BindView(R.id.form_image)
    ImageView formImage;

    /**
     * Added fields in display order; validate walks this list and setFieldValue looks entries up
     * in it. It is created only in native mode.
     */
    private List<FormField> fields;

    /**
     * Receives submit clicks and image pick requests. The submit handler calls it directly, so it
     * must be set before the button is clicked; the image button skips the call while it is null.
     */
    private FormActionListener formActionListener;

    public FormView(Context context, Form form, boolean isNative) {
        super(context);

        // Inflates form_display with this view as parent, so both branches find their views inside
        // it.
        View view = inflate(context, R.layout.form_display, this);

        if (isNative) {

            fields = new ArrayList<>();

            // Binding happens only in native mode, so formFieldsContainer, formSubmitButton and
            // formScrollView stay null in web mode and the add*, validate and scrollToTop methods
            // depend on native construction.
            ButterKnife.bind(this, view);

            String description = form.getDescription();
            // Header views are made visible only when their text is non-empty; otherwise they keep
            // the visibility given in the layout.
            if (description != null && !description.isEmpty()) {
                formDescription.setText(description);
                formDescription.setVisibility(VISIBLE);
            }

            String title = form.getName();
            if (title != null && !title.isEmpty()) {
                formTitle.setText(title);
                formTitle.setVisibility(VISIBLE);
            }

            String imgUrl = form.getImage();
            if (imgUrl != null && !imgUrl.isEmpty()) {
                // Picasso loads the image asynchronously, so formImage is shown before the bitmap
                // arrives.
                Picasso.with(getContext()).load(imgUrl).into(formImage);
                formImage.setVisibility(VISIBLE);
            }

            formSubmitButton.setOnClickListener(v -> formActionListener.onSubmitClicked());
        } else {

            // Web mode discards the whole inflated content of the main container and puts a
            // full-size WebView in its place.
            RelativeLayout formMainContainer = findViewById(R.id.formMainContainer);
            formMainContainer.removeAllViews();

            WebView myWebView = new WebView(context);
            myWebView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            myWebView.getSettings().setJavaScriptEnabled(true);
            myWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

            // Blocking dialog titled with the form name, shown until the page finishes loading.
            final ProgressDialog progressBar = ProgressDialog.show(context, form.getName(), "Loading...");

            myWebView.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, String url) {
                    // onPageFinished can run more than once, for example after redirects, so the
                    // dialog is dismissed only while it is still showing.
                    if (progressBar.isShowing()) {
                        progressBar.dismiss();
                    }
                }
            });

            myWebView.loadUrl(form.getUrl());
            formMainContainer.addView(myWebView);
        }
    }

    /**
     * Shared builder for text, number, textarea and email fields: an EditText inside a
     * TextInputLayout whose floating hint carries the label. An inputType of 0 keeps the
     * EditText's default input type.
     */
    private void addEditTextToView(FormField formField, boolean isSingleLine, int inputType) {

        TextInputLayout textInputLayout = new TextInputLayout(getContext());
        textInputLayout.setHint(resolveLabelText(formField));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                DP_BETWEEN_FIELDS, getResources().getDisplayMetrics());
        layoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                DP_BETWEEN_FIELDS, getResources().getDisplayMetrics());
        textInputLayout.setLayoutParams(layoutParams);

        EditText editText = new EditText(getContext());
        if (isSingleLine) {
            editText.setSingleLine();
        }
        if (inputType != 0) {
            editText.setInputType(inputType);
        }
        // The stored value is filled in before the watcher is attached, so restoring it does not
        // write the same value back.
        editText.setText(formField.getPickedValue());

        initEditTextListener(formField, editText);

        textInputLayout.addView(editText);
        // The container is stored, not the EditText; validate and showFieldError cast it to
        // TextInputLayout.
        formField.setViewContainer(textInputLayout);
        fields.add(formField);
        formFieldsContainer.addView(textInputLayout);
    }

    public void addNumericFieldToView(FormField formField) {
        // Number keyboard that also allows a decimal point and a minus sign.
        addEditTextToView(formField, true, InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED
                | InputType.TYPE_CLASS_NUMBER);
    }

    public void addTextFieldToView(FormField formField) {
        addEditTextToView(formField, true, 0);
    }

    public void addTextareaFieldToView(FormField formField) {
        addEditTextToView(formField, false, 0);
    }

    public void addEmailFieldToView(FormField formField) {
        // Text keyboard suited to email addresses; the address itself is checked only in validate.
        addEditTextToView(formField, true, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
    }

    /**
     * Select field: a small label above a spinner whose first entry is the localized "none"
     * string, followed by the field's options.
     */
    public void addSelectFieldToView(FormField formField) {
        LinearLayout layoutContainer = new LinearLayout(getContext());
        layoutContainer.setOrientation(VERTICAL);
        LinearLayout.LayoutParams layoutContainerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutContainerParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                DP_BETWEEN_FIELDS * 2, getResources().getDisplayMetrics());
        layoutContainerParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                DP_BETWEEN_FIELDS, getResources().getDisplayMetrics());
        layoutContainer.setLayoutParams(layoutContainerParams);

        final TextView label = new TextView(getContext());
        label.setText(resolveLabelText(formField));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Initial label colour; it is replaced by setLabelTextColor once the current selection is
        // known.
        label.setTextColor(ConfigurationManager.getInstance().getAppColor(getContext()));
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        labelParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        label.setLayoutParams(labelParams);

        final Spinner spinner = new Spinner(getContext());
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                final String selectedItem = (String) parent.getItemAtPosition(position);
                setFieldValue(formField, selectedItem);
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        List<String> allValues = new ArrayList<>();
        String defaultValue = getContext().getString(R.string.forms_spinner_none);

        allValues.add(defaultValue);
        // Options follow the placeholder, so position 0 is always the "none" entry.
        allValues.addAll(formField.getAttributes().getOptionsAsStringArray());

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item, allValues);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);

        // Restores the stored choice by matching its text. For example, stored "Blue" with entries
        // [none, Red, Blue] selects position 2.
        spinner.setSelection(allValues.indexOf(formField.getPickedValue()));

        setLabelTextColor(label, isSpinnerItemSelected(spinner));

        // A Spinner keeps a single listener, so this one takes over from the listener set above.
        // It recolours the label and the selected text, then stores the choice.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // An entry counts as chosen only if its text differs from the "none" string.
                boolean isItemSelected = !spinner.getItemAtPosition(position).equals(defaultValue);
                // The child view at this position may be absent, hence the null check before
                // recolouring it.
                TextView selectedItemTextView = (TextView) parent.getChildAt(position);

                setLabelTextColor(label, isItemSelected);
                if (selectedItemTextView != null) {
                    setLabelTextColor(selectedItemTextView, isItemSelected);
                }

                // The selected view can be null, for example before layout. In that case no value
                // is stored for this event. The "none" entry stores no value.
                if (view != null) {
                    AppCompatTextView selectedItemTitle = (AppCompatTextView) view;
                    String selectedText = selectedItemTitle.getText().toString();
                    setFieldValue(formField, isItemSelected ? selectedText : null);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        layoutContainer.addView(label);
        layoutContainer.addView(spinner);

        formField.setViewContainer(layoutContainer);
        fields.add(formField);
        formFieldsContainer.addView(layoutContainer);

    }

    /**
     * Multiselect field: a read-only EditText that shows the picked options separated by commas.
     * Tapping it opens a multi-choice dialog.
     */
    public void addMultiselectFieldToView(FormField formField) {
        TextInputLayout textInputLayout = new TextInputLayout(getContext());
        textInputLayout.setHint(resolveLabelText(formField));
        LinearLayout.LayoutParams textInputParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        textInputParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                DP_BETWEEN_FIELDS, getResources().getDisplayMetrics());
        textInputParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                DP_BETWEEN_FIELDS, getResources().getDisplayMetrics());
        textInputLayout.setLayoutParams(textInputParams);
        textInputLayout.setFocusable(false);
        textInputLayout.setClickable(false);

        EditText editText = new EditText(getContext());
        // Not focusable, so a tap opens the dialog through the click listener instead of the
        // keyboard.
        editText.setFocusable(false);

        textInputLayout.addView(editText);

        editText.setClickable(false);

        String[] allValues = formField.getAttributes().getOptionsAsSimpleArray();
        // One array is shared by the dialog and the displayed text. Entry i says whether
        // allValues[i] is picked, and it is changed in place so each new dialog opens with the
        // current picks.
        final boolean[] pickedValuesArray = FormsManager.deserializeMultiselectPickedValues(formField);

        displayMultiselectPickedValue(editText, allValues, pickedValuesArray);

        View.OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                builder.setTitle(formField.getName())
                        .setMultiChoiceItems(allValues, pickedValuesArray, new DialogInterface.OnMultiChoiceClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                // Every toggle serializes the whole array, stores it at once and
                                // refreshes the displayed text.
                                pickedValuesArray[which] = isChecked;
                                setFieldValue(formField, FormsManager.serializeMultiselectPickedValues(pickedValuesArray));
                                displayMultiselectPickedValue(editText, allValues, pickedValuesArray);
                            }
                        });

                builder.create().show();
            }
        };

        // The same listener goes on both views, because either one may receive the tap.
        textInputLayout.setOnClickListener(onClickListener);
        editText.setOnClickListener(onClickListener);

        formField.setViewContainer(textInputLayout);
        fields.add(formField);
        formFieldsContainer.addView(textInputLayout);
    }

    /**
     * Checkbox field: a stored value of "1" means checked, while null or any other number means
     * unchecked.
     */
    public void addCheckboxFieldToView(FormField formField) {

        LinearLayout layoutContainer = new LinearLayout(getContext());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                DP_BETWEEN_FIELDS * 2, getResources().getDisplayMetrics());
        layoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                DP_BETWEEN_FIELDS, getResources().getDisplayMetrics());
        layoutContainer.setLayoutParams(layoutParams);

        final CheckBox checkBox = new CheckBox(getContext());
        boolean isChecked = formField.getPickedValue() != null && Integer.parseInt(formField.getPickedValue()) == 1;
        checkBox.setChecked(isChecked);
        checkBox.setText(resolveLabelText(formField));
        setLabelTextColor(checkBox, checkBox.isChecked());

        checkBox.setOnCheckedChangeListener((buttonView, isChecked1) -> {
            // Stores "1" or "0", the strings that validate compares against.
            setFieldValue(formField, isChecked1 ? "1" : "0");
            setLabelTextColor(checkBox, isChecked1);
        });

        layoutContainer.addView(checkBox);

        formField.setViewContainer(layoutContainer);
        fields.add(formField);
        formFieldsContainer.addView(layoutContainer);
    }

    /**
     * Image field: a label above a row that holds a square 50dp thumbnail and an upload button
     * filling the rest of the width.
     */
    public void addImageFieldToView(FormField formField) {

        LinearLayout layoutContainer = new LinearLayout(getContext());
        layoutContainer.setOrientation(VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                DP_BETWEEN_FIELDS * 2, getResources().getDisplayMetrics());
        layoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                DP_BETWEEN_FIELDS * 2, getResources().getDisplayMetrics());
        layoutContainer.setLayoutParams(layoutParams);

        TextView label = new TextView(getContext());
        label.setText(resolveLabelText(formField));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label.setTextColor(ConfigurationManager.getInstance().getAppColor(getContext()));
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        labelParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        label.setLayoutParams(labelParams);

        LinearLayout lineLayout = new LinearLayout(getContext());

        final ImageView imageView = new ImageView(getContext());
        // Size in dp used for the thumbnail's width and height and for the button's height.
        int imageWidth = 50;
        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, imageWidth, getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        imageWidth, getResources().getDisplayMetrics()));
        layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        imageView.setLayoutParams(imageViewParams);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        Button uploadImageBtn = new Button(getContext());
        uploadImageBtn.setAllCaps(false);
        LinearLayout.LayoutParams uploadBtnParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageWidth,
                        getResources().getDisplayMetrics())
        );
        uploadBtnParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        uploadImageBtn.setLayoutParams(uploadBtnParams);
        uploadImageBtn.setBackground(ResourcesCompat.getDrawable(getResources(),
                R.drawable.siesta_rounded_dark_button, getContext().getTheme()));
        uploadImageBtn.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
        uploadImageBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        uploadImageBtn.setText(R.string.Form_Upload_Image_Title);

        lineLayout.addView(imageView);
        lineLayout.addView(uploadImageBtn);

        // The tag records what the thumbnail shows: -1 for a picked image, or the empty_image
        // drawable id for the placeholder.
        String imagePath = formField.getPickedValue();
        if (imagePath != null) {
            imageView.setImageURI(Uri.parse(imagePath));
            imageView.setTag(-1);
            setLabelTextColor(label, true);
        } else {
            imageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.empty_image, null));
            imageView.setTag(R.drawable.empty_image);
            setLabelTextColor(label, false);
        }

        // The listener gets the field and the thumbnail so that it can later pass them to
        // setImageForField or removeImageFromField.
        uploadImageBtn.setOnClickListener(v -> {
            if(formActionListener != null) {
                formActionListener.onImagePick(formField, imageView);
            }
        });

        layoutContainer.addView(label);
        layoutContainer.addView(lineLayout);

        formField.setViewContainer(layoutContainer);
        fields.add(formField);
        formFieldsContainer.addView(layoutContainer);
    }

    /**
     * Checks only required fields and marks every failing one instead of stopping at the first.
     * Returns true when none failed; types not listed here are skipped.
     */
    public boolean validate() {

        boolean isValid = true;

        for (FormField formField : fields) {

            String value = formField.getPickedValue();
            boolean isRequired = formField.getAttributes().isRequired();

            if (!isRequired) {
                continue;
            }

            switch (formField.getType()) {

                case "text":
                case "number":
                case "textarea":

                    TextInputLayout textInputLayout = (TextInputLayout) formField.getViewContainer();

                    // A filled field has its error cleared, so calling validate again removes
                    // errors shown earlier.
                    if (value == null || value.equals("")) {
                        isValid = false;
                        showFieldError(formField);
                    } else {
                        textInputLayout.setErrorEnabled(false);
                    }

                    break;

                case "email":
                    TextInputLayout emailTextInputLayout = (TextInputLayout) formField.getViewContainer();

                    // Empty and malformed addresses both fail here; showFieldError picks the
                    // message by whether a value exists.
                    if (value == null || value.equals("")) {
                        isValid = false;
                        showFieldError(formField);
                    } else if (ValidationUtils.isValidEmail(value)) {
                        emailTextInputLayout.setErrorEnabled(false);
                    } else {
                        isValid = false;
                        showFieldError(formField);
                    }
                    break;

                case "checkbox":
                    // A required checkbox must be checked; a stored "0" fails like no value at
                    // all.
                    if (value == null || value.equals("0")) {
                        isValid = false;
                        showFieldError(formField);
                    }
                    break;

                case "select":
                    // The select listener stores null for the placeholder, so null and the
                    // placeholder text both count as missing.
                    if (value == null || value.equals(getContext().getString(R.string.forms_spinner_none))) {
                        isValid = false;
                        showFieldError(formField);
                    }
                    break;

                case "multiselect":
                    boolean isEmpty = checkIfMultiselectValueIsEmpty(formField);
                    if (isEmpty) {
                        isValid = false;
                        showFieldError(formField);
                    } else {
                        TextInputLayout inputLayout = (TextInputLayout) formField.getViewContainer();
                        inputLayout.setErrorEnabled(false);
                    }
                    break;
                case "image":
                    // Checkbox, select and image errors are not reset here; their colours change
                    // again only through their own listeners or changeFieldImage.
                    if (value == null || value.equals("")) {
                        isValid = false;
                        showFieldError(formField);
                    }
                    break;
            }
        }

        return isValid;
    }

    /**
     * Returns true when no option is picked, including when the deserialized array is empty.
     */
    private boolean checkIfMultiselectValueIsEmpty(FormField formField) {
        boolean[] pickedValues = FormsManager.deserializeMultiselectPickedValues(formField);

        for (boolean pickedValue : pickedValues) {
            if (pickedValue) return false;
        }

        return true;
    }

    /**
     * Joins the picked labels with ", " and drops the trailing separator. For options [A, B, C]
     * and picks [true, false, true], the text "A, C, " becomes "A, C". With no picks the text is
     * cleared so the hint shows again. pickedValuesArray must be at least as long as allValues.
     */
    private void displayMultiselectPickedValue(EditText editText, String[] allValues, boolean[] pickedValuesArray) {
        String displayValue = "";

        for (int i = 0; i < allValues.length; i++) {
            if (pickedValuesArray[i]) {
                displayValue += allValues[i] + ", ";
            }
        }

        if (displayValue.length() > 0) {
            editText.setText(displayValue.substring(0, displayValue.lastIndexOf(", ")));
        } else {
            editText.setText(null);
        }
    }

    public void setFormActionListener(FormActionListener formActionListener) {
        this.formActionListener = formActionListener;
    }

    /**
     * Shared by setImageForField and removeImageFromField. It recolours each TextView child of the
     * field container, then updates the thumbnail, its tag and the stored value. A valid call with
     * a null Uri only recolours the label.
     */
    private void changeFieldImage(FormField formField, ImageView imageView, Uri imageUri, boolean isFieldValid) {
        LinearLayout container = (LinearLayout) formField.getViewContainer();
        // The direct children are the label and the row layout. Only the label is a TextView, so
        // the button inside the row keeps its colours.
        for (int i=0; i<container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            if (v instanceof TextView) {
                setLabelTextColor((TextView) v, isFieldValid);
            }
        }

        if (isFieldValid) {
            if (imageUri != null) {
                imageView.setImageURI(imageUri);
                imageView.setTag(-1);
                setFieldValue(formField, imageUri.toString());
            }
        } else {
            imageView.setTag(R.drawable.empty_image);
            imageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.empty_image, null));
            setFieldValue(formField, null);
        }
    }


    public void removeImageFromField(FormField formField, ImageView imageView) {
        changeFieldImage(formField, imageView, null, false);
    }

    public void setImageForField(FormField formField, ImageView imageView, Uri imageUri) {
        changeFieldImage(formField, imageView, imageUri, true);
    }

    /**
     * Marks a field in one of two ways: TextInputLayout containers get error text, and other
     * LinearLayout containers get their TextView children, such as the select label or the
     * checkbox, tinted with the danger colour.
     */
    private void showFieldError(FormField formField) {

        View view = formField.getViewContainer();

        if (view instanceof TextInputLayout) {
            TextInputLayout textInputLayout = (TextInputLayout) view;
            // A non-empty email can fail only on format, so it gets the format message; all other
            // failures get the required message with the field name in lower case.
            if (formField.getType().equals("email") && formField.getPickedValue() != null && !formField.getPickedValue().equals("")) {
                textInputLayout.setErrorEnabled(true);
                textInputLayout.setError(getContext().getString(R.string.Form_Validation_Email_Failed));
            } else {
                textInputLayout.setErrorEnabled(true);
                textInputLayout.setError(String.format(getContext().getString(R.string.Form_Validation_Required_Failed), formField.getName().toLowerCase()));
            }

        } else if (view instanceof LinearLayout) {

            LinearLayout layoutContainer = (LinearLayout) view;

            for (int i = 0; i < layoutContainer.getChildCount(); i++) {
                View childView = layoutContainer.getChildAt(i);
                if (childView instanceof TextView) {
                    TextView errorTextView = (TextView) childView;
                    errorTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.dangerColor));
                }
            }
        }
    }

    /**
     * True unless nothing is selected or the "none" placeholder is selected.
     */
    private boolean isSpinnerItemSelected(Spinner spinner) {
        String defaultValue = getContext().getString(R.string.forms_spinner_none);
        Object selectedItem = spinner.getSelectedItem();
        return selectedItem != null && !selectedItem.equals(defaultValue);
    }

    public void scrollToTop() {
        formScrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    /**
     * True gives the app colour at full opacity; false gives the text colour at alpha 150 of 255,
     * which shows as dimmed.
     */
    private void setLabelTextColor(TextView textView, boolean isSpinnerSelected) {
        if (isSpinnerSelected) {
            textView.setTextColor(ColorUtils.setAlphaComponent(ConfigurationManager.getInstance().getAppColor(getContext()), 255));
        } else {
            textView.setTextColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(getContext(), R.color.text), 150));
        }
    }

    /**
     * Appends " *" to the name of a required field, for example "Name" becomes "Name *".
     */
    private CharSequence resolveLabelText(FormField formField) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(formField.getName());
        if (formField.getAttributes().isRequired()) {
            spannableStringBuilder.append(" *");
        }
        return spannableStringBuilder;
    }

    private void initEditTextListener(final FormField formField, final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void afterTextChanged(Editable editable) {
                // Every edit stores the full current text, not just the change.
                setFieldValue(formField, editText.getText().toString());
            }
        });
    }

    private void setFieldValue(FormField formField, String value) {
        // Looks up the field's entry in fields by equals before storing, so the field must already
        // have been added by one of the add*FieldToView methods.
        RealmManager.getInstance().updateFormFieldValue(fields.get(fields.indexOf(formField)), value);
    }

    public void setSubmitButtonEnabled(boolean isEnabled) {
        setButtonEnabled(formSubmitButton, isEnabled);
    }

    /**
     * Swaps the background drawable together with the enabled state, so a disabled button also
     * looks disabled.
     */
    private void setButtonEnabled(Button button, boolean isEnabled) {
        if (isEnabled) {
            button.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.siesta_rounded_dark_button, null));
            button.setEnabled(true);
        } else {
            button.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.siesta_rounded_disabled_button, null));
            button.setEnabled(false);
        }
    }
}
