/*
 * Keeps one process-wide record of which SIM telephony data is read from, and reads that data.
 * configureSims resolves the subscription ids of slots 0 and 1 through hidden SubscriptionManager
 * methods and checks whether the device supports more than one active subscription. It matches
 * each SIM's operator against the NorreRia config and picks the operator, data, voice and
 * collection SIMs, binding telephonyManager to the collection subscription from API 24. Most
 * getters then call the bound manager when isSimAccessible holds, and otherwise call hidden
 * per-subscription overloads by reflection with collectionSimId or collectionSlot. A local
 * SIM-change broadcast reruns the selection, so every getter sees the latest choice.
 */
package norreria;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import log.AirplaneModeUtils;
import log.FileLogger;

public class SimInfoManager {

    /**
     * Created on the first getInstance call and kept in a static field for the rest of the
     * process.
     */
    private static SimInfoManager instance;
    /**
     * Bound to the collection subscription from API 24, otherwise the default manager; also the
     * receiver and lookup class for every reflective helper below.
     */
    private TelephonyManager telephonyManager;
    private boolean collectionEnabled = false; //if collection is allowed on any of SIM cards based on config
    /**
     * Refreshed by configureSims and applyCollectionConfig; in this class it gates only
     * refreshCellInfo.
     */
    private boolean collectionAllowed; //if collection is allowed on this device
    /**
     * Slot and subscription id of the SIM whose operator matched the config; -1 until a match is
     * recorded.
     */
    private int operatorSlot = -1;
    private int operatorSimId = -1;
    private int collectionSlot = -1; //this is the SIM slot used during collection based on config: data/operator
    private int collectionSimId = -1;
    private int dataAccessSlot = -1; //this is the SIM slot of the default data subscription, used for cellinfo
    private int dataAccessSimId = -1;
    /**
     * Slot of the default voice subscription, 0 or 1, compared against collectionSlot by
     * isCollectionOnVoiceSim.
     */
    private int voiceSlot = -1;
    /**
     * Both hold -2 before configureSims has run; resolveSimId leaves -1 when a slot's id could not
     * be read.
     */
    public int sim0Id = -2;
    public int sim1Id = -2;
    private boolean dualSim;
    private boolean operatorFound;
    /**
     * Set to true by configureSims when the matching slot id resolves to -1.
     */
    private boolean primarySimAbsent;
    private boolean secondarySimAbsent;


    /**
     * Decimal text of the last value read by getDefaultSubIdCompat, "-1" until that call succeeds.
     */
    public String defaultSubIdString = "-1";
    /**
     * True only when, below API 24 on a dual-SIM device, the default subscription equals
     * collectionSimId; this lets isSimAccessible allow plain TelephonyManager calls.
     */
    private boolean defaultSubIdMatches = false;

