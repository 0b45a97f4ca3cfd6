package com.welvivel.zywd.system.event;

/**
 * Carries no data; the event type alone is the signal.
 */
public class TowerInfoUpdateEvent {
}
