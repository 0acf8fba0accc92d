package com.valnofen.wodegame.manager.event.object;

/**
 * 非首页的Tab
 */

public class NotHomeTabEvent extends BaseEvent {

}
