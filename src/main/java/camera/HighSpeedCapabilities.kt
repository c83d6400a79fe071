package camera

import android.hardware.camera2.params.StreamConfigurationMap
import android.util.Range
import android.util.Size
import compat.CharacteristicsWrapper

/**
 * Queries what high speed FPS ranges are supported, and can be applied for specific SurfaceSizes.
 */
class HighSpeedCapabilities(val characteristics: CharacteristicsWrapper) {
    /**
     * Read once per instance from the stream configuration map.
     */
    val highSpeedSurfaceSizes by lazy {
        ((characteristics.streamConfigs().impl as StreamConfigsImpl).map as StreamConfigurationMap)
            .highSpeedVideoSizes.toList()
    }

    val highSpeedFpsRanges by lazy {
        ((characteristics.streamConfigs().impl as StreamConfigsImpl).map as StreamConfigurationMap)
            .highSpeedVideoFpsRanges.toList()
    }

    /**
     * Whether high speed FPS `[120, 120]` is supported.
     */
    val isHighSpeedSupported by lazy {
        // Only the exact range [120, 120] counts; a [30, 120] range alone does not.
        highSpeedFpsRanges.contains(HIGH_SPEED_FPS_RANGE)
    }

    /**
     * Returns a list of supported high speed FPS ranges for the given resolutions.
     */
    fun getFpsRangesForSurfaces(surfaceSizes: List<Size>): Array<Range<Int>>? {
        // One or two surfaces of the same size only
        if (surfaceSizes.size != 1 && surfaceSizes.size != 2) return null
        // Two surfaces must have the same size. Two 1920x1080 surfaces pass, while 1920x1080 with
        // 1280x720 returns null.
        if (surfaceSizes.distinct().size != 1) return null
        var availableRanges: List<Range<Int>> =
            getHighSpeedFpsRangesFor(surfaceSizes[0])
                .ifEmpty { null } ?: return null
        if (surfaceSizes.size == 2) {
            // Two surfaces keep only fixed ranges: [120, 120] stays and [30, 120] is dropped.
            availableRanges = availableRanges.filter { it.upper == it.lower }
        }
        return availableRanges.toTypedArray()
    }

    // Returns the distinct high speed fps ranges for the size, or an empty list if the query fails.
    fun getHighSpeedFpsRangesFor(size: Size): List<Range<Int>> {
        // Any exception from the query gives an empty list.
        return runCatching {
            val config = (characteristics.streamConfigs().impl as StreamConfigsImpl).map as StreamConfigurationMap
            config.getHighSpeedVideoFpsRangesFor(size)
        }.getOrNull()?.distinct() ?: emptyList()
    }

    companion object {
        @JvmField
        val HIGH_SPEED_FPS_RANGE = Range(120, 120)

        @JvmStatic
        fun <T> intersectAll(lists: List<List<T>>): List<T> {
            if (lists.isEmpty()) return emptyList()
            val common = lists.first().toMutableList()
            for (list in lists.drop(1)) {
                common.retainAll(list)
            }
            return common
        }
    }
}
