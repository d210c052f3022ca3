package norreria

import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Bundle
import app.device.CellValues
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import log.FileLogger
import collector.model.SnrStrategies
import collector.model.SnrStrategy
import java.util.Locale

internal object NorreRia {

    private var operatorMcc: Int = 0
    private var operatorMncs: IntArray = intArrayOf(0)
    private var dataSimOnly: Boolean = false
    private var allowCompetitorSim: Boolean = true

    /**
     * Primary SNR method name, taken from the remote config stored in SharedPreferences
     * or from an API-level dependent default.
     */
    var primaryMethod: String? = null

    /**
     * Secondary SNR method name, taken from the remote config stored in SharedPreferences
     * or from an API-level dependent default.
     */
    var secondaryMethod: String? = null

    /**
     * Blocked devices for Android 10 (API 29). The list is matched against
     * Build.MODEL in lower case.
     *
     * @see blocklistModels
     */
    private val blockedModels = arrayOf(
        "5007u", "5007a", "5007g", "5007u_eea", "5007u_tr", "5007u_ru", "5024a",
        "5024d", "5024d_eea", "5024_ru", "5024f", "5024f_eea", "5024i", "5024j",
        "5028D", "5028D_EEA", "5028D_RU", "5028D_TR", "5028Y", "5028Y_EEA",
        "5028Y_RU", "5029D", "5029D_EEA", "5029D_RU", "5029D_TR", "5029F", "5029Y",
        "5029Y_EEA", "5029Y_RU", "5034D", "5034D_EEA", "5034D_RU", "5039D",
        "5039D_EEA", "5039D_RU", "5039U", "5039Y_RU", "a-1087", "a3s", "a3x",
        "A3_Pro", "a6000", "a6003", "a6010", "a6013", "a7", "a7pro", "a80",
        "a80plus", "a80pro", "a80s", "a9 pro", "armor 7", "armor 7e", "armor 8",
        "armor x5", "armor x5 pro", "armor x7", "armor x7 pro", "armor x8", "artel air",
        "artel quadro",
        "artel quadro pro", "artel tesla", "artel tomchi", "as155", "b2021", "BISON Pro",
        "BISON", "BISON GT", "bl160", "BMM441A", "BMM441B", "BMM441D", "BMM441S",
        "BMM441W", "bq-5045l", "bq-6045l", "bq-6430l", "bqru-6430l", "bv4900",
        "bv4900pro", "bv5900", "bv6300", "bv6300pro", "bv6600", "bv9900e", "e10",
        "elite", "f2", "g450", "g90pro", "h8216", "h8266", "h8296", "h8314", "h8324",
        "htc desire 20 pro", "i3113", "i3123", "i3213", "i3223", "i4", "i4113", "i4193",
        "i4213", "i4293", "j8110", "j8210", "j9110", "j9210", "joy 3", "joy 3+", "mi9t",
        "moto g(7) plus", "moto g(8) power lite", "nokia 1", "nokia 1.3", "nokia 1 plus",
        "nokia 2.1", "nokia 2.2",
        "nokia 2.3", "nokia 2.4", "nokia 3.1", "nokia 3.1 plus", "nokia 5.1",
        "nokia 5.1 plus", "nokia 5.3", "nokia 6.1", "nokia 6.1 plus", "nokia 6.2",
        "nokia 7.1", "nokia 7.2", "nokia 7 plus", "nokia 8.1", "nokia 9", "note 9p",
        "note_11_pro", "nx629j", "oneplus a6000", "oneplus a6003", "oneplus a6010",
        "oneplus a6013", "power 3", "power_3", "redmi note 8 pro", "s42", "s52",
        "s5pro", "s5 silk", "t770h", "t780h", "t799h", "ta-1082", "ta-1094",
        "ta-1205", "ta-1216", "ta-1223", "ta-1227", "ta-1229", "ta-1234", "wildfire",
        "wildfire e2", "wildfire e3", "wildfire e lite", "xq-au51", "xq-au52",
        "xt2055-2", "zb602kl", "eft_h3", "mia 2", "mia 2 lite", "mia 3"
    )

    private val blockedManufacturers: Array<String> =
        arrayOf("hafury", "cubot", "oukitel", "doogee", "infinix mobility limited", "realme")

    private var blocklistModels: HashSet<String> = HashSet()

