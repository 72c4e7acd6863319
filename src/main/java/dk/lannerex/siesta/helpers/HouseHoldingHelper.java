/*
 * Checks in the background whether the server still grants access to each locally downloaded
 * publication and removes those it does not. On each intent, the publication ids of all stored
 * Download records are sent as "publication_ids" to getPublicationAccess. The response handler
 * reads the downloads again and deletes, on disk and in Realm, each one whose id maps to false.
 * Request errors are only recorded as a Bugsnag breadcrumb.
 */
package dk.lannerex.siesta.helpers;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.bugsnag.android.Bugsnag;

import dk.lannerex.siesta.api.ReactiveSiestaClient;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.managers.SiestaDownloadManager;
import dk.lannerex.siesta.models.Download;

import io.realm.RealmResults;

import java.util.HashMap;
import java.util.Map;

public class HouseHoldingHelper extends IntentService {
    public HouseHoldingHelper (){
        super("HouseHolding");
    }
    @Override
    protected void onHandleIntent(@Nullable Intent i) {
        checkAccessToDownloadedPublication();
    }


    /**
     * check access to all downloaded publications, try to delete if fails.
     */
    private void checkAccessToDownloadedPublication() {
        RealmResults<Download> downloads = RealmManager.getInstance().getAllDownloads();
        // Returns early when nothing is downloaded, so no request is sent with an empty id array.
        if(downloads == null || downloads.size() == 0) return;
        int[] downloadedPublicationsIds = new int[downloads.size()];
        for (int i = 0; i < downloadedPublicationsIds.length; i++) {
            // Slot i holds the id of download i; for example, three downloads give a three-element
            // array.
            downloadedPublicationsIds[i] = downloads.get(i).getPublication().getId();
        }
        HashMap<String, int[]> params = new HashMap<>();
        params.put("publication_ids", downloadedPublicationsIds);

        ReactiveSiestaClient.Companion.getInstance().getPublicationAccess(params)
                .subscribe(this::deleteDownloadedPublicationsWithNoAccess,
                           e -> Bugsnag.leaveBreadcrumb("Householding service error " +e.getLocalizedMessage()));
    }

    private void deleteDownloadedPublicationsWithNoAccess(Map<String,Boolean> response) {
        if(response == null || response.isEmpty()) return;
        // Downloads are read again here, so the records checked are those present when the
        // response arrives.
        RealmResults<Download> downloads = RealmManager.getInstance().getAllDownloads();
        for(Download download: downloads){
            String id = String.valueOf(download.getPublication().getId());
            // Keys are decimal strings of publication ids: id 42 looks up "42". Ids absent from
            // the response are kept.
            Boolean userHasAccess = response.get(id.toString());
            if(response.containsKey(id) && !userHasAccess){
                // Disk removal comes first, while the Download record it is given still exists in
                // Realm.
                deletePublicationOnDisk(download);
                RealmManager.getInstance().delete(download);
            }
        }
    }

    private void deletePublicationOnDisk(Download download) {
        SiestaDownloadManager
                .getInstance(this)
                .deleteUserDownload(download,null);
    }

}
