package language

import android.app.Activity
import java.util.Locale

/**
 * Applies the app's language (the default locale) to each screen attached to it, and holds the
 * attached screens until they detach.
 */
class MultiLanguageManager private constructor() {

    private val activities = LinkedHashSet<Activity>()

    companion object {
        private val manager by lazy { MultiLanguageManager() }

        @JvmStatic
        fun getInstance(): MultiLanguageManager = manager
    }

    @Suppress("DEPRECATION")
    fun attachBaseContext(activity: Activity) {
        val resources = activity.resources
        val config = resources.configuration
        // The default locale at attach time is applied as it is, so each screen takes whatever
        // that locale is then.
        config.setLocale(Locale.getDefault())
        resources.updateConfiguration(config, resources.displayMetrics)
        // A set, so attaching the same activity twice holds it once. It stays held until detach is
        // called.
        activities.add(activity)
    }

    fun detach(activity: Activity) {
        activities.remove(activity)
    }
}
