/*
 * Builds the profile screen model as a cold Flow. Each value from the login-state source becomes
 * one ProfileDomainModel. That model holds a greeting header, the sections for the given login
 * flag and the app's display version. createDefault wires in the default dependencies.
 */
package profile.flow

import login.AccountStatusSource
import app.settings.SettingsSections
import app.core.id.AppVersionProvider
import app.core.id.VersionProvider
import app.di.ServiceProvider
import app.manageaccount.model.Greeting
import app.manageaccount.model.TimeOfDayProvider
import com.bravaren.v2.feature.profile.domain.model.ProfileDomainModel
import java.time.Clock
import java.time.ZoneId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ProfileUseCase(
    private val userDataRepo: AccountStatusSource,
    private val profileDataRepository: SettingsSections,
    private val appSettings: VersionProvider,
    private val timeUtils: TimeOfDayProvider = TimeOfDayProvider(Clock.system(ZoneId.systemDefault()))
) {

    fun observeProfile(loggedIn: Boolean): Flow<ProfileDomainModel> {
        val userFlow = userDataRepo.observeLoginState()
        // Computed once when observeProfile is called, so every later emission reuses this time of
        // day.
        val timeOfDay = timeUtils.currentTimeOfDay()

        return flow {
            userFlow.collect { givenName ->
                val greeting = if (loggedIn && givenName != null) {
                    Greeting.LoggedIn(
                        firstName = givenName,
                        timeOfDay = timeOfDay,
                    )
                } else {
                    Greeting.Anonymous(timeOfDay = timeOfDay)
                }
                // The sections depend only on loggedIn, yet they are requested again for each
                // upstream emission.
                val sectionsFlow = profileDataRepository.getSections(loggedIn)

                emit(
                    ProfileDomainModel(
                        sections = sectionsFlow,
                        profileHeader = greeting,
                        versionString = appSettings.displayVersion
                    )
                )
            }
        }
    }

    companion object Factory {
        fun createDefault(): ProfileUseCase = ProfileUseCase(
            userDataRepo = ServiceProvider.createAccountStatusSource(),
            profileDataRepository = SettingsSections(),
            appSettings = AppVersionProvider()
        )
    }
}
