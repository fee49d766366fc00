/*
 * Lets the user pick which backend server the app talks to, either by typing a custom address or
 * by tapping one of the predefined ServiceProvider buttons. onCreate wires three inputs to a
 * single DelibManager instance. The bottom button applies the text field, a checkbox toggles PKI
 * skipping, and a generated button per provider applies that provider. Both server choices show a
 * toast naming the new server and then finish the activity, while the checkbox takes effect at
 * once and keeps the screen open.
 */
package com.belranix.znap.core;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belranix.util.Optional;
import com.belranix.znap.core.util.DisplayUtils;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.core.widget.ZnapButton;
import com.belranix.znap.delib.v3.ServiceProvider;
import com.belranix.znap.delib.v3.manager.DelibManager;
import com.belranix.znap.delib.v3.request.ServiceRequestDispatcher;
import com.belranix.znap.delib.v3.util.Log;

public class ChangeServerActivity extends BaseActivity {

    private static final String TAG = ChangeServerActivity.class.getSimpleName();

    /**
     * Holds the typed custom server; onCreate prefills it with the current provider, and the
     * bottom button reads it when tapped.
     */
    private EditText edt_change_server;

    public ChangeServerActivity() {
        super(R.layout.screen_change_server, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final DelibManager delibManager = DelibManager.getInstance(this);

        initBottomButton("USE CUSTOM SERVER", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Stored profiles are cleared before the provider changes. If either call or
                    // the toast throws, the exception is only logged and the activity stays open,
                    // though by then the profiles may already be cleared.
                    delibManager.clearProfiles();
                    delibManager.setServiceProvider(edt_change_server.getText().toString());
                    final String message = "Switched to server:\n" + delibManager.getServiceProvider();
                    ToastUtils.makeText(ChangeServerActivity.this, message, Toast.LENGTH_SHORT).show();
                    finish();
                } catch (Exception e) {
                    Log.w(TAG, e);
                }
            }
        });

        final ViewGroup main = (ViewGroup) findViewById(R.id.change_server_main);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DisplayUtils.convertDpToPixel(this, 15);

        edt_change_server = (EditText) findViewById(R.id.edt_change_server);
        edt_change_server.setText(delibManager.getServiceProvider());

        final CheckBox ckb_skip_pki = (CheckBox) findViewById(R.id.ckb_skip_pki);
        // An absent stored value counts as not skipping, so the box starts unchecked.
        Optional<Boolean> isSkipPKIOptional = DelibManager.isSkipPKI(getApplicationContext());
        boolean isSkipPKI = false;
        if (isSkipPKIOptional.isPresent()) {
            isSkipPKI = isSkipPKIOptional.get();
        }
        ckb_skip_pki.setChecked(isSkipPKI);
        ckb_skip_pki.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
                // Each toggle writes the flag to both DelibManager and ServiceRequestDispatcher,
                // so the two hold the same value.
                DelibManager.setSkipPKI(isChecked, getApplicationContext());
                ServiceRequestDispatcher.setSkipPKI(getApplicationContext(), isChecked);
            }
        });

        // Buttons are added in enum declaration order, after whatever change_server_main already
        // holds from the layout.
        for (final ServiceProvider provider : ServiceProvider.values()) {
            if (provider.equals(ServiceProvider.CUSTOM_SERVER)) {
                // The custom server is set through the bottom button
                continue;
            }

            final LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params1.bottomMargin = DisplayUtils.convertDpToPixel(this, 15);

            final ZnapButton button = new ZnapButton(this);
            // The label has two lines: the constant's name, then its toString text.
            button.setText(provider.name() + "\n" + provider.toString());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delibManager.setServiceProvider(provider);
                    // Unlike the custom path, this toast names the provider type rather than the
                    // address.
                    final String message = "Switched to server:\n" + delibManager.getServiceProviderType().name();
                    ToastUtils.makeText(ChangeServerActivity.this, message, Toast.LENGTH_SHORT).show();
                    finish();
                }
            });

            main.addView(button, params1);
        }
    }

}
