/*
 * Subtype of AbsChatMessage that adds no fields or methods.
 */
package com.pelsato.kaotuofu.entity;

public class PublicChatMessage extends AbsChatMessage {
}
