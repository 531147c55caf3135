// Stand-in for the Gensee live SDK's VideoRate: the video quality asked for.
package com.gensee.player;

public enum VideoRate {
    RATE_NORMAL, RATE_LOW
}
