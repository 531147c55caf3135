// Stand-in for the Gensee live SDK's RewardResult: only passed to listener callbacks, no content read.
package com.gensee.entity;

public class RewardResult {
}
