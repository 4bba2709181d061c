// Stand-in for com.blongho.country_data.World of the country-data library (com.blongho:country-data,
// which no registry serves). The app only calls World.init and reads no country, currency or flag
// from it, so there is nothing to load.
package com.blongho.country_data;

import android.content.Context;

public final class World {

    private World() {
    }

    public static void init(Context context) {
        // Nothing reads the country data, so none is loaded.
    }
}
