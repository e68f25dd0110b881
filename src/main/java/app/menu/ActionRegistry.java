/*
 * Holds the fixed action ids the menu builders pass to addAction; each constant carries its number
 * in value, set through the enum constructor.
 */
package app.menu;

/**
 * The actions of the camera screen's menus. An action's value is the id of its menu item; the
 * items of its choices follow at value * 100 + index.
 */
public interface ActionRegistry {
    enum ActionId {
        ACTION_ABOUT(1),
        ACTION_FLASH_MODE(2),
        ACTION_SHOT_COUNTDOWN(3),
        ACTION_GRID_MODE(4),
        ACTION_WHITE_BALANCE(5),
        ACTION_EXPOSURE_COMPENSATION(6),
        ACTION_REMOTE_MODE(7),
        ACTION_MODULE_PHOTO(8),
        ACTION_MODULE_VIDEO(9);

        /**
         * value is fixed per constant, so reordering the constants leaves it unchanged, unlike
         * ordinal().
         */
        public final int value;

        ActionId(int value) {
            this.value = value;
        }
    }
}
