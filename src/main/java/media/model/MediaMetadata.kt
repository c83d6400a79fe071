/*
 * Holds the optional size, duration, format, resolution and creation date of a media item;
 * toString prints them under the IONCAMRMediaMetadata label.
 */
package media.model

public data class MediaMetadata public constructor(
    public val size: Long?,
    public val duration: Int?,
    public val format: String?,
    public val resolution: String?,
    public val creationDate: String?,
) {
    override fun toString(): String =
        "IONCAMRMediaMetadata(size=$size, duration=$duration, format=$format, resolution=$resolution, creationDate=$creationDate)"
}
