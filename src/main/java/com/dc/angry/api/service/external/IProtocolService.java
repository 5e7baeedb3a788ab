package com.dc.angry.api.service.external;

import com.dc.angry.base.task.ITask;

/**
 * Shows protocol screens. Two return a ProtocolShowResult task, the age check returns a Boolean
 * task for the given age, and four open agreement or checklist pages with no result.
 */
public interface IProtocolService {

    class ProtocolShowResult {
        /**
         * 是否同意协议
         */
        public boolean isAccept;
        /**
         * 协议版本标记
         */
        public int versionFlag;
    }

    ITask<ProtocolShowResult> showHomePage();

    ITask<ProtocolShowResult> showOpenBidding();

    ITask<Boolean> showAgeConfirm(int age);

    void showUserAgreement();

    void showPrivacyPolicy();

    void showThirdPartyCheckList();

    void showPersonalCheckList();
}
