/*
 * Keeps the custom blocks' customer metafields in memory, in a volatile field so other threads see
 * updates.
 */
package co.belvirex.app.utils.repositories.metafield

import co.belvirex.commondomain.models.Metafield

object MetafieldRepository : MetafieldRepositoryInterface {
    @Volatile
    override var customBlockCustomerMetafields: List<Metafield.CustomBlockMetafield> = emptyList()
}
