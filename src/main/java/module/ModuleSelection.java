/*
 * Three mutable int fields that a VersionPolicy's selectModule fills in and returns to its caller.
 */
package module;

/**
 * The versions found for a module and the choice made between them.
 */
public class ModuleSelection {
    public int localVersion;
    public int remoteVersion;
    public int choice;
}
