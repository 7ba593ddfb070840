/*
 * Creates the application object and, once the platform's own onCreate work is done, hands it to
 * the SdkManager singleton's init.
 */
package cn.velretix.guandan;

import android.app.Application;

import sdk.bridge.SdkManager;

public class WWApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        //初始化SDK框架
        SdkManager.getInstance().init(this);
    }

}
