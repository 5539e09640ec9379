/*
 * Checks the address helpers a browser bar relies on. fixUrl and smartUrlFilter turn typed text
 * into a loadable address or into null, and canDownloadUrl accepts only http and https addresses.
 */
package com.easy.downloader.ui.activies.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {

	@Test
	public void typedAddressesBecomeLoadableAndTextDoesNot() {
		// Only the scheme is lowercased; the host and path keep their case.
		assertEquals("http://Example.com/A", UrlUtils.fixUrl("HTTP://Example.com/A"));
		// A single slash after the scheme is widened to two.
		assertEquals("https://example.com", UrlUtils.fixUrl("https:/example.com"));
		// With no slash after the colon, both slashes are inserted.
		assertEquals("http://example.com", UrlUtils.fixUrl("http:example.com"));
		assertEquals("http://example.com/a?b=c", UrlUtils.smartUrlFilter(" example.com/a?b=c "));
		assertEquals("http://127.0.0.1:8080/x", UrlUtils.smartUrlFilter("127.0.0.1:8080/x"));
		assertEquals("about:blank", UrlUtils.smartUrlFilter("about:blank"));
		assertEquals("https://example.com", UrlUtils.smartUrlFilter("https://example.com"));
		// Words with spaces, or a single word with no dot, are not taken as an address and give
		// null.
		assertNull(UrlUtils.smartUrlFilter("how to download"));
		assertNull(UrlUtils.smartUrlFilter("hello"));
	}

	@Test
	public void onlyNetworkAddressesCanBeDownloaded() {
		assertTrue(UrlUtils.canDownloadUrl("http://example.com/a.zip"));
		assertTrue(UrlUtils.canDownloadUrl("HTTPS://example.com/a.zip"));
		assertFalse(UrlUtils.canDownloadUrl("ftp://example.com/a.zip"));
		assertFalse(UrlUtils.canDownloadUrl("file:///sdcard/a.zip"));
		// A scheme with no host after it is refused.
		assertFalse(UrlUtils.canDownloadUrl("http://"));
		assertFalse(UrlUtils.canDownloadUrl("some text"));
		assertFalse(UrlUtils.canDownloadUrl(null));
	}
}
