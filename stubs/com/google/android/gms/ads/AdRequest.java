package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for Google's ad request: with no ad server here, nothing reads its network extras, so
 * it keeps none.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
