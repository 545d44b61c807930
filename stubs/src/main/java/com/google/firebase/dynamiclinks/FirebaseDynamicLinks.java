// Stand-in for firebase-dynamic-links: the Dynamic Links service is shut down and Google Play services are not here.
// A link shortener kept in this process: a short link is the domain prefix and a code, and resolves to its link.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDynamicLinks {
    private static FirebaseDynamicLinks instance;
    private final Map<Uri, Uri> links = new LinkedHashMap<>();

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) instance = new FirebaseDynamicLinks();
        return instance;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder(this);
    }

    synchronized Uri shorten(String domainUriPrefix, Uri link) {
        Uri shortLink = Uri.parse(domainUriPrefix + "/" + Integer.toString(links.size() + 1, 36));
        links.put(shortLink, link);
        return shortLink;
    }

    /** The link of the short link the intent opens, or null data when it opens none. */
    public synchronized Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri link = intent == null || intent.getData() == null ? null : links.get(intent.getData());
        return Tasks.forResult(link == null ? null : new PendingDynamicLinkData(link));
    }
}
