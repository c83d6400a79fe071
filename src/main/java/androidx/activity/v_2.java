/*
 * Static wrappers over newer Android calls. They cover media codec performance points, audio
 * attribute and track builder options, status-bar contrast on a window, and TLS session tickets.
 */
package androidx.activity;

import android.media.AudioAttributes;
import android.media.AudioTrack;
import android.media.MediaCodecInfo;
import android.net.ssl.SSLSockets;
import android.view.Window;

import javax.net.ssl.SSLSocket;

public abstract class v_2 {
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint d() {
        // A fixed point of 1280 by 720 at 60 frames per second. e builds the same kind of point
        // from caller values.
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint e(int width, int height, int frameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }

    public static void z(AudioAttributes.Builder builder) {
        builder.setHapticChannelsMuted(true);
    }

    public static void i() {
    }

    public static void k(AudioAttributes.Builder builder) {
        // ALLOW_CAPTURE_BY_ALL lets other apps and the system capture audio played with these
        // attributes.
        builder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL);
    }

    public static void l(AudioTrack.Builder builder) {
        // Asks for a track that is not played in offload mode.
        builder.setOffloadedPlayback(false);
    }

    public static void o(Window window) {
        // Turns off the scrim the system would add to keep status-bar content readable.
        window.setStatusBarContrastEnforced(false);
    }

    public static void r(SSLSocket socket) {
        // Enables session tickets for this socket. The platform SSLSockets helper accepts only
        // sockets that the platform supplies.
        SSLSockets.setUseSessionTickets(socket, true);
    }
}
