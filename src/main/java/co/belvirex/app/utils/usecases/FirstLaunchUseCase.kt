package co.belvirex.app.utils.usecases

import co.belvirex.app.utils.helpers.PreferencesHelperInterface

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

/**
 * Marks the app's first launch: true on the first call ever, when the launch date is saved.
 */
class FirstLaunchUseCase @Inject constructor(
    private val preferencesHelper: PreferencesHelperInterface
) {
    operator fun invoke(): Boolean {
        if (!preferencesHelper.isFirstLaunch) return false
        // The date is saved before the flag, so a crash between them repeats the first launch
        // instead of losing the date. Locale.US keeps the digits ASCII.
        preferencesHelper.firstLaunchDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(Date())
        preferencesHelper.isFirstLaunch = false
        return true
    }
}
