// Stand-in for AndroidX's ActivityResultLauncher: starts a registered contract's activity.
package result;

/**
 * Only launch(input) exists here; the AndroidX launcher is an abstract class that also has
 * unregister() and getContract().
 */
public interface ResultLauncher {
    void launch(MediaPickRequest input);
}
