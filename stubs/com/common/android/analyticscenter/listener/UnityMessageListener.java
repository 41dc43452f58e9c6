// Stand-in for the publisher SDK's listener that carries messages to the game.
package com.common.android.analyticscenter.listener;

public interface UnityMessageListener {
    void sendMessage(String fromGameObject, String methodName, String parameter);
}
