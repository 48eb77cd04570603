/*
 * Starts the app: onCreate hands this activity to the BigFun and Facebook bridges through their
 * Init calls, and onActivityResult then passes each result to both bridges and to the Facebook
 * share handler.
 */
package com.dalvotor.realrummy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalvotor.realrummy.BigFunLogin.BigFunManager;
import com.dalvotor.realrummy.FaceBook.FaceBookApi;

/**
 * Launcher activity: starts both login bridges and forwards activity results to them.
 */
public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BigFunManager.Init(this);
        FaceBookApi.Init(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No request code is filtered here, so each handler sees every result.
        BigFunManager.activeResul(requestCode, resultCode, data);
        FaceBookApi.activeResul(requestCode, resultCode, data);
        FaceBookApi.activeShareResul(requestCode, resultCode, data);
    }
}
