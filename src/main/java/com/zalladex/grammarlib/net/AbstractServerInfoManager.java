package com.zalladex.grammarlib.net;

/**
 * Fetches the server's info and tells the listener whether it arrived.
 */
public abstract class AbstractServerInfoManager {
    protected OnServerInfoReceivedListener listener;

    public interface OnServerInfoReceivedListener {
        void onReceived();

        void onError();
    }

    public void setOnServerInfoReceivedListener(OnServerInfoReceivedListener listener) {
        this.listener = listener;
    }

    public abstract void synchronize();
}
