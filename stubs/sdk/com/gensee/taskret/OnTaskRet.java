// Stand-in for the Gensee live SDK's OnTaskRet: the outcome of a Player request.
package com.gensee.taskret;

public interface OnTaskRet {
    void onTaskRet(boolean ret, int id, String desc);
}
