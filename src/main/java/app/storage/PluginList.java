/*
 * Wraps a list of Module plugins and finds them by class. hasPlugin and getPlugins accept
 * subclasses and implementations through isAssignableFrom, while getPlugin needs the exact runtime
 * class. pluginNames builds a readable summary of the list.
 */
package app.storage;

import common.Module;

import java.util.ArrayList;
import java.util.List;

public final class PluginList {
    public ArrayList<Module> plugins;

    public PluginList() {
        this.plugins = new ArrayList();
    }

    public PluginList(List<Module> plugins) {
        // The ArrayList copy constructor copies the list, so later changes to the caller's list do
        // not reach this one.
        this.plugins = new ArrayList(plugins);
    }

    public static String pluginNames(PluginList list) {
        ArrayList names = new ArrayList();
        for (Module plugin : list.plugins) {
            names.add(plugin.getClass().getSimpleName());
        }
        // Simple class names are joined with " | ", so two plugins give "A | B" and an empty list
        // gives "".
        return String.join(" | ", names);
    }

    public boolean hasPlugin(Class<?> pluginType) {
        for (Module plugin : this.plugins) {
            if (pluginType.isAssignableFrom(plugin.getClass())) {
                return true;
            }
        }
        return false;
    }

    public Module getPlugin(Class<?> pluginType) {
        for (Module plugin : this.plugins) {
            // Exact class match only, so a subclass of pluginType is skipped here even though
            // hasPlugin would report it.
            if (plugin.getClass() == pluginType) {
                return plugin;
            }
        }
        // Null when no plugin has exactly that class.
        return null;
    }

    public ArrayList getPlugins(Class<?> pluginType) {
        // Matches keep the order of the plugin list, and no match gives an empty list.
        ArrayList matches = new ArrayList();
        for (Module plugin : this.plugins) {
            if (pluginType.isAssignableFrom(plugin.getClass())) {
                matches.add(plugin);
            }
        }
        return matches;
    }

    // Leaves the list unset.
    public PluginList(int unused) {}
}
