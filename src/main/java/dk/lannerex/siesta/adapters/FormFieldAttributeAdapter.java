/*
 * A Gson type adapter that builds a FormFieldAttribute from a JSON object, reading only the
 * required flag and the options array. Each option string is wrapped in a RealmString and
 * collected into a RealmList. Other keys are skipped together with their nested content.
 */
package dk.lannerex.siesta.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import dk.lannerex.siesta.models.forms.FormFieldAttribute;
import dk.lannerex.siesta.models.forms.RealmString;

import io.realm.RealmList;

import java.io.IOException;

public class FormFieldAttributeAdapter extends TypeAdapter<FormFieldAttribute> {
    private static final String PROP_NAME_REQUIRED = "required";
    private static final String PROP_NAME_OPTIONS = "options";

    @Override
    public void write(JsonWriter out, FormFieldAttribute value) throws IOException {
        out.beginObject();
        out.endObject();
    }

    @Override
    public FormFieldAttribute read(JsonReader in) throws IOException {
        // Any field absent from the JSON keeps whatever value FormFieldAttribute's constructor
        // gives it.
        FormFieldAttribute attribute = new FormFieldAttribute();

        in.beginObject();
        while (in.hasNext()) {
            switch (in.nextName()) {
                case PROP_NAME_OPTIONS:
                    // Each options key builds a fresh list, so if the key repeats, the last array
                    // wins. For example, {"options":["a","b"]} yields two RealmString entries.
                    RealmList<RealmString> options = new RealmList<>();
                    in.beginArray();
                    while (in.hasNext()) {
                        RealmString string = new RealmString();
                        string.setString(in.nextString());
                        options.add(string);
                    }
                    attribute.setOptions(options);
                    in.endArray();
                    break;
                case PROP_NAME_REQUIRED:
                    // nextBoolean throws if the value is not a JSON boolean, for example the
                    // string "true" or null.
                    attribute.setRequired(in.nextBoolean());
                    break;
                default:
                    // skipValue consumes an unknown key's whole value, including nested objects or
                    // arrays, so the loop stays aligned on the next name.
                    in.skipValue();
            }
        }
        in.endObject();

        return attribute;
    }
}
