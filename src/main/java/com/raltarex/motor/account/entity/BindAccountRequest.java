/*
 * Carries the data for binding a new email or phone number. It inherits the account and code
 * fields from CheckVerifyCodeRequest and adds the new email and phone plus session ids for the old
 * email and the old phone. The second constructor fills the inherited fields from a
 * SendVerifyCodeRequest, so a bind request can be built from the request a code was just sent for.
 */
package com.raltarex.motor.account.entity;

/**
 * 绑定手机或者邮箱
 */
public class BindAccountRequest extends CheckVerifyCodeRequest {

    //新邮箱
    private String newEmail;
    //新手机
    private String newPhone;

    //旧邮箱的session
    private String oldMailSessionId;
    //旧手机的session
    private String oldPhoneSessionId;

    /**
     * 新邮箱
     */
    public String getNewEmail() {
        return newEmail;
    }

    /**
     * 新手机
     */
    public String getNewPhone() {
        return newPhone;
    }

    /**
     * 旧邮箱的session
     */
    public String getOldMailSessionId() {
        return oldMailSessionId;
    }

    /**
     * 旧手机的session
     */
    public String getOldPhoneSessionId() {
        return oldPhoneSessionId;
    }

    public void setNewEmail(String newEmail) {
        this.newEmail = newEmail;
    }

    public void setNewPhone(String newPhone) {
        this.newPhone = newPhone;
    }

    public void setOldMailSessionId(String oldMailSessionId) {
        this.oldMailSessionId = oldMailSessionId;
    }

    public void setOldPhoneSessionId(String oldPhoneSessionId) {
        this.oldPhoneSessionId = oldPhoneSessionId;
    }

    public BindAccountRequest(){
        super();
    }

    /**
     * The inherited fields are chosen by the parent constructor: email when it is non-empty,
     * otherwise phone and international code.
     */
    public BindAccountRequest(SendVerifyCodeRequest sendVerifyCodeRequest, String code) {
        super(sendVerifyCodeRequest,code);
    }
}
