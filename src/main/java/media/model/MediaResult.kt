/*
 * Pairs a media item's type and uri, its optional thumbnail and metadata, and a saved flag;
 * toString uses the IONCAMRMediaResult label.
 */
package media.model

public data class MediaResult public constructor(
    public val type: Int,
    public val uri: String,
    public val thumbnail: String?,
    public val metadata: MediaMetadata?,
    public val saved: Boolean,
) {
    override fun toString(): String =
        "IONCAMRMediaResult(type=$type, uri=$uri, thumbnail=$thumbnail, metadata=$metadata, saved=$saved)"
}
