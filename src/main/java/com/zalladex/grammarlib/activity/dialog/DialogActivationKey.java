/*
 * Presents a dialog for viewing, entering, activating, updating and removing the app's activation
 * key, with all key state held by the ActivationKeyManager singleton. onCreateView inflates the
 * layout and passes it to onBindDialogView, which looks up the views, wires the buttons and picks
 * either the current-key panel or the no-key panel. Panels are switched only by view visibility:
 * showCurrentKeyInfo, showNoKeyInfo and showEnterKey each set the containers and buttons they
 * touch, so the latest call decides what is on screen. activateProduct and refreshProduct register
 * a manager listener and then start the server work, and the listener redraws the current-key
 * panel.
 */
package com.zalladex.grammarlib.activity.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.zalladex.grammarlib.AppLib;
import com.zalladex.grammarlib.R;
import com.zalladex.grammarlib.config.ActivationKeyManager;
import com.zalladex.grammarlib.lib.Helper;
import com.zalladex.grammarlib.lib.HttpHelper;
import com.zalladex.grammarlib.model.ActivationKey;
import com.zalladex.grammarlib.net.msg.ProductInfoResponse;
import com.toastfix.toastcompatwrapper.ToastHandler;

/**
 * Dialog whose onDismiss notifies the listener set through setOnFragmentClosedListener, which
 * PreferencesActivity uses to refresh its activation key summary.
 */
public class DialogActivationKey extends AbstractDialogFragment {

    RelativeLayout contCurrentKey;
    TextView tCurrentKey;
    TextView tCurrentKeyValidTill;
    TextView tKeyError;
    RelativeLayout contKeyEntry;
    EditText eKey;
    TextInputLayout eLabel;
    Button bEnterKey;
    Button bActivateKey;
    Button bRemoveKey;
    Button bRemoveKeyDialog;
    Button bUpdateKey;
    RelativeLayout contNoKey;

    /**
     * Fetched again in onBindDialogView and activateProduct, so each of those works with whatever
     * instance getInstance returns at that moment.
     */
    ActivationKeyManager activationKeyManager = ActivationKeyManager.getInstance();

    /**
     * Stores the preference key under "key".
     */
    public static DialogActivationKey newInstance(String key) {
        final DialogActivationKey
                fragment = new DialogActivationKey();
        final Bundle b = new Bundle(1);
        b.putString("key", key);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * This method is invoked when the dialog is closed
     *
     * @param positiveResult True if the dialog was accepted, or false if it was
     *                       cancelled
     */
    public void onDialogClosed(boolean positiveResult) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // itself; binding runs before the return, so every view field is set before any click or
        // callback can reach it.
        View view = inflater.inflate(R.layout.dialog_activation_key, container, false);
        onBindDialogView(view);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Every dismissal is reported as not accepted, whichever button led to it; the opener's
        // listener runs after that, and the null check covers callers that never set one.
        super.onDismiss(dialog);
        onDialogClosed(false);
        if (onFragmentClosedListener != null) onFragmentClosedListener.onClosed();
    }

