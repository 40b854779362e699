/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: the members that
 * GdtAdProvider calls, with the plain ad rule of adsdkstub.BlankAd.
 */
package com.qq.e.ads.cfg;

public final class VideoOption {
    private VideoOption() {
    }

    public static final class AutoPlayPolicy {
        public static final int WIFI = 0;
        public static final int ALWAYS = 1;
        public static final int NEVER = 2;
    }

    public static final class VideoPlayPolicy {
        public static final int UNKNOWN = 0;
        public static final int AUTO = 1;
        public static final int MANUAL = 2;
    }

    /**
     * No builder member sets a policy, so every option plays automatically on wifi only.
     */
    public int getAutoPlayPolicy() {
        return AutoPlayPolicy.WIFI;
    }

    public static final class Builder {
        /**
         * The flag is dropped and build returns an option that holds nothing, whereas the GDT
         * SDK's option keeps it.
         */
        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
