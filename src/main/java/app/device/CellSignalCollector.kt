/*
 * Turns the device's current cell list into CellInfo2 records and publishes them through RxJava
 * BehaviorSubjects. Each snapshot reads the cell list, the SIM layout and two RSSNR method names
 * from SimInfoManager. It validates the raw identity and signal fields per radio technology and
 * sorts cells into one serving cell and a capped neighbour list. A PhoneStateListener started by
 * startListening caches the latest dBm, RSSNR, CQI and RSRQ, and the snapshot uses these as
 * fallbacks for registered cells; stopListening clears that cache. currentCell and
 * getNeighbourCells each run a fresh, synchronous snapshot on the caller's thread.
 */
package app.device

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.CellIdentityNr
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoWcdma
import android.telephony.CellSignalStrengthLte
import android.telephony.CellSignalStrengthNr
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import androidx.core.content.ContextCompat
import collector.model.CellInfo2
import io.reactivex.subjects.BehaviorSubject
import log.AirplaneModeUtils
import norreria.SimInfoManager

class CellSignalCollector(private val context: Context) {
    /**
     * Receives the chosen slot's serving cell on each snapshot. It receives a blank CellInfo2 when
     * the cell list is empty or the operator check fails.
     */
    private val cellSubject: BehaviorSubject<CellInfo2> = BehaviorSubject.create()
    /**
     * Holds the latest neighbour list, which getNeighbourCells reads back. If a snapshot returns
     * before publishing, as it does without location permission, the previous list (or null) is
     * what callers get.
     */
    private val cellListSubject: BehaviorSubject<List<CellInfo2>> = BehaviorSubject.create()
    /**
     * Public stream of each non-null dBm reading from the signal listener; the snapshot path never
     * emits here.
     */
    val dbmSubject: BehaviorSubject<Int> = BehaviorSubject.create()
    /**
     * Copied from SimInfoManager at the start of every snapshot and read by resolveRssnr. While
     * both are null, RSSNR resolves to null.
     */
    private var primaryMethod: String? = null
    private var secondaryMethod: String? = null
    private var signalListener: PhoneStateListener? = null
    /**
     * Set once a snapshot sees a valid LTE CQI (or RSRQ, for the next flag). After that, the pre-Q
     * listener stops refreshing the cached value. stopListening does not reset these flags.
     */
    private var cqiReported = false
    private var rsrqReported = false
    /**
     * Latest listener readings. A snapshot uses them only for registered cells whose own value is
     * missing. They are null until the listener reports, and null again after stopListening.
     */
    private var lastDbm: Int? = null
    private var lastRssnr: Int? = null
    private var lastCqi: Int? = null
    private var lastRsrq: Int? = null
    /**
     * True from startListening until stopListening; it stops startListening from registering a
     * second listener.
     */
    var isListening = false
        private set

