/*
 * Empty class; an instance carries nothing but its type.
 */
package com.ellator.answer.system.event;

public class TowerInfoUpdateEvent {}
