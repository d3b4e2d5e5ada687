package cn.com.jalmevan.eventbus;

/**
 * 推送事件
 * 新消息收到
 */

public class NewMessagePushEvent {
}
