package app.tracking2;

import com.ixmefen.android.dependencies.PrivacyPreference;

/**
 * Holds the global P3P setting.
 */
public class PrivacyState implements PrivacyConfigProvider, SessionCallback {

	private PrivacyPreference p3pSetting;

	PrivacyState() {
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public synchronized void handleEvent(VisitorStorage store) {
		if (p3pSetting != null) {
			// a set value is written to the store, else the stored value is adopted
			store.setP3pCookie(p3pSetting);
		} else {
			p3pSetting = store.getP3pPolicy();
		}
	}

	@Override
	public synchronized PrivacyPreference getP3pConfig() {
		TrackerContext tracker = CsaManager.peekMarketingCsa();
		// While the marketing tracker has started, its stored policy takes priority over the value
		// held here.
		if (tracker.isEnabled()) {
			return tracker.getCache().getP3pPolicy();
		}
		return p3pSetting;
	}

}
