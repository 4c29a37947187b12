// Stand-in for the key service's answer (the service is not served): the account's keys, or an error.
package com.ny.key;

public interface AccountCallBack {
    void zijieInfro(String ak, String sk);

    void error();
}
