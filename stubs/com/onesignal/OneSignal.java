/*
 * Stand-in for the OneSignal push SDK, which is not served here: only the calls MyApplication
 * makes. init() records the builder it was called on, as push started with those options; it
 * contacts nothing.
 */
package com.onesignal;

import android.content.Context;

public class OneSignal {
    /** The builder whose init() ran last, or null while push has not been started. */
    public static Builder started;

    public enum OSInFocusDisplayOption {
        Notification
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        public final Context context;
        public OSInFocusDisplayOption inFocusDisplaying;
        public boolean c;

        Builder(Context context) {
            this.context = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            inFocusDisplaying = option;
            return this;
        }

        public Builder c(boolean value) {
            c = value;
            return this;
        }

        public void init() {
            started = this;
        }
    }
}
