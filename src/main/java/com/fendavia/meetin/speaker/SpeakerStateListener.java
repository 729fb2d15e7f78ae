package com.fendavia.meetin.speaker;

/**
 * 注册到 SpeakerManager 的监听器
 *
 */
public interface SpeakerStateListener {



}
