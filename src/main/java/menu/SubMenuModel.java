/*
 * A menu model that keeps a mutable link to its parent menu.
 */
package menu;

public abstract class SubMenuModel implements MenuModel {
    public MenuModel parentMenu;
}
