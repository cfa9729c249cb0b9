/*
 * Base for screens: each names itself through getScreenName and can show a closable titled dialog
 * whose OK button only dismisses it.
 */
package com.zenvira.smartio.activities;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvira.smartio.AppUtils;
import com.my.hi.data.transfer.client.R;

import dialogs.AppDialog;

public abstract class BaseActivity extends AppCompatActivity {

    public abstract String getScreenName();

    public void showPageDialog(String title) {
        // Passing null always yields a new dialog on each call.
        AppDialog dialog = AppUtils.getOrCreateDialog(this, null);
        dialog.setTitle(title);
        dialog.setClosable(true);
        dialog.setPositiveButton(R.string.ok, view -> dialog.dismiss());
        dialog.show();
    }
}
