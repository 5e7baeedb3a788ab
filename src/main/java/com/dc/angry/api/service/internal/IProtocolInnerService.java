/*
 * Declares internal protocol handling: publisher and game id queries, calls that show each policy
 * or list screen in two display styles, and adding or removing Integer listeners.
 */
package com.dc.angry.api.service.internal;

import android.app.Activity;

import com.dc.angry.base.arch.action.Action1;

public interface IProtocolInnerService {
    /**
     * The codes pair up as agree and refuse, with agree odd and refuse even: 1 and 2, 3 and 4, 5
     * and 6.
     */
    int AGREE_PROTOCOL = 1;
    int REFUSE_PROTOCOL = 2;
    int AGREE_OPEN_BIDDING = 3;
    int REFUSE_OPEN_BIDDING = 4;
    int AGREE_AGE = 5;
    int REFUSE_AGE = 6;

    String getPublisher();

    String getGameId();

    void showPrivacyPolicyFormActivity(Activity activity);

    void showUserAgreementFormActivity(Activity activity);

    void showPlayerPartyListFormActivity(Activity activity);

    void showThirdPartyListFormActivity(Activity activity);

    void showPrivacyPolicyNoTranslucent(Activity activity);

    void showUserAgreementNoTranslucent(Activity activity);

    void showPlayerPartyListNoTranslucent(Activity activity);

    void showThirdPartyListNoTranslucent(Activity activity);

    void registerProtocolListener(Action1<Integer> protocolListener);

    /**
     * Takes the listener object itself, so callers must keep the reference they registered.
     */
    void removeProtocolListener(Action1<Integer> protocolListener);
}
