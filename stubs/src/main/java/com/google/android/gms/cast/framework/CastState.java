// Stand-in for com.google.android.gms.cast.framework.CastState of the Cast framework
// (play-services-cast-framework, which no registry serves). The values rise in this order, which
// DashboardActivity relies on (castState >= NOT_CONNECTED means a device can be used).
package com.google.android.gms.cast.framework;

public final class CastState {

    public static final int NO_DEVICES_AVAILABLE = 1;
    public static final int NOT_CONNECTED = 2;
    public static final int CONNECTING = 3;
    public static final int CONNECTED = 4;

    private CastState() {
    }
}
