/*
 * Both methods take the same camera id and quality pair, one to test for a profile and one to
 * fetch it.
 */
package profiles;

import android.media.CamcorderProfile;

/**
 * Gives camcorder profiles by camera and quality.
 */
public interface ProfileSource {
    CamcorderProfile getProfile(int cameraId, int quality);

    boolean hasProfile(int cameraId, int quality);
}
