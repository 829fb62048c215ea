package co.belvirex.app.utils.repositories.metafield

import co.belvirex.commondomain.models.Metafield

interface MetafieldRepositoryInterface {
    /**
     * The customer metafields custom blocks receive, asked for with the customer.
     */
    var customBlockCustomerMetafields: List<Metafield.CustomBlockMetafield>
}
