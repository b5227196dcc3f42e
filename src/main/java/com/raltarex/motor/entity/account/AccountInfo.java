/*
 * Holds a serializable account record with profile fields, a separate user id, a logout flag and
 * an official-account flag. Its identity is the id alone: equals and hashCode both use only id, so
 * two records with the same id but a different nickname or phone are equal. Set and map lookups
 * therefore deduplicate accounts by id.
 */
package com.raltarex.motor.entity.account;

import java.io.Serializable;
import java.util.Objects;

public class AccountInfo implements Serializable {

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AccountInfo that = (AccountInfo) o;
        // Objects.equals makes two accounts with null ids equal to each other.
        return Objects.equals(id, that.id);
    }
    private String id;
    //个人信息以下
    /**
     * 当前账户的昵称
     */
    private String nickname;
    /**
     * 当前账户的头像
     */
    private String headPortrait;
    /**
     * 当前账户的手机号
     */
    private String phone;
    /**
     * 当前账户的邮箱
     */
    private String email;
    /**
     * 注册时间
     */
    private long   registerTime;
    //个人信息以上

    private String bltUserId;
    /**
     * A plain flag set through setLogout; it has no effect on equality.
     */
    private boolean logout;
	private boolean officialAtAccount;

    public String getBltUserId() {
        return bltUserId;
    }

    public String getEmail() {
        return email;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Returns the same field as isOfficialAtAccount.
     */
    public boolean getOfficialAtAccount() {
		return officialAtAccount;
	}


    public String getPhone() {
        return phone;
    }

    public long getRegisterTime() {
        return registerTime;
    }


    @Override
    public int hashCode() {
        // Hashes only id, to match equals; changing id on an account stored in a hash set or map
        // leaves it under its old hash.
        return Objects.hash(id);
    }

    public boolean isLogout() {
        return logout;
    }

    public boolean isOfficialAtAccount() {
		return officialAtAccount;
	}

    public void setBltUserId(String bltUserId) {
        this.bltUserId = bltUserId;
    }

    public void setEmail(String email) {
        this.email = email;
    }


    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setId(String id) {
        this.id = id;
    }


    public void setLogout(boolean logout) {
        this.logout = logout;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOfficialAtAccount(boolean officialAtAccount) {
		this.officialAtAccount = officialAtAccount;
	}


    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }
}
