package com.valnofen.wodegame.manager.event.object;

/**
 * 设置密码成功事件
 */

public class SetPwdSuccessEvent extends BaseEvent {

}
