package collector.model

/**
 * One serving or neighbour cell as CellSignalCollector reads it; null means not reported.
 */
data class CellInfo2(
    var technology: String? = null,
    var bandwidth: Int? = null,
    var mcc: Int? = null,
    var mnc: Int? = null,
    var cellConnectionStatus: Int? = null,
    var cqi: Int? = null,
    var rsrq: Int? = null,
    var rsrp: Int? = null,
    var rssnr: Int? = null,
    var channel: Int? = null,
    var pci: Int? = null,
    var tac: Int? = null,
    var cid: Long? = null,
    var enodeb: Long? = null,
    var timingAdvance: Int? = null,
    var dbm: Int? = null,
    var psc: Int? = null,
    var rnc: Int? = null,
    var lac: Int? = null,
    var ecno: Int? = null,
    var rxQual: Int? = null,
    var csiRsrp: Int? = null,
    var csiRsrq: Int? = null,
    var csiSinr: Int? = null,
    var bsic: Int? = null,
    var type: String? = null
)
