package com.ellator.answer.system.event;

/**
 * 银钥匙数量更新通知
 */
public class KeyNumUpdateEvent {}
