// Stand-in for the Gensee live SDK's LogCatService (which saved logcat for the vendor): started and stopped, saves nothing.
package com.gensee.fastsdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LogCatService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
