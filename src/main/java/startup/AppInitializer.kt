package startup

import android.app.Application
import com.google.firebase.FirebaseApp

/**
 * Starts the services the rest of start-up uses: Firebase, whose Remote Config component the app
 * reads its ad and server configuration from.
 */
object AppInitializer {
    fun init(app: Application) {
        // Must run before any Firebase component, Remote Config included, is requested.
        FirebaseApp.initializeApp(app)
    }
}
