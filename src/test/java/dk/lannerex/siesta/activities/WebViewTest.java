package dk.lannerex.siesta.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.AppTestCase;
import dk.lannerex.siesta.utils.SiestaActionUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WebViewTest extends AppTestCase {

    @Test
    public void anExternalEntryShowsItsPageAndAnUnreachableOneTheError() {
        AppDriver.logIn("appuser@example.com", "PASSWORD_PLACEHOLDER");
        // A loopback URL on the stub server, so the page is reachable during the test.
        String url = "http://127.0.0.1:8089/api/v1/configuration";
        // Uri.encode keeps the inner URL's own ':' '/' and '?' from being read as part of the
        // outer action Uri.
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, SiestaActionUtil.Companion.parseActionToIntent(
                Uri.parse("siesta://openexternal?enablejs=true&useheaders=true&url=" + Uri.encode(url)), RuntimeEnvironment.getApplication())).setup().get();
        waitFor(() -> true);
        WebView web = screen.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertNotNull(client.shouldInterceptRequest(web, url));
        // A request to another host returns null, leaving it to WebView's own loading.
        assertNull(client.shouldInterceptRequest(web, "http://example.invalid/page"));

        // Calls the client's error callback directly with a host-lookup failure instead of waiting
        // for a real one.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "unreachable", url);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_wrapper).getVisibility());
        AppDriver.click(screen.findViewById(R.id.try_again));
        assertEquals(View.GONE, screen.findViewById(R.id.error_wrapper).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }
}
