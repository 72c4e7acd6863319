/*
 * Builds the profile screen's five SectionViews from the Login and string resources. Each method
 * fills a list of SectionFieldViewModel rows, and rows given a Uri carry an action. Only the
 * security, data and support sections get the lifecycle listener; profile and social pass null.
 */
package dk.lannerex.siesta.utils;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import dk.lannerex.siesta.BuildConfig;
import dk.lannerex.siesta.R;
import dk.lannerex.siesta.models.Login;
import dk.lannerex.siesta.views.section.SectionFieldViewModel;
import dk.lannerex.siesta.views.section.SectionView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * The sections of the profile screen. Rows with an action pass it to the listener as an action
 * URI (SiestaActionUtil hosts, or "logout").
 */
public class ProfileSectionsUtils {

    public static View getProfileSectionView(Context context, Login login) {
        List<SectionFieldViewModel> fields = new ArrayList<>();
        // Null first or last names become empty, and the final trim drops the joining space. A
        // login with only a first name shows that name alone, and one with neither shows an empty
        // value.
        String name = StringUtils.trimToEmpty(login.getFirstName()) + " " + StringUtils.trimToEmpty(login.getLastName());
        fields.add(new SectionFieldViewModel("user", name.trim(), context.getString(R.string.profile_name)));
        fields.add(new SectionFieldViewModel("envelope", login.getEmail(), context.getString(R.string.profile_email)));
        // The account row appears only when an account is selected.
        if (login.getSelectedAccount() != null) {
            fields.add(new SectionFieldViewModel("building", login.getSelectedAccount().getIdentifier(), context.getString(R.string.profile_account)));
        }
        return new SectionView(context, context.getString(R.string.profile_section_profile), fields, null);
    }

    public static View getSocialSectionView(Context context, Login login) {
        List<SectionFieldViewModel> fields = new ArrayList<>();
        // The user's email is formatted into the Gravatar description string.
        fields.add(new SectionFieldViewModel("camera", "Gravatar", context.getString(R.string.profile_gravatar_description, login.getEmail())));
        return new SectionView(context, context.getString(R.string.profile_section_social), fields, null);
    }

    public static View getSecuritySectionView(Context context, SectionView.LifecycleListener listener) {
        List<SectionFieldViewModel> fields = new ArrayList<>();
        // Action rows pass null where informational rows have a label and add the uri last; this
        // one names the "logout" host.
        fields.add(new SectionFieldViewModel("sign-out", context.getString(R.string.LeftMenu_Logout), null, Uri.parse("siesta://logout")));
        return new SectionView(context, context.getString(R.string.profile_section_security), fields, listener);
    }

    public static View getDataSectionView(Context context, SectionView.LifecycleListener listener) {
        List<SectionFieldViewModel> fields = new ArrayList<>();
        // Each host here is one that SiestaActionUtil.parseActionToIntent maps to a screen, so the
        // three rows open downloads, favorites and synchronize.
        fields.add(new SectionFieldViewModel("download", context.getString(R.string.profile_downloads), null, Uri.parse("siesta://opendownloads")));
        fields.add(new SectionFieldViewModel("star", context.getString(R.string.profile_favorites), null, Uri.parse("siesta://openfavorites")));
        fields.add(new SectionFieldViewModel("refresh", context.getString(R.string.synchronize), null, Uri.parse("siesta://opensynchronize")));
        return new SectionView(context, context.getString(R.string.profile_section_data), fields, listener);
    }

    public static View getSupportSectionView(Context context, SectionView.LifecycleListener listener) {
        List<SectionFieldViewModel> fields = new ArrayList<>();
        // The version comes from the build, not from the server.
        fields.add(new SectionFieldViewModel("info-circle", BuildConfig.VERSION_NAME, context.getString(R.string.profile_app_version)));
        // With no useheaders or enablejs, parseActionToIntent opens the page in WebViewActivity
        // with both off, and no title is passed.
        fields.add(new SectionFieldViewModel("globe", "nappsiesta.com", context.getString(R.string.profile_website),
                Uri.parse("siesta://openexternal?url=https://nappsiesta.com")));
        return new SectionView(context, context.getString(R.string.profile_section_support), fields, listener);
    }
}
