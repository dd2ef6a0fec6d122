/*
 * Supplies analytics data for the change-expired-password screen: every action maps to the same
 * params, built on each read from the screen name through screenParams.
 */
package app.expiredpassword

import app.analytics2.AdobeTracker.TrackingNames.screenParams
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsParamsMapper
import app.tracking2.ScreenInfo
import app.tracking2.ScreenName
import app.tracking2.TrackingAction

// Handles events for screen tracking and analytics.
class ChangeExpiredPasswordHandler : ScreenInfo, AnalyticsParamsMapper {

	enum class ChangeExpiredPasswordAction(private val mapping: AnalyticsEvent) : TrackingAction {
		CHANGE_EXPIRED_PASSWORD(AnalyticsEvent.CHANGE_EXPIRED_PASSWORD);

		override val event: AnalyticsEvent get() = mapping
	}

	override val screen: ScreenName = ScreenName.CHANGE_EXPIRED_PASSWORD

	fun actionMap(action: ChangeExpiredPasswordAction): Map<String, Any?> = params
	override val params: Map<String, Any?>
		get() = screen.screenParams()

	/**
	 * Precondition: only ChangeExpiredPasswordAction may be passed, since any other TrackingAction
	 * fails the cast with ClassCastException.
	 */
	override fun mapParams(action: TrackingAction): Map<String, Any?> =
		actionMap(action as ChangeExpiredPasswordAction)
}
