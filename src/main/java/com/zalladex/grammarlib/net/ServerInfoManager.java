package com.zalladex.grammarlib.net;

import android.content.Context;

import com.zalladex.grammarlib.lib.HttpHelper;

import java.io.IOException;
import java.util.HashMap;

/**
 * Gets the server's info (its time and what it holds) and stores it under "server_info".
 */
public class ServerInfoManager extends AbstractServerInfoManager {
    private final Context context;

    public ServerInfoManager(Context context) {
        this.context = context;
    }

    @Override
    public void synchronize() {
        try {
            HttpHelper.postAndStore("info", new HashMap<>(), "server_info");
            if (listener != null) listener.onReceived();
        } catch (IOException e) {
            if (listener != null) listener.onError();
        }
    }
}
