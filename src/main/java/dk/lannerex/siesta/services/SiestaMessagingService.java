/*
 * Firebase entry point for incoming data messages. Each message becomes a PushMessage stamped with
 * the receiving user's id, the current account and the arrival time. It is handed to RealmManager
 * for storage and then posted on the event bus.
 */
package dk.lannerex.siesta.services;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import dk.lannerex.siesta.AppConstant;
import dk.lannerex.siesta.bus.EventBusProvider;
import dk.lannerex.siesta.events.MessageReceivedEvent;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.managers.UserManager;
import dk.lannerex.siesta.models.PushMessage;

import java.util.Date;
import java.util.Map;

import timber.log.Timber;

/**
 * Receives push messages: stores each one in the inbox of the user logged in now (the payload's
 * "id", "message" and "action") and posts MessageReceivedEvent for the drawer badge.
 */
public class SiestaMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        Timber.d("Push message received: %s", data);

        PushMessage pushMessage = new PushMessage();
        // Keys absent from the payload leave the matching field null; no key is required.
        pushMessage.setRemoteId(data.get("id"));
        pushMessage.setMessage(data.get("message"));
        pushMessage.setAction(data.get(AppConstant.PUSH_ACTION_KEY));
        // User and account are read at arrival, so the message belongs to whoever is logged in
        // when it comes, not when it was sent.
        pushMessage.setReceiverUserId(UserManager.getInstance().getUserID());
        pushMessage.setAccountId(UserManager.getInstance().getCurrentAccountId());
        pushMessage.setDate(new Date());
        RealmManager.getInstance().saveResource(pushMessage, this);

        EventBusProvider.getInstance().post(new MessageReceivedEvent(pushMessage));
    }
}
