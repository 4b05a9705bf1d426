/*
 * Holds one account's settings as plain fields with getters and setters. The admin name is set
 * only through the constructor, while every other field can be changed afterwards through its
 * setter.
 */
package com.dradetix.kp.model;

import unnamed.RecordStore;

/** An account: the admin name and the settings form's values, kept in the USER_DATA table. */
public class UserData extends RecordStore {
    /**
     * String fields start as empty strings and booleans as false, so a new record's getters return
     * "" or false rather than null until a setter runs.
     */
    private String adminName = "";
    private boolean remePass;
    private String rssPass = "";
    private String networkAdd = "";
    /**
     * Port and timeout are stored as the text given. Nothing here checks or parses them, so a
     * setter accepts any string, including one that is not a number.
     */
    private String networkPort = "";
    private String networkTimeout = "";
    private boolean hapticFeed;
    private boolean keyTones;
    private String pushAccountNum = "";
    private String queueIden = "";

    public UserData() {
    }

    /**
     * The admin name has no setter, so this constructor is the only way to give it a value other
     * than "".
     */
    public UserData(String adminName) {
        this.adminName = adminName;
    }

    public String getAdminName() {
        return adminName;
    }

    public boolean isRemePass() {
        return remePass;
    }

    public void setRemePass(boolean remePass) {
        this.remePass = remePass;
    }

    public String getRssPass() {
        return rssPass;
    }

    public void setRssPass(String rssPass) {
        this.rssPass = rssPass;
    }

    public String getNetworkAdd() {
        return networkAdd;
    }

    public void setNetworkAdd(String networkAdd) {
        this.networkAdd = networkAdd;
    }

    public String getNetworkPort() {
        return networkPort;
    }

    public void setNetworkPort(String networkPort) {
        this.networkPort = networkPort;
    }

    public String getNetworkTimeout() {
        return networkTimeout;
    }

    public void setNetworkTimeout(String networkTimeout) {
        this.networkTimeout = networkTimeout;
    }

    public boolean isHapticFeed() {
        return hapticFeed;
    }

    public void setHapticFeed(boolean hapticFeed) {
        this.hapticFeed = hapticFeed;
    }

    public boolean isKeyTones() {
        return keyTones;
    }

    public void setKeyTones(boolean keyTones) {
        this.keyTones = keyTones;
    }

    public String getPushAccountNum() {
        return pushAccountNum;
    }

    public void setPushAccountNum(String pushAccountNum) {
        this.pushAccountNum = pushAccountNum;
    }

    public String getQueueIden() {
        return queueIden;
    }

    public void setQueueIden(String queueIden) {
        this.queueIden = queueIden;
    }
}
