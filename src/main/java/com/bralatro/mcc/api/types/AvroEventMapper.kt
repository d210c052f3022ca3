/*
 * Builds an AvroEvent from a DataCollection in one pass. toAvroEvent fills the common snapshot
 * fields through DataCollection's typed getters and MccServiceSettings. It then switches on the
 * mapped event type to attach at most one type-specific record, or two for a marked speed test.
 * Lists stored as JSON text are parsed, and each object in them becomes a nested record. Enum
 * fields are matched by constant name, except the video session ones, which are matched by
 * position. Missing keys give null fields, while unparsable JSON text under a list key throws
 * JSONException.
 */
package com.bralatro.mcc.api.types

import android.content.Context
import com.bralatro.mcc.api.MccServiceSettings
import com.bralatro.mcc.avroevent.AvroEvent
import com.bralatro.mcc.avroevent.CallStateEnum
import com.bralatro.mcc.avroevent.CellNeighbourRecord
import com.bralatro.mcc.avroevent.EventAutoRecord
import com.bralatro.mcc.avroevent.EventAutoTypeEnum
import com.bralatro.mcc.avroevent.EventCallRecord
import com.bralatro.mcc.avroevent.EventCallTypeEnum
import com.bralatro.mcc.avroevent.EventDataExperienceTestRecord
import com.bralatro.mcc.avroevent.EventEmailTestRecord
import com.bralatro.mcc.avroevent.EventMarkedRecord
import com.bralatro.mcc.avroevent.EventMarkedTypeEnum
import com.bralatro.mcc.avroevent.EventNetworkChangeRecord
import com.bralatro.mcc.avroevent.EventNetworkChangeTypeEnum
import com.bralatro.mcc.avroevent.EventSpeedtestErrorCodeEnum
import com.bralatro.mcc.avroevent.EventSpeedtestPointRecord
import com.bralatro.mcc.avroevent.EventSpeedtestRecord
import com.bralatro.mcc.avroevent.EventTypeEnum
import com.bralatro.mcc.avroevent.EventVideoStreamSessionCloseReasonEnum
import com.bralatro.mcc.avroevent.EventVideoStreamSessionMediaStreamTypeEnum
import com.bralatro.mcc.avroevent.EventVideoStreamSessionMediaTypeEnum
import com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord
import com.bralatro.mcc.avroevent.EventVideoStreamSessionSequencePositionEnum
import com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord
import com.bralatro.mcc.avroevent.EventVideostreamtestRecord
import com.bralatro.mcc.avroevent.EventVideostreamtestTestRecord
import com.bralatro.mcc.avroevent.HttpErrorCodeEnum
import com.bralatro.mcc.avroevent.MobileDataStateEnum
import com.bralatro.mcc.avroevent.ServiceStateEnum
import com.bralatro.mcc.avroevent.ServingCellTechnologyEnum
import com.bralatro.mcc.avroevent.WifiHotspotRecord
import com.bralatro.mcc.avroevent.WifiSecurityEnum
import com.bralatro.mcc.avroevent.WifiStateEnum
import org.json.JSONArray
import org.json.JSONObject

/**
 * Maps a DataCollection's keys onto the AvroEvent record: the snapshot fields at the top, and the
 * record of its event type (auto, call, marked with its speed test, network change, e-mail, video
 * or data experience test, video stream session). Values that do not fit a field's enum are left
 * out.
 */
internal object AvroEventMapper {

    /**
     * setEventType writes all of these keys except "videostreamingsession", which has to be stored
     * under json_event_type directly. A missing value, "unknown" or any other string is not found
     * here, so the event becomes EventTypeEnum.UNKNOWN.
     */
    private val EVENT_TYPES = mapOf(
        "auto" to EventTypeEnum.AUTO,
        "call" to EventTypeEnum.CALL,
        "marked" to EventTypeEnum.MARKED,
        "network_change" to EventTypeEnum.NETWORKCHANGE,
        "email_test" to EventTypeEnum.EMAILTEST,
        "video_test" to EventTypeEnum.VIDEOSTREAMTEST,
        "data_experience_test" to EventTypeEnum.DATAEXPERIENCETEST,
        "videostreamingsession" to EventTypeEnum.VIDEOSTREAMSESSION
    )

    /**
     * Scans the constants in declaration order and returns the first whose name equals the text,
     * ignoring case. For example, json_wifi_state "disabled" or "Disabled" gives
     * WifiStateEnum.DISABLED. Null text, or text that matches no constant, gives null.
     */
    private inline fun <reified T : Enum<T>> enumOf(name: String?): T? =
        name?.let { n -> enumValues<T>().firstOrNull { it.name.equals(n, ignoreCase = true) } }

