// Stand-in for Firebase Remote Config's fetch handler: holds the metadata client that records how
// the last fetch went. The stand-in never fetches.
package com.google.firebase.remoteconfig.internal;

public class ConfigFetchHandler {
    public final ConfigMetadataClient frcMetadata;

    public ConfigFetchHandler(ConfigMetadataClient frcMetadata) {
        this.frcMetadata = frcMetadata;
    }
}
