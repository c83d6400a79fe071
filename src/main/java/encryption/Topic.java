/*
 * Identifies a topic by taxonomy version, model version and topic code, as an immutable value
 * type. Equality needs all three fields to match. hashCode folds the same three fields together
 * with the usual multiplier of 31, so equal topics always hash alike.
 */
package encryption;

import app.callbacks.Util;
import camera.MethodSelector;

public final class Topic {
    public final long taxonomyVersion;
    public final long modelVersion;
    public final int topicCode;

    public Topic(final long taxonomyVersion, final long modelVersion, final int topicCode) {
        this.taxonomyVersion = taxonomyVersion;
        this.modelVersion = modelVersion;
        this.topicCode = topicCode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Topic)) return false;
        Topic that = (Topic) other;
        return this.taxonomyVersion == that.taxonomyVersion 
                && modelVersion == that.modelVersion 
                && topicCode == that.topicCode;
    }

    @Override
    public final int hashCode() {
        int result = Long.hashCode(taxonomyVersion);
        // For taxonomyVersion 1, modelVersion 2 and topicCode 3: result starts at 1, then becomes
        // 31*1+2 = 33, and the return is 31*33+3 = 1026.
        result = 31 * result + Long.hashCode(modelVersion);
        return 31 * result + Integer.hashCode(topicCode);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("TaxonomyVersion=").append(taxonomyVersion)
                .append(", ModelVersion=").append(modelVersion)
                .append(", TopicCode=");
        return Util.concat(
                "Topic { ", 
                MethodSelector.appendAndBuild(topicCode, " }", builder));
    }
}
