// Stand-in for iflytek autoupdate UpdateType.
package com.iflytek.autoupdate;

public enum UpdateType {
    NoNeed, Normal
}
