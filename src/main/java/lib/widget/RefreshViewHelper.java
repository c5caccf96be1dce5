/*
 * Starts a pull-to-refresh frame's automatic refresh by posting it to run on the view 100 ms
 * later.
 */
package lib.widget;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class RefreshViewHelper {
	public static void beginRefreshing(final PtrFrameLayout refreshView) {
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.autoRefresh(false);
			}
		}, 100);
	}
}
