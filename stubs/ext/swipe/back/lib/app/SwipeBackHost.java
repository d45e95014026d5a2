/* Replacement for the swipe-back library's activity contract (not served by any registry): marks an
 * activity that drives a SwipeBackHelper. */
package ext.swipe.back.lib.app;

public interface SwipeBackHost {
}
