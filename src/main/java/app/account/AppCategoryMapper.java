/*
 * Maps a wall tag to a fixed category code, using the first WallManager check that matches, and
 * returns -1 when none does.
 */
package app.account;

import app.wall.WallManager;

public class AppCategoryMapper {
    public static int getAppCategory(String wallTag) {
        if (WallManager.isCc(wallTag)) {
            return 27;
        } else if (WallManager.isYoumi(wallTag)) {
            return 1;
        } else if (WallManager.isDianjoy(wallTag)) {
            return 8;
        }
        return -1;
    }
}
