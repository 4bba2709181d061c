// Stand-in for com.google.firebase.dynamiclinks.FirebaseDynamicLinks (firebase-dynamic-links, which
// no registry serves). It reads the link from the intent's data, with no server: only a URI whose
// host is a dynamic-links domain (*.page.link, app.goo.gl) counts. Its deep link is the "link" query
// parameter of a long link; a short link cannot be resolved without the server, so the short link
// itself is handed on. For any other intent the task's result is null.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Locale;

public class FirebaseDynamicLinks {

    private static FirebaseDynamicLinks sInstance;

    private FirebaseDynamicLinks() {
    }

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseDynamicLinks();
        }
        return sInstance;
    }

    /** A completed task: the link found in the intent, or null. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null || data.getHost() == null || !isDynamicLinkHost(data.getHost())) {
            return Tasks.forResult(null);
        }
        String deepLink = data.getQueryParameter("link");
        Uri link = deepLink == null || deepLink.isEmpty() ? data : Uri.parse(deepLink);
        return Tasks.forResult(new PendingDynamicLinkData(link));
    }

    private static boolean isDynamicLinkHost(String host) {
        String h = host.toLowerCase(Locale.ROOT);
        return h.endsWith(".page.link") || h.equals("app.goo.gl");
    }
}
