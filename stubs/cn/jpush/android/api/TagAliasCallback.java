// Stands in for the JPush push service SDK (cn.jpush): answer to setting an alias or tags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    /** code 0 means success. */
    void gotResult(int code, String alias, Set<String> tags);
}