    /**
     * Picks the constant at the stored position, where 0 is the first declared constant. A
     * negative index, or one past the last constant, gives null through getOrNull. So the meaning
     * of a stored number depends on the enum's declaration order.
     */
    private inline fun <reified T : Enum<T>> enumAt(index: Int?): T? = index?.let { enumValues<T>().getOrNull(it) }

    /**
     * Adds a T in front of the generation text before the name match, so "4G" is looked up as
     * "T4G"; null stays null.
     */
    private fun technologyOf(generation: String?): ServingCellTechnologyEnum? = enumOf<ServingCellTechnologyEnum>(generation?.let { "T$it" })

    /**
     * Any stored Number is narrowed through Long. A Double 12.7 gives 12, and 3000000000 keeps
     * only its low 32 bits and becomes -1294967296. Strings and booleans give null.
     */
    private fun DataCollection.int(key: String): Int? = getLong(key)?.toInt()

    /**
     * Only JsonText values, which putObject makes from a JSONObject or JSONArray, are parsed; a
     * plain String under the key gives null. Text holding a JSON object instead of an array makes
     * the JSONArray constructor throw JSONException.
     */
    private fun DataCollection.json(key: String): JSONArray? = (get(key) as? DataCollection.JsonText)?.let { JSONArray(it.text) }

    /**
     * A missing key or an explicit JSON null gives null. Otherwise optLong coerces the value: 42
     * and "42" both give 42, 7.9 gives 7, and a non-numeric string gives 0, not null.
     */
    private fun JSONObject.intOrNull(key: String): Int? = if (has(key) && !isNull(key)) optLong(key).toInt() else null

    /**
     * Handles nulls the same way as intOrNull; a present non-string value comes back as text, so 5
     * becomes "5".
     */
    private fun JSONObject.stringOrNull(key: String): String? = if (has(key) && !isNull(key)) optString(key) else null

    /**
     * Keeps only the object entries, in order, so [{...}, 3, null] yields one JSONObject. An empty
     * array gives an empty list, not null.
     */
    private fun JSONArray.objects(): List<JSONObject> = (0 until length()).mapNotNull { optJSONObject(it) }

