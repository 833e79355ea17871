/*
 * Keeps one lazily created PublicChatManager: getIns builds it on the first call under the class
 * lock and returns that same object afterwards.
 */
package com.pelsato.kaotuofu.entity;

public class PublicChatManager extends ChatManager {
    private static PublicChatManager publicChatManager = null;

    public static PublicChatManager getIns() {

        synchronized (PublicChatManager.class) {

            if (publicChatManager == null) {

                publicChatManager = new PublicChatManager();

            }

        }

        return publicChatManager;

    }

}
