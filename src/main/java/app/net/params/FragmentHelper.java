/*
 * Adds a fragment into the container view frameId under tag in a single transaction. commit()
 * schedules the transaction rather than running it immediately.
 */
package app.net.params;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/** fragment管理 */
public class FragmentHelper {
  public static void addFragment(@NonNull FragmentManager fragmentManager,
      @NonNull Fragment fragment, int frameId, String tag) {

    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.add(frameId, fragment, tag);
    transaction.commit();
  }
}