    /**
     * The context is used only for the MccServiceSettings lookups of the installation id and the
     * app version.
     */
    fun toAvroEvent(dc: DataCollection, context: Context): AvroEvent {
        // The top-level cid is read with getLong and keeps the full Long, while the other cell and
        // radio numbers are narrowed by int. A wifi_enabled of false, stored either as a Boolean
        // or as the text "false", forces WifiStateEnum.DISABLED whatever json_wifi_state holds. A
        // true or missing wifi_enabled leaves the state to the name match.
        val b = AvroEvent.newBuilder()
            .setUid(dc.uid)
            .setUtcTimestamp(dc.getTimestamp())
            .setEventType(EVENT_TYPES[dc.getString("json_event_type")] ?: EventTypeEnum.UNKNOWN)
            .setLinkedEventUid(dc.associatedUid)
            .setInstallationId(MccServiceSettings.getUniqueInstallationId(context))
            .setAppOperator(MccServiceSettings.getAppOperator())
            .setAppVersion(MccServiceSettings.getAptusVersion(context))
            .setLatitude(dc.getDouble("location_latitude"))
            .setLongitude(dc.getDouble("location_longitude"))
            .setLocationAccuracy(dc.getFloat("location_accuracy"))
            .setLocationTime(dc.getLong("location_time"))
            .setLocationProvider(dc.getString("location_provider"))
            .setServiceState(enumOf<ServiceStateEnum>(dc.getString("service_state")))
            .setTechnology(technologyOf(dc.getString("technology")))
            .setMobileDataState(enumOf<MobileDataStateEnum>(dc.getString("mobile_data_state")))
            .setCallState(enumOf<CallStateEnum>(dc.getString("call_state")))
            .setWifiState(if (dc.getBoolean("wifi_enabled", null) == false) WifiStateEnum.DISABLED else enumOf<WifiStateEnum>(dc.getString("json_wifi_state")))
            .setIsRoaming(dc.getBoolean("service_is_roaming", null))
            .setNetworkType(dc.getString("network_type"))
            .setNetworkOperator(dc.getString("network_operator"))
            .setNetworkOperatorName(dc.getString("network_operator_name"))
            .setMcc(dc.int("cell_mcc"))
            .setMnc(dc.int("cell_mnc"))
            .setLac(dc.int("cell_lac"))
            .setTac(dc.int("cell_tac"))
            .setPci(dc.int("cell_pci"))
            .setPsc(dc.int("cell_psc"))
            .setRnc(dc.int("cell_rnc"))
            .setChannel(dc.int("cell_channel"))
            .setCid(dc.getLong("cell_cid"))
            .setSignal(dc.int("signal_strength"))
            .setRsrp(dc.int("cell_rsrp"))
            .setRsrq(dc.int("cell_rsrq"))
            .setSnr(dc.int("cell_rssnr"))
            .setCqi(dc.int("cell_cqi"))
            .setEcno(dc.int("cell_ecno"))
            .setTimingAdvance(dc.int("cell_timing_advance"))
            .setScreenOn(dc.getBoolean("screen_on", null))
            .setBatteryLevel(dc.int("battery_level"))
            .setCellNeighbours(dc.json("json_cell_neighbours")?.objects()?.map(::neighbour))
            .setWifiHotspots(dc.json("json_wifi_hotspots")?.objects()?.map(::hotspot))

        // Reads eventType back from the builder, so the branch follows the EVENT_TYPES lookup.
        // UNKNOWN falls to else, and the event then carries only the snapshot fields.
        when (b.eventType) {
            // After setEventType(1, 3), json_auto_event_type is "no_service_start", which is
            // matched by name. The auto and call records repeat associatedUid as their own linked
            // uid.
            EventTypeEnum.AUTO -> b.setEventAuto(EventAutoRecord.newBuilder()
                .setType(enumOf<EventAutoTypeEnum>(dc.getString("json_auto_event_type")))
                .setDuration(dc.int("json_auto_duration"))
                .setLinkedEventUid(dc.associatedUid)
                .build())
            // setEventType(2, 1) stores json_call_type "call_end_dropped", and every start stores
            // "call_start". modem_error_code has no json_ prefix, unlike the other call keys.
            EventTypeEnum.CALL -> b.setEventCall(EventCallRecord.newBuilder()
                .setType(enumOf<EventCallTypeEnum>(dc.getString("json_call_type")))
                .setDuration(dc.int("json_call_duration"))
                .setLinkedEventUid(dc.associatedUid)
                .setModemErrorCode(dc.int("modem_error_code"))
                .setCsfbTime(dc.int("json_call_csfb_time"))
                .setIsWifiCall(dc.getBoolean("json_is_wifi_call", null))
                .build())
            // Every MARKED event gets this record, with its type matched from
            // json_marked_event_type; for example, setEventType(5, 18) gives "browser_test".
            EventTypeEnum.MARKED -> {
                b.setEventMarked(EventMarkedRecord.newBuilder()
                    .setType(enumOf<EventMarkedTypeEnum>(dc.getString("json_marked_event_type")))
                    .setBrowserTestResults(dc.getString("json_browser_test_results"))
                    .build())
                // This check compares the raw text exactly, unlike the case-insensitive enumOf. So
                // only "speedtest", as written by setEventType(5, 10), adds the speed test record,
                // and "SpeedTest" adds none.
                if (dc.getString("json_marked_event_type") == "speedtest") b.setEventSpeedtest(speedtest(dc))
            }
            // setEventType(9, 23) stores "cell_change". A subtype outside EVENT_SUBTYPES stores
            // "unknown".
            EventTypeEnum.NETWORKCHANGE -> b.setEventNetworkChange(EventNetworkChangeRecord.newBuilder()
                .setType(enumOf<EventNetworkChangeTypeEnum>(dc.getString("json_network_change_type")))
                .build())
            // setEventType(12, …) writes only json_event_type, so each field here stays null
            // unless its json_email_test_ key was put separately.
            EventTypeEnum.EMAILTEST -> b.setEventEmailTest(EventEmailTestRecord.newBuilder()
                .setHostname(dc.getString("json_email_test_host_name"))
                .setPort(dc.int("json_email_test_host_port"))
                .setSecure(dc.getBoolean("json_email_test_is_secure", null))
                .setSize(dc.int("json_email_test_email_size"))
                .setEmailFrom(dc.getString("json_email_test_email_from"))
                .setEmailTo(dc.getString("json_email_test_email_to"))
                .setPingTime(dc.int("json_email_test_ping_time"))
                .setTotalTime(dc.int("json_email_test_total_send_time"))
                .setErrorCode(dc.int("json_email_test_error_code"))
                .build())
            EventTypeEnum.VIDEOSTREAMTEST -> b.setEventVideostreamtest(videoTest(dc))
            EventTypeEnum.DATAEXPERIENCETEST -> b.setEventDataExperienceTest(dataExperience(dc))
            EventTypeEnum.VIDEOSTREAMSESSION -> b.setEventVideoStreamSession(videoSession(dc))
            else -> {}
        }
        return b.build()
    }

