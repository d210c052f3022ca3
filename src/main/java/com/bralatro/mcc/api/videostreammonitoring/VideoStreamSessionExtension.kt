/*
 * Copies the fields of a VideoStreamingSessionResult into a caller-supplied DataCollection under
 * fixed string keys. The event type goes in first, then each non-null field. It returns the same
 * collection it was given, so the call can be chained or its result ignored.
 */
package com.bralatro.mcc.api.videostreammonitoring

import androidx.annotation.Keep
import com.bralatro.mcc.api.types.DataCollection

@Keep
fun VideoStreamingSessionResult.populateDataCollection(dataCollection: DataCollection): DataCollection {
    // This is written unconditionally, so the collection carries the event type even when every
    // session field is null.
    dataCollection.putString("json_event_type", "videostreamingsession")
    // A null field is skipped by let, so its key is left out rather than stored as null. The same
    // holds for every line below.
    sessionUid?.let { dataCollection.putString("videostream_session_uid", it) }
    sequenceNumber?.let { dataCollection.putInt("videostream_sequence_number", it) }
    sequenceDuration?.let { dataCollection.putInt("videostream_sequence_duration", it) }
    // These fields go through toInt before putInt because their declared type is not Int.
    sequencePosition?.let { dataCollection.putInt("videostream_sequence_position", it.toInt()) }
    mediaType?.let { dataCollection.putInt("videostream_media_type", it.toInt()) }
    mediaStreamType?.let { dataCollection.putInt("videostream_media_stream_type", it.toInt()) }
    mediaDuration?.let { dataCollection.putInt("videostream_media_duration", it) }
    videoWidth?.let { dataCollection.putInt("videostream_video_width", it) }
    videoHeight?.let { dataCollection.putInt("videostream_video_height", it) }
    // Framerate, channel count and the buffer counts are narrowed with toShort and stored through
    // putShort rather than putInt.
    videoFramerate?.let { dataCollection.putShort("videostream_video_framerate", it.toShort()) }
    videoBitrate?.let { dataCollection.putInt("videostream_video_bitrate", it) }
    audioSamplingRate?.let { dataCollection.putInt("videostream_audio_sampling_rate", it) }
    audioNumOfChannels?.let { dataCollection.putShort("videostream_audio_num_of_channels", it.toShort()) }
    audioBitrate?.let { dataCollection.putInt("videostream_audio_bitrate", it) }
    closeReason?.let { dataCollection.putInt("videostream_close_reason", it.toInt()) }
    playbackPosition?.let { dataCollection.putInt("videostream_playback_position", it) }
    averageBitrate?.let { dataCollection.putInt("videostream_average_bitrate", it) }
    initBufferTime?.let { dataCollection.putInt("videostream_init_buffer_time", it) }
    initBufferSize?.let { dataCollection.putInt("videostream_init_buffer_size", it) }
    playbackBufferCount?.let { dataCollection.putShort("videostream_playback_buffer_count", it.toShort()) }
    playbackBufferTime?.let { dataCollection.putInt("videostream_playback_buffer_time", it) }
    playbackBufferSize?.let { dataCollection.putInt("videostream_playback_buffer_size", it) }
    seekBufferCount?.let { dataCollection.putShort("videostream_seek_buffer_count", it.toShort()) }
    seekBufferTime?.let { dataCollection.putInt("videostream_seek_buffer_time", it) }
    seekBufferSize?.let { dataCollection.putInt("videostream_seek_buffer_size", it) }
    pauseCount?.let { dataCollection.putInt("videostream_pause_count", it) }
    pauseTime?.let { dataCollection.putInt("videostream_pause_time", it) }
    seekCount?.let { dataCollection.putInt("videostream_seek_count", it) }
    // This is the same instance that was passed in, changed in place.
    return dataCollection
}
