/* Stand-in for the multidex installer library (not served by any registry): nothing to install here,
 * all classes are on the class path. */
package compat.dex.loader;

import android.content.Context;

public class DexInstaller {
    public static void install(Context context) {
    }
}
