/*
 * Empty marker class with no fields; only its type tells a receiver anything.
 */
package com.welvivel.zywd.system.event;

 public class KeyNumUpdateEvent {
 }