    /**
     * The JSON key names differ from the record's: channel fills arfcn. cid goes through intOrNull
     * and is narrowed to 32 bits, unlike the top-level cid.
     */
    private fun neighbour(o: JSONObject): CellNeighbourRecord = CellNeighbourRecord.newBuilder()
        .setArfcn(o.intOrNull("channel"))
        .setSignal(o.intOrNull("signal"))
        .setEcno(o.intOrNull("ecno"))
        .setSnr(o.intOrNull("snr"))
        .setRsrq(o.intOrNull("rsrq"))
        .setPsc(o.intOrNull("psc"))
        .setRxqual(o.intOrNull("rxqual"))
        .setRnc(o.intOrNull("rnc"))
        .setTac(o.intOrNull("tac"))
        .setBsic(o.intOrNull("bsic"))
        .setPci(o.intOrNull("pci"))
        .setLac(o.intOrNull("lac"))
        .setCid(o.intOrNull("cid"))
        .build()

    /**
     * is_connected uses optBoolean, so a missing or unparsable value gives false instead of null.
     * frequency is divided by 1000 in integer arithmetic, so 2412 gives 2 and 5180 gives 5.
     */
    private fun hotspot(o: JSONObject): WifiHotspotRecord = WifiHotspotRecord.newBuilder()
        .setIsConnected(o.optBoolean("is_connected"))
        .setBssid(o.stringOrNull("bssid"))
        .setSsid(o.stringOrNull("ssid"))
        .setSignal(o.intOrNull("signal"))
        .setWifiSecurity(enumOf<WifiSecurityEnum>(o.stringOrNull("security")))
        .setFrequencyBand(o.intOrNull("frequency")?.let { it / 1000 })
        .build()

    /**
     * One service point of a speed sample: elapsed ms, rate bytes/s, size bytes and the service
     * state at that time.
     */
    private fun speedPoint(o: JSONObject): EventSpeedtestPointRecord = EventSpeedtestPointRecord.newBuilder()
        .setElapsed(o.intOrNull("elapsed"))
        .setRate(o.intOrNull("rate"))
        .setSize(o.intOrNull("size"))
        .setServiceState(enumOf<ServiceStateEnum>(o.stringOrNull("service_state")))
        .setTechnology(technologyOf(o.stringOrNull("technology")))
        .setMobileDataState(enumOf<MobileDataStateEnum>(o.stringOrNull("mobile_data_state")))
        .setCallState(enumOf<CallStateEnum>(o.stringOrNull("call_state")))
        .setSignal(o.intOrNull("signal"))
        .setCid(o.intOrNull("cid"))
        .setLac(o.intOrNull("lac"))
        .setMnc(o.intOrNull("mnc"))
        .setMcc(o.intOrNull("mcc"))
        .build()

    /**
     * Reads the same keys as speedPoint with the same coercions, but builds the video test's own
     * point record type.
     */
    private fun videoPoint(o: JSONObject): EventVideostreamtestPointRecord = EventVideostreamtestPointRecord.newBuilder()
        .setElapsed(o.intOrNull("elapsed"))
        .setRate(o.intOrNull("rate"))
        .setSize(o.intOrNull("size"))
        .setServiceState(enumOf<ServiceStateEnum>(o.stringOrNull("service_state")))
        .setTechnology(technologyOf(o.stringOrNull("technology")))
        .setMobileDataState(enumOf<MobileDataStateEnum>(o.stringOrNull("mobile_data_state")))
        .setCallState(enumOf<CallStateEnum>(o.stringOrNull("call_state")))
        .setSignal(o.intOrNull("signal"))
        .setCid(o.intOrNull("cid"))
        .setLac(o.intOrNull("lac"))
        .setMnc(o.intOrNull("mnc"))
        .setMcc(o.intOrNull("mcc"))
        .build()

