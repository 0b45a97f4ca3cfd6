package com.welvivel.zywd.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welvivel.zywd.common.util.ActivityUtils;

/**
 * Light base for screens shown before the app is set up (PrivacyActivity): unlike FullActivity it
 * starts no ad SDK and does no wakeup check; it only registers itself so that AppExit closes it.
 */
public class LiteFullActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity is registered before super.onCreate, so it is already listed from the first
        // step of its creation.
        ActivityUtils.addActivity(this);
        super.onCreate(savedInstanceState);
    }
}
