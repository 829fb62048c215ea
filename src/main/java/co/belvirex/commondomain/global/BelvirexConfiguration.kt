package co.belvirex.commondomain.global

/**
 * The app's configuration as loaded for this session: its main logo, theme options and whether
 * customers may create accounts.
 */
object BelvirexConfiguration {

    data class App(val mainLogo: String? = null)

    data class ThemeOptions(val favoritesBackground: String? = null)

    /**
     * Null until set.
     */
    var app: App? = null

    var themeOptions: ThemeOptions? = null

    /**
     * Stays false until the loaded configuration turns it on.
     */
    var isAccountCreationEnabled: Boolean = false
}
