package co.belvirex.app.utils.branch

import android.content.Context
import javax.inject.Inject

/**
 * Handed out by the integration graph with the Branch helper it works with.
 */
class BranchTidExtractionHandler @Inject constructor(
    val context: Context,
    val branchIntegrationHelper: BranchIntegrationHelperInterface
)
