/*
 * Exposes methods to JavaScript in a WebView so a page can ask the app for the tracking session.
 * requestSessionInformation checks that marketing is active, then on a background runner uses
 * isAuthenticated to decide whether the page may share the session. If so it queues a ServiceEvent
 * on the tracker; otherwise it replies at once with empty session data. sendSessionInformation,
 * also reached through receiveSessionInformation, builds a script calling the page's response
 * handler, and executeJavascript posts it to the WebView. The TrackerContext chosen at
 * construction supplies the handler prefix, session, device key and preferences.
 */
package app.tracking2;

import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ixmefen.android.dependencies.ObjectHelper;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

import tracking.event.ServiceEvent;

public class WebViewBridge {
	/**
	 * Never null, because the constructor rejects null. Its name prefixes the page handlers and
	 * the interface name.
	 */
	private final TrackerContext api;
	private final WebView		webView;

	public WebViewBridge(WebView webView) {
		this(LegalBasis.MARKETING, webView);
	}
	
	public WebViewBridge(LegalBasis legalBasis, WebView webView) {
		// Legitimate interest picks the non-marketing context and any other basis the marketing
		// one; the one-argument constructor passes MARKETING.
		this(legalBasis.isLegitimateInterest() ? CsaManager.peekNonMarketingCsa() : CsaManager.peekMarketingCsa(), webView);
	}
	
	WebViewBridge(TrackerContext api, WebView webView) { 
		if (api == null) {
			throw new IllegalArgumentException("Provided API instance is null");
		}
		this.api = api;
		this.webView = webView;
	}
	
	/**
	 * With null input the tracker's current session JSON is used. Either way loadBalancerId is
	 * added, and uvt is added only when a device key exists. Malformed input throws JSONException.
	 */
	private String buildSessionInformation(String jsonSessionInformation) throws JSONException {
		CsaManager.getLogger().logApiCall("getFullSessionInformation", jsonSessionInformation);

		JSONObject jsonSessionInfoObject;
		if (jsonSessionInformation == null) {
			jsonSessionInfoObject = new JSONObject(api.getTracker().getSession().toJson());
		}
		else {
			jsonSessionInfoObject = new JSONObject(jsonSessionInformation);
		}

		jsonSessionInfoObject.put("loadBalancerId", api.getLoadBalancerId());
		String uvt = api.getDeviceKey();
		if (uvt != null) {
			jsonSessionInfoObject.put("uvt", uvt);
		}	
		
		return jsonSessionInfoObject.toString();
	}
	
