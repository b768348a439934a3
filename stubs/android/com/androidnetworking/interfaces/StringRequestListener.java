// Stand-in for the Fast Android Networking library, written here from its callers: callback for a reply as text.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface StringRequestListener {
    void onResponse(String response);

    void onError(ANError anError);
}
