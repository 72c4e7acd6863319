/*
 * Simulates incoming push messages by starting SiestaMessagingService directly with the extras a
 * message carries. It also reads the unread badges drawn on the navigation drawer's Messages
 * entry. badges finds every menu item titled Messages and walks its action view tree, collecting
 * the text of each visible QBadgeView.
 */
package dk.lannerex.siesta.testing;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.services.SiestaMessagingService;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

import q.rorbin.badgeview.QBadgeView;

/** Steps the messages tests share: the push service handing the app a message, the drawer's unread badge. */
public final class MessagesDriver {

    private MessagesDriver() {}

    /** Plays the push service: starts the app's messaging service with a message's data. */
    public static void receive(String id, String text, String action) {
        // The extras are keyed "id", "message" and "action", which are the names the service is
        // handed here.
        Intent message = new Intent().putExtra("id", id).putExtra("message", text).putExtra("action", action);
        // create runs onCreate, and startCommand(0, 1) then calls onStartCommand with no flags and
        // start id 1, all on the calling thread.
        Robolectric.buildService(SiestaMessagingService.class, message).create().startCommand(0, 1);
    }

    /** The numbers shown on the drawer's Messages entry. */
    public static List<String> badges(Activity screen) {
        Menu menu = ((NavigationView) screen.findViewById(R.id.navigation_drawer_view)).getMenu();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            // The match is on the shown title text, so it depends on the English string. Every
            // item with that title is collected.
            if ("Messages".contentEquals(menu.getItem(i).getTitle())) {
                collect(menu.getItem(i).getActionView(), shown);
            }
        }
        return shown;
    }

    private static void collect(View view, List<String> shown) {
        // A badge counts only while it is VISIBLE, so an empty list means no badge is shown. Any
        // other non-group view adds nothing.
        if (view instanceof QBadgeView && view.getVisibility() == View.VISIBLE) {
            shown.add(((QBadgeView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
