/*
 * Shared option keys that name a target by its class and by its name.
 */
package target;

public interface TargetOptions {
    String TARGET_CLASS = "targetClass";
    String TARGET_NAME = "targetName";
}