    /**
     * Summary figures come from flat keys without the json_ prefix, such as download_avg and
     * data_ping_time. Sample series come from the JSON arrays of points. An error code that
     * matches no constant of EventSpeedtestErrorCodeEnum leaves its field null.
     */
    private fun speedtest(dc: DataCollection): EventSpeedtestRecord = EventSpeedtestRecord.newBuilder()
        .setDownlinkRateAvg(dc.int("download_avg"))
        .setDownlinkRateMax(dc.int("download_max"))
        .setTotalDownloaded(dc.int("download_size"))
        .setTotalDownloadDuration(dc.int("download_duration"))
        .setUplinkRateAvg(dc.int("upload_avg"))
        .setUplinkRateMax(dc.int("upload_max"))
        .setTotalUploaded(dc.int("upload_size"))
        .setTotalUploadDuration(dc.int("upload_duration"))
        .setPingTime(dc.int("data_ping_time"))
        .setPingJitter(dc.int("data_ping_jitter"))
        .setDownloadUrl(dc.getString("download_url"))
        .setUploadUrl(dc.getString("upload_url"))
        .setPingUrl(dc.getString("data_ping_url"))
        .setDownloadMultithreaded(dc.getBoolean("download_multithreaded", null))
        .setDownloadErrorCode(enumOf<EventSpeedtestErrorCodeEnum>(dc.getString("download_error_code")))
        .setUploadErrorCode(enumOf<EventSpeedtestErrorCodeEnum>(dc.getString("upload_error_code")))
        .setPingErrorCode(enumOf<EventSpeedtestErrorCodeEnum>(dc.getString("ping_error_code")))
        .setDownloadDnsTime(dc.int("download_dns_time"))
        .setUploadDnsTime(dc.int("upload_dns_time"))
        .setPingDnsTime(dc.int("ping_dns_time"))
        .setDownloadPoints(dc.json("json_data_download_points")?.objects()?.map(::speedPoint))
        .setUploadPoints(dc.json("json_data_upload_points")?.objects()?.map(::speedPoint))
        .build()

    /**
     * The error code is matched against HttpErrorCodeEnum, not the speed test's enum. A missing
     * tests or points key gives a null list, while an empty stored array gives an empty list.
     */
    private fun videoTest(dc: DataCollection): EventVideostreamtestRecord = EventVideostreamtestRecord.newBuilder()
        .setUrl(dc.getString("json_video_test_url"))
        .setErrorCode(enumOf<HttpErrorCodeEnum>(dc.getString("json_video_test_error_code")))
        .setSetupTime(dc.int("json_video_test_setup_time"))
        .setDownloadRateMin(dc.int("json_video_test_download_speed_min"))
        .setDownloadRateMax(dc.int("json_video_test_download_speed_max"))
        .setDownloadRateAvg(dc.int("json_video_test_download_speed_avg"))
        .setTotalDownloaded(dc.int("json_video_test_total_downloaded"))
        .setTotalDownloadDuration(dc.int("json_video_test_total_download_duration"))
        .setTests(dc.json("json_video_test_tests")?.objects()?.map {
            EventVideostreamtestTestRecord.newBuilder()
                .setResolution(it.intOrNull("resolution"))
                .setPlayTime(it.intOrNull("play_time"))
                .setBufferTime(it.intOrNull("buffer_time"))
                .setBufferSize(it.intOrNull("buffer_size"))
                .setRebufferCount(it.intOrNull("rebuffer_count"))
                .setRebufferTime(it.intOrNull("rebuffer_time"))
                .build()
        })
        .setDownloadPoints(dc.json("json_video_test_download_points")?.objects()?.map(::videoPoint))
        .build()

