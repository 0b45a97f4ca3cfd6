package com.welvivel.zywd.system.event;

/**
 * 挑战列表更新事件
 */
 public class ChallengeListUpdateEvent {
	}
