package scanner

/**
 * What the barcode scanner reports: a code it read, or a code in a format it cannot read.
 */
sealed class ScanResult {
    data class Barcode(val barcode: String) : ScanResult()
    data object Failure : ScanResult()
}
