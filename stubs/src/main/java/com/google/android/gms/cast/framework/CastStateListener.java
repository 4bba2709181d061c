// Stand-in for com.google.android.gms.cast.framework.CastStateListener of the Cast framework
// (play-services-cast-framework, which no registry serves).
package com.google.android.gms.cast.framework;

public interface CastStateListener {

    /** newCastState is one of the CastState constants. */
    void onCastStateChanged(int newCastState);
}
