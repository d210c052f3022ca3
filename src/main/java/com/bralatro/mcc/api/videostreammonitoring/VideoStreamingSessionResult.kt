/*
 * Holds the measurements of one video streaming session as nullable public properties, all
 * starting as null, and renders them as a multi-line text report. No field is validated, so
 * toString prints whatever is set, and unset values appear as the text null.
 */
package com.bralatro.mcc.api.videostreammonitoring

import androidx.annotation.Keep

@Keep
class VideoStreamingSessionResult {
    var sessionUid: String? = null
    var sequenceNumber: Int? = null
    var sequenceDuration: Int? = null
    /**
     * toString treats this as a position code, where 1, 2 and 3 get the START, DURING and END
     * labels; any other value, including null, drops its line.
     */
    var sequencePosition: Byte? = null
    var mediaType: Byte? = null
    var mediaStreamType: Byte? = null
    var mediaDuration: Int? = null
    var videoWidth: Int? = null
    var videoHeight: Int? = null
    var videoFramerate: Short? = null
    var videoBitrate: Int? = null
    var audioSamplingRate: Int? = null
    var audioNumOfChannels: Short? = null
    var audioBitrate: Int? = null
    var initBufferTime: Int? = null
    var initBufferSize: Int? = null
    var playbackPosition: Int? = null
    var averageBitrate: Int? = null
    var playbackBufferCount: Short? = null
    var playbackBufferTime: Int? = null
    var playbackBufferSize: Int? = null
    var seekBufferCount: Short? = null
    var seekBufferTime: Int? = null
    var seekBufferSize: Int? = null
    var pauseCount: Int? = null
    var pauseTime: Int? = null
    var seekCount: Int? = null
    /**
     * toString gives names to -1 and 1 to 4; any other value prints only the bare number.
     */
    var closeReason: Int? = null

    /**
     * Builds the report by appending one labelled line per field in a fixed order, with blank
     * lines between groups; a null field is printed as null rather than skipped.
     */
    override fun toString(): String {
        var s = ""
        s += "--Results--\n"
        s += " sessionID:            $sessionUid\n"
        s += " sequenceNumber:       $sequenceNumber\n"
        s += " sequenceDuration:     $sequenceDuration\n"
        // Only codes 1 to 3 produce a line. For null or, say, 5 the empty string is appended, but
        // the following blank line is still added.
        s += if (sequencePosition == 1.toByte()) {
            " sequencePosition:    $sequencePosition SEQUENCE_POSITION_START\n"
        } else if (sequencePosition == 2.toByte()) {
            " sequencePosition:    $sequencePosition SEQUENCE_POSITION_DURING\n"
        } else if (sequencePosition == 3.toByte()) {
            " sequencePosition:    $sequencePosition SEQUENCE_POSITION_END\n"
        } else {
            ""
        }
        s += "\n"
        // mediaType and mediaStreamType are printed raw, next to a fixed legend of possible codes;
        // the value itself is not translated.
        s += " media_type            $mediaType possible vals: 1-audio 2-video 3-audio&video\n"
        s += " media_stream_type     $mediaStreamType possible vals: 1-OnDemand 2-Live\n"
        s += " media_duration:       $mediaDuration\n"
        s += "\n"
        s += " video_width:          $videoWidth\n"
        s += " video_height:         $videoHeight\n"
        s += " video_framerate:      $videoFramerate\n"
        s += " video_bitrate:        $videoBitrate\n"
        s += "\n"
        s += " audio_sampling_rate:  $audioSamplingRate\n"
        s += " audio_num_of_channels:$audioNumOfChannels\n"
        s += " audio_bitrate:        $audioBitrate\n"
        s += "\n"
        s += "init_buffer_time      $initBufferTime\n"
        s += "init_buffer_size      $initBufferSize\n"
        s += "\n"
        s += " playback_position:   $playbackPosition\n"
        s += " average_bitrate:     $averageBitrate\n"
        s += "\n"
        s += "playback_buffer_count $playbackBufferCount\n"
        s += "playback_buffer_time  $playbackBufferTime\n"
        s += "playback_buffer_size  $playbackBufferSize\n"
        s += "\n"
        s += "seek_buffer_count     $seekBufferCount\n"
        s += "seek_buffer_time      $seekBufferTime\n"
        s += "seek_buffer_size      $seekBufferSize\n"
        s += "\n"
        s += " pause_count:         $pauseCount\n"
        s += " pause_time:          $pauseTime\n"
        s += " seek_count:          $seekCount\n"
        s += "\n"

        // For example, closeReason 3 yields "close_reason: 3  PLAYER_CLOSE_REASON_DATA_TIMEOUT",
        // while null or 7 leaves the name empty.
        val closeReasonName = if (closeReason == -1) {
            "  PLAYER_CLOSE_REASON_NONE"
        } else if (closeReason == 4) {
            "  PLAYER_CLOSE_REASON_OTHER"
        } else if (closeReason == 1) {
            "  PLAYER_CLOSE_REASON_QUIT"
        } else if (closeReason == 2) {
            "  PLAYER_CLOSE_REASON_EOC"
        } else if (closeReason == 3) {
            "  PLAYER_CLOSE_REASON_DATA_TIMEOUT"
        } else {
            ""
        }
        s += " close_reason:        $closeReason$closeReasonName"
        // The report ends with a newline and a single dash, with nothing after it.
        s += "\n-"

        return s
    }
}
