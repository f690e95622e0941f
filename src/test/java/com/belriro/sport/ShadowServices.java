package com.belriro.sport;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the app's own services as the platform does, which Robolectric leaves to each test: a started
 * service is created and gets onStartCommand, a bound one hands its onBind binder to the connection,
 * both on the main looper; stopService destroys it. Other packages' services keep Robolectric's
 * recording behaviour. Registered for every run in robolectric.properties.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowServices extends ShadowContextImpl {
    private static final Map<String, ServiceController<? extends Service>> running = new HashMap<>();
    private static int startId;

    @Resetter
    public static void reset() {
        running.clear();
        startId = 0;
    }

    private static boolean own(Intent intent) {
        ComponentName component = intent.getComponent();
        return component != null && component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName());
    }

    private static ServiceController<? extends Service> service(Intent intent) {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> service = running.get(name);
        if (service == null) {
            try {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // Kept before create(): the controller idles the looper, which may bind to it already.
            running.put(name, service);
            service.create();
        }
        return service;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Override
    @Implementation
    protected ComponentName startService(Intent intent) {
        ComponentName component = super.startService(intent);
        if (own(intent)) {
            post(() -> service(intent).withIntent(intent).startCommand(0, ++startId));
        }
        return component;
    }

    @Override
    @Implementation
    protected ComponentName startForegroundService(Intent intent) {
        return startService(intent);
    }

    @Override
    @Implementation
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        if (!own(intent)) {
            return super.bindService(intent, connection, flags);
        }
        post(() -> connection.onServiceConnected(intent.getComponent(), service(intent).get().onBind(intent)));
        return true;
    }

    @Override
    @Implementation
    protected void unbindService(ServiceConnection connection) {
    }

    @Override
    @Implementation
    protected boolean stopService(Intent intent) {
        super.stopService(intent);
        ServiceController<? extends Service> service = own(intent) ? running.remove(intent.getComponent().getClassName()) : null;
        if (service != null) {
            post(service::destroy);
        }
        return service != null;
    }
}
