/*
 * Checks push subscriptions. After login the stub server holds one device for user "1" tagged
 * "all-users". The Messages screen's second tab lists the server's subscription names, and
 * flipping the News switch adds and then removes the "news" tag on that same device. `device`
 * reads the first server device, and `tags` turns its JSON tags into a set so their order does not
 * matter.
 */
package dk.lannerex.siesta.activities;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.AppTestCase;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SubscriptionsTest extends AppTestCase {

    @Test
    public void theTabListsTheServersTagsAndAChangeReachesThePushServer() {
        AppDriver.logIn("appuser@example.com", "PASSWORD_PLACEHOLDER");
        waitFor(() -> server.getDevices().size() == 1);
        assertEquals(set("all-users"), tags(device()));
        assertEquals("1", device().get("userId").getAsString());

        MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        ((ViewPager) messages.findViewById(R.id.viewpager)).setCurrentItem(1);
        View list = messages.findViewById(R.id.subscriptions_list);
        waitFor(() -> AppDriver.findText(list, "News") != null);
        assertEquals(Arrays.asList("News", "Product updates"), AppDriver.visibleTexts(list));

        // The switch is looked up in the label's direct parent, so a label and its switch must
        // share that parent.
        View news = ((View) AppDriver.findText(list, "News").getParent()).findViewById(R.id.subscription_switch);
        news.performClick();
        waitFor(() -> tags(device()).contains("news"));
        assertEquals(set("all-users", "news"), tags(device()));
        // Changing a subscription updates the existing device instead of registering a second one.
        assertEquals(1, server.getDevices().size());

        news.performClick();
        // Flipping the same switch again takes the tag back off.
        waitFor(() -> !tags(device()).contains("news"));
        assertEquals(set("all-users"), tags(device()));
    }

    private JsonObject device() {
        return server.getDevices().get(0);
    }

    private static Set<String> tags(JsonObject device) {
        Set<String> tags = new HashSet<>();
        for (JsonElement tag : device.getAsJsonArray("tags")) tags.add(tag.getAsString());
        return tags;
    }

    private static Set<String> set(String... tags) {
        return new HashSet<>(Arrays.asList(tags));
    }
}
