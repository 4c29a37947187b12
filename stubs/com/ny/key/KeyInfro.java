// Stand-in for the key service that hands out the app's cloud account (its server can't be had):
// it has no account to give, so every request is refused with error().
package com.ny.key;

public class KeyInfro {
    public static void getAcccount(String app, boolean test, String company, AccountCallBack callBack) {
        callBack.error();
    }
}
