/*
 * Holds the user's nickname in memory. setNick changes only the field, and persist writes it to
 * the preferences under KEY_NICK.
 */
package com.zalladex.grammarlib.model;

import com.zalladex.grammarlib.config.PrefManager;

public class User {
    public static final String KEY_NICK = "user_nick";
    private String nick;

    public User(String nick) {
        this.nick = nick;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void persist() {
        PrefManager.getInstance().putString(KEY_NICK, nick);
    }
}
