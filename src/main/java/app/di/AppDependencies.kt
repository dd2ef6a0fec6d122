package app.di

import android.content.Context
import app.core.network.LiveDataRegistry
import com.bravaren.v2.app.core.data.preferences.PreferencesRepository
import com.bravaren.v2.app.core.data.preferences.PreferencesRepositoryImpl

/**
 * Manual Dependency Injection container.
 */
class AppDependencies(private val context: Context) {

    /**
     * Both values are created on first access and then reused for the life of this container.
     */
    val service: LiveDataRegistry by lazy { LiveDataRegistry() }

    // PreferencesRepository with context
    val preferencesRepository: PreferencesRepository by lazy {
        PreferencesRepositoryImpl(context)
    }

    /**
     * The registry of the streams screens hand results through, as fragments ask for it.
     */
    fun streamRegistry(): LiveDataRegistry = service
}
