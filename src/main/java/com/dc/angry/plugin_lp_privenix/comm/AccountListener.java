/*
 * Callback pair reporting a changed game account and, separately, a changed integer index.
 */
package com.dc.angry.plugin_lp_privenix.comm;

import com.dc.angry.plugin_lp_privenix.db.GameAccountBean;

public interface AccountListener {
    /**
     * 当账号改变
     */
    void onAccountChanged(GameAccountBean account);

    /**
     * 当index改变
     */
    void onIndexChanged(int index);
}