    protected void onBindDialogView(View view) {

        activationKeyManager = ActivationKeyManager.getInstance();
        ActivationKey ak = activationKeyManager.getActivationKey();
        // A key counts as present only when the manager has an ActivationKey whose key string is
        // non-null and non-empty; an object with an empty key is treated like no key.
        boolean currentKeyExists = (ak != null && ak.getKey() != null && !ak.getKey().isEmpty());

        contCurrentKey = view.findViewById(R.id.ContCurrentKey);
        tCurrentKey = view.findViewById(R.id.TextCurrentKey);
        tCurrentKey.setTypeface(AppLib.typefaceNormal);
        tCurrentKeyValidTill = view.findViewById(R.id.TextCurrentKeyValidTill);
        tCurrentKeyValidTill.setTypeface(AppLib.typefaceLite);
        tKeyError = view.findViewById(R.id.TextKeyErrorMsg);
        tKeyError.setTypeface(AppLib.typefaceBold);
        contKeyEntry = view.findViewById(R.id.ContKeyEntry);
        eKey = view.findViewById(R.id.EditTextActivationKey);
        eKey.setTypeface(AppLib.typefaceNormal);

        TextView tMessage = view.findViewById(R.id.DialogMessage);
        tMessage.setTypeface(AppLib.typefaceCondensedMedium);

        eLabel = view.findViewById(R.id.ContEditTextActivationKeyInput);
        bActivateKey = view.findViewById(R.id.ButtonActivateKey);
        bRemoveKey = view.findViewById(R.id.ButtonRemoveKey);
        bEnterKey = view.findViewById(R.id.ButtonEnterKey);
        bEnterKey.setTypeface(AppLib.typefaceBold);
        bEnterKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEnterKey(false);
            }
        });
        bActivateKey.setTypeface(AppLib.typefaceBold);
        bActivateKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any earlier error first so a retry that passes the length check does not
                // leave an old message on screen.
                tKeyError.setVisibility(View.GONE);
                String key = eKey.getText().toString().trim();
                // Local length check only: after trimming, a 7-character entry such as ABC1234 is
                // rejected without a network call, while anything of 10 or more characters goes to
                // the manager and server.
                if(key.length()<10) {
                    tKeyError.setVisibility(View.VISIBLE);
                    tKeyError.setText(R.string.key_status_invalid);
                } else {
                    activateProduct(key);
                }
            }
        });
        bRemoveKeyDialog = view.findViewById(R.id.ButtonRemoveKeyDialog);
        bRemoveKeyDialog.setTypeface(AppLib.typefaceBold);
        bRemoveKeyDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEnterKey(true);
            }
        });
        bRemoveKey.setTypeface(AppLib.typefaceBold);
        bRemoveKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeKey();
            }
        });
        bUpdateKey = view.findViewById(R.id.ButtonUpdateKey);
        bUpdateKey.setTypeface(AppLib.typefaceBold);
        if(activationKeyManager.checkToShowUpdateProductButton()) {
            bUpdateKey.setVisibility(View.VISIBLE);
        }
        bUpdateKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshProduct();
            }
        });

        contNoKey = view.findViewById(R.id.ContNoKey);
        // Chooses the first panel: with a stored key the enter, remove and update buttons are
        // shown (isNewKey false), otherwise only the enter-key button.
        if(currentKeyExists) {
            showCurrentKeyInfo(false);
        } else {
            showNoKeyInfo();
        }
    }

    private void activateProduct(String key) {
        // Without a connection nothing is sent; a short toast is shown, but only while the
        // activity exists and is not finishing.
        if (HttpHelper.isConnected(getActivity())) {
            activationKeyManager = ActivationKeyManager.getInstance();
            // The listener is registered before activateKey is called, so the result has a
            // receiver when the manager reports back.
            activationKeyManager.setOnActivateKeyOnServerListener(new ActivationKeyManager.OnActivateKeyOnServerListener() {
                @Override
                public void onActivated(int errorFlags) {
                    // A positive errorFlags is passed to setText(int), which reads it as a string
                    // resource id; zero or below counts as success and shows the stored key with
                    // its action buttons hidden.
                    if(errorFlags>0) {
                        tKeyError.setVisibility(View.VISIBLE);
                        tKeyError.setText(errorFlags);
                    } else {
                        showCurrentKeyInfo(true);
                    }
                }
            });
            activationKeyManager.activateKey(key);
        } else {
            if (getActivity() != null && !getActivity().isFinishing()) {
                ToastHandler.showToast(getActivity(), getString(R.string.msg_no_net), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Shows the stored key masked plus its validity line. isNewKey true hides the enter, remove
     * and update buttons, as after an activation or update; false shows all three. The manager
     * must hold an ActivationKey, since getActivationKey() is dereferenced directly.
     */
    private void showCurrentKeyInfo(boolean isNewKey) {

        contKeyEntry.setVisibility(View.GONE);
        contCurrentKey.setVisibility(View.VISIBLE);
        contNoKey.setVisibility(View.GONE);

        if(isNewKey) {
            bEnterKey.setVisibility(View.GONE);
            bRemoveKeyDialog.setVisibility(View.GONE);
            bUpdateKey.setVisibility(View.GONE);
        } else {
            bEnterKey.setVisibility(View.VISIBLE);
            bRemoveKeyDialog.setVisibility(View.VISIBLE);
            bUpdateKey.setVisibility(View.VISIBLE);
        }

        String key = activationKeyManager.getActivationKey().getKey();
        key = ActivationKeyManager.getMaskedKey(key);

        tCurrentKey.setText(key);

        int keyStatus = activationKeyManager.getActivationKeyStatus();

        int stringResourceId = getActivationKeyExpirationStatusMsg(keyStatus);
        String statusMsg = getString(stringResourceId);

        String validTill = "";
        // Status 2 shows the no-expiration text; any other positive status shows the expiration
        // label with the soft expiration date in the normal colour; 0 or below shows the expired
        // label with that date in dark red and the key in bold. Example: status -1 with date D
        // gives "<expired label>: D".
        if(keyStatus > 0) {
            validTill = (keyStatus==2) ? getString(R.string.t_activation_key_no_expiration) :
                     getString(R.string.t_activation_key_expiration) + ": " + activationKeyManager.getActivationKeySoftExpirationDate();
            tCurrentKeyValidTill.setTextColor(Helper.getColor(getContext(), R.color.background_actionbar_dark));
        } else {
            validTill = getString(R.string.t_activation_key_expired) + ": " + activationKeyManager.getActivationKeySoftExpirationDate();
            tCurrentKeyValidTill.setTextColor(Helper.getColor(getContext(), R.color.dark_red));
            tCurrentKey.setTypeface(AppLib.typefaceBold);
        }
        tCurrentKeyValidTill.setText(validTill);

    }

    private void showNoKeyInfo() {
        contNoKey.setVisibility(View.VISIBLE);
        contCurrentKey.setVisibility(View.GONE);
        contKeyEntry.setVisibility(View.GONE);
        bRemoveKeyDialog.setVisibility(View.GONE);
        bUpdateKey.setVisibility(View.GONE);
        bEnterKey.setVisibility(View.VISIBLE);
    }

    /**
     * hasAlreadyKey true, from the remove button, turns the form into removal mode, but only when
     * a key is stored; otherwise the form is for activating a new key.
     */
    private void showEnterKey(boolean hasAlreadyKey) {
        ActivationKey ak = activationKeyManager.getActivationKey();
        boolean currentKeyExists = (ak != null && ak.getKey() != null && !ak.getKey().isEmpty());

        contKeyEntry.setVisibility(View.VISIBLE);
        bEnterKey.setVisibility(View.GONE);
        bRemoveKeyDialog.setVisibility(View.GONE);
        bUpdateKey.setVisibility(View.GONE);
        if(currentKeyExists && hasAlreadyKey) {
            bActivateKey.setVisibility(View.GONE);
            bRemoveKey.setVisibility(View.VISIBLE);
            eLabel.setHint(getString(R.string.t_enter_current_key));
        } else {
            bActivateKey.setVisibility(View.VISIBLE);
            bRemoveKey.setVisibility(View.GONE);
            eLabel.setHint(getString(R.string.hint_activation_key));
        }
    }

    /**
     * Maps a key status to a message resource: 0 gives invalid, -1 and -2 give expired, and every
     * other value, such as 1, 2, 5 or -3, falls through to valid.
     */
    public int getActivationKeyExpirationStatusMsg(int status) {
        switch (status) {
            case 0:
                return R.string.key_status_invalid;
            case -1:
            case -2:
                return R.string.key_status_expired;
        }
        return R.string.key_status_valid;
    }

    /**
     * Removal requires retyping the stored key exactly, compared after trimming with
     * case-sensitive equals; on a match the field is cleared, the manager drops the key and the
     * no-key panel replaces the entry form.
     */
    private void removeKey() {
        ActivationKey ak = activationKeyManager.getActivationKey();
        String typedKey = eKey.getText().toString().trim();
        if(!typedKey.equals(ak.getKey())) {
            tKeyError.setVisibility(View.VISIBLE);
            tKeyError.setText(R.string.key_status_invalid);
        } else {
            tKeyError.setVisibility(View.GONE);
            eKey.setText("");
            activationKeyManager.removeKey();
            showNoKeyInfo();
        }
    }

    /**
     * The callback ignores keyStatus and productInfo and redraws from the manager's stored key and
     * status, with the action buttons hidden.
     */
    private void refreshProduct() {
        activationKeyManager.setOnUpdateKeyOnServerListener(new ActivationKeyManager.OnUpdateKeyOnServerListener() {
            @Override
            public void onUpdated(int keyStatus, ProductInfoResponse productInfo) {
                showCurrentKeyInfo(true);
            }
        });
        activationKeyManager.updateProduct();
    }

}