    /**
     * The manager created here for API 24+ uses collectionSimId before any selection;
     * configureSims replaces it whenever the system service is available.
     */
    private SimInfoManager(Context context, TelephonyManager telephonyManager) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.telephonyManager = telephonyManager.createForSubscriptionId(collectionSimId);
        }
        else
            this.telephonyManager = telephonyManager;
        // Registered before configureSims so that later SIM changes rerun the selection;
        // LocalBroadcastManager delivers only broadcasts sent inside this process.
        LocalBroadcastManager.getInstance(context).registerReceiver(simChangeReceiver
                , new IntentFilter("MccService.SIM_CARD_CHANGED_ACTION"));
        configureSims(context);
    }


    /**
     * The context is used only on the first call; later calls return the existing instance and
     * ignore it.
     */
    public static SimInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new SimInfoManager(context, (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        }
        return instance;
    }

    /**
     * Reruns the full selection on each SIM change; any exception is dropped and fields keep
     * whatever values were set before it was thrown.
     */
    private BroadcastReceiver simChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                FileLogger.getInstance().debug(this.getClass().getName() ,"New SIM detected. Setting up BralatroTelephonyManager");
                configureSims(context);
            }catch (Exception e){}
        }
    };

    /*
        Platform dependent way of getting the subscription id of a slot through the hidden API,
        wrapped in try/catch
     */
    private int getSubIdAsInt(int slot)
    {
        // Calls the static hidden SubscriptionManager.getSubId(int) and casts its result to int[];
        // where the platform returns long[], the cast throws and -1 comes back, which makes
        // resolveSimId try getSubIdAsLong.
        try {
            Class<?> SubscriptionManager =  Class.forName("android.telephony.SubscriptionManager");
            Method method = SubscriptionManager.getMethod("getSubId", int.class);
            int [] ided = (int[])method.invoke(null, slot);
            return Integer.parseInt("" + ided[0]);
        }catch (Exception ex){return -1;}
    }

    /**
     * Same call read as long[]; a value outside int range makes parseInt throw, so -1 is returned,
     * while for example an id of 3L becomes "3" and then 3.
     */
    private int getSubIdAsLong(int slot){
        try{
            Class<?> SubscriptionManager =  Class.forName("android.telephony.SubscriptionManager");
            Method method = SubscriptionManager.getMethod("getSubId", int.class);
            long [] ided = (long[])method.invoke(null, slot);
            return Integer.parseInt("" + ided[0]);
        }catch (Exception ex){return -1;}
    }
    /*
        Safe way of looking up methods of hidden API, returns null if the method is missing
     */
    private static Method findDeclaredMethod(Class<?> cls, String methodName, Class<?>[] args) {
        try {
            return cls.getDeclaredMethod(methodName, args);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Reads the config and selects the operator, data access and collection SIMs of this device,
     * then binds the telephonyManager to the collection subscription where possible.
     * */

    public void configureSims(Context context){
        NorreRia.readMetaData(context);
        collectionAllowed = NorreRia.isDeviceAllowed();
        // The selection is made again from the SIMs present now, so a swapped SIM is not kept.
        collectionEnabled = false;
        operatorFound = false;
        boolean dataSimCollectionOnly = NorreRia.isDataSimCollectionOnly();
        boolean allowCompetitorSim = NorreRia.isAllowCompetitorSim();
        int sdkVersion = Build.VERSION.SDK_INT;

        // Only slots 0 and 1 are ever resolved, so at most two SIMs take part in the selection.
        try {
            sim0Id = resolveSimId(0);
            sim1Id = resolveSimId(1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // An id of -1 means the slot's subscription could not be read, and that is taken as no SIM
        // in the slot.
        if (sim0Id == -1) {
            primarySimAbsent = true;
        }

        if (sim1Id == -1) {
            secondarySimAbsent = true;
        }
        /*
        assess how many SIMs can be used on this device
        */
        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // getActiveSubscriptionInfoCountMax gives how many subscriptions the device can hold
            // at once, so dualSim reflects capacity, not how many SIMs are inserted; a null
            // manager counts as -1.
            SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            int max_capacity = subscriptionManager != null ? subscriptionManager.getActiveSubscriptionInfoCountMax() : -1;
            if (max_capacity > 1) {
                dualSim = true;
            }
        }

        // Taken below API 22 as well as on single-capacity devices, so the dual-SIM selection
        // below needs a SubscriptionManager.
        if (sdkVersion < Build.VERSION_CODES.LOLLIPOP_MR1 || !dualSim) {
            /*for a device with only one SIM, the collection SIM is always slot 0*/
            dualSim = false;
            //dataAccessSlot is needed for cellinfo and this is by default set to 0 with platform dependent ids
            dataAccessSlot = 0;
            dataAccessSimId = sim0Id;
            voiceSlot = 0;
            // From API 24 the operator is read through a manager for sim0Id, since the bound one
            // may still belong to a previous SIM; below that the default manager is read.
            TelephonyManager simTm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator2 = (sdkVersion >= 24 && simTm != null) ? simTm.createForSubscriptionId(sim0Id).getSimOperator() : getSimOperator2(context);
            // Only slot 0's operator is tested here; with no match and allowCompetitorSim false,
            // collection stays disabled.
            boolean matched = NorreRia.matchesOperator(operator2);
            if (matched) {
                operatorFound = true;
                operatorSimId = sim0Id;
                operatorSlot = 0;
            }
            /*collection needs a matching operator SIM unless competitor SIMs are allowed*/
            if (operatorFound || allowCompetitorSim) {
                collectionEnabled = true;
                collectionSlot = 0;
                collectionSimId = sim0Id;
            }
            // When collection was not enabled, collectionSimId keeps its previous value (-1 on a
            // first run) and the manager is bound to that.
            if (sdkVersion >= Build.VERSION_CODES.N) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    telephonyManager = tm.createForSubscriptionId(collectionSimId);
                }
            }
            FileLogger.getInstance().debug(getClass().getSimpleName(), "Selected operator SIM slot/id: " + operatorSlot + " / " + operatorSimId
                    + "\nData Access SIM Slot/id: " + dataAccessSlot + " / " + dataAccessSimId
                    + "\nCollection SIM slot/id: " + collectionSlot + " / " + collectionSimId
                    + "\nDataSimCollectionOnly/allowCompetitorSim:  " + dataSimCollectionOnly + " / " + allowCompetitorSim);
            FileLogger.getInstance().debug(getClass().getSimpleName(), "Finished setting up a single SIM device. Collection allowed: " + collectionEnabled);

        } else {
            /*Prioritize data over operator SIM selection, dataAccess is needed for cellinfo */
            if (isDefaultDataSim(sim1Id)) {
                // Slot 1 is taken only when it is positively the default data SIM; an unreadable
                // default falls back to slot 0.
                dataAccessSlot = 1;
                dataAccessSimId = sim1Id;
            } else {
                dataAccessSlot = 0;
                dataAccessSimId = sim0Id;
            }
            // Same rule for voice: slot 1 only when it is the known default voice SIM, else slot
            // 0.
            if(isDefaultVoiceSim(sim1Id)){
                voiceSlot = 1;
            }else{
                voiceSlot = 0;
            }
            // Both operators are read by subscription id, since the bound manager may cover only
            // one SIM.
            String operator0 = getSimOperatorCompat(sim0Id, context);
            String operator1 = getSimOperatorCompat(sim1Id, context);
            boolean sim0Matches = NorreRia.matchesOperator(operator0);
            boolean sim1Matches = NorreRia.matchesOperator(operator1);
            operatorFound = sim0Matches || sim1Matches;
              /*look for the operator's SIM */
            if (sim0Matches & sim1Matches) {
                //when both from the same operator, use the data SIM one
                if (sim1Id != dataAccessSimId) {
                    // Both SIMs match here; for example, with data on slot 1, sim1Id equals
                    // dataAccessSimId and slot 1 wins, otherwise slot 0.
                    operatorSimId = sim0Id;
                    operatorSlot = 0;
                } else {
                    operatorSimId = sim1Id;
                    operatorSlot = 1;
                }
            } else if (sim1Matches) {
                operatorSimId = sim1Id;
                operatorSlot = 1;
            } else if (sim0Matches) {
                operatorSimId = sim0Id;
                operatorSlot = 0;
            }
            // Four cases: data-only with competitors always uses the data SIM; competitors without
            // data-only uses the operator SIM, else the data SIM; neither flag needs a matched
            // operator SIM; data-only without competitors collects only when the operator SIM is
            // the data SIM.
            if (dataSimCollectionOnly && allowCompetitorSim) {
                collectionSimId = dataAccessSimId;      //0 or 1
                collectionSlot = dataAccessSlot;
                collectionEnabled = true;
            } else if (!dataSimCollectionOnly) {
                if (allowCompetitorSim) {
                    collectionEnabled = true;
                    /*use the operator SIM if there is one, else the data SIM */
                    if (!operatorFound) {
                        collectionSimId = dataAccessSimId;
                        collectionSlot = dataAccessSlot;
                    } else {
                        collectionSimId = operatorSimId;
                        collectionSlot = operatorSlot;
                    }
                } else if (operatorFound) {
                    collectionEnabled = true;
                    collectionSimId = operatorSimId;
                    collectionSlot = operatorSlot;
                }
            }
            /*data SIM only: collect only when the operator SIM is the data SIM*/
            else if (operatorFound && operatorSimId == dataAccessSimId) {
                collectionSimId = operatorSimId;
                collectionSlot = operatorSlot;
                collectionEnabled = true;
            }
            //With multiple sims we need to set the proper telephonyManager for TELEPHONY_SERVICE to only have
            //access to the intended SIM card
            if (sdkVersion >= Build.VERSION_CODES.N) {
                TelephonyManager tm =(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if(tm!= null){
                    telephonyManager = tm.createForSubscriptionId(collectionSimId);
                }
            }
            // Below API 24 the manager cannot be bound, so the default subscription is compared
            // with collectionSimId; for example, default 2 and collection 3 leaves
            // defaultSubIdMatches false and getters switch to reflection.
            if (sdkVersion < Build.VERSION_CODES.N && dualSim) {
                // Also records the value in defaultSubIdString as a side effect.
                long telephonySubscriptionId = getDefaultSubIdCompat();
                if (telephonySubscriptionId != -1 && telephonySubscriptionId == collectionSimId) {
                    defaultSubIdMatches = true;
                    FileLogger.getInstance().debug(getClass().getSimpleName(), "The default Telephony Subscription ID " + telephonySubscriptionId + " is matching the collection one");
                } else {
                    defaultSubIdMatches = false;
                    FileLogger.getInstance().debug(getClass().getSimpleName(), "The default Telephony Subscription ID " + telephonySubscriptionId + " is NOT matching the collection one " + collectionSimId);
                }
            }

            FileLogger.getInstance().debug(getClass().getSimpleName(), "Selected operator SIM slot/id: " + operatorSlot + " / " + operatorSimId
                    + "\nData Access SIM Slot/id: " + dataAccessSlot + " / " + dataAccessSimId
                    + "\nCollection SIM slot/id: " + collectionSlot + " / " + collectionSimId
                    + "\nDataSimCollectionOnly/allowCompetitorSim:  " + dataSimCollectionOnly + " / " + allowCompetitorSim);
            FileLogger.getInstance().debug(getClass().getSimpleName(), "Finished setting up a dual SIM device. Collection allowed: " + collectionEnabled);
        }
    }

    /**
     * For determining platform specific sim ids
     * @return platform specific sim ID or -1 if we could not read the id
     */
    private int resolveSimId(int sim){
        // Starts at -2, tries the int[] form, then the long[] form when that gave a negative id;
        // Integer.MAX_VALUE is also reported as -1.
        int simid = -2;
        try {
            simid = getSubIdAsInt(sim);
            if(simid < 0)
                simid = getSubIdAsLong(sim);
            if(simid == Integer.MAX_VALUE)
                simid = -1;
        }catch (Exception ex){
            FileLogger.getInstance().debug(getClass().getName(), "Could not get simId for slot "+ sim);
        }
        return simid;
    }

    /**
     * Updates the blocklist and rereads the device flag; the SIM selection itself is not
     * recomputed here.
     */
    public void applyCollectionConfig(ArrayList<String> list, Context context) {
        NorreRia.updateBlocklist(list, context);
        this.collectionAllowed = NorreRia.isDeviceAllowed();
    }

    /**
     * Passes the filter on to NorreRia; this method does not rerun configureSims, so the operator
     * choice changes only on the next selection.
     */
    public void applyOperatorFilter(String filter, Context context) {
        NorreRia.updateNorreRia(filter, context);
    }

    @SuppressLint("MissingPermission")
    public int getCallState() {

        // From API 31 the per-subscription call of the bound manager is used, below it
        // getCallState; without access, the hidden getCallState(int) gets collectionSimId, and any
        // exception is logged and gives -1, outside the CALL_STATE values 0 to 2.
        int result;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (isSimAccessible())
                    result = telephonyManager.getCallStateForSubscription();
                else
                    result = reflectCallState(collectionSimId);
            } else {
                if (isSimAccessible())
                    result = telephonyManager.getCallState();
                else
                    result = reflectCallState(collectionSimId);
            }
        }catch (Exception e){
            FileLogger.getInstance().logThrowable(this.getClass().getSimpleName(), e);
            result = -1;
        }
        return result;
    }

    /**
     * Reads the bound manager when accessible, else looks up the collection SIM by subscription
     * id; null when neither path yields a value.
     */
    public String getSimOperator2(Context context){
        String result = null;
        if(isSimAccessible())
            result = telephonyManager.getSimOperator();
        else
            result = getSimOperatorCompat(collectionSimId, context);
        return result;
    }

    /**
     * to be used for sims that are not the current telephonyManager.subscriptionId
     */
    public String getSimOperatorCompat(int subId, Context context){
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                String result = (String) invokeLongMethod("getSimOperator", subId);
                if (result == null)
                    return (String) invokeIntMethod("getSimOperator", subId);
                else
                    return result;
            } else {
                TelephonyManager defaultTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if(defaultTelephonyManager != null)
                    return defaultTelephonyManager.createForSubscriptionId(subId).getSimOperator();
                else
                    return null;
            }
        }catch (Exception ex){
            return null;
        }
    }

    /**
     * True on single-SIM devices, on API 24+ where the manager is bound, or when the default
     * subscription equals the collection one; for example a dual-SIM API 23 device whose default
     * differs returns false.
     */
    public boolean isSimAccessible(){
        return !dualSim || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N || defaultSubIdMatches;
    }

    @SuppressLint("MissingPermission")
    public int getNetworkType() {
        // Starts at 0, TelephonyManager.NETWORK_TYPE_UNKNOWN, which is also returned on
        // exceptions; the reflective path instead returns -1 when the hidden method is missing or
        // fails.
        int networkType = 0;
        try {
            if (isSimAccessible()) {
                networkType = telephonyManager.getNetworkType();
            }
            else{
                networkType = reflectNetworkType(collectionSimId);
            }
        }catch (Exception e){
            networkType = 0;
        }
        return networkType;
    }

    /**
     * Does not consult isSimAccessible: API 26+ asks the bound manager, older versions call the
     * hidden getServiceStateForSubscriber with collectionSimId and may return null.
     */
    @SuppressLint({"NewApi", "MissingPermission"})
    public ServiceState getServiceState() {
        ServiceState result;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            result = telephonyManager.getServiceState();
        }
        else{
            result = reflectServiceState(collectionSimId);
        }
        return result;
    }

    /**
     * Tries the hidden long overload first, then the int one; null when neither exists or both
     * fail. Its only caller passes a subscription id.
     */
    private String getSimOperatorForSlot(int subIdx){
        String simOperator = (String)invokeLongMethod("getSimOperator", subIdx);
        if(simOperator == null){
            simOperator = (String)invokeIntMethod("getSimOperator", subIdx);
        }
        return simOperator;
    }

    /**
     * Asks the bound manager, so from API 24 the answer is for the collection subscription; below
     * API 22 always false.
     */
    public boolean hasCarrierPrivileges() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
            return telephonyManager.hasCarrierPrivileges();
        else
            return false;
    }

    public boolean isCollectionEnabled() {
        return collectionEnabled;
    }

    public boolean isPrimarySimAbsent(){
        return primarySimAbsent;
    }

    public boolean isSecondarySimAbsent(){
        return  secondarySimAbsent;
    }

    public boolean isDualSim() {
        return dualSim;
    }

    @SuppressLint("MissingPermission")
    public List<CellInfo> getAllCellInfo() {
        return telephonyManager.getAllCellInfo();
    }

    /**
     * Looks up name(long) on the bound manager's class and passes the int widened to Long; a
     * missing method, a thrown call and a null result all return null.
     */
    private Object invokeLongMethod(String string, int slotIdx) {
        String name = string;
        int slotId = slotIdx;

        Method method = null;
        try {
            method = findDeclaredMethod(telephonyManager.getClass(), name, new Class[] { long.class });
            if (method == null) {
                return null;
            }

            Object result = method.invoke(telephonyManager, Long.valueOf(slotId));

            return result;

        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Each reflective helper from here follows one pattern: look up the hidden overload taking an
     * int on the bound manager's class and call it with the given id, returning null when the
     * method is missing or the call throws.
     */
    private String reflectSubscriberId(int slotId){
        try{
            Method method = null;
            method = findDeclaredMethod(telephonyManager.getClass(), "getSubscriberId", new Class[] { int.class });
            if (method == null) {
                return null;
            }

            String result = (String)method.invoke(telephonyManager, slotId);

            return result;

        }catch(Exception e){
            return null;
        }
    }

    /**
     * Called with collectionSlot, not a subscription id.
     */
    private String reflectDeviceSoftwareVersion(int slotId){
        try{
            Method method = null;
            method = findDeclaredMethod(telephonyManager.getClass(), "getDeviceSoftwareVersion", new Class[] { int.class });
            if (method == null) {
                return null;
            }

            String result = (String)method.invoke(telephonyManager, slotId);

            return result;
        }catch(Exception e){
            return null;
        }
    }

    private String reflectSimSerialNumber(int slotId){
        try{
            Method method = null;
            method = findDeclaredMethod(telephonyManager.getClass(), "getSimSerialNumber", new Class[] { int.class });
            if (method == null) {
                return null;
            }

            String result = (String)method.invoke(telephonyManager, slotId);

            return result;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Same as invokeLongMethod but for the int overload, passing the index boxed as Integer.
     */
    private Object invokeIntMethod(String string, int slotIdx) {
        String name = string;

        Method method = null;
        try {
            method = findDeclaredMethod(telephonyManager.getClass(), name, new Class[] { int.class });
            if (method == null) {
                return null;
            }

            Object result = method.invoke(telephonyManager, Integer.valueOf(slotIdx));

            return result;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * The Object result is unboxed through the int cast; a non-Integer result throws and gives -1,
     * as does a missing method.
     */
    private int reflectNetworkType(int slotId){
        try {
            Method method;

            method = findDeclaredMethod(telephonyManager.getClass(), "getNetworkType", new Class[] { int.class });

            if (method == null) {
                return -1;
            }

           int result = (int)method.invoke(telephonyManager, slotId);
            return result;
        }catch (Exception e){
            return -1;
        }
    }

    /**
     * Returns null when the hidden method is missing or the call throws, and getServiceState
     * passes that on unchanged.
     */
    private ServiceState reflectServiceState(int slotId){
        try{
            Method method = null;
            method = findDeclaredMethod(telephonyManager.getClass(), "getServiceStateForSubscriber", new Class[] { int.class });

            if (method == null) {
                return null;
            }

            ServiceState result = (ServiceState)method.invoke(telephonyManager, slotId);
            return result;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Returns -1 on failure, which lies outside the SIM_STATE values the platform uses.
     */
    private int reflectSimState(int slotId){
        try{
            Method method = null;
            method = findDeclaredMethod(telephonyManager.getClass(), "getSimState", new Class[] { int.class });

            if (method == null) {
                return -1;
            }
            int result = (int)method.invoke(telephonyManager, slotId);
            return result;
        }catch (Exception e){
            return -1;
        }
    }

    /**
     * Returns -1 on failure, outside the CALL_STATE values; getCallState passes it on unchanged.
     */
    private int reflectCallState(int slotId){
        try{
            Method method = null;
            method = findDeclaredMethod(telephonyManager.getClass(), "getCallState", new Class[] { int.class });

            if (method == null) {
                return -1;
            }
            int result = (int)method.invoke(telephonyManager, slotId);
            return result;
        }catch (Exception e){
            return -1;
        }
    }

    /**
     * API 24+ compares with the public default voice id, API 22 to 23 with the hidden
     * getDefaultVoiceSubId; below API 22, or when the default is unknown (-1), the answer is
     * false. Example: default 3 and simId 3 give true.
     */
    public boolean isDefaultVoiceSim(int simId){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                return (SubscriptionManager.getDefaultVoiceSubscriptionId() == simId);
            else {
                try {
                    long voiceDefaultId = getDefaultVoiceSubIdCompat();
                    if (voiceDefaultId > -1 && voiceDefaultId == simId)
                        return true;
                } catch (Exception e) {
                }
            }
        }
        return false;
    }

    @SuppressLint("MissingPermission")
    public boolean isDataEnabled(){
        // Uses the bound manager, so from API 24 the answer is for the collection subscription.
        return telephonyManager.isDataEnabled();
    }

    /**
     * Same split by API level as isDefaultVoiceSim, using the default data subscription instead.
     */
    public boolean isDefaultDataSim(int simId){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                return (SubscriptionManager.getDefaultDataSubscriptionId() == simId);
            else {
                try {
                    long dataDefaultId = getDefaultDataSubIdCompat();
                    if (dataDefaultId > -1 && dataDefaultId == simId)
                        return true;
                } catch (Exception e) {
                }
            }
        }
        return false;
    }


    /**
     * Single-SIM devices always count as collecting on the data SIM; for example, collectionSlot 1
     * with dataAccessSlot 0 gives false, as does a collectionSlot still at -1.
     */
    public boolean isCollectionOnDataSim(){
        return !dualSim ||collectionSlot ==dataAccessSlot;
    }

    /**
     * Same rule against voiceSlot.
     */
    public boolean isCollectionOnVoiceSim(){
        return !dualSim || collectionSlot == voiceSlot;
    }

    public boolean isNetworkRoaming(){
        // Uses the bound manager without an accessibility check.
        return telephonyManager.isNetworkRoaming();
    }

    public int getCollectionSimId() {
        return collectionSimId;
    }

    @SuppressLint("NewApi")
    private long getDefaultSubIdCompat(){
        try {
            Class<?> SubscriptionManager = Class.forName("android.telephony.SubscriptionManager");
            Method method = findDeclaredMethod(SubscriptionManager, "getDefaultSubId", null);

            if (method == null) {
                return -1;
            }
            long result;
            if(method.getReturnType().equals(int.class)){
                result = (int)method.invoke(null, null);
            }else
                result = (long)method.invoke(null, null);

            // Stored only on success; a failed read leaves the earlier text in place.
            this.defaultSubIdString = Long.toString(result);
            return result;
        }catch (Exception e){
            return -1;
        }
    }



    @SuppressLint("NewApi")
    private long getDefaultDataSubIdCompat(){
        try {
            Class<?> SubscriptionManager =  Class.forName("android.telephony.SubscriptionManager");
            Method method = findDeclaredMethod(SubscriptionManager, "getDefaultDataSubId", null);
            if (method == null) {
                return -1;
            }
            long result;
            if(method.getReturnType().equals(int.class)){
                result = (int)method.invoke(null, null);
            }
            else
                result = (long)method.invoke(null, null);

            return result;
        }catch (Exception e){
            return -1;
        }
    }

    @SuppressLint("NewApi")
    private long getDefaultVoiceSubIdCompat(){
        try {
            Class<?> SubscriptionManager =  Class.forName("android.telephony.SubscriptionManager");
            Method method = findDeclaredMethod(SubscriptionManager, "getDefaultVoiceSubId", null);
            if (method == null) {
                return -1;
            }
            long result;
            if(method.getReturnType().equals(int.class)){
                result = (int)method.invoke(null, null);
            }
            else
                result = (long)method.invoke(null, null);
            return result;
        }catch (Exception e){
            return -1;
        }
    }


    /**
     * The listener is registered only when canCollect holds, otherwise the call does nothing and
     * the caller gets no sign of it; from API 24 events come from the collection subscription.
     */
    public void listenPhoneState(PhoneStateListener phoneStateListener, int events) {
        if(canCollect()) {
            telephonyManager.listen(phoneStateListener, events);
        }
    }

    /**
     * Needs both a selected collection SIM and direct access to it; for example, a dual-SIM API 23
     * device whose default subscription differs gives false even with collection enabled.
     */
    public boolean canCollect() {
        return collectionEnabled && isSimAccessible();
    }

    @SuppressLint("MissingPermission")
    public void refreshCellInfo(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if(collectionAllowed && !AirplaneModeUtils.isAirplaneModeOn(context)) {
                    telephonyManager.requestCellInfoUpdate(context.getMainExecutor(), new TelephonyManager.CellInfoCallback() {
                        @Override
                        public void onCellInfo(List<CellInfo> list) {

                        }

                        @Override
                        public void onError(int errorCode, Throwable detail) {
                            // Errors are passed to the default callback handling and not logged
                            // here.
                            super.onError(errorCode, detail);
                        }
                    });
                }else{
                    FileLogger.getInstance().debug(getClass().getSimpleName(), "skipping requestCellInfoUpdate, allowed: "+collectionAllowed+ " in airplane mode: "+ AirplaneModeUtils.isAirplaneModeOn(context));
                }
            }
        } catch (Exception ignored) {

        }
    }

    @Deprecated
    @SuppressLint("MissingPermission")
    public CellLocation getCellLocation(){
        CellLocation cellLocation;
        if(isSimAccessible()){
            cellLocation = telephonyManager.getCellLocation();
        }
        else{
            cellLocation = null;
        }
        return cellLocation;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getSimSerialNumber(){
        String simSerialNumber;
        if(isSimAccessible()){
            simSerialNumber = telephonyManager.getSimSerialNumber();
        }
        else{
            simSerialNumber = reflectSimSerialNumber(collectionSimId);
        }
        return simSerialNumber;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getSubscriberId(){
        try
        {
            if(isSimAccessible()){
                return telephonyManager.getSubscriberId();
            }
            else{
                return reflectSubscriberId(collectionSimId);
            }
        }catch(Exception e){
            return null;
        }
    }

    @SuppressLint("MissingPermission")
    public String getDeviceSoftwareVersion(){
        if(isSimAccessible()){
            return telephonyManager.getDeviceSoftwareVersion();
        }else {
            return reflectDeviceSoftwareVersion(collectionSlot);
        }
    }

    /**
     * The fallback returns -1 when the hidden getSimState(int) is missing or fails.
     */
    public int getSimState(){
        int simState;
        if(isSimAccessible()){
            simState = telephonyManager.getSimState();
        }else{
            simState = reflectSimState(collectionSimId);
        }
        return simState;
    }

    /**
     * Both identifier getters delegate to NorreRia.SimInfoProvider and do not depend on the SIM
     * selection.
     */
    public String getPrimaryIdentifier(){
        return NorreRia.SimInfoProvider.getPrimary();
    }

    public String getSecondaryIdentifier(){
        return NorreRia.SimInfoProvider.getSecondary();
    }

    @Deprecated
    public String getDeviceIdForSlot(int slotIndex){
        if(slotIndex < 0){
            slotIndex = 0;
        }
        try {
            Method method = null;
            method = findDeclaredMethod(telephonyManager.getClass(), "getDeviceId", new Class[] { int.class });
            if (method == null) {
                return null;
            }

            String result = (String)method.invoke(telephonyManager, slotIndex);

            return result;
        } catch (Exception e) {
            return null;
        }
    }

    @Deprecated
    @SuppressLint("MissingPermission")
    public String getDeviceId(){
        String deviceId;
        if(isSimAccessible()){
            deviceId = telephonyManager.getDeviceId();
        }else{
            deviceId = getDeviceIdForSlot(collectionSlot);
        }
        return deviceId;
    }

    /**
     * The fallback reads the hidden getSimOperator overloads for collectionSimId through
     * getSimOperatorForSlot.
     */
    public String getNetworkOperator(){
        if(isSimAccessible()){
            return telephonyManager.getNetworkOperator();
        }else{
            return getSimOperatorForSlot(collectionSimId);
        }
    }

    /**
     * The fallback calls the hidden getNetworkOperatorName(int) with collectionSimId.
     */
    public String getNetworkOperatorName(){
        if(isSimAccessible()){
            return telephonyManager.getNetworkOperatorName();
        }else{
            return reflectNetworkOperatorName(collectionSimId);
        }
    }


    private String reflectNetworkOperatorName(int slotId){
        try{
            Method method = null;
            method = findDeclaredMethod(telephonyManager.getClass(), "getNetworkOperatorName", new Class[] { int.class });
            if (method == null) {
                return null;
            }
            String operatorName = (String)method.invoke(telephonyManager, slotId);
            return operatorName;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * -1 until configureSims has chosen a collection SIM.
     */
    public int getCollectionSlot() {
        return collectionSlot;
    }

}
