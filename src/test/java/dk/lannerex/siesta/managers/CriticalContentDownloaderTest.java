/*
 * Checks that login starts downloads of critical publications only for users allowed to share. For
 * the first user publication 1 must reach COMPLETE; the second user must have no downloads at all.
 */
package dk.lannerex.siesta.managers;

import static org.junit.Assert.assertNull;

import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.AppTestCase;
import dk.lannerex.siesta.testing.PublicationsDriver;

import org.junit.Test;

public class CriticalContentDownloaderTest extends AppTestCase {

    @Test
    public void criticalPublicationsAreDownloadedAtLoginForUsersWhoShare() {
        AppDriver.logIn("appuser@example.com", "PASSWORD_PLACEHOLDER");
        waitFor(() -> PublicationsDriver.status(1) == SiestaDownloadManager.DownloadingStatus.COMPLETE);
    }

    @Test
    public void notForUsersWithoutTheSharingPermission() {
        AppDriver.logIn("buyer@example.com", "buyer-pass-1");
        // Nothing to wait on, so an always-true wait drains pending work before checking that no
        // download list exists.
        waitFor(() -> true);
        assertNull(RealmManager.getInstance().getDownloadsByUserData(RealmManager.getInstance().getCurrentUserData()));
    }
}