    private fun loadBlocklistModels(context: Context) {
        val sharedPreferences = context.getSharedPreferences("com.bralatro.mcc.sdk.SHARED_PREFERNCES", Context.MODE_PRIVATE)
        // The empty default makes a missing key load as an empty set. isDeviceAllowed then falls
        // back to the internal blockedModels.
        blocklistModels = sharedPreferences.getStringSet("remote_request_cell_info_blocklist_models", LinkedHashSet()) as HashSet<String>
    }

    /**
     * Loads the SNR methods stored from the remote config in SharedPreferences.
     *
     * If none are stored, API-level and manufacturer dependent defaults are used.
     */
    private fun loadSnrMethods(context: Context) {
        val sharedPreferences = context.getSharedPreferences("com.bralatro.mcc.sdk.SHARED_PREFERNCES", Context.MODE_PRIVATE)

        primaryMethod = sharedPreferences.getString("snr_primary_method", null)
        secondaryMethod = sharedPreferences.getString("snr_secondary_method", null)

        // Defaults apply only when neither key is stored. If only one is stored, the other stays
        // null.
        if (primaryMethod == null && secondaryMethod == null) { // if we don't have data from remote, we use defaults
            val deviceBrand = Build.MANUFACTURER

            // Below API 26 there is no second method, so the secondary is "ignore".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) { // versions < 8.0
                primaryMethod =
                    if (!deviceBrand.equals("huawei", ignoreCase = true))
                        "listener"
                    else
                        "listener_10"

                secondaryMethod = "ignore"
            } else { // API level 26 and higher

                // This is the default
                primaryMethod = "snapshot_10"
                // We set secondary depending on Android version (and manufacturer)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) { // API levels 26 to 28
                    secondaryMethod =
                        if (
                            !deviceBrand.equals("huawei", ignoreCase = true)
                        ) {
                            // any manufacturer other than Huawei
                            "listener"
                        } else { // Huawei
                            "listener_10"
                        }
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) { // Android 10 (API level 29)
                    secondaryMethod =
                        if (
                            !deviceBrand.equals("huawei", ignoreCase = true)
                        ) {
                            "listener"
                        } else {
                            "listener_10"
                        }
                } else { // Android 11 or higher (API level 30+)
                    // From API 30 on, the secondary is "listener_10" for every manufacturer.
                    secondaryMethod = "listener_10"
                }
            }
        }
    }

    private fun getBooleanMeta(bundle: Bundle?, key: String?, current: Boolean): Boolean {
        try {
            if (bundle != null && key != null && bundle.containsKey(key)) {
                val value = bundle.get(key)
                return if (value is Boolean) {
                    value // Already boolean
                } else {
                    // A key mapped to null becomes "null" and keeps the current value. Any text
                    // other than true/1/yes or false/0/no also keeps it.
                    val stringValue = value.toString()
                    when {
                        stringValue.equals("true", ignoreCase = true) ||
                                stringValue.equals("1", ignoreCase = true) ||
                                stringValue.equals("yes", ignoreCase = true) -> true

                        stringValue.equals("false", ignoreCase = true) ||
                                stringValue.equals("0", ignoreCase = true) ||
                                stringValue.equals("no", ignoreCase = true) -> false

                        else -> current
                    }
                }
            }
        } catch (e: Exception) {
        }
        return current
    }

    private fun getIntMeta(bundle: Bundle?, key: String?, current: Int): Int {
        try {
            if (bundle != null && key != null && bundle.containsKey(key)) {
                val value = bundle.get(key)
                return if (value is Int) {
                    value // Already Int
                } else {
                    // Manifest integers arrive as Int. Numeric strings are parsed, and anything
                    // else throws, is caught, and returns current.
                    value.toString().toInt()
                }
            }
        } catch (e: Exception) {
        }
        return current
    }

    private fun getStringMeta(bundle: Bundle?, key: String?, current: String?): String? {
        try {
            if (bundle != null && key != null && bundle.containsKey(key)) {
                // Every stored type is turned into its text form. A null value gives the string
                // "null", not null.
                return bundle.get(key).toString()
            }
        } catch (e: Exception) {
        }
        return current
    }

    /**
     * Receives a list with models (device names) that are blocked on API 29 in addition
     * to the internal [blockedModels] list, and stores the combined list.
     * A null or empty list clears the stored list.
     */
    @JvmStatic
    fun updateBlocklist(list: ArrayList<String>?, context: Context) {
        val additionalModels = list ?: arrayListOf()
        // A non-empty list stores the internal models plus the given ones. An empty or null list
        // stores an empty set, and that makes isDeviceAllowed use blockedModels again.
        blocklistModels = if (additionalModels.isNotEmpty()) {
            HashSet((blockedModels + additionalModels).toList())
        } else {
            HashSet()
        }
        val sharedPreferences = context.getSharedPreferences("com.bralatro.mcc.sdk.SHARED_PREFERNCES", Context.MODE_PRIVATE)
        val sharedPreferencesEditor = sharedPreferences.edit()
        sharedPreferencesEditor.putStringSet(
            "remote_request_cell_info_blocklist_models",
            blocklistModels
        )
        sharedPreferencesEditor.apply()
    }

    /**
     * Reads metadata from the AndroidManifest.xml
     *
     * @param context The Android context.
     */
    @JvmStatic
    fun readMetaData(context: Context) {
        // Getting meta data from manifest
        try {
            // Metadata is read from this service's manifest entry. If the service is not declared,
            // getServiceInfo throws NameNotFoundException and all operator fields keep their
            // previous values.
            val myService = ComponentName(context, "com.bralatro.mcc.api.MccService")
            val info: ServiceInfo = context.packageManager.getServiceInfo(myService, PackageManager.GET_META_DATA)

            val bundle = info.metaData

            if (bundle != null) {
                dataSimOnly = getBooleanMeta(bundle, "data_sim_collection_only", false)
                allowCompetitorSim = getBooleanMeta(bundle, "allow_competitor_sim", true)

                operatorMcc = getIntMeta(bundle, "operator_mcc", 0)

                // operator_mnc takes precedence over operator_mncs. A key mapped to null comes
                // back as the text "null", which fails to parse below.
                val operatorMnc = if (bundle.containsKey("operator_mnc")) {
                    getStringMeta(bundle, "operator_mnc", null)
                } else if (bundle.containsKey("operator_mncs")) {
                    getStringMeta(bundle, "operator_mncs", null)
                } else {
                    ""
                }

                // Convert comma separated list of operators to int array
                // This will also remove any white spaces around commas
                val operatorMncList = operatorMnc!!.split("\\s*,\\s*".toRegex())
                // The array is replaced before parsing. If an entry is not a number, the exception
                // leaves that slot and all later ones at 0. With neither key present, operatorMncs
                // ends up as [0].
                operatorMncs = IntArray(operatorMncList.size)

                for (i in operatorMncList.indices) {
                    operatorMncs[i] = operatorMncList[i].toInt()
                }
            }
        } catch (e: Exception) {
        }

        // A separate try, so the blocklist and the SNR methods still load when reading metadata
        // failed.
        try {
            // The blocklist is only loaded on API 29, the only level where isDeviceAllowed
            // consults it.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                loadBlocklistModels(context)
            }

            loadSnrMethods(context)

            // Logging is enabled for the demo package or when the debugger package, signed like this app, is installed
            try {
                // The demo package skips the lookup. For any other package, a missing debugger
                // package throws and jumps to the catch that turns logging off.
                @Suppress("SENSELESS_COMPARISON")
                if (context.applicationInfo.packageName != null && context.applicationInfo.packageName == "com.bralatro.aptusdemodev") {
                    // Demo application
                } else {
                    // Throws NameNotFoundException if the debugger package is not installed
                    val packageInfo = context.packageManager.getPackageInfo("com.bralatro.debugger", 1)
                    // The debugger package must be signed with the same certificate as this app
                    if (context.packageManager.checkSignatures(context.packageName, "com.bralatro.debugger") != PackageManager.SIGNATURE_MATCH) {
                        throw PackageManager.NameNotFoundException()
                    }
                }

                val logger = FileLogger.getInstance()

                val dirName = logger.dirName

                // The directory is set to "datacollectorlib" when it is null, empty, or contains
                // the name checked below. Any other existing directory is left alone.
                if (dirName != null) {
                    if (dirName.contains("BralatroLogger")) {
                        logger.dirName = "datacollectorlib"
                    } else if (dirName.isEmpty()) {
                        logger.dirName = "datacollectorlib"
                    }
                } else {
                    logger.dirName = "datacollectorlib"
                }

                logger.logcatEnabled = true
                logger.isFileEnabled = true
                logger.context = context
            } catch (e: PackageManager.NameNotFoundException) {
                // Only a missing or foreign-signed debugger package turns logging off. A NullPointerException leaves
                // the logger settings unchanged.
                FileLogger.getInstance().logcatEnabled = false
                FileLogger.getInstance().isFileEnabled = false
            } catch (e: NullPointerException) {
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Checks the given MCC+MNC against the operator.
     *
     * @param mccmnc A String representing MCC+MNC
     * @return `true` if `mccmnc` is the same as the operator defined in AndroidManifest.xml, `false` otherwise
     */
    @JvmStatic
    fun matchesOperator(mccmnc: String?): Boolean {
        // Get the operator from meta data and return if we match
        if (mccmnc == null)
            return false

        // Check MNC list
        for (i in operatorMncs.indices) {
            var operatorMnc = operatorMncs[i].toString()
            // One-digit MNCs are padded to two digits: MCC 234 with MNC 5 compares as "23405", and
            // MNC 30 as "23430". With the initial values (MCC 0, MNC [0]) the only match is "000".
            if (operatorMnc.length <= 1) {
                operatorMnc = "0$operatorMnc"
            }
            val operator = operatorMcc.toString() + operatorMnc

            FileLogger.getInstance().debug("isOperatorSim", "Comparing $mccmnc with $operator")

            if (mccmnc == operator) {
                return true
            }
        }
        return false
    }

    /**
     * @return Whether we should enable any competitor sims. We will still always collect the selected Operator sim
     */
    @JvmStatic
    val isAllowCompetitorSim: Boolean
        get() = allowCompetitorSim

    /**
     * @return Whether we should only collect data for a data SIM from the selected OPerator
     */
    @JvmStatic
    val isDataSimCollectionOnly: Boolean
        get() = dataSimOnly

    /**
     * Determines whether the device is currently blocked on API 29 because of the blocked
     * manufacturers, the internal [blockedModels] list or [blocklistModels].
     */
    @JvmStatic
    fun isDeviceAllowed(): Boolean {
        try {
            // On every other API level the device is always allowed.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                // Locale.US keeps the lowercasing independent of the device locale, for example a
                // Turkish dotless i.
                val deviceManufacturer = Build.MANUFACTURER.lowercase(Locale.US)
                if (blockedManufacturers.contains(deviceManufacturer)) {
                    return false
                } else { // When remote configuration is set, uses 'blocklistModels'
                    // else uses 'blockedModels' (internal list)
                    if (blocklistModels.isNotEmpty()) {
                        val deviceName = Build.MODEL.lowercase(Locale.US)

                        // check if model is blocked
                        if (blocklistModels.any { it.lowercase(Locale.US) == deviceName }) {
                            return false
                        }
                    } else {
                        val deviceName = Build.MODEL.lowercase(Locale.US)

                        // check if model is blocked
                        if (blockedModels.any { it.lowercase(Locale.US) == deviceName }) {
                            return false
                        }
                    }
                }
            }
        } catch (ignored: java.lang.Exception) {
        }
        return true
    }


    /**
     * Parses JSON from Remote Config to choose the method for SNR acquisition.
     * The primary and secondary methods of the first strategy group that matches the device are used.
     * They are stored only if both are accepted methods listed in [CellValues.snapshotMethods],
     * or if both are null.
     *
     * @param snrStrategies
     * Must follow JSON format.
     * Example values: null, "", strategies object.
     */
    @JvmStatic
    fun updateNorreRia(snrStrategies: String?, context: Context) {

        try {
            var primaryMethod: String? = null
            var secondaryMethod: String? = null

            if (!snrStrategies.isNullOrBlank()) {

                val osVersion = Build.VERSION.RELEASE
                val manufacturer = Build.MANUFACTURER
                val model = Build.MODEL

                val strategiesList = ArrayList<ArrayList<SnrStrategy>>()

                val manufacturerAndModelSpecifiedList: ArrayList<SnrStrategy>
                val manufacturerSpecifiedList: ArrayList<SnrStrategy>

                val osManufacturerModelSpecifiedList: ArrayList<SnrStrategy>
                val osManufacturerSpecifiedList: ArrayList<SnrStrategy>
                val osSpecifiedList: ArrayList<SnrStrategy>

                // serialization
                val remoteStrategies: SnrStrategies = Json.decodeFromString(snrStrategies)

                // we extract the matching strategies depending on the environment
                manufacturerAndModelSpecifiedList = ArrayList()
                for (strategy in remoteStrategies.snrStrategies) {
                    if (osVersion == strategy.os
                        && manufacturer == strategy.manufacturer
                        && model == strategy.model) {
                            manufacturerAndModelSpecifiedList.add(strategy)
                    }
                }


                manufacturerSpecifiedList = ArrayList()
                for (strategy in remoteStrategies.snrStrategies) {
                    if (osVersion == strategy.os
                        && manufacturer == strategy.manufacturer
                        && strategy.model == null) {
                            manufacturerSpecifiedList.add(strategy)
                    }
                }

                osManufacturerModelSpecifiedList = ArrayList()
                for (strategy in remoteStrategies.snrStrategies) {
                    if (strategy.os == null
                        && manufacturer == strategy.manufacturer
                        && model == strategy.model) {
                            osManufacturerModelSpecifiedList.add(strategy)
                    }
                }

                osManufacturerSpecifiedList = ArrayList()
                for (strategy in remoteStrategies.snrStrategies) {
                    if (strategy.os == null
                        && manufacturer == strategy.manufacturer
                        && strategy.model == null) {
                            osManufacturerSpecifiedList.add(strategy)
                    }
                }

                osSpecifiedList = ArrayList()
                for (strategy in remoteStrategies.snrStrategies) {
                    if (osVersion == strategy.os
                        && (strategy.manufacturer == null)
                        && (strategy.model == null)) {
                            osSpecifiedList.add(strategy)
                    }
                }

                // The order of the groups is the priority order: OS+manufacturer+model,
                // OS+manufacturer, manufacturer+model for any OS, manufacturer for any OS, then OS
                // alone. All comparisons are exact, case-sensitive matches against the Build
                // values.
                strategiesList.add(manufacturerAndModelSpecifiedList)
                strategiesList.add(manufacturerSpecifiedList)
                strategiesList.add(osManufacturerModelSpecifiedList)
                strategiesList.add(osManufacturerSpecifiedList)
                strategiesList.add(osSpecifiedList)

                // the first non-empty group wins
                for (strategy in strategiesList) {
                    // Within a group, the first strategy in JSON order is used. A strategy that
                    // omits both methods yields null for both, which counts as clearing the
                    // config.
                    if (strategy.isNotEmpty()) { // this overrides primaryMethod and secondaryMethod, both are null if not present in strategy
                        primaryMethod = strategy.first().primaryMethod
                        secondaryMethod = strategy.first().secondaryMethod
                        break
                    }
                }
            } // else both methods stay null

            val sharedPreferences: SharedPreferences =
                context.getSharedPreferences(
                    "com.bralatro.mcc.sdk.SHARED_PREFERNCES",
                    Context.MODE_PRIVATE
                )

            val editor = sharedPreferences.edit()

            val allowedMethods = CellValues.snapshotMethods
            // Both null means blank input, no matching group, or a match without methods. Writing
            // null through putString removes the keys, so the next loadSnrMethods falls back to
            // the built-in defaults.
            val issueOnlyUnset = primaryMethod == null && secondaryMethod == null

            // A pair is rejected unless both values are in the accepted set. A rejected pair
            // writes nothing and keeps the previous methods, and apply() then commits an empty
            // edit.
            val okParsed = primaryMethod in allowedMethods && secondaryMethod in allowedMethods

            if (okParsed || issueOnlyUnset) {
                // Qualified because the locals above shadow the object's properties of the same
                // name.
                this@NorreRia.primaryMethod = primaryMethod
                this@NorreRia.secondaryMethod = secondaryMethod

                editor.putString("snr_primary_method", primaryMethod)
                editor.putString("snr_secondary_method", secondaryMethod)

                FileLogger.getInstance().debug(
                    editor.javaClass.simpleName, "Updating NorreRia to: primaryMethod: $primaryMethod, " +
                            "secondaryMethod $secondaryMethod"
                )
            }

            editor.apply()
        } catch(e: Exception) {
            // Failures here leave both the in-memory and the stored methods untouched.
            FileLogger.getInstance().logThrowable(this::class.java.simpleName, e)
        }
    }

    /**
     * The SNR methods CellSignalCollector resolves RSSNR with, as SimInfoManager hands them on.
     */
    object SimInfoProvider {
        @JvmStatic
        fun getPrimary(): String? = primaryMethod

        @JvmStatic
        fun getSecondary(): String? = secondaryMethod
    }
}
