/*
 * Converts a permissions model to and from its protobuf form, storing each permission string as
 * UTF-8 bytes and decoding them back into a set.
 */
package io.appmetrica.analytics.remotepermissions.impl

import io.appmetrica.analytics.coreapi.internal.data.ProtobufConverter

class ProtobufPermissionsConverter : ProtobufConverter<PermissionsModel, PermissionsProto> {

    override fun fromModel(model: PermissionsModel): PermissionsProto {
        val protobuf = PermissionsProto()
        protobuf.permissions = model.permissions
            .map { it.toByteArray(Charsets.UTF_8) }
            .toTypedArray()

        return protobuf
    }

    /**
     * A null permissions array yields an empty set, and byte arrays that decode to the same string
     * collapse into one entry.
     */
    override fun toModel(proto: PermissionsProto): PermissionsModel {
        val permissions = proto.permissions
            ?.map { it.toString(Charsets.UTF_8) }
            ?.toSet()
            ?: emptySet()

        return PermissionsModel(permissions)
    }
}
