package com.torrevo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.torrevo.utils.CM;

/***********************************************************************
 Project :       Sun King
 File :          ViewSplashScreen
 Description:    Visible as Launcher for 3 sec
 ***********************************************************************/
public class ViewSplashScreen extends AppCompatActivity {

    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash_screen);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //--------------open login if no user is saved in shared preferences, otherwise the order list-------//
                if ((CM.getSp(ViewSplashScreen.this, "user_id", "")).toString().equalsIgnoreCase("")) {
                    Intent intent = new Intent(ViewSplashScreen.this, ViewLoginScreen.class);
                    startActivity(intent);
                    finish();
                }
                else {
                    Intent intent = new Intent(ViewSplashScreen.this, ViewOrderList.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, 3000);
    }

    // Leaving the splash (back) before its 3 seconds cancels the next screen.
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