    /**
     * Uses EventSpeedtestErrorCodeEnum for its error fields, as speedtest does, but reads only
     * flat keys and has no point series.
     */
    private fun dataExperience(dc: DataCollection): EventDataExperienceTestRecord {
        // Each key is built from this prefix. For example, p + "setup_time" reads
        // json_dataexperience_test_setup_time, which fills connectionSetupTime.
        val p = "json_dataexperience_test_"
        return EventDataExperienceTestRecord.newBuilder()
            .setDownloadUrl(dc.getString(p + "download_url"))
            .setUploadUrl(dc.getString(p + "upload_url"))
            .setPingUrl(dc.getString(p + "ping_url"))
            .setDownloadError(enumOf<EventSpeedtestErrorCodeEnum>(dc.getString(p + "download_error")))
            .setUploadError(enumOf<EventSpeedtestErrorCodeEnum>(dc.getString(p + "upload_error")))
            .setPingError(enumOf<EventSpeedtestErrorCodeEnum>(dc.getString(p + "ping_error")))
            .setConnectionSetupTime(dc.int(p + "setup_time"))
            .setPingLatencyTime(dc.int(p + "ping_latency"))
            .setPingJitterTime(dc.int(p + "ping_jitter"))
            .setPingPacketLoss(dc.int(p + "ping_packet_loss"))
            .setDownloadTime50Kb(dc.int(p + "download_50kb_time"))
            .setDownloadTime100Kb(dc.int(p + "download_100kb_time"))
            .setDownloadTime250Kb(dc.int(p + "download_250kb_time"))
            .setDownloadTime500Kb(dc.int(p + "download_500kb_time"))
            .setDownloadTime1Mb(dc.int(p + "download_1mb_time"))
            .setDownloadTime2Mb(dc.int(p + "download_2mb_time"))
            .setDownloadTime4Mb(dc.int(p + "download_4mb_time"))
            .setDownloadTime8Mb(dc.int(p + "download_8mb_time"))
            .setDownloadTime16Mb(dc.int(p + "download_16mb_time"))
            .setUploadTime50Kb(dc.int(p + "upload_50kb_time"))
            .setUploadTime250Kb(dc.int(p + "upload_250kb_time"))
            .setUploadTime500Kb(dc.int(p + "upload_500kb_time"))
            .setUploadTime1Mb(dc.int(p + "upload_1mb_time"))
            .setUploadTime2Mb(dc.int(p + "upload_2mb_time"))
            .setUploadTime4Mb(dc.int(p + "upload_4mb_time"))
            .setDownloadDnsTime(dc.int(p + "download_dns_time"))
            .setUploadDnsTime(dc.int(p + "upload_dns_time"))
            .setPingDnsTime(dc.int(p + "ping_dns_time"))
            .build()
    }

    /**
     * The enum fields here use enumAt, so they are stored as positions, not names. For example,
     * sequence_position 0 selects the first EventVideoStreamSessionSequencePositionEnum constant,
     * and a number past the last gives null.
     */
    private fun videoSession(dc: DataCollection): EventVideoStreamSessionRecord {
        // Unlike the other test helpers, this prefix has no json_ part. session_uid is read as a
        // string, and every other value goes through int.
        val p = "videostream_"
        return EventVideoStreamSessionRecord.newBuilder()
            .setSessionUid(dc.getString(p + "session_uid"))
            .setSequenceNumber(dc.int(p + "sequence_number"))
            .setSequenceDuration(dc.int(p + "sequence_duration"))
            .setSequencePosition(enumAt<EventVideoStreamSessionSequencePositionEnum>(dc.int(p + "sequence_position")))
            .setMediaType(enumAt<EventVideoStreamSessionMediaTypeEnum>(dc.int(p + "media_type")))
            .setMediaStreamType(enumAt<EventVideoStreamSessionMediaStreamTypeEnum>(dc.int(p + "media_stream_type")))
            .setMediaDuration(dc.int(p + "media_duration"))
            .setVideoWidth(dc.int(p + "video_width"))
            .setVideoHeight(dc.int(p + "video_height"))
            .setVideoFramerate(dc.int(p + "video_framerate"))
            .setVideoBitrate(dc.int(p + "video_bitrate"))
            .setAudioSamplingRate(dc.int(p + "audio_sampling_rate"))
            .setAudioNumOfChannels(dc.int(p + "audio_num_of_channels"))
            .setAudioBitrate(dc.int(p + "audio_bitrate"))
            .setInitBufferTime(dc.int(p + "init_buffer_time"))
            .setInitBufferSize(dc.int(p + "init_buffer_size"))
            .setPlaybackBufferCount(dc.int(p + "playback_buffer_count"))
            .setPlaybackBufferTime(dc.int(p + "playback_buffer_time"))
            .setPlaybackBufferSize(dc.int(p + "playback_buffer_size"))
            .setSeekBufferCount(dc.int(p + "seek_buffer_count"))
            .setSeekBufferTime(dc.int(p + "seek_buffer_time"))
            .setSeekBufferSize(dc.int(p + "seek_buffer_size"))
            .setPauseCount(dc.int(p + "pause_count"))
            .setPauseTime(dc.int(p + "pause_time"))
            .setSeekCount(dc.int(p + "seek_count"))
            .setCloseReason(enumAt<EventVideoStreamSessionCloseReasonEnum>(dc.int(p + "close_reason")))
            .setPlaybackPosition(dc.int(p + "playback_position"))
            .setAverageBitrate(dc.int(p + "average_bitrate"))
            .build()
    }
}
