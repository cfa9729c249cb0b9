/*
 * Main screen that opens WebViewActivity for a tapped view, passing the view's tag as the url
 * extra.
 */
package com.zenvira.smartio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.my.hi.data.transfer.client.R;

public class MainActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    public String getScreenName() {
        return "MainActivity";
    }

    public void openPage(View view) {
        // The tag must be a String or null; any other type throws ClassCastException here.
        startActivity(new Intent(this, WebViewActivity.class).putExtra("url", (String) view.getTag()));
    }
}
