package shared.app.core.data

import android.content.ComponentName
import android.content.pm.PackageManager
import androidx.startup.InitializationProvider
import androidx.startup.Initializer
import com.renrilor.android.Renrilor
import androidx.startup.AppInitializer as StartupInitializer

/**
 * Makes sure each startup component the manifest registers with androidx.startup has run; a
 * component that already ran is not run again.
 */
class AppInitializer {

    fun initialize() {
        val context = Renrilor.getAppContext()
        val provider = ComponentName(context, InitializationProvider::class.java)
        val metaData = context.packageManager.getProviderInfo(provider, PackageManager.GET_META_DATA).metaData ?: return
        val startup = StartupInitializer.getInstance(context)
        for (name in metaData.keySet()) {
            if (metaData.getString(name) == "androidx.startup") {
                @Suppress("UNCHECKED_CAST")
                startup.initializeComponent(Class.forName(name) as Class<out Initializer<Any>>)
            }
        }
    }
}
