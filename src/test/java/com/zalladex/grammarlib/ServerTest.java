/*
 * Exercises the activation-key dialog, startup synchronisation and the key and server-info
 * managers against a local server bound to the port in the server_url string. Only tests that need
 * the server call startServer. The After hook stops the server if one was started and clears
 * billing test state, so an owned product does not carry into the next test. Values saved by the
 * app are read back through PrefManager and parsed with HttpHelper into maps, so assertions can
 * check single fields.
 */
package com.zalladex.grammarlib;

import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceFragmentCompat;

import com.zalladex.grammarlib.activity.dialog.DialogActivationKey;
import com.zalladex.grammarlib.activity.preferences.PreferencesActivity;
import com.zalladex.grammarlib.config.ActivationKeyManager;
import com.zalladex.grammarlib.config.PrefManager;
import com.zalladex.grammarlib.config.ProdManager;
import com.zalladex.grammarlib.config.PurchaseManager;
import com.zalladex.grammarlib.lib.HttpHelper;
import com.zalladex.grammarlib.net.AbstractServerInfoManager;
import com.zalladex.grammarlib.net.ServerInfoManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.Map;

import billing.BillingService;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServerTest {
    private StandInServer server;

    /**
     * Taking the port from the configured server_url lets the app's requests reach this server
     * unchanged.
     */
    private void startServer() throws Exception {
        server = new StandInServer(URI.create(TestSupport.context().getString(R.string.server_url)).getPort());
    }

    @After
    public void stop() {
        if (server != null) server.stop();
        BillingService.clearForTest();
    }

    /**
     * A missing preference gives an empty map rather than null, so get on any field just returns
     * null.
     */
    private static Map<String, String> stored(String key) throws Exception {
        String value = PrefManager.getInstance().getString(key);
        return value == null ? Map.of() : HttpHelper.parse(value);
    }

    /**
     * The dialog opens on ContNoKey, and Enter key switches to ContKeyEntry. A three-character key
     * is refused at once. A well-formed key goes to the server, which also refuses it, leaving no
     * key stored.
     */
    @Test
    public void activationIsRefusedAndStoresNoKey() throws Exception {
        startServer();
        PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        TestSupport.idle();
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals("Enter activation key", settings.findPreference("pref_activation_key").getTitle().toString());
        settings.findPreference("pref_activation_key").performClick();
        TestSupport.idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_dialog_activation_key");
        View view = dialog.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.ContNoKey).getVisibility());
        TextView error = view.findViewById(R.id.TextKeyErrorMsg);
        EditText key = view.findViewById(R.id.EditTextActivationKey);

        view.findViewById(R.id.ButtonEnterKey).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.ContKeyEntry).getVisibility());
        key.setText("ABC");
        view.findViewById(R.id.ButtonActivateKey).performClick();
        assertEquals("The key is invalid.", error.getText().toString());

        // Clearing the error text first lets waitFor detect the server's reply as the message
        // reappearing; otherwise the earlier message would end the wait at once.
        error.setText("");
        key.setText("ABCD-1234-WX");
        view.findViewById(R.id.ButtonActivateKey).performClick();
        TestSupport.waitFor(() -> error.getText().length() > 0);
        assertEquals("The key is invalid.", error.getText().toString());
        assertNull(ActivationKeyManager.getInstance().getActivationKey());

        // with the network down only a toast
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        view.findViewById(R.id.ButtonActivateKey).performClick();
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());

        // closing runs the settings' closed listener
        settings.findPreference("pref_activation_key").setTitle("");
        dialog.dismiss();
        TestSupport.idle();
        assertEquals("Enter activation key", settings.findPreference("pref_activation_key").getTitle().toString());
    }

    /**
     * Seeds a VERB_PAST result from yesterday (3 errors of 20, 95 duration) and an owned full
     * version, then launches twice. The first launch stores sync_result with stored=1 and empties
     * queued_purchases. The second fetches aggr_info, where VERB_PAST reads "1:85", and
     * server_info with one result, one purchase and a positive time.
     */
    @Test
    public void startupTasksSyncWithTheServer() throws Exception {
        startServer();
        TestSupport.addPlanTest("Past simple", "VERB_PAST", System.currentTimeMillis() - 86_400_000L, 3, 20, 95);
        BillingService.setOwnedForTest(PurchaseManager.PRODUCT_FULL_VERSION);
        TestSupport.launchMain(null);
        TestSupport.waitFor(() -> PrefManager.getInstance().getString("sync_result") != null
                && "".equals(PrefManager.getInstance().getString("queued_purchases")));
        assertEquals("1", stored("sync_result").get("stored"));

        // the next start gets the aggregate of what was uploaded
        TestSupport.launchMain(null);
        TestSupport.waitFor(() -> PrefManager.getInstance().getString("aggr_info").contains("VERB_PAST"));
        assertEquals("1:85", stored("aggr_info").get("VERB_PAST"));
        // The regex keeps only the digits after "results=", so the wait ends once the stored
        // server info reports exactly one result.
        TestSupport.waitFor(() -> "1".equals(PrefManager.getInstance().getString("server_info").replaceAll(".*results=(\\d+).*", "$1")));
        assertEquals("1", stored("server_info").get("purchases"));
        assertTrue(Long.parseLong(stored("server_info").get("time")) > 0);
    }

    /**
     * Masking keeps the last four characters and stars the rest: the 14-character key gives ten
     * asterisks plus WXYZ, while a 3-character key comes back unchanged. Status 0 maps to invalid,
     * a negative value to expired, and a positive one to valid.
     */
    @Test
    public void managerRules() throws Exception {
        assertEquals("**********WXYZ", ActivationKeyManager.getMaskedKey("ABCD-1234-WXYZ"));
        assertEquals("ABC", ActivationKeyManager.getMaskedKey("ABC"));
        DialogActivationKey dialog = new DialogActivationKey();
        assertEquals(R.string.key_status_invalid, dialog.getActivationKeyExpirationStatusMsg(0));
        assertEquals(R.string.key_status_expired, dialog.getActivationKeyExpirationStatusMsg(-2));
        assertEquals(R.string.key_status_valid, dialog.getActivationKeyExpirationStatusMsg(2));

        // no key: no update and no product; server down: no net, and the info ends in onError
        ActivationKeyManager manager = ActivationKeyManager.getInstance();
        boolean[] updated = {false};
        manager.setOnUpdateKeyOnServerListener((status, info) -> updated[0] = true);
        manager.updateProduct();
        int[] activated = {-1};
        manager.setOnActivateKeyOnServerListener(flags -> activated[0] = flags);
        manager.activateKey("ABCD-1234-WXYZ");
        TestSupport.waitFor(() -> activated[0] >= 0);
        assertEquals(R.string.msg_no_net, activated[0]);
        assertFalse(updated[0]);

        String[] result = {null};
        ServerInfoManager info = new ServerInfoManager(TestSupport.context());
        info.setOnServerInfoReceivedListener(new AbstractServerInfoManager.OnServerInfoReceivedListener() {
            public void onReceived() {
                result[0] = "received";
            }

            public void onError() {
                result[0] = "error";
            }
        });
        info.synchronize();
        assertEquals("error", result[0]);

        // a key stored before that the licence side now refuses loses its status and the full product
        startServer();
        PrefManager.getInstance().putString("activation_key", "ABCD-1234-WXYZ");
        PrefManager.getInstance().putInt("activation_key_status", 2);
        int[] status = {-1};
        manager.setOnUpdateKeyOnServerListener((keyStatus, product) -> status[0] = keyStatus);
        manager.updateProduct();
        TestSupport.waitFor(() -> status[0] >= 0);
        assertEquals(0, status[0]);
        assertFalse(ProdManager.hasFullProduct());
    }
}
