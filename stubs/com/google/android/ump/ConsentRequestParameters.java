// Stand-in for Google's UMP request parameters: the stand-in's consent check reads none of them.
package com.google.android.ump;

public class ConsentRequestParameters {

    public static class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean tag) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