	/**
	 * Checks run cheapest first and any failing one returns false: sharing switched off, a missing
	 * window id or URL, then local pages, then the domain and cookie checks.
	 */
	private final boolean isAuthenticated(String namespace, String currentUrl, String unauthCookies, String windowId) {
		CsaManager.getLogger().logDebug("isAuthenticated= csaName" + namespace + "; webPageUrl=" + currentUrl + "; unauthenticatedCookies=" + unauthCookies + "; windowId: " + windowId);
		
		if (!CsaManager.isShareSession()) return false;
		
		if (windowId == null) return false;
	
		if (currentUrl == null) return false; // No URL to check against.

		if (currentUrl.startsWith("file://")) {
			// Local pages are trusted only while the WebView itself still shows a local or blank page.
			String appUrl = getWebViewUrl(webView);
			if (appUrl != null && (appUrl.startsWith("file://") || appUrl.equalsIgnoreCase("about:blank"))) {
				return true;
			}
			else {
				return false;
			}
		}

		if (unauthCookies == null) return false; // No cookies to check against.
		
		if (!isSessionSharingAllowedForUrl(currentUrl)) return false;
		
		// The unauthenticated cookie stored for the page must match the one sent by the page.
		try {
			String cookieValue = getCookiesFor(currentUrl);
			// The cookie is named after the tracker, e.g. namespace "abc" looks up "abcpersisted".
			String unauth = CommonUtils.findCookieValue(namespace + "persisted", cookieValue);
			if (unauth == null || unauth.length() == 0) {
				return false; // No unauth cookie to check against.
			}
			return ObjectHelper.equal(unauth, unauthCookies);
		}
		catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Local file URLs are always allowed. A null domain list allows no other URL, and each
	 * configured domain is trimmed before matching. A null url throws NullPointerException.
	 */
	public static final boolean isSessionSharingAllowedForUrl(String url) {
		CsaManager.getLogger().logApiCall("isSessionSharingAllowedForUrl", url);
		
		if (url.startsWith("file://")) {
			CsaManager.getLogger().logDebug("Session sharing allowed for URL=" + url);
			return true;
		}
		
		// Allowed only when the URL's host ends with one of the configured WebView domains.
		String[] allowedUrls = CsaManager.getWebViewDomains();
		String host = CommonUtils.extractHost(url);

		int allowedUrlsCount = (allowedUrls == null) ? 0 : allowedUrls.length;
		for (int i = 0; i < allowedUrlsCount; i++) {
			if (isHostInDomain(host, allowedUrls[i].trim())) {
				CsaManager.getLogger().logDebug("Session sharing allowed for URL=" + url);
				return true;
			}
		}

		CsaManager.getLogger().logDebug("Session sharing denied for URL=" + url);
		return false;
	}

	/**
	 * Matches the domain itself or any subdomain: for "example.com", "a.example.com" matches but
	 * "myexample.com" does not. A domain with a leading dot matches by suffix only, so
	 * ".example.com" does not match the bare host.
	 */
	private static boolean isHostInDomain(String host, String domain) {
		if (host.equals(domain)) {
			return true;
		}
		if (domain.startsWith(".")) {
			return host.endsWith(domain);
		}
		return host.endsWith("." + domain);
	}
	
	/**
	 * An empty string means no session is shared, and the handler receives ''. Otherwise the full
	 * JSON is escaped so it fits in a single-quoted JavaScript string. The script calls the
	 * handler only if the page defines it, e.g. window.<name>onInitialSessionInformationResponse
	 * for the initial reply.
	 */
	private void sendSessionInformation(String jsonSessionInformationObject, String windowId, boolean isInitialResponse) throws JSONException{
		String sessionInformationObjectStr = "";
		if (!"".equals(jsonSessionInformationObject)) {
			String fullSessionInformation = buildSessionInformation(jsonSessionInformationObject);
			sessionInformationObjectStr = fullSessionInformation.replace("\\", "\\\\").replace("'", "\\'");
		}
		
		StringBuilder js = new StringBuilder();
		js.append("if(window.").append(api.getName());
		
		if(isInitialResponse)
			js.append("onInitialSessionInformationResponse){");
		else
			js.append("onInPageSessionInformationResponse){");
		
		js.append("window.").append(api.getName());
		
		if(isInitialResponse)
			js.append("onInitialSessionInformationResponse(");
		else
			js.append("onInPageSessionInformationResponse(");

        String p3pCookieValue = "";
		// The P3P value is passed only for a marketing data store with a P3P config; otherwise
		// that argument is an empty string.
		if (api.getPreferences() != null && api.getPreferences().getDataStore().isMarketing()) {
			if (CsaManager.getViewProcessor().getP3pConfig() != null) {
				p3pCookieValue = CsaManager.getViewProcessor().getP3pConfig().getP3pCookieValue();
			}
		}

		// Quotes and backslashes in the window id would otherwise end the script's string literal.
		String escapedWindowId = (windowId == null) ? null : windowId.replace("\\", "\\\\").replace("'", "\\'");

		// A null window id is appended as the text null inside the quotes.
		js.append("'").append(sessionInformationObjectStr).append("'")
        	.append(",'").append(p3pCookieValue).append("'")
        	.append(",'").append(escapedWindowId).append("'")
        	.append(");}");
		
		String commandStr = js.toString();
		CsaManager.getLogger().logDebug("Sharing session information with WebView; info=" + commandStr + "; windowId=" + windowId + "; isFromVantageInsert=" + isInitialResponse);
		executeJavascript(commandStr);
	}
	
	/**
	 * Posting to the view runs evaluateJavascript on the WebView's thread, whichever thread calls
	 * this, and the script's result is ignored.
	 */
	protected void executeJavascript(final String script) {
		CsaManager.getLogger().logApiCall("executeAsyncResponse", script);
		webView.post(new Runnable() { 
			@Override
			public void run() {
				webView.evaluateJavascript(script, null);
			}
		});
	}
	
	/**
	 * Example: tracker name "abc" gives "abcAppBridgeV2".
	 */
	public String getJavascriptInterfaceName() {
		return api.getName() + "AppBridgeV2";
	}
	
	/**
	 * Returns null when CookieManager has no instance; otherwise returns the cookie text stored
	 * for the URL.
	 */
	protected String getCookiesFor(String url) throws IOException {
		CsaManager.getLogger().logApiCall("getCookies", url);

		CookieManager cookieManager = CookieManager.getInstance();
		if (cookieManager == null) return null;
		return cookieManager.getCookie(url);
	}
	
	/**
	 * Off the main thread, this posts a task to the main looper and blocks until it has read the
	 * URL. An interruption restores the interrupt flag and returns null, and a failure inside the
	 * task also returns null.
	 */
	protected String getWebViewUrl(WebView webView) {
		CsaManager.getLogger().logApiCall("getWebViewUrl", webView);

		if (Looper.myLooper() == Looper.getMainLooper()) {
			return this.webView.getUrl();
		}
		FutureTask<String> task = new FutureTask<String>(new Callable<String>() {
			@Override
			public String call() {
				return WebViewBridge.this.webView.getUrl();
			}
		});
		new Handler(Looper.getMainLooper()).post(task);
		try {
			return task.get();
		}
		catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return null;
		}
		catch (ExecutionException e) {
			return null;
		}
	}
	
