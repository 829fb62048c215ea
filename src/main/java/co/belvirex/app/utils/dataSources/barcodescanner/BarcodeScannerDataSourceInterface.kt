package co.belvirex.app.utils.dataSources.barcodescanner

/**
 * Products found by a scanned barcode; bound by the search feature's graph.
 */
interface BarcodeScannerDataSourceInterface
