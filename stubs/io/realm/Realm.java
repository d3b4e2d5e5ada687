// Stand-in for io.realm.Realm: the app only initialises it and stores nothing in it.
package io.realm;

import android.content.Context;

public class Realm {
    public static void init(Context context) {
    }
}
