// Stand-in for the Fast Android Networking library, written here from its callers: request priority (not acted on).
package com.androidnetworking.common;

public enum Priority {
    /**
     * Only HIGH here; the library also has LOW, MEDIUM and IMMEDIATE.
     */
    HIGH
}
