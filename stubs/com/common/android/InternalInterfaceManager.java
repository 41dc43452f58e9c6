// Stand-in for the publisher SDK's own prompts: keeps whether the rate-us dialog may show.
package com.common.android;

import android.content.Context;

public class InternalInterfaceManager {
    private static final InternalInterfaceManager INSTANCE = new InternalInterfaceManager();
    private boolean needRateUsDlg = true;

    public static InternalInterfaceManager getInstance(Context context) {
        return INSTANCE;
    }

    public void setNeedRateUsDlg(boolean need) {
        needRateUsDlg = need;
    }

    public boolean isNeedRateUsDlg() {
        return needRateUsDlg;
    }
}
