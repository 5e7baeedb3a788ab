/*
 * Every field is final and set once by the constructor. That constructor stores the socialTypes
 * list and the mails array as the references passed in, so the snapshot is only as fixed as those
 * collections. isExtraBonus, isAdult and registryType are plain ints, while passwordSet is a
 * boolean.
 */
package com.dc.angry.api.bean.service.login;

import java.util.List;

/** The logged-in user's account data as the game sees it (user centre v4 "get user info"). */
public class UserInfoData {
    public final int isExtraBonus;
    public final int isAdult;
    public final String phone;
    public final String email;
    public final List<String> socialTypes;
    public final boolean passwordSet;
    public final MailInfo[] mails;
    public final int registryType;

    public UserInfoData(int isExtraBonus, int isAdult, String phone, String email, List<String> socialTypes,
                        boolean passwordSet, MailInfo[] mails, int registryType) {
        this.isExtraBonus = isExtraBonus;
        this.isAdult = isAdult;
        this.phone = phone;
        this.email = email;
        this.socialTypes = socialTypes;
        this.passwordSet = passwordSet;
        this.mails = mails;
        this.registryType = registryType;
    }

    /**
     * One mail address with its int mailType, both final and set by the constructor.
     */
    public static class MailInfo {
        public final String mail;
        public final int mailType;

        public MailInfo(String mail, int mailType) {
            this.mail = mail;
            this.mailType = mailType;
        }
    }
}
