package com.zenvira.smartio.activities;

import android.os.Bundle;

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
}
