package camera

import android.os.Build
import androidx.camera.camera2.internal.compat.quirk.PreviewUnderExposureQuirk
import impl.CameraConfigBuilder
import impl.CaptureMode
import impl.CaptureOption
import impl.Config
import impl.ConfigImpl
import impl.ConfigOption
import options.ImplConfig
import quirks.DeviceQuirks

/**
 * A util class for stream use cases.
 */
internal abstract class StreamUseCaseUtil {
    companion object {
        /**
         * Config option that holds the stream use case.
         */
        @JvmField
        val streamUseCaseKey: ConfigOption<Long> = ConfigOption(
            "camera2.streamSpec.streamUseCase", Long::class.javaPrimitiveType!!, null
        )

        /**
         * All the supported capture modes for each stream use case.
         *
         * It's also used for checking if a CaptureMode is supported for a certain stream use case.
         */
        @JvmField
        val supportedStreamUseCases: Map<Long, Set<CaptureMode>>

        /**
         * All the capture modes that may share a stream for each stream use case.
         *
         * It's also used for checking if a set of CaptureMode is supported for a certain stream
         * use case.
         */
        @JvmField
        val streamSharingUseCases: Map<Long, Set<CaptureMode>>

        // Both maps stay empty below API 33.
        init {
            // Keys are stream use case values, and each set lists the capture modes allowed for
            // that value.
            supportedStreamUseCases = buildMap<Long, Set<CaptureMode>> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    put(
                        4L,
                        setOf(CaptureMode.PREVIEW, CaptureMode.METERING_REPEATING,
                            CaptureMode.IMAGE_ANALYSIS)
                    )
                    put(
                        1L,
                        setOf(CaptureMode.PREVIEW, CaptureMode.METERING_REPEATING,
                            CaptureMode.IMAGE_ANALYSIS)
                    )
                    put(
                        2L,
                        setOf(CaptureMode.IMAGE_CAPTURE),
                    )
                    put(
                        3L,
                        setOf(CaptureMode.VIDEO_CAPTURE),
                    )
                }
            }
            // Only use cases 4 and 3 allow stream sharing, each with a fixed set of modes.
            streamSharingUseCases = buildMap<Long, Set<CaptureMode>> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    put(
                        4L,
                        setOf(CaptureMode.PREVIEW, CaptureMode.IMAGE_CAPTURE,
                            CaptureMode.VIDEO_CAPTURE)
                    )
                    put(
                        3L,
                        setOf(CaptureMode.PREVIEW, CaptureMode.VIDEO_CAPTURE)
                    )
                }
            }
        }

        /**
         * Returns null when the option already holds this exact value, so null means the config
         * can be kept as is. Otherwise the config is copied through a builder and the value is
         * inserted, even when it is null.
         */
        @JvmStatic
        fun applyStreamUseCase(
            config: Config, cropRawStreamUseCase: Long?,
        ): ImplConfig? {
            if (config.containsOption(streamUseCaseKey) &&
                config.retrieveOption(streamUseCaseKey) == cropRawStreamUseCase
            ) {
                // stream use case already set; no need to override.
                return null
            }
            val configBuilder = CameraConfigBuilder.from(config)
            configBuilder.insertOption(streamUseCaseKey, cropRawStreamUseCase)
            return ImplConfig(configBuilder)
        }

        @JvmStatic
        fun isUnderExposureQuirkApplicable(
            currentConfig: Config, captureMode: CaptureMode,
        ): Boolean {
            // Torch-as-flash, or a missing resolution mode option, always gives false.
            val isTorchAsFlash = currentConfig.retrieveOptionWithDefault(
                CaptureOption.TORCH_AS_FLASH,
                false
            ) as Boolean
            if (isTorchAsFlash) return false
            val isCrop = currentConfig.containsOption(ConfigImpl.RESOLUTION_MODE)
            if (!isCrop) return false
            val sensorResolutionMode =
                (currentConfig.retrieveOption(ConfigImpl.RESOLUTION_MODE) as Number).toInt()

            // Capture modes are matched by their enum position.
            when (captureMode.ordinal) {
                // Ordinal 0 returns true with resolution mode 2, ordinal 3 when the device has the quirk.
                0 -> if (sensorResolutionMode == 2) return true
                3 -> return DeviceQuirks.all.get(PreviewUnderExposureQuirk::class.java) != null
            }
            return false
        }

        @JvmStatic
        fun isStreamUseCaseSupported(
            captureMode: CaptureMode,
            cropRawStreamUseCase: Long,
            sharedUseCases: List<CaptureMode>,
        ): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Stream sharing must match the expected set in size and members, in any order.
                // With use case 3, [VIDEO_CAPTURE, PREVIEW] passes and [PREVIEW] fails on size.
                // Duplicates are not rejected: [PREVIEW, PREVIEW] also has size 2 and passes.
                if (captureMode == CaptureMode.STREAM_SHARING) {
                    if (!streamSharingUseCases.containsKey(cropRawStreamUseCase)) return false
                    val expectedStreamSharingUseCases = streamSharingUseCases[cropRawStreamUseCase]
                    return !(sharedUseCases.size != expectedStreamSharingUseCases!!.size ||
                            sharedUseCases.any { !(expectedStreamSharingUseCases).contains(it) })
                }
                // Other modes need a known use case that lists them. IMAGE_CAPTURE passes with 2
                // and fails with 4.
                if (!supportedStreamUseCases.containsKey(cropRawStreamUseCase)) return false
                val validUseCases = supportedStreamUseCases[cropRawStreamUseCase]
                if (!validUseCases!!.contains(captureMode)) return false
                return true
            }
            // Below API 33 nothing is supported.
            return false
        }
    }
}
