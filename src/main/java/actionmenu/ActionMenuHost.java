/*
 * Abstract base holding a menu model and a menu callback as public, assignable fields.
 */
package actionmenu;

import menu.MenuCallback;
import menu.MenuModel;

public abstract class ActionMenuHost {
    public MenuCallback callback;
    public MenuModel menu;
}
