/*
 * Builds a Gravatar URL from the logged-in user's e-mail address and loads it into an ImageView
 * with Picasso, cropped to a circle. The address is trimmed and lower-cased, hashed with MD5 and
 * written as 32 hex digits into the URL template.
 */
package dk.lannerex.siesta.utils.gravatar;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.managers.UserManager;
import dk.lannerex.siesta.utils.CircleTransform;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * The logged-in user's Gravatar picture, found by the md5 of the user's e-mail address.
 */
public class GravatarUtils {

    private static final String GRAVATAR_URL = "https://www.gravatar.com/avatar/%s?s=200&d=mp";

    /**
     * Shows the user icon while loading, when the picture can't be had and when nobody is logged in.
     */
    public static void loadGravatarToImageView(Context context, ImageView imageView) {
        // With no e-mail the icon is set directly and no request is made.
        String email = UserManager.getInstance().getEmail();
        if (email == null) {
            imageView.setImageResource(R.drawable.icon_login_user);
            return;
        }
        Picasso.with(context)
                .load(getGravatarUrl(email))
                .placeholder(R.drawable.icon_login_user)
                .error(R.drawable.icon_login_user)
                .transform(new CircleTransform())
                .into(imageView);
    }

    public static String getGravatarUrl(String email) {
        // Locale.US keeps the lower-casing the same on every device, so the hash for an address
        // never depends on the user's language settings.
        return String.format(GRAVATAR_URL, md5Hex(email.trim().toLowerCase(Locale.US)));
    }

    private static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zero bytes, so %032x pads back to the 32 hex digits of a
            // 16-byte MD5 digest; a digest starting with 0x0a would otherwise give 31 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
