/*
 * Holds a non-empty list of camera ids and an optional CompatId as a value object whose equality,
 * hash and text cover both fields.
 */
package app.adapters

import app.common.CompatId
import app.util.Checks

class CameraIdentifier(cameraIds: ArrayList<out Any?>, compatId: CompatId?) {
    val cameraIds: ArrayList<out Any?>
    val compatId: CompatId?

    init {
        this.cameraIds = cameraIds
        this.compatId = compatId
        // Runs after both fields are assigned, so an empty id list is rejected through
        // Checks.checkArgument.
        Checks.checkArgument("Camera ID set cannot be empty.", !cameraIds.isEmpty())
    }

    fun getInternalId(): String {
        // Only a one-element list has an internal id, and that element is cast to String.
        Checks.checkState("getInternalId() is only available for single-camera identifiers.", cameraIds.size == 1)
        return cameraIds[0] as String
    }

    override fun equals(other: Any?): Boolean {
        return if (this !== other) {
            other is CameraIdentifier && cameraIds == other.cameraIds && compatId == other.compatId
        } else {
            true
        }
    }

    override fun hashCode(): Int {
        // For example, a list hash of 5 with a null compatId gives 5 * 31 + 0 = 155.
        var hashCode = cameraIds.hashCode() * 31
        return hashCode + (compatId?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val joined = cameraIds.joinToString(",")
        return "CameraIdentifier{cameraIds=$joined${if (compatId == null) "" else ", compatId=$compatId"}}"
    }
}
