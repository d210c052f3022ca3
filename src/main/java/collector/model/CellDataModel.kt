/*
 * Holds one cell's identity and signal readings as a mutable record in which every field is
 * nullable and starts as null. A caller either builds it empty or with named arguments, fills
 * fields through the setters, and reads back only the fields that have getters. Fields without a
 * getter, such as rsrp, enodeb, csiRsrp, type and cellConnectionStatus, remain visible only
 * through the data-class equals, hashCode, toString and copy members.
 */
package collector.model

/**
 * Every property is a private var with a null default, so any subset can be given as named
 * arguments. Two instances compare equal only when all properties match, including those with no
 * getter.
 */
data class CellDataModel(
    private var bandwidth: Int? = null,
    private var mcc: Int? = null,
    private var mnc: Int? = null,
    private var channel: Int? = null,
    private var pci: Int? = null,
    private var tac: Int? = null,
    private var enodeb: Long? = null,
    private var bsic: Int? = null,
    private var cid: Long? = null,
    private var rnc: Int? = null,
    private var lac: Int? = null,
    private var psc: Int? = null,
    private var cqi: Int? = null,
    private var rsrp: Int? = null,
    private var rsrq: Int? = null,
    private var rssi: Int? = null,
    private var rssnr: Int? = null,
    private var timingAdvance: Int? = null,
    private var dbm: Int? = null,
    private var rxQual: Int? = null,
    private var csiRsrp: Int? = null,
    private var csiRsrq: Int? = null,
    private var csiSinr: Int? = null,
    private var ecno: Int? = null,
    private var cellConnectionStatus: Int? = null,
    private var type: String? = null,
    private var technology: String? = null
) {
    /**
     * Passes null for bandwidth and leaves every other property at its default, so the result has
     * every field null.
     */
    constructor() : this(null)

    /**
     * Getters exist for only part of the fields. Any field added to the constructor needs its own
     * accessor here to be readable outside the class.
     */
    fun getBandwidth(): Int? {
        return bandwidth
    }

    fun getBsic(): Int? {
        return bsic
    }

    fun getChannel(): Int? {
        return channel
    }

    /**
     * cid, like enodeb, is a Long rather than an Int, unlike the other numeric fields.
     */
    fun getCid(): Long? {
        return cid
    }

    fun getCqi(): Int? {
        return cqi
    }

    fun getDbm(): Int? {
        return dbm
    }

    fun getEcno(): Int? {
        return ecno
    }

    fun getLac(): Int? {
        return lac
    }

    fun getMcc(): Int? {
        return mcc
    }

    fun getMnc(): Int? {
        return mnc
    }

    fun getPci(): Int? {
        return pci
    }

    fun getPsc(): Int? {
        return psc
    }

    fun getRnc(): Int? {
        return rnc
    }

    fun getRsrq(): Int? {
        return rsrq
    }

    fun getRssnr(): Int? {
        return rssnr
    }

    fun getRxQual(): Int? {
        return rxQual
    }

    fun getTac(): Int? {
        return tac
    }

    /**
     * technology and type are the only text fields. All others hold numbers.
     */
    fun getTechnology(): String? {
        return technology
    }

    fun getTimingAdvance(): Int? {
        return timingAdvance
    }

    /**
     * Setters return nothing, so fields are filled one statement at a time and none can be
     * chained.
     */
    fun setCsiRsrq(csiRsrq: Int?) {
        this.csiRsrq = csiRsrq
    }

    fun setCsiSinr(csiSinr: Int?) {
        this.csiSinr = csiSinr
    }

    fun setDbm(dbm: Int?) {
        this.dbm = dbm
    }

    fun setEcno(ecno: Int?) {
        this.ecno = ecno
    }

    fun setEnodeb(enodeb: Long?) {
        this.enodeb = enodeb
    }

    fun setLac(lac: Int?) {
        this.lac = lac
    }

    fun setMcc(mcc: Int?) {
        this.mcc = mcc
    }

    fun setMnc(mnc: Int?) {
        this.mnc = mnc
    }

    fun setPci(pci: Int?) {
        this.pci = pci
    }

    fun setPsc(psc: Int?) {
        this.psc = psc
    }

    fun setRnc(rnc: Int?) {
        this.rnc = rnc
    }

    fun setRsrp(rsrp: Int?) {
        this.rsrp = rsrp
    }

    fun setRsrq(rsrq: Int?) {
        this.rsrq = rsrq
    }

    fun setRssnr(rssnr: Int?) {
        this.rssnr = rssnr
    }

    fun setRxQual(rxQual: Int?) {
        this.rxQual = rxQual
    }

    fun setTac(tac: Int?) {
        this.tac = tac
    }

    fun setTechnology(technology: String?) {
        this.technology = technology
    }

    fun setTimingAdvance(timingAdvance: Int?) {
        this.timingAdvance = timingAdvance
    }

    fun setType(type: String?) {
        this.type = type
    }

    fun setBandwidth(bandwidth: Int?) {
        this.bandwidth = bandwidth
    }

    fun setBsic(bsic: Int?) {
        this.bsic = bsic
    }

    fun setCellConnectionStatus(cellConnectionStatus: Int?) {
        this.cellConnectionStatus = cellConnectionStatus
    }

    fun setChannel(channel: Int?) {
        this.channel = channel
    }

    fun setCid(cid: Long?) {
        this.cid = cid
    }

    fun setCqi(cqi: Int?) {
        this.cqi = cqi
    }

    fun setCsiRsrp(csiRsrp: Int?) {
        this.csiRsrp = csiRsrp
    }
}
