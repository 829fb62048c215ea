package co.belvirex.app

import android.app.Application

/**
 * The app's Application, named in the manifest; the code reaches it through [instance].
 */
class BelvirexBaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: BelvirexBaseApplication
            private set
    }
}