    /**
     * Reads the current cells, publishes the serving cell and the neighbour list,
     * and returns the serving cell unless a neighbour snapshot is requested.
     */
    @SuppressLint("MissingPermission")
    private fun collectCells(
        isNeighbouringCellsSnapshot: Boolean = true,
        numberOfNeighbouringCells: Int = 10
    ): CellInfo2? {
        // Without fine location permission, nothing is published and null is returned, so the
        // subjects keep their previous values.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return null
        }
        val simInfoManager = SimInfoManager.getInstance(
            context
        )
        val neighbourCells = ArrayList<CellInfo2>() // Liste med nabocellene.
        primaryMethod = simInfoManager.primaryIdentifier
        secondaryMethod = simInfoManager.secondaryIdentifier
        // On Android Q and later, refreshCellInfo is called before allCellInfo is read below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            simInfoManager.refreshCellInfo(context)
        }
        var cellInfoList = simInfoManager.allCellInfo
        val dualSim = simInfoManager.isDualSim
        // Position among the registered cells, in list order, that counts as this slot's serving
        // cell. It is compared with cellNumber only when dualSim is true.
        var operatorIndex = simInfoManager.collectionSlot
        var doChecks = false
        if (dualSim) {
            // If the primary SIM is absent, the first registered cell in the list is used.
            if (simInfoManager.isPrimarySimAbsent) {
                operatorIndex = 0
            } else if (!simInfoManager.isSecondarySimAbsent) {
                // Both SIMs are present but only one cell is registered. That cell becomes index
                // 0, and doChecks makes the serving branch confirm its MNC against networkOperator
                // before publishing it.
                val copy = cellInfoList?.filter { it.isRegistered }
                if (copy != null && copy.size == 1) {
                    doChecks = true
                    operatorIndex = 0
                }
            }
        }

        // Her fylles cellInfo, og blir med i arraylisten eller som serving cell.
        if (cellInfoList == null || cellInfoList.isEmpty()) {
            // A null or empty list publishes a blank serving cell and an empty neighbour list, so
            // subscribers see that no cell was found.
            cellSubject.onNext(CellInfo2())
            cellListSubject.onNext(neighbourCells)
            return null
        }
        // cellNumber counts registered cells starting from -1, so the first one becomes 0, and it
        // only advances on dual-SIM devices. neighboursFinished counts non-registered cells that
        // passed the slot filter. snapshotReady marks that the chosen serving cell has been
        // published.
        var cellNumber = -1
        var neighboursFinished = 0
        var snapshotReady = false
        for (cellInfo in cellInfoList) {
            // Each raw CellInfo gets a fresh record. A null field means the value was missing, was
            // Int.MAX_VALUE, or fell outside the range checked for that technology.
            val cellInfo2 = CellInfo2()
            if (cellInfo is CellInfoLte) { // LTE
                cellInfo2.technology = "lte"
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    cellInfo2.bandwidth =
                        CellValues.inRangeOrNull(
                            cellInfo.cellIdentity.bandwidth,
                            1,
                            20000
                        )
                    // From Android P, MCC and MNC are parsed from strings, so a non-numeric value
                    // gives null before the range check. The else branch uses the integer getters
                    // instead.
                    cellInfo2.mcc = cellInfo.cellIdentity.mccString?.toIntOrNull()?.let {
                        CellValues.inRangeOrNull(
                            it,
                            100,
                            999
                        )
                    }
                    cellInfo2.mnc =
                        cellInfo.cellIdentity.mncString?.toIntOrNull()?.let {
                            CellValues.inRangeOrNull(
                                it,
                                0,
                                999
                            )
                        }
                    cellInfo2.cellConnectionStatus =
                        CellValues.nullIfUnknown(cellInfo.cellConnectionStatus)
                } else {
                    cellInfo2.mcc =
                        CellValues.inRangeOrNull(cellInfo.cellIdentity.mcc, 100, 999)
                    cellInfo2.mnc =
                        CellValues.inRangeOrNull(cellInfo.cellIdentity.mnc, 0, 999)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    // Avoid repeatedly saving RSRQ and CQI
                    cellInfo2.cqi =
                        CellValues.inRangeOrNull(cellInfo.cellSignalStrength.cqi, 0, 15)
                    // A valid CQI sets cqiReported. If the CQI is missing, the registered cell
                    // falls back to the listener's cached CQI while neighbours stay null. RSRQ
                    // below follows the same pattern.
                    if (cellInfo2.cqi != null) {
                        cqiReported = true
                    } else if (cellInfo.isRegistered) {
                        cellInfo2.cqi = lastCqi
                    }
                    cellInfo2.rsrq =
                        CellValues.inRangeOrNull(cellInfo.cellSignalStrength.rsrq, -20, -3)
                    if (cellInfo2.rsrq != null) {
                        rsrqReported = true
                    } else if (cellInfo.isRegistered) {
                        cellInfo2.rsrq = lastRsrq
                    }
                    cellInfo2.rsrp =
                        CellValues.inRangeOrNull(cellInfo.cellSignalStrength.rsrp, -140, -45)

                    // RSSNR is resolved through the primary method, then the secondary one. Only
                    // the registered cell is handed the cached listener value, so listener-based
                    // methods give null for neighbours.
                    cellInfo2.rssnr =
                        resolveRssnr(
                            CellValues.nullIfUnknown(cellInfo.cellSignalStrength.rssnr),
                            if (cellInfo.isRegistered) lastRssnr else null
                        )

                } else if (cellInfo.isRegistered) {
                    // Before Android O the snapshot supplies no RSRQ or CQI, so the registered
                    // cell takes only the cached listener values.
                    cellInfo2.rsrq = lastRsrq
                    cellInfo2.cqi = lastCqi
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cellInfo2.channel =
                        CellValues.inRangeOrNull(
                            cellInfo.cellIdentity.earfcn,
                            1,
                            262143
                        )
                }
                cellInfo2.pci =
                    CellValues.inRangeOrNull(cellInfo.cellIdentity.pci, 0, 503)
                cellInfo2.tac =
                    CellValues.inRangeOrNull(cellInfo.cellIdentity.tac, 1, 65534)
                // The identity is kept only when it lies in 1..268435455. Zero and Int.MAX_VALUE
                // fail the check and leave both cid and enodeb null.
                if (CellValues.inRangeOrSpecial(
                        cellInfo.cellIdentity.ci,
                        1,
                        268435455,
                        65535
                    ) != null
                ) {
                    cellInfo2.cid = cellInfo.cellIdentity.ci.toLong()
                    // Clearing the low 8 bits and shifting right by 8 gives ci >> 8; for example,
                    // ci 0x1234567 gives enodeb 0x12345.
                    cellInfo2.enodeb =
                        (cellInfo.cellIdentity.ci and -0x100).shr(8).toLong()
                }
                cellInfo2.timingAdvance =
                    CellValues.inRangeOrNull(
                        cellInfo.cellSignalStrength.timingAdvance,
                        0,
                        1282
                    )
                cellInfo2.dbm =
                    CellValues.inRangeOrNull(cellInfo.cellSignalStrength.dbm, -140, -45)
                // Only the registered cell falls back to the listener's last dBm, and the fallback
                // is range-checked the same way. Neighbours without a valid dBm stay null.
                if (cellInfo.isRegistered) {
                    if (cellInfo2.dbm == null) {
                        val dbm = lastDbm
                        if (dbm != null) {
                            cellInfo2.dbm = CellValues.inRangeOrNull(dbm, -140, -45)
                        }
                    }
                }
            } else if (cellInfo is CellInfoWcdma) { // WCDMA
                cellInfo2.technology = "umts"
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    cellInfo2.mcc = cellInfo.cellIdentity.mccString?.toIntOrNull()?.let {
                        CellValues.inRangeOrNull(
                            it,
                            100,
                            999
                        )
                    }
                    cellInfo2.mnc =
                        cellInfo.cellIdentity.mncString?.toIntOrNull()?.let {
                            CellValues.inRangeOrNull(
                                it,
                                0,
                                999
                            )
                        }
                    cellInfo2.cellConnectionStatus =
                        CellValues.nullIfUnknown(cellInfo.cellConnectionStatus)
                } else {
                    cellInfo2.mcc =
                        CellValues.inRangeOrNull(cellInfo.cellIdentity.mcc, 100, 999)
                    cellInfo2.mnc =
                        CellValues.inRangeOrNull(cellInfo.cellIdentity.mnc, 0, 999)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cellInfo2.channel =
                        CellValues.inRangeOrNull(cellInfo.cellIdentity.uarfcn, 1, 16383)
                }
                cellInfo2.psc =
                    CellValues.inRangeOrNull(cellInfo.cellIdentity.psc, 0, 511)
                // A WCDMA identity is accepted in 1..268435454 and then split in two: the low 16
                // bits become cid and the high 16 bits become rnc.
                if (CellValues.inRangeOrSpecial(
                        cellInfo.cellIdentity.cid,
                        1,
                        268435454,
                        65535
                    ) != null
                ) {
                    cellInfo2.cid = (cellInfo.cellIdentity.cid and '\uffff'.code)
                        .toLong()
                    // For example, 0x0123ABCD gives cid 0xABCD and rnc 0x0123, and an identity of
                    // 65535 gives cid 65535 and rnc 0.
                    cellInfo2.rnc = (cellInfo.cellIdentity.cid and -0x10000)
                        .shr(16)
                }
                cellInfo2.lac =
                    CellValues.inRangeOrNull(cellInfo.cellIdentity.lac, 1, 65534)
                // WCDMA and GSM use the narrower -112..-52 window for both the snapshot value and
                // the cached fallback. A listener reading of -120 is therefore dropped here,
                // although LTE would keep it.
                cellInfo2.dbm =
                    CellValues.inRangeOrNull(cellInfo.cellSignalStrength.dbm, -112, -52)
                if (cellInfo.isRegistered) {
                    if (cellInfo2.dbm == null) {
                        val dbm = lastDbm
                        if (dbm != null) {
                            cellInfo2.dbm = CellValues.inRangeOrNull(dbm, -112, -52)
                        }
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    cellInfo2.ecno =
                        CellValues.inRangeOrNull(cellInfo.cellSignalStrength.ecNo, -20, 5)
                }
            } else if (cellInfo is CellInfoGsm) { // GSM eller 2G
                cellInfo2.technology = "gsm"
                // GSM rxQual takes the bit error rate from Android Q onward and keeps it only in
                // 0..7.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    cellInfo2.rxQual =
                        CellValues.inRangeOrNull(
                            cellInfo.cellSignalStrength.bitErrorRate,
                            0,
                            7
                        )
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    cellInfo2.cellConnectionStatus =
                        CellValues.nullIfUnknown(cellInfo.cellConnectionStatus)
                    cellInfo2.mcc = cellInfo.cellIdentity.mccString?.toIntOrNull()?.let {
                        CellValues.inRangeOrNull(
                            it,
                            100,
                            999
                        )
                    }
                    cellInfo2.mnc =
                        cellInfo.cellIdentity.mncString?.toIntOrNull()?.let {
                            CellValues.inRangeOrNull(
                                it,
                                0,
                                999
                            )
                        }
                } else {
                    cellInfo2.mcc =
                        CellValues.inRangeOrNull(
                            cellInfo.cellIdentity.mcc,
                            100,
                            999
                        )
                    cellInfo2.mnc =
                        CellValues.inRangeOrNull(cellInfo.cellIdentity.mnc, 0, 999)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // GSM timing advance is bounded at 219, much lower than LTE's 1282 bound
                    // above.
                    cellInfo2.timingAdvance =
                        CellValues.inRangeOrNull(
                            cellInfo.cellSignalStrength.timingAdvance,
                            0,
                            219
                        )
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // API 24
                    if (cellInfo.cellIdentity.arfcn != 0) {
                        cellInfo2.channel =
                            CellValues.inRangeOrNull(
                                cellInfo.cellIdentity.arfcn,
                                1,
                                65535
                            )
                    }
                    cellInfo2.bsic =
                        CellValues.inRangeOrNull(cellInfo.cellIdentity.bsic, 0, 63)
                }
                // The GSM cid is accepted only in 1..65534 and kept whole, with no RNC split.
                if (CellValues.inRangeOrNull(cellInfo.cellIdentity.cid, 1, 65534) != null) {
                    cellInfo2.cid = cellInfo.cellIdentity.cid.toLong()
                }
                cellInfo2.lac =
                    CellValues.inRangeOrNull(cellInfo.cellIdentity.lac, 1, 65534)
                cellInfo2.dbm =
                    CellValues.inRangeOrNull(cellInfo.cellSignalStrength.dbm, -112, -52)
                if (cellInfo.isRegistered) {
                    if (cellInfo2.dbm == null) {
                        val dbm = lastDbm
                        if (dbm != null) {
                            cellInfo2.dbm = CellValues.inRangeOrNull(dbm, -112, -52)
                        }
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cellInfo is CellInfoNr) { // NR(5G)
                cellInfo2.technology = "nr"
                // The Q check in the branch condition limits CellInfoNr use to Q and later. Apart
                // from MCC and MNC, NR values are filtered only for Int.MAX_VALUE and are not
                // range-checked.
                val cellIdentity = cellInfo.cellIdentity as CellIdentityNr
                cellInfo2.pci = CellValues.nullIfUnknown(cellIdentity.pci)
                // The NCI is kept unless it is Long.MAX_VALUE, 0 or 65535.
                if (cellIdentity.nci != Long.MAX_VALUE && cellIdentity.nci != 0L && cellIdentity.nci != 65535L
                ) {
                    cellInfo2.cid = cellIdentity.nci
                    // Infix calls apply left to right, so this is (nci and ~255) shr 8, which
                    // equals nci >> 8; for example, nci 0x12345 gives 0x123.
                    cellInfo2.enodeb = cellIdentity.nci and 255.inv()
                        .toLong() shr 8
                }
                // A channel or TAC of 0 is skipped before the Int.MAX_VALUE filter is applied.
                if (cellIdentity.nrarfcn != 0) { // Frekvens
                    cellInfo2.channel = CellValues.nullIfUnknown(cellIdentity.nrarfcn)
                }
                if (cellIdentity.tac != 0) {
                    cellInfo2.tac = CellValues.nullIfUnknown(cellIdentity.tac)
                }
                cellInfo2.mcc = cellIdentity.mccString?.toIntOrNull()?.let {
                    CellValues.inRangeOrNull(
                        it,
                        100,
                        999
                    )
                }
                cellInfo2.mnc =
                    cellIdentity.mncString?.toIntOrNull()?.let { CellValues.inRangeOrNull(it, 0, 999) }
                // For NR, dbm holds SS-RSRP, rsrq holds SS-RSRQ and rssnr holds SS-SINR. No
                // listener fallback is applied to NR cells.
                val cellSignalStrengthNr: CellSignalStrengthNr?
                cellSignalStrengthNr =
                    cellInfo.cellSignalStrength as CellSignalStrengthNr?
                cellInfo2.dbm = CellValues.nullIfUnknown(cellSignalStrengthNr!!.ssRsrp)
                cellInfo2.rsrq = CellValues.nullIfUnknown(cellSignalStrengthNr.ssRsrq)
                cellInfo2.rssnr = CellValues.nullIfUnknown(cellSignalStrengthNr.ssSinr)

                /*
                 ** These measures are available and might be more or less precise than the above
                 */
                cellInfo2.csiRsrp = CellValues.nullIfUnknown(cellSignalStrengthNr.csiRsrp)
                cellInfo2.csiRsrq = CellValues.nullIfUnknown(cellSignalStrengthNr.csiRsrq)
                cellInfo2.csiSinr = CellValues.nullIfUnknown(cellSignalStrengthNr.csiSinr)
            } else { // Teknologien er ukjent
                // Other technologies get only the label, but they are still sorted into serving or
                // neighbour below.
                cellInfo2.technology = "unknown"
            }
            // A registered cell is a serving candidate. On dual-SIM devices each one advances
            // cellNumber, and only the one whose count equals operatorIndex is published. With
            // operatorIndex 1, the first registered cell gets 0 and is skipped, and the second
            // gets 1 and is published.
            if (cellInfo.isRegistered) { // serving cell
                var currentCell = true
                if (dualSim) {
                    cellNumber++
                    if (cellNumber != operatorIndex) { // serving <> serving
                        currentCell = false
                    }
                }
                cellInfo2.type = "serving"
                if (currentCell) {
                    if (doChecks) {
                        var mnc: Int?
                        mnc = try {
                            // The MNC comes from networkOperator after its first three characters,
                            // so "24201" gives 1. A parse failure gives -1, which never equals an
                            // MNC that passed the 0..999 check.
                            simInfoManager.networkOperator?.substring(3)?.toInt()
                        } catch (e: Exception) {
                            -1
                        }
                        // On a mismatch, a blank serving cell and an empty neighbour list are
                        // published and the snapshot stops, so neither stream carries this cell.
                        if (mnc != cellInfo2.mnc) {
                            cellSubject.onNext(CellInfo2())
                            cellListSubject.onNext(emptyList())
                            return null
                        }
                    }
                    cellSubject.onNext(cellInfo2)
                    // For currentCell the snapshot ends here and returns the cell without
                    // publishing a new neighbour list.
                    if (!isNeighbouringCellsSnapshot) {
                        return cellInfo2
                    }
                    snapshotReady = true
                }
            } else if (cellNumber == operatorIndex || !dualSim) {
                // A non-registered cell counts only on single-SIM devices, or when the last
                // registered cell seen was the chosen one. In dual-SIM lists, neighbours are
                // therefore tied to the registered cell before them. The counter advances even
                // when a cell is not added.
                if (neighboursFinished <= numberOfNeighbouringCells) {
                    cellInfo2.type = "neighbour"
                    neighbourCells.add(cellInfo2)
                }
                neighboursFinished++
            }
            // The loop stops once the limit is reached and the serving cell has been published. If
            // no serving cell matched, the whole list is scanned.
            if (neighboursFinished >= numberOfNeighbouringCells && snapshotReady) {
                break
            }
        }
        // The neighbour list is published and null is returned, including when no serving cell
        // matched.
        cellListSubject.onNext(neighbourCells)
        return null
    }

    /**
     * The secondary method is consulted only when the primary yields null. For example, a primary
     * of "listener" with no cached value falls through to a "snapshot" secondary.
     */
    private fun resolveRssnr(nullIfUnknownRssnr: Int?, nullIfUnknownLastRssnr: Int?): Int? {
        return resolveRssnrForMethod(
            primaryMethod,
            nullIfUnknownRssnr,
            nullIfUnknownLastRssnr
        )
            ?: resolveRssnrForMethod(
                secondaryMethod,
                nullIfUnknownRssnr,
                nullIfUnknownLastRssnr
            )
    }

    private fun resolveRssnrForMethod(
        method: String?,
        nullIfUnknownRssnr: Int?,
        nullIfUnknownLastRssnr: Int?
    ): Int? {
        if (method == null) {
            return null
        }
        // The _10 variants multiply by 10 before the -190..290 check, so snapshot_10 with RSSNR 5
        // gives 50, while 30 gives 300 and thus null. "ignore", a null name and any unknown name
        // all give null.
        return when (method) {
            "listener" -> nullIfUnknownLastRssnr?.let { CellValues.inRangeOrNull(it, -190, 290) }
            "listener_10" -> nullIfUnknownLastRssnr?.times(10)
                ?.let { CellValues.inRangeOrNull(it, -190, 290) }

            "snapshot" -> nullIfUnknownRssnr?.let { CellValues.inRangeOrNull(it, -190, 290) }
            "snapshot_10" -> nullIfUnknownRssnr?.times(10)
                ?.let { CellValues.inRangeOrNull(it, -190, 290) }

            "ignore" -> null
            else -> null
        }
    }

    /**
     * Runs a full snapshot, then reads the neighbour list from the subject rather than from the
     * return value.
     */
    fun getNeighbourCells(numberOfNeighbouringCells: Int): List<CellInfo2>? {
        collectCells(true, numberOfNeighbouringCells)
        return cellListSubject.value
    }

    /**
     * Every read runs a new snapshot. It returns null when permission is missing, no serving cell
     * matched, or the MNC check failed.
     */
    val currentCell: CellInfo2?
        get() = collectCells(false)

    /**
     * isListening is set before registration, and any exception during registration is swallowed.
     */
    fun startListening() {
        if (isListening) return
        isListening = true
        try {
            // The callbacks only update the cached values and dbmSubject; snapshots read the cache
            // later.
            signalListener = object : PhoneStateListener() {
                override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
                    super.onSignalStrengthsChanged(signalStrength)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // From Q onward, values are cached only when exactly one
                        // CellSignalStrength is reported, and several entries leave the cache as
                        // it was. RSSNR is cached only from an LTE entry, and CQI and RSRQ are
                        // never cached on this path.
                        if (signalStrength.cellSignalStrengths.size == 1) {
                            val cellSignalStrength = signalStrength.cellSignalStrengths[0]
                            lastDbm = CellValues.nullIfUnknown(cellSignalStrength.dbm)
                            if (lastDbm != null) {
                                dbmSubject.onNext(lastDbm!!)
                            }
                            if (cellSignalStrength is CellSignalStrengthLte) {
                                lastRssnr = CellValues.nullIfUnknown(cellSignalStrength.rssnr)
                            }
                        }
                    } else {
                        // Before Q, AirplaneModeUtils.getSignalValue receives candidate getter
                        // names and bounds for each value. Its result is then filtered for
                        // Int.MAX_VALUE.
                        lastDbm = CellValues.nullIfUnknown(
                            AirplaneModeUtils.getSignalValue(
                                signalStrength,
                                arrayOf("getGsmDbm", "getGsmSignalDbm", "getDbm"),
                                -140,
                                -45
                            )
                        )
                        if (lastDbm != null) {
                            dbmSubject.onNext(
                                lastDbm!!
                            )
                        }
                        lastRssnr = CellValues.nullIfUnknown(
                            AirplaneModeUtils.getSignalValue(
                                signalStrength,
                                arrayOf("getLteRssnr", "getLteSnr"),
                                -190,
                                290
                            )
                        )
                        // CQI and RSRQ are refreshed here only until a snapshot has reported that
                        // value itself.
                        if (!cqiReported) {
                            lastCqi = CellValues.nullIfUnknown(
                                AirplaneModeUtils.getSignalValue(
                                    signalStrength,
                                    arrayOf("getLteCqi"),
                                    0,
                                    15
                                )
                            )
                        }
                        if (!rsrqReported) {
                            lastRsrq = CellValues.nullIfUnknown(
                                AirplaneModeUtils.getSignalValue(
                                    signalStrength,
                                    arrayOf("getLteRsrq"),
                                    -20,
                                    -3
                                )
                            )
                        }
                    }
                }
            }
            // The listener is registered through SimInfoManager for signal-strength events only.
            val simInfoManager = SimInfoManager.getInstance(
                context
            )
            simInfoManager.listenPhoneState(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                simInfoManager.refreshCellInfo(context)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Unregisters with LISTEN_NONE and ignores failures. It then always clears the flag and the
     * cached readings, so later snapshots cannot fall back to stale values.
     */
    fun stopListening() {
        try {
            val simInfoManager = SimInfoManager.getInstance(context)
            simInfoManager.listenPhoneState(signalListener, PhoneStateListener.LISTEN_NONE)
        } catch (e: Exception) {
        }
        isListening = false
        lastDbm = null
        lastRssnr = null
        lastCqi = null
        lastRsrq = null
    }
}
