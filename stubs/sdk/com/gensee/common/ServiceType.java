// Stand-in for the Gensee live SDK's ServiceType: the kind of room joined.
package com.gensee.common;

public enum ServiceType {
    TRAINING
}
