package co.belvirex.multiplatform.persistence

import javax.inject.Inject

/**
 * The app's secure storage, handed out by the app graph.
 */
class VaultManager @Inject constructor()
