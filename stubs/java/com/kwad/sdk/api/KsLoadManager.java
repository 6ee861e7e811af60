/** Stand-in for the Kuaishou content loader: builds placeholder feed and content pages for a scene. */
package com.kwad.sdk.api;

public class KsLoadManager {
    KsLoadManager() {
    }

    public KsFeedPage loadFeedPage(KsScene scene) {
        return new KsFeedPage(scene);
    }

    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage(scene);
    }
}
