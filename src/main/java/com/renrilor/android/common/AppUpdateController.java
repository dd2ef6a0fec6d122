/*
 * Tracks the stored app version, a per-version launch count and a per-version dismissal flag
 * through an AppStateRepository, and decides when to show an update prompt. Counts and dismissal
 * are keyed by getStoredVersion, so storeCurrentAppVersion must run first; without a stored
 * version the write methods do nothing.
 */
package com.renrilor.android.common;

import androidx.annotation.Keep;

import com.bravaren.v1.repository.facade.AppStateFacade;

import core.app.domain.contract.model.UpdateInfo;
import core.app.domain.contract.repository.AppStateRepository;

public class AppUpdateController {
	private AppStateRepository repository = new AppStateFacade();

	public String getStoredVersion() {
		return this.repository.getAppVersion();
	}

	public UpdateInfo getUpdateInfo() {
		return this.repository.getUpdateInfo();
	}

	public int getLaunchCount() {
		return this.repository.getLaunchCount(getStoredVersion());
	}

	public void incrementLaunchCount() {
		String currentVersion = getStoredVersion();
		// A null or empty stored version skips the write, so no count is kept until a version is
		// stored.
		if ((currentVersion != null) && (!currentVersion.isEmpty())) {
			int count = getLaunchCount() + 1;
			this.repository.setLaunchCount(currentVersion, count);
		}
	}

	public boolean wasUpdated() {
		return this.repository.isAppUpdated();
	}

	public boolean hasDismissedUpdate() {
		return this.repository.hasDismissedUpdate();
	}

	public void markUpdateDismissed() {
		String version = getStoredVersion();
		if ((version != null) && (!version.isEmpty())) {
			this.repository.setUpdateDismissed(version, true);
		}
	}

	public boolean shouldShowUpdatePrompt() {
		boolean dismissed = this.repository.isUpdateDismissed(getStoredVersion());
		// Launch counts 0, 1, 5 and 10 give true, while 2, 3, 4 and 6 give false; a dismissed
		// version gives false at any count.
		int launches = getLaunchCount();
		// Prompt on the first launch and on every fifth launch
		return (!dismissed) && ((launches <= 1) || (launches % 5 == 0));
	}

	@Keep
	public void storeCurrentAppVersion(String version) {
		this.repository.storeAppVersion(version);
		// A version with no launches recorded gets count 1 when stored; storing the same version
		// again leaves its count unchanged.
		if (getLaunchCount() == 0) {
			incrementLaunchCount();
		}
	}
}
