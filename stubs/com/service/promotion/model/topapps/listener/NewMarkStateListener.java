// Plain stand-in for the promotion service SDK: told whether the top-app "new" mark shows.
package com.service.promotion.model.topapps.listener;

/** Listener for the top-app "new" mark. */
public interface NewMarkStateListener {
	void showNewMark();

	void hideNewMark();
}
