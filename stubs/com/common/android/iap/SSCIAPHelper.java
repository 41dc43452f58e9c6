// Stand-in for the publisher SDK's billing helper: there is no store here, so setup always ends
// with billing unavailable and nothing is ever paid.
package com.common.android.iap;

import android.util.Log;

public class SSCIAPHelper {
    private OnSetupListener setupListener;

    public void setPublicKey(String publicKey) {
        Log.i("SSCIAPHelper", "setPublicKey");
    }

    public void setSetupBillingListener(OnSetupListener listener) {
        setupListener = listener;
    }

    public void onStartSetupBilling() {
        setupListener.onIabSetupFinished(new IapResult(IapResult.BILLING_UNAVAILABLE,
                "Billing is unavailable here"));
    }
}