	protected void queueRequest(ServiceEvent event) {
		api.getTracker().enqueue(event);
	}
	
	void receiveSessionInformation(String jsonSessionInformationObject, String windowId, boolean isInitialResponse) throws JSONException {
		CsaManager.getLogger().logApiCall("receiveSessionInformationFromEventQueue", jsonSessionInformationObject, windowId, isInitialResponse);

		sendSessionInformation(jsonSessionInformationObject, windowId, isInitialResponse);
	}
	
	@JavascriptInterface
	public void logMessage(String msg) {
		CsaManager.getLogger().logMessage(msg);
	}
	
	/**
	 * The checks run on the preferences' background runner, not on the calling thread. A Throwable
	 * there is reported through CommonUtils.reportError instead of escaping.
	 */
	@JavascriptInterface
	public void requestSessionInformation(final String currentUrl, final String unauthCookies, final String windowId, final boolean isInitialResponse) {
		if (CsaManager.isMarketingActive() && api.getPreferences() != null) {
			CsaManager.getLogger().logApiCallWithUseCase(api.getPreferences().getDataStore(), "requestSessionInformation", currentUrl, unauthCookies, windowId, isInitialResponse);
			
			Runnable request = new Runnable() {
				@Override
				public void run() {
					try {
						if (isAuthenticated(api.getName(), currentUrl, unauthCookies, windowId)) {
							CsaManager.getLogger().logUseCaseEvent(api.getPreferences().getDataStore(), "requestSessionInformation authenticated; queueing request");
							ServiceEvent event = new ServiceEvent(SessionMode.MANUAL, windowId, WebViewBridge.this, isInitialResponse);
							queueRequest(event);
						} else {
							CsaManager.getLogger().logUseCaseEvent(api.getPreferences().getDataStore(), "requestSessionInformation denied for page=" + currentUrl + "; unauthenticatedCookies=" + unauthCookies);
							sendSessionInformation("", windowId, isInitialResponse);
						}
					} catch (Throwable throwable) {
						CommonUtils.reportError(throwable);
					}
				}
				
			};
			api.getPreferences().runInBackground(request);
		} else {
			try {
				// With marketing inactive or no preferences, the page still gets an empty reply,
				// so its handler is invoked either way.
				sendSessionInformation("", windowId, isInitialResponse);
			} catch (Throwable throwable) {
				CommonUtils.reportError(throwable);
			}
		}
	}
}
