// Stand-in for the ad/config SDK's entry point (the SDK is not served and its server can't be had):
// no config is fetched, so every switch answers off, every task event false, no slot has an entry,
// and the calls that would report to the server do nothing.
package com.androidx.basis;

import android.content.Context;

import com.androidx.basis.fore.ent.BasisEntry;
import com.androidx.basis.fore.linser.NetListener;

public class BasisTask {
    // Keys of the ad slots, as the SDK hands them in hidden form; decryption gives them back as is.
    public static final String BASIS_ZERO = "BASIS_ZERO";
    public static final String BASIS_ONE = "BASIS_ONE";
    public static final String BASIS_TWO = "BASIS_TWO";
    public static final String BASIS_THREE = "BASIS_THREE";
    public static final String BASIS_FOUR = "BASIS_FOUR";
    public static final String BASIS_TEN = "BASIS_TEN";

    public interface OaidCallback {
        void onOaid(String oaid);
    }

    public static String decryption(String value) {
        return value;
    }

    public static BasisEntry getBasisEntryByPID(String pid) {
        return null;
    }

    public static boolean isTotalWOnoff() {
        return false;
    }

    public static boolean isInsideLOnoff() {
        return false;
    }

    public static boolean exeTaskEventResultBoolen(Context context, int event) {
        return false;
    }

    // There is no device id service here: the answer is no id, given at once.
    public static void getOaid(OaidCallback callback) {
        callback.onOaid(null);
    }

    // Nothing to fetch: finishes at once.
    public static void getConfAll(NetListener listener) {
        listener.onFinish();
    }

    public static void uploadLaunchAndBj() {
    }

    public static void setAgree(boolean agree) {
    }

    public static void uploadClickPriAgree() {
    }
}
